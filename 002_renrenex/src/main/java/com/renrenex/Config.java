package com.renrenex;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Listens on the mod event bus, so onLoad runs when the config is first loaded and again on each
 * reload.
 */
@EventBusSubscriber(modid = "renrenex", bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every value below is defined on this one builder, and they must all be defined before SPEC
     * is built on line 53.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Range 0 to 6e12 blocks. A value of 0 makes the banded modes return the coldest temperature
     * everywhere.
     */
    public static final ModConfigSpec.DoubleValue EQUATORIAL_DISTANCE = BUILDER
            .comment("Equatorial distance is the distance between the spawn point and the equator, measured in blocks."
                    + "The spawn point is located in the northern hemisphere, equidistant between the north pole and the equator."
                    + "Since the Minecraft world is immense, the poles are defined as the zones with the lowest possible temperature to the north and south."
                    + "Beyond those zones, the temperature remains consistently low until the world border."
                    + "You will find the north pole 1 equatorial distance (eqd) north, the equator 1 eqd south, and the south pole 3 eqd south."
                    + "Temperate zone is between 0 and 1/3 eqd north and 2 eqd south and 7/3 eqd south"
                    + "Deserts will spawn around 1/3 eqd south, and jungles at 2/3 eqd."
                    + "In the north, cold biomes begin around 1/3 eqd north, and very cold biomes at 2/3 eqd."
                    + "Some references: Earth-like: eqd 10000000, Mars-like: eqd 5000000, Moon-like: eqd 2500000, Ceres-like: eqd 750000, Default: eqd 50000, very small: eqd 10000, The line: eqd 100, Frostpunk: eqd 0")
            .defineInRange("equatorial_distance", 50000.0d, 0, 6000000000000.0d);

    public static final ModConfigSpec.BooleanValue LOOPING_WORLD = BUILDER
            .comment("Set to true if you want the biomes' distribution pattern to loop until world border after the very cold regions")
            .define("looping_world", false);

    /**
     * Read as GenMode by position: 0 DEFAULT, 1 SIMPLIFIED, 2 LINEAR. The range rejects anything
     * else.
     */
    public static final ModConfigSpec.IntValue GENERATION_MODE = BUILDER
            .comment("0: DEFAULT, 1: SIMPLIFIED, 2: LINEAR. You can see examples on the official modrinth page: https://modrinth.com/mod/natural-temperature/gallery")
            .defineInRange("generation_mode", 0, 0, 2);

    /**
     * Added to z before banding, so a value equal to equatorial_distance puts the equator at z =
     * 0.
     */
    public static final ModConfigSpec.DoubleValue EQUATOR_OFFSET = BUILDER
            .comment("Positive values will move the equator to the north, if you want the equator to be at 0 set this value the same as your equatorial_distance")
            .defineInRange("equator_offset", 0.0d, -6000000000000.0d, 6000000000000.0d);

    public static final ModConfigSpec.BooleanValue RANDOMIZE_UNDERGROUND = BUILDER
            .comment("Set it to true to ignore the biome distribution pattern of the surface, useful for mods that generate underground biomes like terralith")
            .define("randomize_underground", false);

    public static final ModConfigSpec.DoubleValue RANDOMIZE_UNDERGROUND_BELOW_Y = BUILDER
            .comment("Randomize the underground below this y")
            .defineInRange("randomize_underground_below_y", 45.0d, -6000000000000.0d, 6000000000000.0d);

    /**
     * Sets the weights used below randomize_underground_below_y: 0 uses only vanilla noise, 1
     * blends 75% noise with 25% banded temperature.
     */
    public static final ModConfigSpec.IntValue UNDERGROUND_RANDOMIZATION_TYPE = BUILDER
            .comment("0: random (total randomness), 1: half_random (some degree of similarity with biomes on the surface)")
            .defineInRange("underground_randomization_type", 1, 0, 1);

    public static final ModConfigSpec.BooleanValue MULTIDIMENSIONAL_BANDS = BUILDER
            .comment("True will use banded world generation also in the other dimensions")
            .define("multidimensional_bands", false);

    /**
     * Built after every define call above, so the spec includes all of them.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Plain copies of the spec values, read on every climate sample. They keep their Java defaults
     * (0 or false) until onLoad runs.
     */
    public static double equatorial_distance;
    public static boolean looping_world;
    public static int generation_mode;
    public static double equator_offset;
    public static boolean randomize_underground;
    public static double randomize_underground_below_y;
    public static int underground_randomization_type;
    public static boolean multidimensional_bands;

    /**
     * Copies every spec value into the static fields. A new setting needs both a define call and a
     * line here.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        equatorial_distance = EQUATORIAL_DISTANCE.get();
        looping_world = LOOPING_WORLD.get();
        generation_mode = GENERATION_MODE.get();
        equator_offset = EQUATOR_OFFSET.get();
        randomize_underground = RANDOMIZE_UNDERGROUND.get();
        randomize_underground_below_y = RANDOMIZE_UNDERGROUND_BELOW_Y.get();
        underground_randomization_type = UNDERGROUND_RANDOMIZATION_TYPE.get();
        multidimensional_bands = MULTIDIMENSIONAL_BANDS.get();
    }
}
