package rs.evvalix.app.models.list;

import java.io.Serializable;

/**
 * Plain image holder with no JSON annotations, unlike ApiListImageModel. Serializable, as the
 * FavoriteOffer that holds it is.
 */
public class ListImageModel implements Serializable {

    public String image;
}
