/*
 * Maps a favorite offer as it arrives in JSON. Each field carries both a Gson and a Moshi
 * annotation, so either parser binds the same keys. The virtual tour and active flags arrive as
 * strings rather than booleans.
 */
package rs.evvalix.app.models.favorites;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import rs.evvalix.app.models.list.ApiListImageModel;

public class FavoriteOfferApiResponse implements Serializable {
    @SerializedName("cena")
    @Json(name = "cena")
    public String price;

    @SerializedName("kvadratura")
    @Json(name = "kvadratura")
    public String area;

    @SerializedName("grad")
    @Json(name = "grad")
    public String city;

    @SerializedName("deo_grada")
    @Json(name = "deo_grada")
    public String cityPart;

    @SerializedName("id")
    @Json(name = "id")
    public String id;

    @SerializedName("href")
    @Json(name = "href")
    public String url;

    /**
     * Has no annotation, so both parsers bind it to the key images, and title likewise to title.
     */
    public List<ApiListImageModel> images;

    public String title;

    @SerializedName("virtual_tour")
    @Json(name = "virtual_tour")
    public String virtualTour;

    @SerializedName("active")
    @Json(name = "active")
    public String active;

}
