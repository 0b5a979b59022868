/*
 * Groups custom list filters under a named category with its own id, so the options of one
 * category are kept together.
 */
package io.bridarel.preview.project.module.customlist.filtering;

import java.util.ArrayList;

public class CustomListFilterCategory {

    protected int id;
    protected String name;
    /**
     * Has no initializer, so it stays null until setFilters or deserialization fills it.
     */
    protected ArrayList<CustomListFilter> filters;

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

    public ArrayList<CustomListFilter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<CustomListFilter> filters) {
        this.filters = filters;
    }
}
