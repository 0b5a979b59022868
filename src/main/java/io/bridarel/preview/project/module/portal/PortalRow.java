package io.bridarel.preview.project.module.portal;

import java.util.Map;

/**
 * A row of the portal. pmprtId is the row type: 1 hero, 2 module grid, 3 text, 4 gallery images.
 */
public class PortalRow {

    protected int pmprtId;
    protected Map<String, String> configData;

    public int getPmprtId() {
        return pmprtId;
    }

    public void setPmprtId(int pmprtId) {
        this.pmprtId = pmprtId;
    }

    public Map<String, String> getConfigData() {
        return configData;
    }

    public void setConfigData(Map<String, String> configData) {
        this.configData = configData;
    }
}
