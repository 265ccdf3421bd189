/*
 * Holds one set of offer search filters as an immutable-after-build value: the private constructor
 * copies every field from a Builder, and only country and sort order can change afterwards.
 * Callers create a Builder, chain setters for the filters they need, then call build. Filters come
 * in three kinds: single strings, From/To integer pairs, and arrays of allowed values plus boolean
 * switches. Nothing is validated, so unset ints stay 0, booleans false and references null in the
 * built object.
 */
package rs.evvalix.app.models;

/**
 * The private constructor means every instance comes from Builder.build; setCountry and setSortBy
 * are the only ways to change one later.
 */
public class OfferSearch {

    private String key;
    private String[] cityPartsIds;
    private String transactionType;
    private String categoryType;
    /**
     * Each range is a From/To pair of ints; nothing here checks that From is not above To, and a
     * bound that was never set is 0.
     */
    private int priceRangeFrom;
    private int priceRangeTo;
    private int surfaceAreaFrom;
    private int surfaceAreaTo;
    private int landAreaFrom;
    private int landAreaTo;
    private int roomsCountFrom;
    private int roomsCountTo;
    /**
     * Multi-choice filters are kept as arrays; an unset one is null rather than empty.
     */
    private String[] positions;
    private String[] warmWaterPreparation;
    private String[] heatingSystem;
    private String[] realEstateStates;
    private String[] realEstateTypes;
    private String[] estateEquipment;
    private int[] floors;
    /**
     * Boolean switches default to false when the builder never sets them.
     */
    private boolean isRegistered;
    private boolean onlyWith3dTour;
    private boolean onlyWithPhotos;
    private boolean onlyNewConstruction;
    private boolean isLastFloor;
    private String sortBy;
    private String country;

    /**
     * Copies each builder field by plain assignment, so arrays are shared with the builder:
     * writing into an array passed to the builder changes this object too, while giving the
     * builder a new array later does not.
     */
    private OfferSearch(Builder builder) {
        this.key = builder.key;
        this.cityPartsIds = builder.cityPartsIds;
        this.transactionType = builder.transactionType;
        this.categoryType = builder.categoryType;
        this.priceRangeFrom = builder.priceRangeFrom;
        this.priceRangeTo = builder.priceRangeTo;
        this.surfaceAreaFrom = builder.surfaceAreaFrom;
        this.surfaceAreaTo = builder.surfaceAreaTo;
        this.landAreaFrom = builder.landAreaFrom;
        this.landAreaTo = builder.landAreaTo;
        this.roomsCountFrom = builder.roomsCountFrom;
        this.roomsCountTo = builder.roomsCountTo;
        this.positions = builder.positions;
        this.warmWaterPreparation = builder.warmWaterPreparation;
        this.heatingSystem = builder.heatingSystem;
        this.realEstateStates = builder.realEstateStates;
        this.realEstateTypes = builder.realEstateTypes;
        this.estateEquipment = builder.estateEquipment;
        this.floors = builder.floors;
        this.isRegistered = builder.isRegistered;
        this.onlyWith3dTour = builder.onlyWith3dTour;
        this.onlyWithPhotos = builder.onlyWithPhotos;
        this.onlyNewConstruction = builder.onlyNewConstruction;
        this.isLastFloor = builder.isLastFloor;
        this.sortBy = builder.sortBy;
        this.country=builder.country;
    }

    public String getCategoryType() {
        return categoryType;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this search.
     */
    public String[] getCityPartsIds() {
        return cityPartsIds;
    }

    public String getCountry() {
        return country;
    }

    public String[] getEstateEquipment() {
        return estateEquipment;
    }

    public int[] getFloors() {
        return floors;
    }

    public String[] getHeatingSystem() {
        return heatingSystem;
    }

    public String getKey() {
        return key;
    }

    public int getLandAreaFrom() {
        return landAreaFrom;
    }

    public int getLandAreaTo() {
        return landAreaTo;
    }

    public String[] getPositions() {
        return positions;
    }

    public int getPriceRangeFrom() {
        return priceRangeFrom;
    }

    public int getPriceRangeTo() {
        return priceRangeTo;
    }

    public String[] getRealEstateStates() {
        return realEstateStates;
    }

    public String[] getRealEstateTypes() {
        return realEstateTypes;
    }

    public int getRoomsCountFrom() {
        return roomsCountFrom;
    }

    public int getRoomsCountTo() {
        return roomsCountTo;
    }

    public String getSortBy() {
        return sortBy;
    }

    public int getSurfaceAreaFrom() {
        return surfaceAreaFrom;
    }

    public int getSurfaceAreaTo() {
        return surfaceAreaTo;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String[] getWarmWaterPreparation() {
        return warmWaterPreparation;
    }

    public boolean isLastFloor() {
        return isLastFloor;
    }

    public boolean isOnlyNewConstruction() {
        return onlyNewConstruction;
    }

    public boolean isOnlyWith3dTour() {
        return onlyWith3dTour;
    }

    public boolean isOnlyWithPhotos() {
        return onlyWithPhotos;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    /**
     * Country stays settable after build, unlike most filters.
     */
    public void setCountry(final String country) {
        this.country = country;
    }

    /**
     * Sort order stays settable after build, so one search can be re-sorted without rebuilding.
     */
    public void setSortBy(final String sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * Fluent builder: every setter stores its value and returns this, so calls chain and the last
     * call for a field wins.
     */
    public static class Builder {

        private String key;
        private String[] cityPartsIds;
        private String transactionType;
        private String categoryType;
        private int priceRangeFrom;
        private int priceRangeTo;
        private int surfaceAreaFrom;
        private int surfaceAreaTo;
        private int landAreaFrom;
        private int landAreaTo;
        private int roomsCountFrom;
        private int roomsCountTo;
        private String[] positions;
        private String[] warmWaterPreparation;
        private String[] heatingSystem;
        private String[] realEstateStates;
        private String[] realEstateTypes;
        private String[] estateEquipment;
        private int[] floors;
        private boolean isRegistered;
        private boolean onlyWith3dTour;
        private boolean onlyWithPhotos;
        private boolean onlyNewConstruction;
        private boolean isLastFloor;
        private String sortBy;
        private String country;

        public Builder() {

        }

        /**
         * May be called more than once; each call makes a new OfferSearch from the builder's
         * current values, and arrays are shared between all of them.
         */
        public OfferSearch build() {
            return new OfferSearch(this);
        }

        public Builder categoryType(final String categoryType) {
            this.categoryType = categoryType;
            return this;
        }

        /**
         * Stores the array reference as given; null is accepted and leaves the filter unset.
         */
        public Builder cityPartsIds(final String[] cityPartsIds) {
            this.cityPartsIds = cityPartsIds;
            return this;
        }

        public Builder country(final String country) {
            this.country = country;
            return this;
        }

        public Builder estateEquipment(final String[] estateEquipment) {
            this.estateEquipment = estateEquipment;
            return this;
        }

        public Builder floors(final int[] floors) {
            this.floors = floors;
            return this;
        }

        public Builder heatingSystem(final String[] heatingSystem) {
            this.heatingSystem = heatingSystem;
            return this;
        }

        /**
         * The parameter name differs from the field, but it is stored into isLastFloor.
         */
        public Builder isLastFloor(final boolean lastFloor) {
            this.isLastFloor = lastFloor;
            return this;
        }

        public Builder isRegistered(final boolean registered) {
            this.isRegistered = registered;
            return this;
        }

        public Builder key(final String key) {
            this.key = key;
            return this;
        }

        public Builder landAreaFrom(final int landAreaFrom) {
            this.landAreaFrom = landAreaFrom;
            return this;
        }

        public Builder landAreaTo(final int landAreaTo) {
            this.landAreaTo = landAreaTo;
            return this;
        }

        public Builder onlyNewConstruction(final boolean onlyNewConstruction) {
            this.onlyNewConstruction = onlyNewConstruction;
            return this;
        }

        public Builder onlyWith3dTour(final boolean onlyWith3dTour) {
            this.onlyWith3dTour = onlyWith3dTour;
            return this;
        }

        public Builder onlyWithPhotos(final boolean onlyWithPhotos) {
            this.onlyWithPhotos = onlyWithPhotos;
            return this;
        }

        public Builder positions(final String[] positions) {
            this.positions = positions;
            return this;
        }

        /**
         * Price bounds are plain ints; a negative or reversed range is stored as given.
         */
        public Builder priceRangeFrom(final int priceRangeFrom) {
            this.priceRangeFrom = priceRangeFrom;
            return this;
        }

        public Builder priceRangeTo(final int priceRangeTo) {
            this.priceRangeTo = priceRangeTo;
            return this;
        }

        public Builder realEstateStates(final String[] realEstateStates) {
            this.realEstateStates = realEstateStates;
            return this;
        }

        public Builder realEstateTypes(final String[] realEstateTypes) {
            this.realEstateTypes = realEstateTypes;
            return this;
        }

        public Builder roomsCountFrom(final int roomsCountFrom) {
            this.roomsCountFrom = roomsCountFrom;
            return this;
        }

        public Builder roomsCountTo(final int roomsCountTo) {
            this.roomsCountTo = roomsCountTo;
            return this;
        }

        public Builder sortBy(final String sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public Builder surfaceAreaFrom(final int surfaceAreaFrom) {
            this.surfaceAreaFrom = surfaceAreaFrom;
            return this;
        }

        public Builder surfaceAreaTo(final int surfaceAreaTo) {
            this.surfaceAreaTo = surfaceAreaTo;
            return this;
        }

        public Builder transactionType(final String transactionType) {
            this.transactionType = transactionType;
            return this;
        }

        public Builder warmWaterPreparation(final String[] warmWaterPreparation) {
            this.warmWaterPreparation = warmWaterPreparation;
            return this;
        }
    }
}
