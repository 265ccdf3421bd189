/*
 * Serializable holder for an offer's contact details: a postal address, several phone numbers, a
 * person's name and agency fields, all plain strings with no logic.
 */
package rs.evvalix.app.models.single;

import java.io.Serializable;

public class SingleContactModel implements Serializable {

	public String contactCountry;
	public String contactStreet;
	public String contactQuarter;
	public String contactCity;
	public String contactZipCode;
	public String phonePrivate;
	public String phoneFax;
	public String phoneMobile;
	public String firstName;
	public String lastName;
	public String agencyName;
	public String agencyLogo;
	public String agencyAdvertId;
	public String phoneBusiness;
}
