/*
 * Dimension tests that walk x = 0 from z = -2000 to 4000 and compare three biomes at each point:
 * the one a level generates, the one its raw noise picks, and the one the mod's sampled climate
 * picks. They also check that a server-about-to-start event gives each biome source its level's
 * dimension key. Finally, the mixin plugin must apply the TerraBlender patch only when a
 * terrablender mod file is loaded, while NoiseSelector still applies with it.
 */
package com.renrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Other dimensions keep vanilla climate; the biome sources know their dimension; the TerraBlender patch is optional.
 * Runs twice: as is, and with TerraBlender's stand-in installed (the terrablender-installed surefire execution).
 */
class DimensionTest {
    @BeforeEach
    void setUp() throws IOException {
        // Resets the config to defaults, so multidimensional_bands starts off in each test.
        TestWorld.defaults();
        Config.equatorial_distance = 1000;
    }

    /** The biomes a level generates along x = 0, and the ones its climate would give vanilla or painted. */
    private static List<List<Holder<Biome>>> biomesAlongZ(Level level) {
        ServerLevel server = TestWorld.server().getLevel(level.dimension());
        Climate.Sampler sampler = server.sampler();
        // All three lists pick from this one parameter list, so any difference between them comes
        // from the climate values alone.
        Climate.ParameterList<Holder<Biome>> parameters = TestWorld.biomeSource(level.dimension()).parameters();
        List<Holder<Biome>> generated = new ArrayList<>(), vanilla = new ArrayList<>(), painted = new ArrayList<>();
        // (4000 + 2000) / 200 + 1 = 31 sample points per list.
        for (int z = -2000; z <= 4000; z += 200) {
            DensityFunction.SinglePointContext at = new DensityFunction.SinglePointContext(0, 64, z);
            // Vanilla climate: each of the six density functions computed directly at y = 64,
            // without going through Climate.Sampler.sample.
            vanilla.add(parameters.findValue(Climate.target((float) sampler.temperature().compute(at),
                    (float) sampler.humidity().compute(at), (float) sampler.continentalness().compute(at),
                    (float) sampler.erosion().compute(at), (float) sampler.depth().compute(at), (float) sampler.weirdness().compute(at))));
            // sample takes quart coordinates: y 16 is block 64, and z >> 2 divides by 4 rounding
            // down, so z = -2000 becomes -500.
            painted.add(parameters.findValue(sampler.sample(0, 16, z >> 2)));
            generated.add(server.generateRegion(0, 64, z));
        }
        // Callers rely on this order: index 0 is generated, 1 is vanilla, 2 is painted.
        return List.of(generated, vanilla, painted);
    }

    @Test
    void theNetherKeepsVanillaBiomesWhileTheOverworldIsPainted() {
        ServerLevel nether = TestWorld.server().getLevel(Level.NETHER);
        List<List<Holder<Biome>>> netherBiomes = biomesAlongZ(nether);
        // The two climates must differ in the nether, or the equality checks that follow would
        // prove nothing.
        assertNotEquals(netherBiomes.get(1), netherBiomes.get(2));
        assertEquals(netherBiomes.get(1), netherBiomes.get(0));
        List<List<Holder<Biome>>> overworldBiomes = biomesAlongZ(TestWorld.server().overworld());
        // The overworld generates its painted biomes.
        assertEquals(overworldBiomes.get(2), overworldBiomes.get(0));

        // With multidimensional_bands on, the nether must generate the painted biomes too.
        Config.multidimensional_bands = true;
        netherBiomes = biomesAlongZ(nether);
        assertEquals(netherBiomes.get(2), netherBiomes.get(0));
    }

    @Test
    void eachBiomeSourceHoldsTheDimensionKeyOfItsLevel() {
        DimensionAwareBiomeSource overworld = (DimensionAwareBiomeSource) TestWorld.biomeSource(Level.OVERWORLD);
        DimensionAwareBiomeSource nether = (DimensionAwareBiomeSource) TestWorld.biomeSource(Level.NETHER);
        // Cleared first, so the keys read after the event can only have come from its handler.
        overworld.renrenex$setDimensionKey(null);
        nether.renrenex$setDimensionKey(null);
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(TestWorld.server()));
        assertEquals(Level.OVERWORLD, overworld.renrenex$getDimensionKey());
        assertEquals(Level.NETHER, nether.renrenex$getDimensionKey());

        // A wrong key set by hand must be replaced with the nether's own key once the nether
        // generates a region.
        nether.renrenex$setDimensionKey(Level.OVERWORLD);
        TestWorld.server().getLevel(Level.NETHER).generateRegion(0, 64, 0);
        assertEquals(Level.NETHER, nether.renrenex$getDimensionKey());
    }

    @Test
    void theTerrablenderPatchAppliesOnlyWhenTerrablenderIsInTheLoadingModList() {
        RenreNexPluginMixin plugin = new RenreNexPluginMixin();
        String target = "net.minecraft.world.level.biome.MultiNoiseBiomeSource";
        LoadingModList launched = FMLLoader.getLoadingModList();
        try {
            // An empty loading list means no terrablender mod is present.
            FMLLoader.setLoadingModList(new LoadingModList(List.of()));
            assertFalse(plugin.shouldApplyMixin(target, "com.renrenex.mixin.TerrablenderCompatPatch"));
            FMLLoader.setLoadingModList(new LoadingModList(List.of(new ModFileInfo(Path.of("terrablender"), List.of("terrablender"), List.of()))));
            assertTrue(plugin.shouldApplyMixin(target, "com.renrenex.mixin.TerrablenderCompatPatch"));
            assertTrue(plugin.shouldApplyMixin(target, "com.renrenex.mixin.NoiseSelector"));
        } finally {
            // Restores the launched list so later tests see the real mod list.
            FMLLoader.setLoadingModList(launched);
        }
    }
}
