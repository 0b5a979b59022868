/*
 * Holds one gallery: a name, a background colour and its images, stored as the setters give them,
 * with the list shared with callers rather than copied.
 */
package io.bridarel.preview.project.module.gallery;

import java.util.ArrayList;

public class GalleryObject {

    protected String name;
    protected String bgColor;
    protected ArrayList<GalleryImage> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public ArrayList<GalleryImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<GalleryImage> images) {
        this.images = images;
    }
}
