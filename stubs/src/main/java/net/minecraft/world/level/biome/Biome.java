// Stand-in for Minecraft's Biome: this host only places biomes, so a biome carries nothing but its identity.
package net.minecraft.world.level.biome;

public final class Biome {
}
