/*
 * Describes one location placed on a floor plan: an identity, display text, a link and thumbnail,
 * a position, a size with its type, an icon and tags. Each field is reached through one getter and
 * one setter with no checks, so ranges and formats are whatever the setter was given.
 */
package io.bridarel.preview.project.module.floorplan;

/**
 * One location on a floor plan. x and y are in plan units (see FloorPlanObject width/height), y measured from the bottom.
 * tags is a comma separated list ("favorited" marks a favourite).
 */
public class FloorPlanItem {
    protected int id;
    protected int pmfphId;
    protected String name;
    protected String shortDescription;
    protected String gotoLink;
    protected String thumbUrl;
    /**
     * Float rather than int, so a location can sit between whole plan units; nothing here ties it
     * to the plan's width.
     */
    protected float x;
    /**
     * Any value is accepted, including negative ones or ones beyond the plan's height; nothing
     * here clamps it.
     */
    protected float y;
    protected int size;
    protected String sizeType;
    protected String icon;
    /**
     * Kept as one raw string; splitting on commas and matching values such as the favourite marker
     * is left to whoever reads this field.
     */
    protected String tags;

    // GETTERS AND SETTERS ==================================================== \\

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmfphId() {
        return pmfphId;
    }

    public void setPmfphId(int pmfphId) {
        this.pmfphId = pmfphId;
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

    public String getGotoLink() {
        return gotoLink;
    }

    public void setGotoLink(String gotoLink) {
        this.gotoLink = gotoLink;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSizeType() {
        return sizeType;
    }

    public void setSizeType(String sizeType) {
        this.sizeType = sizeType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
