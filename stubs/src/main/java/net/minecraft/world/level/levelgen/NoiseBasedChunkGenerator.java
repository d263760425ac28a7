// Stand-in for Minecraft's NoiseBasedChunkGenerator. spawnOriginalMobs is the step chunk generation runs once a
// region's biomes are picked; this host spawns no mobs.
package net.minecraft.world.level.levelgen;

import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class NoiseBasedChunkGenerator extends ChunkGenerator {
    public NoiseBasedChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    public void spawnOriginalMobs(WorldGenRegion region) {
    }
}
