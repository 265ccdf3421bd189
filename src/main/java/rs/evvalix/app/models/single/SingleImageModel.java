package rs.evvalix.app.models.single;

import Y2.c_2;

import d3.g_2;

import java.io.Serializable;

/**
 * One image of an offer, held as a single string.
 */
public class SingleImageModel implements Serializable {

	/**
	 * Both annotations carry the same key string, so change them together.
	 */
	@c_2("540c")
	@g_2(name = "540c")
	public String image;
}
