// Stand-in for Minecraft's RandomState: the seeded noise of a level, here the climate sampler built from octave
// Perlin noise (salted per parameter), as the game builds it from the world seed.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.synth.PerlinNoise;

public final class RandomState {
    private final Climate.Sampler sampler;

    private RandomState(Climate.Sampler sampler) {
        this.sampler = sampler;
    }

    public static RandomState create(long seed) {
        return new RandomState(new Climate.Sampler(
                noise(seed, 1, -10, 1.0, 0.5),
                noise(seed, 2, -9, 1.0, 0.5),
                noise(seed, 3, -9, 1.0, 1.0, 0.5),
                noise(seed, 4, -9, 1.0, 0.5),
                context -> 0.5 - context.blockY() / 128.0,
                noise(seed, 5, -7, 1.0, 0.5)));
    }

    private static DensityFunction noise(long seed, long salt, int firstOctave, double firstAmplitude, double... amplitudes) {
        PerlinNoise noise = PerlinNoise.create(RandomSource.create(seed * 31 + salt), firstOctave, firstAmplitude, amplitudes);
        return context -> noise.getValue(context.blockX(), 0, context.blockZ());
    }

    public Climate.Sampler sampler() {
        return sampler;
    }
}
