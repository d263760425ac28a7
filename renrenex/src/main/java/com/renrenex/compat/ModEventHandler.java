package com.renrenex.compat;

import com.renrenex.DimensionAwareBiomeSource;
import com.renrenex.RenreNex;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

/**
 * Listens on the mod bus, and the handler runs once per server start, before any level is created,
 * so every dimension's biome source holds a key before terrain is generated.
 */
@EventBusSubscriber(modid = "renrenex", bus = EventBusSubscriber.Bus.MOD)
public class ModEventHandler {

    /**
     * Any biome source that is not dimension-aware is left untouched. If several stems share one
     * source instance, the last stem iterated decides its key.
     */
    @SubscribeEvent
    public static void preBlueprintServerInit(ServerAboutToStartEvent event) {
        MinecraftServer server = event.getServer();

        RenreNex.LOGGER.info("[RenreNex]: Painting the world...");

        // Retrieve the dimension registry
        Registry<LevelStem> dimensions = server.registryAccess().registryOrThrow(Registries.LEVEL_STEM);

        // Iterate through the dimension entries
        for (Map.Entry<ResourceKey<LevelStem>, LevelStem> entry : dimensions.entrySet()) {
            ResourceKey<LevelStem> stemKey = entry.getKey(); // Resource key of the LevelStem
            LevelStem stem = entry.getValue(); // The actual LevelStem object

            // Convert LevelStem key to dimension key
            ResourceKey<Level> levelKey = ResourceKey.create(Registries.DIMENSION, stemKey.location());

            // Only the stem's own generator is read here. The chunk-generation hook in
            // DimensionalContextGiver can later overwrite the key set here.
            ChunkGenerator generator = stem.generator();

            // Retrieve the biome source from the chunk generator
            BiomeSource source = generator.getBiomeSource();

            // Check if the biome source implements the DimensionAwareBiomeSource interface
            if (source instanceof DimensionAwareBiomeSource das) {

                // Set the dimension key for the biome source
                das.renrenex$setDimensionKey(levelKey);
            }
        }
    }
}
