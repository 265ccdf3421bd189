/*
 * Serializable root of one offer's detail data: scalar values kept as strings, a nullable top
 * flag, a list of image wrappers, and nested address, attributes and contact objects.
 */
package rs.evvalix.app.models.single;

import java.io.Serializable;
import java.util.List;

public class SingleOffer implements Serializable {

	public String id;
	public String price;
	public String timePosted;
	public String timeChanged;
	public String transaction;
	/**
	 * A boxed Boolean, so null is possible alongside true and false.
	 */
	public Boolean top;
	public String usableArea;
	public String landArea;
	public String pricePerSquareMeterRange;
	public String objectEquipmentValue;
	public String groundType;

	public String title;
	public String description;
	public String virtualTourCode;
	public List<SingleImageModel> images;
	public String href;

	public SingleAddressModel address;
	public SingleAttributesModel attributes;
	public SingleContactModel contact;
}
