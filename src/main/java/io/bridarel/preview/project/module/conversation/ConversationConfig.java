/*
 * Reads conversation settings from a ConversationSystem's config values as strings, colors, ints
 * or booleans. Each typed getter goes through getString, so a "default" primary_color or
 * secondary_color is replaced by the app-wide MyConfig value before it is parsed.
 */
package io.bridarel.preview.project.module.conversation;

import android.graphics.Color;

import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;

public class ConversationConfig {

    public static String getString(ConversationSystem config, String key)
    {
        //a "default" primary or secondary color falls back to the app config value; otherwise the stored value is returned
        return key.equals("primary_color") && config.getConfigValues().get(key).equals("default") ? new MyConfig().get(R.string.ck_primary_color) :
                key.equals("secondary_color") && config.getConfigValues().get(key).equals("default") ? new MyConfig().get(R.string.ck_secondary_color) :
                config.getConfigValues().get(key);
    }

    public static int getColor(ConversationSystem config, String key)
    {
        // Color.parseColor throws IllegalArgumentException when the string is not a color it
        // recognizes, such as "#FF0000".
        return Color.parseColor(getString(config, key));
    }

    public static int getInt(ConversationSystem config, String key)
    {
        // Integer.parseInt throws NumberFormatException for any value that is not a plain integer,
        // such as "12px".
        return Integer.parseInt(getString(config, key));
    }

    public static Boolean getBoolean(ConversationSystem config, String key)
    {
        // Boolean.parseBoolean returns true only for "true" in any letter case, and false for
        // anything else, including null.
        return Boolean.parseBoolean(getString(config, key));
    }
}
