/*
 * Holds one row of a custom list: its id, its pmclhId and two string maps; configData is the map
 * that CustomListFilter matches against and CustomListRowLink reads its link entries from.
 */
package io.bridarel.preview.project.module.customlist.row;

import java.util.Map;

public class CustomListRow {

    protected int id;
    protected int pmclhId;
    /**
     * Both maps start null; a row built with the no-argument constructor has neither until it is
     * set.
     */
    protected Map<String, String> otherData;
    protected Map<String, String> configData;

    public CustomListRow() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPmclhId() {
        return pmclhId;
    }

    public void setPmclhId(int pmclhId) {
        this.pmclhId = pmclhId;
    }

    public Map<String, String> getOtherData() {
        return otherData;
    }

    public void setOtherData(Map<String, String> otherData) {
        this.otherData = otherData;
    }

    public Map<String, String> getConfigData() {
        return configData;
    }

    public void setConfigData(Map<String, String> configData) {
        this.configData = configData;
    }
}
