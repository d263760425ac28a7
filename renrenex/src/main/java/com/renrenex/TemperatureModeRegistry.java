/*
 * Maps string ids to TemperatureMode strategies in a static map; get falls back to the mode
 * registered under "default" for unknown ids, so "default" should be registered before lookups.
 */
package com.renrenex;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Registry for temperature calculation modes. */
public class TemperatureModeRegistry {
    private static final Map<String, TemperatureMode> modes = new HashMap<>();

    // Unknown mode ids that have already been warned about
    private static final Set<String> unknownLogged = ConcurrentHashMap.newKeySet();

    public static void register(String id, TemperatureMode mode) {
        modes.put(id, mode);
    }
    
    public static TemperatureMode get(String id) {
        // Set.add returns false for an id already seen, so each unknown id is warned about only
        // once.
        if (!modes.containsKey(id) && unknownLogged.add(id)) {
            RenreNex.LOGGER.warn("[RenreNex]: mode '{}' not found, falling back to default", id);
        }
        return modes.getOrDefault(id, modes.get("default"));
    }    
    public static boolean isRegistered(String id) {
        return modes.containsKey(id);
    }
}
