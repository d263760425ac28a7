// Stand-in for Minecraft's MultiNoiseBiomeSource: the biome whose climate parameters lie nearest the sampled
// point. The two getNoiseBiome overloads are declared in the game's order (the mod's mixins rely on it).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public class MultiNoiseBiomeSource extends BiomeSource {
    private final Climate.ParameterList<Holder<Biome>> parameters;

    private MultiNoiseBiomeSource(Climate.ParameterList<Holder<Biome>> parameters) {
        this.parameters = parameters;
    }

    public static MultiNoiseBiomeSource createFromList(Climate.ParameterList<Holder<Biome>> parameters) {
        return new MultiNoiseBiomeSource(parameters);
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        return getNoiseBiome(sampler.sample(x, y, z));
    }

    public Holder<Biome> getNoiseBiome(Climate.TargetPoint point) {
        return parameters().findValue(point);
    }

    public Climate.ParameterList<Holder<Biome>> parameters() {
        return parameters;
    }
}
