/*
 * Reads a profile system's config values by key and converts them to colors, ints or booleans by
 * parsing getString's result.
 */
package io.bridarel.core.profile;

import android.graphics.Color;

public class ProfileSystemConfig {
	

	public static String getString(ProfileSystem p, String key) {
		return p.getConfigValues().get(key);	
	}
	
	public static int getColor(ProfileSystem p, String key) {
		return Color.parseColor(getString(p, key));
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException unless the value is a decimal integer.
	 */
	public static int getInt(ProfileSystem p, String key) {
		return Integer.parseInt(getString(p, key));
	}
	
	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; any other value, even
	 * null, gives false.
	 */
	public static Boolean getBoolean(ProfileSystem p, String key) {
		return Boolean.parseBoolean(getString(p, key));
	}
	
}
