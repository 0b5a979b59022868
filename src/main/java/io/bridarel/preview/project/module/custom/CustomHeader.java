package io.bridarel.preview.project.module.custom;

import java.util.Map;

/**
 * A custom module's header, from GET_CUSTOM_HEADER. Custom modules extend it with what they need
 * (see InstructionsForCustomModule); the template reads nothing yet.
 */
public class CustomHeader {

    protected Map<String, String> configData;

    public Map<String, String> getConfigData() {
        return configData;
    }

    public void setConfigData(Map<String, String> configData) {
        this.configData = configData;
    }
}
