/*
 * Checks that edits to the saved config file, once reloaded through ConfigTracker, reach Config's
 * static fields for a double, an int, a boolean and a string.
 */
package com.renrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void valuesInTheConfigFileReachConfigsFields() throws IOException {
        TestWorld.defaults();
        // Each replace matches the exact line a fresh default file holds, so defaults must run
        // first to write that file. If a line does not match, the file stays unchanged and the
        // assertions fail.
        Files.writeString(TestWorld.CONFIG, Files.readString(TestWorld.CONFIG)
                .replace("equatorial_distance = 50000.0", "equatorial_distance = 1234.5")
                .replace("generation_mode = 0", "generation_mode = 7")
                .replace("looping_world = false", "looping_world = true")
                .replace("custom_mode_id_3 = \"default\"", "custom_mode_id_3 = \"rings\""));
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, TestWorld.CONFIG.getParent());
        assertEquals(1234.5, Config.equatorial_distance);
        assertEquals(7, Config.generation_mode);
        assertTrue(Config.looping_world);
        assertEquals("rings", Config.custom_mode_id_3);
    }
}
