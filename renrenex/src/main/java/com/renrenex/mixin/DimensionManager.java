/*
 * Adds a per-instance dimension key to every multi-noise biome source; it is written at server
 * start and before mob spawning, and read when a biome is picked.
 */
package com.renrenex.mixin;

import com.renrenex.DimensionAwareBiomeSource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MultiNoiseBiomeSource.class)
public abstract class DimensionManager implements DimensionAwareBiomeSource {

    // To know and manage dimension-specific behaviours
    private ResourceKey<Level> renrenex$dimensionKey;

    @Override
    public void renrenex$setDimensionKey(ResourceKey<Level> key) {
        // The key stays null until first set, and a null key makes the biome lookup keep its
        // original result.
        this.renrenex$dimensionKey = key;
    }

    @Override
    public ResourceKey<Level> renrenex$getDimensionKey() {
        return this.renrenex$dimensionKey;
    }
}
