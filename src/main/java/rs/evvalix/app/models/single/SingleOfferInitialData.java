/*
 * Plain holder filled by a list and read by the offer screen; the setters store values without
 * checks.
 */
package rs.evvalix.app.models.single;

/**
 * What a list already knows of an offer, handed to the offer screen so it can show it before the
 * full offer loads.
 */
public class SingleOfferInitialData {

    private String id;
    private String imageUrl;
    /**
     * Held as text; FavoritesAdapter passes the unformatted API price.
     */
    private String price;
    private String pricePerSquareMeterRange;
    private String area;
    private String title;
    /**
     * A Boolean, so null means "not known" as distinct from false.
     */
    private Boolean top;
    /**
     * Stays 0 unless set.
     */
    private int imageCount;
    /**
     * False unless set.
     */
    private boolean newConstructionProject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPricePerSquareMeterRange() {
        return pricePerSquareMeterRange;
    }

    public void setPricePerSquareMeterRange(String pricePerSquareMeterRange) {
        this.pricePerSquareMeterRange = pricePerSquareMeterRange;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * May return null, and unboxing it into a boolean then throws NullPointerException.
     */
    public Boolean isTop() {
        return top;
    }

    public void setTop(Boolean top) {
        this.top = top;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public boolean isNewConstructionProject() {
        return newConstructionProject;
    }

    public void setNewConstructionProject(boolean newConstructionProject) {
        this.newConstructionProject = newConstructionProject;
    }
}
