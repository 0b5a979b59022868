/*
 * Module holding the list of gallery objects, through a plain getter and setter with no copying or
 * checks.
 */
package io.bridarel.preview.project.module.gallery;

import io.bridarel.core.Module;

import java.util.ArrayList;

public class GalleryModule extends Module {

    private ArrayList<GalleryObject> galleryObjects;

    public ArrayList<GalleryObject> getGalleryObjects() {
        return galleryObjects;
    }

    public void setGalleryObjects(ArrayList<GalleryObject> galleryObjects) {
        this.galleryObjects = galleryObjects;
    }
}
