/*
 * Declares the mod's settings as a NeoForge config spec and mirrors each one into a plain static
 * field for quick reads. Each value is defined in turn on one shared builder with a default, an
 * optional comment and, for numbers, an allowed range. SPEC is then built from everything defined
 * above it. When a ModConfigEvent reaches onLoad, every spec value is copied into its matching
 * lowercase field, so other code can read those fields instead of calling get(), and save() writes
 * the spec back to its file.
 */
package com.renrenex;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The annotation lets NeoForge find and register the static onLoad handler for the mod id renrenex
 * without an explicit register call.
 */
@EventBusSubscriber(modid = "renrenex")
public class Config {

    /**
     * Each define call appends an entry in declaration order, and a preceding comment call
     * attaches only to the very next entry. Static initializers run top to bottom, so an entry
     * must be declared above SPEC to be part of it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Range 0 to 6e12 blocks, default 50000. Worked through the description, the default puts the
     * north pole 50000 blocks north of spawn, the equator 50000 south and the south pole 150000
     * south.
     */
    public static final ModConfigSpec.DoubleValue EQUATORIAL_DISTANCE =  BUILDER
            .comment(
"Equatorial distance is the distance between the spawn point and the equator, measured in blocks." +
"The spawn point is located in the northern hemisphere, equidistant between the north pole and the equator." +
"Since the Minecraft world is immense, the poles are defined as the zones with the lowest possible temperature to the north and south." +
"Beyond those zones, the temperature remains consistently low until the world border." +
"You will find the north pole 1 equatorial distance (eqd) north, the equator 1 eqd south, and the south pole 3 eqd south." +
"Temperate zone is between 0 and 1/3 eqd north and 2 eqd south and 7/3 eqd south" +
"Deserts will spawn around 1/3 eqd south, and jungles at 2/3 eqd." +
"In the north, cold biomes begin around 1/3 eqd north, and very cold biomes at 2/3 eqd." +
"Some references: Earth-like: eqd 10000000, Mars-like: eqd 5000000, Moon-like: eqd 2500000, Ceres-like: eqd 750000, Default: eqd 50000, very small: eqd 10000, The line: eqd 100, Frostpunk: eqd 0" )
            .defineInRange("equatorial_distance", 50000d, 0, 6e12);

    public static final ModConfigSpec.BooleanValue LOOPING_WORLD =  BUILDER
            .comment("Set to true if you want the biomes' distribution pattern to loop until world border after the very cold regions" )
            .define("looping_world", false);

    /**
     * The accepted range of 0 to 105 covers the listed modes 0 to 10 and also the values 101 to
     * 105, which, per their comments, select custom_mode_id_1 to custom_mode_id_5.
     */
    public static final ModConfigSpec.IntValue GENERATION_MODE =  BUILDER.comment(
            "0: DEFAULT, 1: SIMPLIFIED, 2: LINEAR, 3: CUSTOM CIRCULAR, 4: CIRCULAR, 5: CUSTOM BANDED, 6: BANDED, 7: CUSTOM CIRCULAR 6, 8: CIRCULAR 6 , 9: CUSTOM SQUARE , 10: SQUARE." +
                    " You can see examples on the official modrinth page: https://modrinth.com/mod/natural-temperature/gallery" )
            .defineInRange("generation_mode", 0, 0, 105);

    /**
     * Worked case from the descriptions: with the default eqd of 50000 the equator lies 50000
     * blocks south, so an offset of 50000 moves it that far north, onto 0.
     */
    public static final ModConfigSpec.DoubleValue EQUATOR_OFFSET =  BUILDER
            .comment("Positive values will move the equator to the north, if you want the equator to be at 0 set this value the same as your equatorial_distance" )
            .defineInRange("equator_offset", 0d, -6e12, 6e12);

    public static final ModConfigSpec.BooleanValue RANDOMIZE_UNDERGROUND =  BUILDER
            .comment("Set it to true to ignore the biome distribution pattern of the surface, useful for mods that generate underground biomes like terralith" )
            .define("randomize_underground", false);

    /**
     * Used together with randomize_underground, per its description. The default y is 45, and the
     * bounds are the same wide ±6e12 used by the other free numeric settings.
     */
    public static final ModConfigSpec.DoubleValue RANDOMIZE_UNDERGROUND_BELOW_Y = BUILDER
            .comment("Randomize the underground below this y")
            .defineInRange("randomize_underground_below_y", 45d, -6e12, 6e12);

    /**
     * The default of 1 selects half_random. By their descriptions, 0 and 2 differ only in whether
     * the area under jungles is randomized.
     */
    public static final ModConfigSpec.IntValue UNDERGROUND_RANDOMIZATION_TYPE = BUILDER
            .comment(" 0: random (total randomness, except under jungles), 1: half_random (some degree of similarity with biomes on the surface), 2: random_plus_jungle (total randomness, include under jungles)" )
            .defineInRange("underground_randomization_type", 1, 0, 2);

    public static final ModConfigSpec.BooleanValue MULTIDIMENSIONAL_BANDS = BUILDER
            .comment("True will use banded world generation also in the other dimensions" )
            .define("multidimensional_bands", false);

    /**
     * Signed, from -100 to 100 with default 0, so one setting can push the climate either way.
     */
    public static final ModConfigSpec.DoubleValue GLOBAL_TEMPERATURE_MODIFIER_PERCENTAGE = BUILDER
            .comment("A percentage for heating or cooling the planet. Range (-100.0 , 100.0)")
            .defineInRange("global_temperature_modifier_percentage", 0d, -100, 100);

    /**
     * Unlike the modifier above, this one cannot go negative: its range is 0 to 100, default 0.
     */
    public static final ModConfigSpec.DoubleValue GLOBAL_TEMPERATURE_MITIGATION_PERCENTAGE = BUILDER
            .comment("A percentage to mitigate the planet climate (this reduce extreme climatic regions). Range (0.0 , 100.0)")
            .defineInRange("global_temperature_mitigation_percentage", 0d, 0, 100);

    public static final ModConfigSpec.BooleanValue EXTRA_BANDS = BUILDER
            .comment("This will add a wider transition band between the desert and the jungle in the default mode, this is useful if some modded biomes are not spawning" )
            .define("extra_bands", false);

    /**
     * Default 2. Negative values also pass, since the bounds are ±6e12.
     */
    public static final ModConfigSpec.DoubleValue WAVE_MAGNIFICATION = BUILDER
            .comment("This is a multiplier that will magnify the waving of the climatic bands, the proportion of the wave will stay the same, but it will change the scale of the wave" )
            .defineInRange("wave_magnification", 2d, -6e12, 6e12);

    /**
     * Zones 1 to 3 have no comment of their own, because comment() applies only to the next
     * define, so the shared text sits on zone 4. The upper bound of 8 lets the randomize value be
     * stored. Defaults for zones 1 to 6 are 0, 8, 1, -1, 8 and -1, so zones 2 and 5 start
     * randomized.
     */
    public static final ModConfigSpec.DoubleValue TEMPERATURE_ZONE_1 = BUILDER
            .defineInRange("temperature_zone_1", 0d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue TEMPERATURE_ZONE_2 = BUILDER
            .defineInRange("temperature_zone_2", 8d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue TEMPERATURE_ZONE_3 = BUILDER
            .defineInRange("temperature_zone_3", 1d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue TEMPERATURE_ZONE_4 = BUILDER
            .comment("(Range -1.0 , 1.0 ) These parameters are used to customize some of the modes, 1.0 are very hot zones, -1.0 are very cold zone. 8.0 will randomize the zone")
            .defineInRange("temperature_zone_4", -1d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue TEMPERATURE_ZONE_5 = BUILDER
            .defineInRange("temperature_zone_5", 8d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue TEMPERATURE_ZONE_6 = BUILDER
            .defineInRange("temperature_zone_6", -1d, -1d, 8d);

    /**
     * All six humidity zones default to 8, so every humidity zone starts randomized. Zones 2 to 6
     * rely on this one comment in the same way.
     */
    public static final ModConfigSpec.DoubleValue HUMIDITY_ZONE_1 = BUILDER
            .comment("(Range -1.0 , 1.0 ) These parameters are used to customize some of the modes, 1.0 are very humid zones, -1.0 are very dry zone. 8.0 will randomize the zone")
            .defineInRange("humidity_zone_1", 8d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue HUMIDITY_ZONE_2 = BUILDER
            .defineInRange("humidity_zone_2", 8d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue HUMIDITY_ZONE_3 = BUILDER
            .defineInRange("humidity_zone_3", 8d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue HUMIDITY_ZONE_4 = BUILDER
            .defineInRange("humidity_zone_4", 8d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue HUMIDITY_ZONE_5 = BUILDER
            .defineInRange("humidity_zone_5", 8d, -1d, 8d);

    public static final ModConfigSpec.DoubleValue HUMIDITY_ZONE_6 = BUILDER
            .defineInRange("humidity_zone_6", 8d, -1d, 8d);

    /**
     * The file key is info_humidity_offset rather than humidity_offset, so a config file must use
     * that key. The value still lands in the humidity_offset field.
     */
    public static final ModConfigSpec.DoubleValue HUMIDITY_OFFSET =  BUILDER
            .comment("Positive values will move the humidity bands to the west, negative ones to the east" )
            .defineInRange("info_humidity_offset", 0d, -6e12, 6e12);

    /**
     * The defaults for zones 1 to 6 are 17, 24, 13, 10, 22 and 14, which add up to exactly 100.
     * Since each may range from 1 to 100, totals from 6 to 600 all pass validation.
     */
    public static final ModConfigSpec.DoubleValue PERCENTAGE_COVERAGE_ZONE_1 = BUILDER
            .comment("(Range 1.0 , 100.0 ) These are used to customize the coverage of the bands in modes 5 and 6. The sum does not necessarily have to be 100. I used real life references")
            .defineInRange("percentage_coverage_zone_1", 17d, 1, 100);

    public static final ModConfigSpec.DoubleValue PERCENTAGE_COVERAGE_ZONE_2 = BUILDER
            .defineInRange("percentage_coverage_zone_2", 24d, 1, 100);

    public static final ModConfigSpec.DoubleValue PERCENTAGE_COVERAGE_ZONE_3 = BUILDER
            .defineInRange("percentage_coverage_zone_3", 13d, 1, 100);

    public static final ModConfigSpec.DoubleValue PERCENTAGE_COVERAGE_ZONE_4 = BUILDER
            .defineInRange("percentage_coverage_zone_4", 10d, 1, 100);

    public static final ModConfigSpec.DoubleValue PERCENTAGE_COVERAGE_ZONE_5 = BUILDER
            .defineInRange("percentage_coverage_zone_5", 22d, 1, 100);

    /**
     * Like zones 1 to 5, zone 6 starts at 1, so no band gets a zero or negative width.
     */
    public static final ModConfigSpec.DoubleValue PERCENTAGE_COVERAGE_ZONE_6 = BUILDER
            .defineInRange("percentage_coverage_zone_6", 14d, 1, 100);

    public static final ModConfigSpec.BooleanValue ENABLE_HUMIDITY_BANDS = BUILDER
            .comment("This will enable a humidity (or vegetation) distribution in bands perpendicular to the temperature distribution. It works on simplified mode and linear mode" )
            .define("enable_humidity_bands", false);

    /**
     * Default 1000, which by this description puts humidity maxima 4000 blocks apart. The bounds
     * also admit negative widths.
     */
    public static final ModConfigSpec.DoubleValue HUMIDITY_BANDS_WIDTH = BUILDER
            .comment("This is a quarter of the distance between two zones of maximum humidity")
            .defineInRange("humidity_bands_width", 1000d, -6e12, 6e12);

    /**
     * Free text with no range. The default is the string default, and ids 2 to 5 below follow the
     * same pattern for modes 102 to 105.
     */
    public static final ModConfigSpec.ConfigValue<String> CUSTOM_MODE_ID_1 = BUILDER
            .comment("ID of the custom mode to use when generation_mode = 101")
            .define("custom_mode_id_1", "default");

    public static final ModConfigSpec.ConfigValue<String> CUSTOM_MODE_ID_2 = BUILDER
            .comment("ID of the custom mode to use when generation_mode = 102")
            .define("custom_mode_id_2", "default");
    public static final ModConfigSpec.ConfigValue<String> CUSTOM_MODE_ID_3 = BUILDER
            .comment("ID of the custom mode to use when generation_mode = 103")
            .define("custom_mode_id_3", "default");
    public static final ModConfigSpec.ConfigValue<String> CUSTOM_MODE_ID_4 = BUILDER
            .comment("ID of the custom mode to use when generation_mode = 104")
            .define("custom_mode_id_4", "default");
    public static final ModConfigSpec.ConfigValue<String> CUSTOM_MODE_ID_5 = BUILDER
            .comment("ID of the custom mode to use when generation_mode = 105")
            .define("custom_mode_id_5", "default");

    public static final ModConfigSpec.BooleanValue SHOW_GUI_BUTTON = BUILDER
            .comment("This will enable or disable the gui button on main menu" )
            .define("show_gui_button", true);

    /**
     * Percentage from 0 to 100, default 100.
     */
    public static final ModConfigSpec.DoubleValue NATURAL_TEMPERATURE_INFLUENCE = BUILDER
            .comment("How much natural temperature influences the generation of the world in percentage. Works best in mode 5 if you are willing to adjust the values a little. I suggest not lowering it below 80%")
            .defineInRange("natural_temperature_influence", 100d, 0, 100);

    /**
     * Built after every define above it. An entry declared below this line would not be part of
     * the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Mirror fields that onLoad fills. Until the first ModConfigEvent arrives they hold Java
     * defaults (0, false, and null for the strings), not the spec defaults. Being public and
     * mutable, they can be reassigned without touching the spec.
     */
    public static double equatorial_distance;
    public static boolean looping_world;
    public static int generation_mode;
    public static double equator_offset;
    public static boolean randomize_underground;
    public static double randomize_underground_below_y;
    public static int underground_randomization_type;
    public static boolean multidimensional_bands;
    public static double global_temperature_modifier_percentage;
    public static double global_temperature_mitigation_percentage;
    public static boolean extra_bands;
    public static double wave_magnification;
    public static double temperature_zone_1;
    public static double temperature_zone_2;
    public static double temperature_zone_3;
    public static double temperature_zone_4;
    public static double temperature_zone_5;
    public static double temperature_zone_6;
    public static double humidity_zone_1;
    public static double humidity_zone_2;
    public static double humidity_zone_3;
    public static double humidity_zone_4;
    public static double humidity_zone_5;
    public static double humidity_zone_6;
    public static double humidity_offset;
    public static double percentage_coverage_zone_1;
    public static double percentage_coverage_zone_2;
    public static double percentage_coverage_zone_3;
    public static double percentage_coverage_zone_4;
    public static double percentage_coverage_zone_5;
    public static double percentage_coverage_zone_6;
    public static boolean enable_humidity_bands;
    public static double humidity_bands_width;
    public static String custom_mode_id_1;
    public static String custom_mode_id_2;
    public static String custom_mode_id_3;
    public static String custom_mode_id_4;
    public static String custom_mode_id_5;
    public static boolean show_gui_button;
    public static double natural_temperature_influence;

    /**
     * Subscribes to the base ModConfigEvent, so both the first load and later reloads pass through
     * here. It does not compare event.getConfig() with SPEC, so every config event delivered here
     * recopies all values.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Each get() returns a boxed value that is unboxed into the primitive field. The spec has
        // already range-checked it, so, for example, equatorial_distance lies between 0 and 6e12
        // here.
        equatorial_distance = EQUATORIAL_DISTANCE.get();
        looping_world = LOOPING_WORLD.get();
        generation_mode = GENERATION_MODE.get();
        equator_offset = EQUATOR_OFFSET.get();
        randomize_underground = RANDOMIZE_UNDERGROUND.get();
        randomize_underground_below_y = RANDOMIZE_UNDERGROUND_BELOW_Y.get();
        underground_randomization_type = UNDERGROUND_RANDOMIZATION_TYPE.get();
        multidimensional_bands = MULTIDIMENSIONAL_BANDS.get();
        global_temperature_modifier_percentage = GLOBAL_TEMPERATURE_MODIFIER_PERCENTAGE.get();
        global_temperature_mitigation_percentage = GLOBAL_TEMPERATURE_MITIGATION_PERCENTAGE.get();
        extra_bands = EXTRA_BANDS.get();
        wave_magnification = WAVE_MAGNIFICATION.get();
        temperature_zone_1 = TEMPERATURE_ZONE_1.get();
        temperature_zone_2 = TEMPERATURE_ZONE_2.get();
        temperature_zone_3 = TEMPERATURE_ZONE_3.get();
        temperature_zone_4 = TEMPERATURE_ZONE_4.get();
        temperature_zone_5 = TEMPERATURE_ZONE_5.get();
        temperature_zone_6 = TEMPERATURE_ZONE_6.get();
        humidity_zone_1 = HUMIDITY_ZONE_1.get();
        humidity_zone_2 = HUMIDITY_ZONE_2.get();
        humidity_zone_3 = HUMIDITY_ZONE_3.get();
        humidity_zone_4 = HUMIDITY_ZONE_4.get();
        humidity_zone_5 = HUMIDITY_ZONE_5.get();
        humidity_zone_6 = HUMIDITY_ZONE_6.get();
        humidity_offset = HUMIDITY_OFFSET.get();
        percentage_coverage_zone_1 = PERCENTAGE_COVERAGE_ZONE_1.get();
        percentage_coverage_zone_2 = PERCENTAGE_COVERAGE_ZONE_2.get();
        percentage_coverage_zone_3 = PERCENTAGE_COVERAGE_ZONE_3.get();
        percentage_coverage_zone_4 = PERCENTAGE_COVERAGE_ZONE_4.get();
        percentage_coverage_zone_5 = PERCENTAGE_COVERAGE_ZONE_5.get();
        percentage_coverage_zone_6 = PERCENTAGE_COVERAGE_ZONE_6.get();
        enable_humidity_bands = ENABLE_HUMIDITY_BANDS.get();
        humidity_bands_width = HUMIDITY_BANDS_WIDTH.get();
        custom_mode_id_1 = CUSTOM_MODE_ID_1.get();
        custom_mode_id_2 = CUSTOM_MODE_ID_2.get();
        custom_mode_id_3 = CUSTOM_MODE_ID_3.get();
        custom_mode_id_4 = CUSTOM_MODE_ID_4.get();
        custom_mode_id_5 = CUSTOM_MODE_ID_5.get();
        show_gui_button = SHOW_GUI_BUTTON.get();
        natural_temperature_influence = NATURAL_TEMPERATURE_INFLUENCE.get();
    }

    /**
     * Writes the spec's values to its config file. Assigning a mirror field does not change the
     * spec, so a value must be set on its ConfigValue before this call for the change to be saved.
     */
    public static void save() {
        SPEC.save();
    }
}
