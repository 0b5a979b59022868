/*
 * Holds a conversation module's id and its settings as a free-form string-to-string map.
 */
package io.bridarel.preview.project.module.conversation;

import java.util.HashMap;

public class ConversationSystem {

    protected int id;
    // read through ConversationConfig (colors, list types, tab titles, profile requirements)
    protected HashMap<String, String> configValues = new HashMap<>();

    public ConversationSystem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the live map, so entries put through it change this object's configuration directly.
     */
    public HashMap<String, String> getConfigValues() {
        return configValues;
    }

    public void setConfigValues(HashMap<String, String> configValues) {
        this.configValues = configValues;
    }
}
