/*
 * Describes one filter option of a custom list: its id, its pmclfcId, the name shown to the user,
 * and the key and value compared against a row.
 */
package io.bridarel.preview.project.module.customlist.filtering;

/**
 * A filter of a category: keeps the rows whose configData[key] contains value (case-insensitive).
 */
public class CustomListFilter {

    /**
     * Nothing is validated; the ints default to 0 and key, value and name stay null until they are
     * set.
     */
    protected int id;
    protected int pmclfcId;
    protected String name;
    protected String key;
    protected String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmclfcId() {
        return pmclfcId;
    }

    public void setPmclfcId(int pmclfcId) {
        this.pmclfcId = pmclfcId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
