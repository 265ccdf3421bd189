/*
 * Holds a saved favorite offer in app form, with boolean flags, plain image holders and formatted
 * price and area strings next to the raw ones.
 */
package rs.evvalix.app.models.favorites;

import java.io.Serializable;
import java.util.List;

import rs.evvalix.app.models.list.ListImageModel;

public class FavoriteOffer implements Serializable {
    public String price;
    public String area;
    public String city;
    public String cityPart;
    public String id;
    public List<ListImageModel> images;
    public String priceFormatted;
    public String areaFormatted;
    public String title;
    public boolean virtualTour;
    public boolean isActive;
    public int itemType;
}
