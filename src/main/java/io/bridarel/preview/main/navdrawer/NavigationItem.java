/*
 * Data holder for one drawer entry, tying a pmId, display text, an image url and a position to the
 * ModuleFragment that shows the module and to its ModuleHeader. It has accessors only: pmId is not
 * read from the header here, so both are set separately.
 */
package io.bridarel.preview.main.navdrawer;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.ModuleFragment;

/**
 * One entry of the navigation drawer: a module of the current project.
 */
public class NavigationItem {

    private int pmId;
    private String text;
    private String imageUrl;
    /**
     * Stored as given; this class does not check the position against any list size.
     */
    private int position;
    /**
     * The fragment is held as set, so every getFragment call returns that same instance until
     * setFragment replaces it.
     */
    private ModuleFragment fragment;
    private ModuleHeader moduleHeader;

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ModuleFragment getFragment() {
        return fragment;
    }

    public void setFragment(ModuleFragment fragment) {
        this.fragment = fragment;
    }

    public ModuleHeader getModuleHeader() {
        return moduleHeader;
    }

    public void setModuleHeader(ModuleHeader moduleHeader) {
        this.moduleHeader = moduleHeader;
    }
}
