package rs.evvalix.app.models.location;

import java.text.Normalizer;

public final class QueryUtilFormatter {

    private QueryUtilFormatter() {
    }

    /**
     * Keeps the text before the first ", ". For example "A, B, C" gives "A". Null or empty input
     * gives "". A comma with no following space does not split.
     */
    public static String getLocationMainNameOnly(final String fullName) {
        if (fullName == null || fullName.isEmpty()) {
            return "";
        }

        final String[] partOfLocation = fullName.split(", ");
        return partOfLocation[0];
    }

    /**
     * Strips accents from a string.
     *
     * @param input an input which should be stripped from accents.
     * @return a string which is without any accents.
     */
    public static String stripAccents(String input) {
        // đ and Đ have no NFD decomposition, so they are replaced before normalizing. Otherwise
        // the ASCII filter would delete them.
        input = input.replace("đ", "dj");
        input = input.replace("Đ", "Dj");

        final String s = Normalizer.normalize(input, Normalizer.Form.NFD);
        return s.replaceAll("[^\\p{ASCII}]", "");
    }
}
