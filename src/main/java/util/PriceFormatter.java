package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Formats the API's plain number strings for display: "120000" as "120.000 €", "65" as "65 m²".
 * Thousands are grouped with "." and decimals follow ",".
 */
public final class PriceFormatter {
    private static final String ON_REQUEST = "Cena na upit";

    private PriceFormatter() {
    }

    /**
     * "120000" gives "120.000 €". No price, zero or text that is not a number gives "Cena na upit".
     */
    public static String formatPrice(String price) {
        Double value = parse(price);
        return value == null || value == 0 ? ON_REQUEST : format(value) + " €";
    }

    /**
     * A new construction project's price is a price per square meter, often a range: "1800 - 2600"
     * gives "1.800 - 2.600 €/m²".
     */
    public static String formatProjectPrice(String price) {
        String range = formatRange(price);
        return range.equals(ON_REQUEST) ? range : range + "/m²";
    }

    /**
     * "1800 - 2600" gives "1.800 - 2.600 €/m²"; no range gives null.
     */
    public static String formatPriceRange(String range) {
        return range == null || range.trim().isEmpty() ? null : formatProjectPrice(range);
    }

    /**
     * "65" gives "65 m²"; no area, zero or text that is not a number gives null.
     */
    public static String formatArea(String area) {
        Double value = parse(area);
        return value == null || value == 0 ? null : format(value) + " m²";
    }

    /**
     * Formats each number of a price or a range in euros, formatted or not: "1800 - 2600" and
     * "1.800 - 2.600 €/m²" both give "1.800 - 2.600 €". Text without a number gives "Cena na upit".
     */
    public static String formatRange(String text) {
        List<String> values = new ArrayList<>();
        for (String part : (text == null ? "" : text).split("-")) {
            String digits = part.replaceAll("[^0-9]", "");
            if (!digits.isEmpty()) {
                values.add(format(Double.parseDouble(digits)));
            }
        }
        return values.isEmpty() ? ON_REQUEST : String.join(" - ", values) + " €";
    }

    /**
     * The price divided by the area, rounded: "120000" and "65" give "1.846 €/m²". Null unless both
     * are numbers above zero.
     */
    public static String formatPricePerArea(String price, String area) {
        Double priceValue = parse(price);
        Double areaValue = parse(area);
        if (priceValue == null || areaValue == null || priceValue <= 0 || areaValue <= 0) {
            return null;
        }
        return format(Math.round(priceValue / areaValue)) + " €/m²";
    }

    private static Double parse(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(double value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        return new DecimalFormat("#,##0.##", symbols).format(value);
    }
}
