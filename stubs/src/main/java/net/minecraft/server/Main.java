// Stand-in for the dedicated server's main: loads the mods on the DEDICATED_SERVER dist, builds the world's level
// stems (overworld and nether, each a MultiNoiseBiomeSource over a small biome table placed by climate), constructs
// the server with the seed (--seed N), starts it, and prints the biomes it generates as text.
package net.minecraft.server;

import java.io.PrintStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.level.storage.WorldOptions;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ConfigTracker;

public class Main {
    private static final Map<String, Character> LETTERS = new LinkedHashMap<>();

    public static void main(String[] args) {
        // The dedicated server takes its seed from server.properties; here it comes from --seed or
        // is random.
        long seed = new Random().nextLong();
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--seed")) seed = Long.parseLong(args[i + 1]);
        }
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = createServer(seed);
        server.initServer();
        Object distance = ConfigTracker.INSTANCE.value("renrenex", "equatorial_distance");
        // The game's server runs a tick loop once started; this prints a biome map and returns.
        printWorld(server, seed, distance instanceof Number n ? n.doubleValue() : 1000.0, System.out);
    }

    /** The world's registries and data, and the server constructed over them, as the game's main does. */
    public static MinecraftServer createServer(long seed) {
        Registry<LevelStem> stems = new Registry<>();
        stems.register(stemKey("overworld"), stem(List.of(
                biome("snowy_plains", 'S', -1f, -0.45f, -1f, 1f),
                biome("taiga", 'T', -0.45f, -0.15f, -1f, 1f),
                biome("plains", 'P', -0.15f, 0.2f, -1f, 0.1f),
                biome("forest", 'F', -0.15f, 0.2f, 0.1f, 1f),
                biome("savanna", 'V', 0.2f, 0.55f, -1f, 0.1f),
                biome("jungle", 'J', 0.2f, 0.55f, 0.1f, 1f),
                biome("desert", 'D', 0.55f, 1f, -1f, 1f))));
        stems.register(stemKey("the_nether"), stem(List.of(
                biome("nether_wastes", 'N', 0f, 0f, 0f, 0f),
                biome("soul_sand_valley", 'U', 0f, 0f, -0.5f, -0.5f),
                biome("crimson_forest", 'C', 0.4f, 0.4f, 0f, 0f),
                biome("warped_forest", 'W', 0f, 0f, 0.5f, 0.5f),
                biome("basalt_deltas", 'B', -0.5f, -0.5f, 0f, 0f))));
        RegistryAccess registries = new RegistryAccess().with(Registries.LEVEL_STEM, stems);
        WorldStem stem = new WorldStem(registries, new WorldData(new WorldOptions(seed)));
        // Minecraft's MinecraftServer is abstract; the game builds a DedicatedServer that passes
        // these on.
        return new MinecraftServer(Thread.currentThread(), null, null, stem, Proxy.NO_PROXY, null, null, null);
    }

    private static ResourceKey<LevelStem> stemKey(String name) {
        return ResourceKey.create(Registries.LEVEL_STEM, ResourceLocation.withDefaultNamespace(name));
    }

    private static LevelStem stem(List<Map.Entry<Climate.ParameterPoint, Holder<Biome>>> biomes) {
        return new LevelStem(new NoiseBasedChunkGenerator(MultiNoiseBiomeSource.createFromList(new Climate.ParameterList<>(biomes))));
    }

    /** A biome placed by a temperature and a humidity range, whatever the other four parameters. */
    private static Map.Entry<Climate.ParameterPoint, Holder<Biome>> biome(String name, char letter, float tMin, float tMax, float hMin, float hMax) {
        LETTERS.put(name, letter);
        Climate.Parameter any = Climate.Parameter.span(-10f, 10f);
        Climate.ParameterPoint point = Climate.parameters(Climate.Parameter.span(tMin, tMax), Climate.Parameter.span(hMin, hMax), any, any, any, any, 0f);
        return Map.entry(point, new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name)), new Biome()));
    }

    public static char letter(Holder<Biome> biome) {
        return LETTERS.get(biome.key().location().getPath());
    }

    /**
     * A map of the overworld's biomes, x across and z down (north at the top), over -2d..2d by -2d..4d for the
     * equatorial distance d, with the temperature and humidity at x = 0 beside each row, then the nether's biomes
     * at x = 0 for the same rows.
     */
    public static void printWorld(MinecraftServer server, long seed, double equatorialDistance, PrintStream out) {
        double span = Math.max(equatorialDistance, 16);
        int rows = 48, columns = 64, y = 64;
        ServerLevel overworld = server.overworld(), nether = server.getLevel(Level.NETHER);
        StringBuilder netherLine = new StringBuilder();
        out.printf("Seed %d, equatorial distance %s; overworld x from %d to %d, z from %d (top) to %d%n",
                seed, equatorialDistance, (long) (-2 * span), (long) (2 * span), (long) (-2 * span), (long) (4 * span));
        for (int row = 0; row < rows; row++) {
            int z = (int) Math.round(-2 * span + row * 6 * span / rows);
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < columns; column++) {
                line.append(letter(overworld.generateRegion((int) Math.round(-2 * span + column * 4 * span / columns), y, z)));
            }
            Climate.TargetPoint point = overworld.sampler().sample(0, QuartPos.fromBlock(y), QuartPos.fromBlock(z));
            out.printf("%s  z=%-9d T=%6.2f H=%6.2f%n", line, z, point.temperature() / 10000.0, point.humidity() / 10000.0);
            netherLine.append(letter(nether.generateRegion(0, y, z)));
        }
        out.println("the_nether at x=0, z top to bottom: " + netherLine);
        List<String> legend = new ArrayList<>();
        LETTERS.forEach((name, letter) -> legend.add(letter + "=" + name));
        out.println("Legend: " + String.join(", ", legend));
    }
}
