// Stand-in for Minecraft's ServerLevel: a dimension with its generator and its own seeded climate sampler.
// generateRegion does what chunk generation does for biomes: pick them, then run spawnOriginalMobs.
package net.minecraft.server.level;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerLevel extends Level {
    private final ChunkGenerator generator;
    private final RandomState randomState;

    public ServerLevel(ResourceKey<Level> dimension, LevelStem stem, long seed) {
        super(dimension);
        this.generator = stem.generator();
        this.randomState = RandomState.create(seed);
    }

    public Climate.Sampler sampler() {
        return randomState.sampler();
    }

    /** Picks the biome of the region around a block position, then lets the generator populate it. */
    public Holder<Biome> generateRegion(int blockX, int blockY, int blockZ) {
        Holder<Biome> biome = generator.getBiomeSource().getNoiseBiome(
                QuartPos.fromBlock(blockX), QuartPos.fromBlock(blockY), QuartPos.fromBlock(blockZ), sampler());
        if (generator instanceof NoiseBasedChunkGenerator noiseGenerator) {
            // Runs on every call here; the game runs spawnOriginalMobs once per chunk.
            noiseGenerator.spawnOriginalMobs(new WorldGenRegion(this));
        }
        return biome;
    }
}
