/*
 * Wraps a Perlin noise seeded from the given value and samples it on the horizontal plane, with y
 * fixed at 0 and x and z multiplied by the caller's scale.
 */
package com.renrenex;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.synth.PerlinNoise;

public class NoiseBiomeBandsGenerator {
    private final PerlinNoise noise;

    public NoiseBiomeBandsGenerator(long seed) {
        RandomSource random = RandomSource.create(seed);
        this.noise = PerlinNoise.create(random, -7, 1.0, new double[0]);
    }

    public double getNoise(double x, double z, double scale) {
         return noise.getValue(x * scale, 0, z * scale);
       
    }

}
