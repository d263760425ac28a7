// Stand-in for Minecraft's Registry: keyed values in the order they were registered.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();

    public void register(ResourceKey<T> key, T value) {
        // Registering a key again replaces it here; Minecraft's throws.
        entries.put(key, value);
    }

    public T get(ResourceKey<T> key) {
        return entries.get(key);
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return entries.entrySet();
    }
}
