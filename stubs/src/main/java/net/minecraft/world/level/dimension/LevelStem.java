// Stand-in for Minecraft's LevelStem: the definition of a dimension, here its chunk generator.
package net.minecraft.world.level.dimension;

import net.minecraft.world.level.chunk.ChunkGenerator;

public record LevelStem(ChunkGenerator generator) {
}
