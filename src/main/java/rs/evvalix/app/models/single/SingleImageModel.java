/*
 * Serializable wrapper for one image string, which both Gson and Moshi map from the JSON key
 * "540c".
 */
package rs.evvalix.app.models.single;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class SingleImageModel implements Serializable {

	@SerializedName("540c")
	@Json(name = "540c")
	public String image;
}
