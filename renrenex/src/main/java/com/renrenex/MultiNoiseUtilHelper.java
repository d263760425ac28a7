/*
 * Samples all six climate parameters at one point and packs them into a Climate target point. It
 * converts the quart coordinates to block positions and evaluates each of the sampler's density
 * functions there.
 */
package com.renrenex;

import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.DensityFunction;

public class MultiNoiseUtilHelper {
   public static Climate.TargetPoint vanillaSample(Climate.Sampler sampler, int x, int y, int z) {
      // QuartPos.toBlock scales quart coordinates, four blocks each, to the block positions at
      // which the density functions are evaluated.
      final int blockX = QuartPos.toBlock(x);
      final int blockY = QuartPos.toBlock(y);
      final int blockZ = QuartPos.toBlock(z);
      DensityFunction.SinglePointContext pos = new DensityFunction.SinglePointContext(blockX, blockY, blockZ);
      float temperature = (float)sampler.temperature().compute(pos);
      float humidity = (float)sampler.humidity().compute(pos);
      float continentalness = (float)sampler.continentalness().compute(pos);
      float erosion = (float)sampler.erosion().compute(pos);
      float depth = (float)sampler.depth().compute(pos);
      float weirdness = (float)sampler.weirdness().compute(pos);
      return Climate.target(temperature, humidity, continentalness, erosion, depth, weirdness);
   }
}
