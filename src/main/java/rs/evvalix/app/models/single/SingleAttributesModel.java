/*
 * Serializable holder for an offer's attributes: counts, years and floors are kept as strings,
 * categories and values as string lists, plus a registration flag.
 */
package rs.evvalix.app.models.single;

import java.io.Serializable;
import java.util.List;

public class SingleAttributesModel implements Serializable {
	public String roomsCount;
	public String yearOfConstruction;
	public String numberOfBathrooms;
	public String numberOfOverheadFloors;
	public String floor;
	public String floorTotal;
	public List<String> estateEquipmentValues;
	public List<String> transportAvailabilityValues;
	public List<String> typeAppartmentCategories;
	public List<String> typeHouseCategories;
	/**
	 * A boxed Boolean, so it can be null as well as true or false.
	 */
	public Boolean isRegistered;
	public List<String> typeBusinessCategories;
	public List<String> realEstateStates;
	public List<String> heatingSystemValues;
	public List<String> heatingSourceValues;
	public List<String> equipment;
	public List<String> utilities;
}
