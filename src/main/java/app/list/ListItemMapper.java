/*
 * Converts one offer API response into a real-estate list row, copying raw fields and adding
 * formatted price, area and price-range text plus a fresh image list.
 */
package app.list;

import java.util.ArrayList;

import rs.evvalix.app.models.list.ListImageModel;
import rs.evvalix.app.models.list.ListItemModel;
import rs.evvalix.app.models.list.SingleOfferApiResponse;

import util.PriceFormatter;

public class ListItemMapper  {
    public static ListItemModel toListItem(SingleOfferApiResponse value) {

        ListItemModel li = new ListItemModel();
        li.itemType = ListItemModel.ITEM_TYPE_REALESTATE;
        li.id = value.id;
        li.title = value.title;
        li.city = value.city;

        // Null city parts become empty strings, which the view holders treat like null.
        if (value.cityPart == null) {
            li.cityPart = "";
        } else {
            li.cityPart = value.cityPart;
        }

        if (value.virtualTour != null) {
            // Only the string "1" marks a virtual tour; a null value leaves the model's default.
            li.virtualTour = value.virtualTour.equals("1");
        }

        li.top = value.isTOPPromotion;

        // The formatted price depends on the project flag; the null check below keeps a missing
        // flag from unboxing and sends it to the regular format.
        li.price = value.price;
        li.pricePerSquareMeterRange = value.pricePerSquareMeterRange;

        // New construction projects use their own price format.
        if (value.isNewConstructionProject != null && value.isNewConstructionProject) {
            li.priceFormatted = PriceFormatter.formatProjectPrice(value.price);
        } else {
            li.priceFormatted = PriceFormatter.formatPrice(value.price);
        }

        // Images.
        mapImages(value, li);

        // Price per square meter.
        li.pricePerSquareMeterRange = PriceFormatter.formatPriceRange(value.pricePerSquareMeterRange);

        // New construction project flag.
        li.isNewConstructionProject = value.isNewConstructionProject;

        // Area.
        li.area = value.area;
        // Without an area string, areaFormatted stays unset.
        if (li.area != null && !li.area.equals("")) {
            li.areaFormatted = PriceFormatter.formatArea(value.area);
        }

        // Summary image.
        li.image = value.image;

        // New construction projects use their first image.
        if (value.isNewConstructionProject != null && value.isNewConstructionProject
                && value.images != null && !value.images.isEmpty()) {
            // For projects the first gallery image replaces the summary image; an empty or missing
            // list keeps value.image.
            li.image = value.images.get(0).image;
        }

        return li;
    }

    private static void mapImages(SingleOfferApiResponse value, ListItemModel li) {
        // The list is always created, so callers get an empty list rather than null when the
        // response has no images.
        li.images = new ArrayList<>();

        if (value.images == null) {
            return;
        }

        int length = value.images.size();

        for (int i = 0; i < length; i++) {
            ListImageModel image = new ListImageModel();
            image.image = value.images.get(i).image;
            li.images.add(image);
        }
    }
}
