package io.bridarel.preview.project.module.floorplan.filtering;

/**
 * A floor plan filter: keeps the items whose field named by key (only "tags") contains value.
 * pmfpfcId is the id of its category.
 */
public class FloorPlanFilter {
    protected int id;
    protected int pmfpfcId;
    protected String name;
    protected String key;
    protected String value;

    // GETTERS AND SETTERS ==================================================== \\

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmfpfcId() {
        return pmfpfcId;
    }

    public void setPmfpfcId(int pmfpfcId) {
        this.pmfpfcId = pmfpfcId;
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
