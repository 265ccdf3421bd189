/*
 * Maps one offer from JSON for Gson only. Most fields accept two key spellings, so payloads that
 * use either the value name or the alternate name fill the same field.
 */
package rs.evvalix.app.models.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleOfferApiResponse {

    @SerializedName(alternate = "imageMain", value = "image_main")
    public String image;


    @SerializedName(alternate = "price", value = "cena")
    public String price;

    @SerializedName(alternate = "usableArea", value = "kvadratura")
    public String area;

    @SerializedName(alternate = "city", value = "grad")
    public String city;

    @SerializedName(alternate = "cityPart", value = "deo_grada")
    public String cityPart;

    public String id;

    @SerializedName("href")
    public String url;

    public List<ApiListImageModel> images;

    /**
     * Boxed Boolean, so the field stays null when the key is absent, unlike a primitive.
     */
    public Boolean isNewConstructionProject;

    public String pricePerSquareMeterRange;

    /**
     * Bound from the key top, not from the field name.
     */
    @SerializedName("top")
    public Boolean isTOPPromotion;


    public String title;

    @SerializedName(alternate = "virtualTour", value = "virtual_tour")
    public String virtualTour;
}
