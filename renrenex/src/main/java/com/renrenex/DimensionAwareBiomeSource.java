/*
 * Lets a biome source be given, and later asked for, its dimension key.
 */
package com.renrenex;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface DimensionAwareBiomeSource {
    void renrenex$setDimensionKey(ResourceKey<Level> key);
    ResourceKey<Level> renrenex$getDimensionKey();
}
