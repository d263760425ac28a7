package com.renrenex.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.renrenex.Config;
import com.renrenex.DimensionAwareBiomeSource;
import com.renrenex.MultiNoiseUtilHelper;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Runs after vanilla picks a biome, so the original result is always computed first and is
 * discarded only in the substitution branch.
 */
@Mixin(MultiNoiseBiomeSource.class)
public abstract class NoiseSelector {

    // To know and manage dimension-specific behaviours
    @ModifyReturnValue(method = "getNoiseBiome", at = @At("RETURN"))
    private Holder<Biome> filterNonOverworldBiomes(
            Holder<Biome> original,
            int x,
            int y,
            int z,
            // !!!: Instead of returning a TargetPoint, getNoiseBiome injection receives this sampler for biome selection.
            Climate.Sampler noise
    ) {
        // The cast assumes DimensionManager has mixed DimensionAwareBiomeSource into the same
        // class. A null key, meaning no dimension has been assigned yet, falls through to the
        // original biome.
        ResourceKey<Level> dimension = ((DimensionAwareBiomeSource) this).renrenex$getDimensionKey();

        // Retrieve multidimensional setting
        boolean multiD = Config.multidimensional_bands;

        // Outside the Overworld with multidimensional support disabled, pick the biome from a vanilla climate sample
        if (dimension != null && !dimension.equals(Level.OVERWORLD) && !multiD) {
            // The lookup uses a fresh vanilla climate sample for the same x, y, z. The sampler is
            // passed on as given, so its state is not changed here.
            Climate.TargetPoint point = MultiNoiseUtilHelper.vanillaSample(noise, x, y, z);

            // This calls the TargetPoint overload, not the hooked coordinate overload, so this
            // hook does not run again on its own result.
            return ((MultiNoiseBiomeSource) (Object) this).getNoiseBiome(point);
        }
        // Otherwise, return the original biome
        return original;
    }

}
