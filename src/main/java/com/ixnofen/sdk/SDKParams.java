/*
 * Read-only lookup over the game's settings map. The map reference is kept, not copied, so later
 * changes made by its owner show through.
 */
package com.ixnofen.sdk;

import java.util.Map;

/** The settings that the game hands to JZSDK. */
public class SDKParams {

    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }

    public int getInt(String key) {
        String value = params.get(key);
        // A missing key reads as 0; a value that is present but not numeric throws
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }
}
