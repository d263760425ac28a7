/*
 * Climate tests that sample the overworld's sampler at chosen block columns, with the equatorial
 * distance set to one million blocks. Sampled target-point values are scaled integers and are
 * turned back into doubles. The tests check per-mode results, a custom mode chosen by id, the
 * fallback for an unregistered id, the blend with vanilla noise, and the seed the server was built
 * with.
 */
package com.renrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import net.minecraft.server.Main;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The overworld's climate as WorldPainter paints it, sampled through Climate.Sampler.sample. */
class ClimateTest {
    /**
     * Every case coordinate below is a fraction or multiple of this distance.
     */
    private static final int D = 1_000_000;

    @BeforeEach
    void setUp() throws IOException {
        TestWorld.defaults();
        Config.equatorial_distance = D;
    }

    /**
     * Target points hold values multiplied by 10000 as longs, so dividing restores the -1 to 1
     * range; for example, 6000 reads back as 0.6.
     */
    private static double temperature(int x, int z) {
        return TestWorld.sample(x, z).temperature() / 10000.0;
    }

    private static double humidity(int x, int z) {
        return TestWorld.sample(x, z).humidity() / 10000.0;
    }

    @Test
    void eachBuiltInModeGivesItsCalculatorsValues() {
        // The zone 1 values show up directly in the expected results: mode 3 at the origin reads
        // 0.3 temperature and -0.4 humidity.
        Config.temperature_zone_1 = 0.3;
        Config.humidity_zone_1 = -0.4;
        // {generation_mode, x, z, temperature}
        double[][] temperatures = {
                {0, 0, 333332, 0.6}, {0, 0, 2 * D, 0.2}, {0, 0, -2 * D, -1},
                {1, 0, D / 2, 0.5}, {2, 0, D / 4, 0.25},
                {3, 0, 0, 0.3}, {4, 375000, 0, 0.5}, {4, 2 * D, 0, -1},
                {5, 0, D, 0.3}, {6, 0, D, 0.25},
                {8, D / 4, 0, 0.125}, {10, D / 4, D / 4, 0.125}};
        // The mode is set before each sample because the result follows Config.generation_mode as
        // it is when sample is called. The 0.005 tolerance absorbs the 1/10000 quantisation.
        for (double[] c : temperatures) {
            Config.generation_mode = (int) c[0];
            assertEquals(c[3], temperature((int) c[1], (int) c[2]), 0.005, "temperature, mode " + (int) c[0] + " at x=" + c[1] + " z=" + c[2]);
        }
        // {generation_mode, x, z, humidity}
        double[][] humidities = {{0, 0, 166668, -1}, {2, 0, -2 * D, -1}, {3, 0, 0, -0.4}, {6, 0, D, 1}};
        for (double[] c : humidities) {
            Config.generation_mode = (int) c[0];
            assertEquals(c[3], humidity((int) c[1], (int) c[2]), 0.005, "humidity, mode " + (int) c[0] + " at x=" + c[1] + " z=" + c[2]);
        }
    }

    @Test
    void generationMode101UsesTheModeRegisteredUnderCustomModeId1() {
        // Constant calculators make the result independent of position, so even a column two
        // million blocks south must read 0.77 and -0.33 under mode 101.
        TemperatureModeRegistry.register("test_hot_pole", ctx -> 0.77);
        HumidityModeRegistry.register("test_hot_pole", ctx -> -0.33);
        Config.generation_mode = 101;
        Config.custom_mode_id_1 = "test_hot_pole";
        assertEquals(0.77, temperature(0, -2 * D), 1e-4);
        assertEquals(-0.33, humidity(0, -2 * D), 1e-4);
    }

    @Test
    void anUnknownCustomModeIdFallsBackToDefault() {
        // Reference values are read in mode 0 first. Mode 102 with an unregistered
        // custom_mode_id_2 must reproduce them exactly, with no tolerance.
        double defaultTemperature = temperature(0, 333332), defaultHumidity = humidity(0, 1000000);
        Config.generation_mode = 102;
        Config.custom_mode_id_2 = "no_mod_registered_this";
        assertEquals(defaultTemperature, temperature(0, 333332));
        assertEquals(defaultHumidity, humidity(0, 1000000));
    }

    @Test
    void naturalTemperatureInfluenceBlendsCustomAndVanillaClimate() {
        int x = 4000, z = 333332;
        double custom = temperature(x, z);
        // Influence 0 must give the raw vanilla temperature noise at y = 64, and the next lines
        // compare it with the density function computed directly.
        Config.natural_temperature_influence = 0;
        double vanilla = temperature(x, z);
        double noise = TestWorld.server().overworld().sampler().temperature().compute(new DensityFunction.SinglePointContext(x, 64, z));
        assertEquals(noise, vanilla, 1e-4);
        // Influence is a percentage: 25 gives 0.25 of the custom value plus 0.75 of the vanilla
        // one, so custom 0.6 with vanilla 0.2 would read 0.15 + 0.15 = 0.3.
        Config.natural_temperature_influence = 25;
        assertEquals(0.25 * custom + 0.75 * vanilla, temperature(x, z), 1e-3);
    }

    @Test
    void worldSeedHolderHoldsTheSeedTheServerWasBuiltWith() {
        // Building a server with another seed changes what WorldSeedHolder reports. The finally
        // block rebuilds with TestWorld.SEED so later tests see the usual seed.
        try {
            Main.createServer(4242L);
            assertEquals(4242L, WorldSeedHolder.getSeed());
        } finally {
            Main.createServer(TestWorld.SEED);
        }
    }
}
