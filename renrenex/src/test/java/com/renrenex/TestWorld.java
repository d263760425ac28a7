package com.renrenex;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;

/**
 * The mod as the stand-in loader starts it (once per test JVM), and one world built by the stand-in server.
 */
final class TestWorld {
    static final long SEED = 12345L;
    static final Path CONFIG = Path.of("config", "renrenex-common.toml");
    private static MinecraftServer server;

    private TestWorld() {}

    static synchronized MinecraftServer server() {
        ModLoader.load(Dist.CLIENT);
        if (server == null) {
            // Stored only after initServer returns, so a start that throws leaves server null and
            // the next call retries.
            MinecraftServer started = Main.createServer(SEED);
            started.initServer();
            server = started;
        }
        return server;
    }

    /** Every config value back to its default, as a new config file gives them. */
    static void defaults() throws IOException {
        server();
        // Without the delete, values a test wrote to the file would be read back instead of the
        // defaults.
        Files.deleteIfExists(CONFIG);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, CONFIG.getParent());
    }

    /** The overworld's climate at a block column (x and z multiples of 4), at y = 64. */
    static Climate.TargetPoint sample(int x, int z) {
        // QuartPos.fromBlock divides by 4 (x >> 2), so positions that are not multiples of 4 round
        // down; quart y 16 is block 64.
        return server().overworld().sampler().sample(QuartPos.fromBlock(x), 16, QuartPos.fromBlock(z));
    }

    static MultiNoiseBiomeSource biomeSource(ResourceKey<Level> dimension) {
        return (MultiNoiseBiomeSource) server().registryAccess().registryOrThrow(Registries.LEVEL_STEM)
                .get(ResourceKey.create(Registries.LEVEL_STEM, dimension.location())).generator().getBiomeSource();
    }
}
