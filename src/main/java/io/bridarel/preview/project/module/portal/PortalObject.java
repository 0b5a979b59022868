/*
 * Holds a portal's configuration as string key-value pairs plus its rows, kept exactly as set; a
 * key missing from configData reads as null from the map.
 */
package io.bridarel.preview.project.module.portal;

import java.util.ArrayList;
import java.util.Map;

public class PortalObject {

    protected Map<String, String> configData;
    protected ArrayList<PortalRow> rows;

    public Map<String, String> getConfigData() {
        return configData;
    }

    public void setConfigData(Map<String, String> configData) {
        this.configData = configData;
    }

    public ArrayList<PortalRow> getRows() {
        return rows;
    }

    public void setRows(ArrayList<PortalRow> rows) {
        this.rows = rows;
    }
}
