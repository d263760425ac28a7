// Stand-in for Minecraft's MinecraftServer. The constructor takes exactly the game's parameters (the mod hooks
// it); initServer posts ServerAboutToStartEvent on the game bus and then creates one level per level stem.
package net.minecraft.server;

import com.mojang.datafixers.DataFixer;

import java.net.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.progress.ChunkProgressListenerFactory;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public class MinecraftServer {
    private final WorldStem worldStem;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(Thread serverThread, LevelStorageSource.LevelStorageAccess storageSource,
                           PackRepository packRepository, WorldStem worldStem, Proxy proxy, DataFixer fixerUpper,
                           Services services, ChunkProgressListenerFactory progressListenerFactory) {
        // Only worldStem is kept; the game's server also keeps and uses the other arguments.
        this.worldStem = worldStem;
    }

    public WorldData getWorldData() {
        return worldStem.worldData();
    }

    public RegistryAccess registryAccess() {
        return worldStem.registries();
    }

    public void initServer() {
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        long seed = getWorldData().worldGenOptions().seed();
        for (Map.Entry<ResourceKey<LevelStem>, LevelStem> entry : registryAccess().registryOrThrow(Registries.LEVEL_STEM).entrySet()) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, entry.getKey().location());
            levels.put(key, new ServerLevel(key, entry.getValue(), seed));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }
}
