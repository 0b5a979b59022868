package io.bridarel.preview.project.module.map;

/**
 * A preset view of the map (centre and zoom), shown as a button over the map.
 */
public class MapFrame {
    protected String name;
    protected float lat;
    protected float longi;
    protected double zoom;

    // GETTERS AND SETTERS ==================================================== \\

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }
}
