/*
 * Extends Module with a single CustomListContainer reference that callers store and read through a
 * plain getter and setter.
 */
package io.bridarel.preview.project.module.customlist;

import io.bridarel.core.Module;

public class CustomListModule extends Module {

    /**
     * Stays null until setCustomListContainer is called, and the getter returns it unchanged.
     */
    private CustomListContainer customListContainer;

    public CustomListContainer getCustomListContainer() {
        return customListContainer;
    }

    public void setCustomListContainer(CustomListContainer customListContainer) {
        this.customListContainer = customListContainer;
    }
}
