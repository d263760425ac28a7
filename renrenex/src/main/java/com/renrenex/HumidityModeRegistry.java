package com.renrenex;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A global registry from name to mode, held in a non-thread-safe static map. Populate it before
 * lookups start.
 */
public class HumidityModeRegistry {
    private static final Map<String, HumidityMode> modes = new HashMap<>();

    // Cache for unknown modes so we only warn once per unknown mode
    private static final Set<String> unknownLogged = ConcurrentHashMap.newKeySet();

    public static void register(String name, HumidityMode mode) {
        modes.put(name, mode);
    }

    /**
     * Unknown names fall back to "default" and log a warning once per name. If "default" is not
     * registered, this returns null.
     */
    public static HumidityMode get(String name) {
        // add remembers the name and returns false once it is known, so each name warns only once
        if (!modes.containsKey(name) && unknownLogged.add(name)) {
            RenreNex.LOGGER.warn(
                "[RenreNex]: mode '{}' not found, falling back to default", name
            );
        }
        return modes.getOrDefault(name, modes.get("default"));
    }
    
    public static boolean isRegistered(String name) {
        return modes.containsKey(name);
    }
}
