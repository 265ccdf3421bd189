package rs.evvalix.app.models.list;

import java.util.List;

/**
 * A data model for an item displayed in the list: a real estate offer or an ad.
 */
public class ListItemModel {
    public static final int ITEM_TYPE_REALESTATE = 1;

    public static final int ITEM_TYPE_DFP_AD = 2;

    public String image;

    public String price;

    public String area;

    public String city;

    public String cityPart;

    public String id;

    public String dfpAdUnit;

    public String title;

    public boolean top;

    public String priceFormatted;

    public String areaFormatted;

    public List<ListImageModel> images;

    public boolean virtualTour;

    /**
     * Boxed, but starts as false, so unboxing throws only if null is assigned later.
     */
    public Boolean isNewConstructionProject = false;

    public String pricePerSquareMeterRange;

    /**
     * Meant for ITEM_TYPE_REALESTATE or ITEM_TYPE_DFP_AD; the int default 0 is neither.
     */
    public int itemType;
}
