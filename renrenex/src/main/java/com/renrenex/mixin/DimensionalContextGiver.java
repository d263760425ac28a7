package com.renrenex.mixin;

import com.renrenex.DimensionAwareBiomeSource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Refreshes the dimension key from the real level before mobs spawn, because the biome source
 * reached through the generator may have been tagged with another stem's key at startup.
 */
@Mixin(NoiseBasedChunkGenerator.class)
public abstract class DimensionalContextGiver {

    // To know and manage dimension-specific behaviours
    @Inject(method = "spawnOriginalMobs", at = @At("HEAD"))
    private void onPopulateEntities(WorldGenRegion region, CallbackInfo ci) {
        // Retrieve the chunk generator's biome source
        BiomeSource biomeSource = ((ChunkGenerator) (Object) this).getBiomeSource();

        // Check if the biome source is dimension-aware
        if (biomeSource instanceof DimensionAwareBiomeSource accessor) {
            // Get the dimension key from the current world

            // Set the dimension key for the biome source to sync during chunk generation
            ResourceKey<Level> worldKey = region.getLevel().dimension();
            // The key is stored on the shared biome source, not per region, so the last region
            // handled wins when one source serves several levels.
            accessor.renrenex$setDimensionKey(worldKey);
        }
    }
}
