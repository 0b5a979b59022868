/*
 * Carries one map location: an id, a name, short and long descriptions, coordinates and three
 * image URLs for its icon, picture and banner. Plain accessors read and write each field with no
 * validation, so any value, null strings included, passes through unchanged.
 */
package io.bridarel.preview.project.module.map;

/**
 * One location of a map module (a marker on the map, a row of the locations list).
 */
public class MapItem {
    protected int id;
    protected String name;
    protected String shortDescription;
    protected String description;
    /**
     * Stored as a float, which near 51 degrees has steps of about 4e-6 degrees, under half a
     * metre; widening to double later cannot restore digits already lost.
     */
    protected float lat;
    /**
     * Longitude in the same float form as lat; the pair only means something together, and nothing
     * checks either range.
     */
    protected float longi;
    protected String iconUrl;
    protected String imageUrl;
    protected String bannerImageUrl;

    // GETTERS AND SETTERS ==================================================== \\

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLongi() {
        return longi;
    }

    public void setLongi(float longi) {
        this.longi = longi;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }
}
