/*
 * Serializable holder for an offer's address parts, kept as public string fields with no behavior.
 */
package rs.evvalix.app.models.single;

import java.io.Serializable;

public class SingleAddressModel implements Serializable {

	public String city;
	public String quarter;
	public String street;
	public String country;
	public String zipcode;
}
