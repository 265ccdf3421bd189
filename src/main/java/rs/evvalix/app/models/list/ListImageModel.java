package rs.evvalix.app.models.list;

/**
 * Plain image holder with no JSON annotations and no Serializable, unlike ApiListImageModel.
 */
public class ListImageModel {

    public String image;
}
