/*
 * Turns one favorites API item into its display model. It copies the plain fields, adds the
 * formatted price and area from PriceFormatter, reads the "1" flags as booleans and copies each
 * image URL into a ListImageModel.
 */
package app.favorites;

import java.util.ArrayList;

import rs.evvalix.app.models.favorites.FavoriteOffer;
import rs.evvalix.app.models.favorites.FavoriteOfferApiResponse;
import rs.evvalix.app.models.list.ListImageModel;
import rs.evvalix.app.models.list.ListItemModel;

import util.PriceFormatter;

public class FavoriteOfferMapper {
    /**
     * Maps an API item to its display form. The API marks flags with "1": "active" "0" is an offer
     * that is no longer published.
     */
    public static FavoriteOffer toFavoriteOffer(FavoriteOfferApiResponse value) {
        FavoriteOffer offer = new FavoriteOffer();
        offer.itemType = ListItemModel.ITEM_TYPE_REALESTATE;
        offer.id = value.id;
        offer.title = value.title;
        offer.city = value.city;
        offer.cityPart = value.cityPart;
        offer.price = value.price;
        // PriceFormatter gives "Cena na upit" for a missing, zero or non-numeric price, and null
        // for such an area.
        offer.priceFormatted = PriceFormatter.formatPrice(value.price);
        offer.area = value.area;
        offer.areaFormatted = PriceFormatter.formatArea(value.area);
        // Any other value, null included, gives false.
        offer.virtualTour = "1".equals(value.virtualTour);
        offer.isActive = "1".equals(value.active);

        // The list is never null, only empty, so FavoritesAdapter can call isEmpty on it directly.
        offer.images = new ArrayList<>();
        if (value.images != null) {
            for (int i = 0; i < value.images.size(); i++) {
                ListImageModel image = new ListImageModel();
                image.image = value.images.get(i).image;
                offer.images.add(image);
            }
        }
        return offer;
    }
}
