/*
 * Describes a favorite list: its pmId, name, background color and image, icon and icon background
 * color as strings, and the CustomListRow entries that FavoriteListListFragment shows as its
 * cards.
 */
package io.bridarel.preview.project.module.favoritelist;

import io.bridarel.preview.project.module.customlist.row.CustomListRow;

import java.util.ArrayList;

public class FavoriteListObject {

    /**
     * A primitive int, so it stays 0 when the source data has no value for it.
     */
    protected int pmId;
    protected String name;
    protected String bgColor;
    protected String bgImage;
    protected String icon;
    protected String iconBgColor;
    /**
     * Null until set; the Gson round trip in FavoriteListListFragment copies these rows, maps
     * included, into the fragment's own object.
     */
    protected ArrayList<CustomListRow> rows;

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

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

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconBgColor() {
        return iconBgColor;
    }

    public void setIconBgColor(String iconBgColor) {
        this.iconBgColor = iconBgColor;
    }

    public ArrayList<CustomListRow> getRows() {
        return rows;
    }

    public void setRows(ArrayList<CustomListRow> rows) {
        this.rows = rows;
    }
}
