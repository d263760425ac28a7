/*
 * Mod entry point that NeoForge constructs once. It registers the config spec and then fills the
 * temperature and humidity mode registries with seven calculators each. Both registries use the
 * same seven ids, so one mode id picks a matching pair of temperature and humidity calculators.
 */
package com.renrenex;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * The mod's entry point: registers the common config and the built-in temperature and humidity
 * modes under the ids WorldPainter looks up.
 */
@Mod("renrenex")
public class RenreNex {
    /**
     * One logger for the whole mod, named after this class by LogUtils.getLogger.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public RenreNex(IEventBus modEventBus, ModContainer modContainer) {
        // Registered as COMMON, so the values come from config/renrenex-common.toml, the file
        // TestWorld reads. After a load, Config's static fields mirror that file, as ConfigTest
        // checks.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Each id maps to a method reference on TemperatureCalculator. ClimateTest expects a
        // custom id that nobody registered to give the same values as "default".
        TemperatureModeRegistry.register("default", TemperatureCalculator::calculateDefault);
        TemperatureModeRegistry.register("simplified", TemperatureCalculator::calculateSimplified);
        TemperatureModeRegistry.register("linear", TemperatureCalculator::calculateLinear);
        TemperatureModeRegistry.register("circular", TemperatureCalculator::calculateCircular);
        TemperatureModeRegistry.register("banded", TemperatureCalculator::calculateBanded);
        TemperatureModeRegistry.register("circular6", TemperatureCalculator::calculateCircular6);
        TemperatureModeRegistry.register("square6", TemperatureCalculator::calculateSquare6);

        // These are the same ids as the temperature block above, each paired with the
        // HumidityCalculator method of the same name.
        HumidityModeRegistry.register("default", HumidityCalculator::calculateDefault);
        HumidityModeRegistry.register("simplified", HumidityCalculator::calculateSimplified);
        HumidityModeRegistry.register("linear", HumidityCalculator::calculateLinear);
        HumidityModeRegistry.register("circular", HumidityCalculator::calculateCircular);
        HumidityModeRegistry.register("banded", HumidityCalculator::calculateBanded);
        HumidityModeRegistry.register("circular6", HumidityCalculator::calculateCircular6);
        HumidityModeRegistry.register("square6", HumidityCalculator::calculateSquare6);
    }
}
