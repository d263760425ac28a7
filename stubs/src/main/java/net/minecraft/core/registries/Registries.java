// Stand-in for Minecraft's Registries: the keys of the registries the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.LevelStem;

public final class Registries {
    private Registries() {}

    public static final ResourceKey<Registry<Biome>> BIOME = ResourceKey.createRegistryKey("worldgen/biome");
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey("dimension");
    public static final ResourceKey<Registry<LevelStem>> LEVEL_STEM = ResourceKey.createRegistryKey("dimension");
}
