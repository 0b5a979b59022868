/*
 * Represents a gallery image that the asymmetric grid can lay out and that Android can flatten
 * into a Parcel. Its span in grid columns and rows comes straight from gridWidth and gridHeight,
 * which default to one cell. writeToParcel and the Parcel constructor handle the fields in one
 * fixed order, and CREATOR is how the platform rebuilds an instance from that stream.
 */
package io.bridarel.preview.project.module.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

import java.util.HashMap;
import java.util.Map;

/**
 * An image of a gallery. As an AsymmetricItem it spans gridWidth columns and gridHeight rows of the grid.
 * ("stability" is a getter Parcelable has on newer platforms; it is not part of the JSON.)
 */
@JsonIgnoreProperties({"stability"})
public class GalleryImage implements AsymmetricItem {

    protected int id;
    protected String name;
    protected String description;
    protected String url;
    protected Map<String, String> configValues;
    protected String relatedPmgiIds;
    // Starts at one so an image whose size is never set still takes a single grid cell rather than
    // zero.
    protected int gridWidth = 1;
    protected int gridHeight = 1;

    public GalleryImage() {
    }

    // Reads fields in exactly the order writeToParcel writes them; reordering either side without
    // the other shifts every later value.
    protected GalleryImage(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        url = in.readString();
        relatedPmgiIds = in.readString();
        gridWidth = in.readInt();
        gridHeight = in.readInt();
        // A count of -1 marks a null map on the writing side, so only a count of zero or more
        // builds a map; with zero the result is an empty map rather than null.
        int configValuesSize = in.readInt();
        if (configValuesSize >= 0) {
            configValues = new HashMap<>();
            for (int i = 0; i < configValuesSize; i++) {
                configValues.put(in.readString(), in.readString());
            }
        }
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getConfigValues() {
        return configValues;
    }

    public void setConfigValues(Map<String, String> configValues) {
        this.configValues = configValues;
    }

    public String getRelatedPmgiIds() {
        return relatedPmgiIds;
    }

    public void setRelatedPmgiIds(String relatedPmgiIds) {
        this.relatedPmgiIds = relatedPmgiIds;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    // AsymmetricItem ========================================================= \\

    @JsonIgnore
    @Override
    public int getColumnSpan() {
        // Read by the grid to size the cell; it is left out of JSON so serializing does not emit a
        // duplicate of gridWidth.
        return gridWidth;
    }

    @JsonIgnore
    @Override
    public int getRowSpan() {
        return gridHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(relatedPmgiIds);
        dest.writeInt(gridWidth);
        dest.writeInt(gridHeight);
        // Writing -1 instead of a size lets the reader tell a null map from an empty one; a
        // two-entry map, for example, writes 2 followed by four strings, key then value each time.
        if (configValues == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(configValues.size());
            for (Map.Entry<String, String> entry : configValues.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    // The platform looks up this public static field to recreate images, and newArray gives typed
    // arrays of the requested size.
    public static final Parcelable.Creator<GalleryImage> CREATOR = new Parcelable.Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
