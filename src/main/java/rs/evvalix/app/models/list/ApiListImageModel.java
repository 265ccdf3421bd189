/*
 * Holds one image value parsed from JSON.
 */
package rs.evvalix.app.models.list;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class ApiListImageModel implements Serializable {

    /**
     * Gson accepts key 540c or the alternate original, while Moshi reads only 540c.
     */
    @SerializedName(alternate = "original", value = "540c")
    @Json(name = "540c")
    public String image;
}
