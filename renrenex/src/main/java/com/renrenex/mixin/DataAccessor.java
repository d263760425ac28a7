/*
 * Mixin accessor applied to Climate.Sampler. A sampler cast to this interface returns each density
 * function it stores, so a caller can compute any one of them at a point.
 */
package com.renrenex.mixin;

import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the six density functions of a climate sampler (its record components).
 */
@Mixin(Climate.Sampler.class)
public interface DataAccessor {
    @Accessor
    DensityFunction getTemperature();

    @Accessor
    DensityFunction getHumidity();

    @Accessor
    DensityFunction getContinentalness();

    @Accessor
    DensityFunction getErosion();

    @Accessor
    DensityFunction getDepth();

    @Accessor
    DensityFunction getWeirdness();
}
