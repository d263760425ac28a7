// Stand-in for NeoForge's ConfigTracker: every registered config; loadConfigs reads (and corrects) the files of
// one type from a folder and posts ModConfigEvent.Loading on each owning mod's bus.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.fml.event.config.ModConfigEvent;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();

    public void trackConfig(ModConfig config) {
        configs.add(config);
    }

    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configs) {
            if (config.getType() != type) continue;
            config.getSpec().load(configDir.resolve(config.getFileName()));
            config.modBus().post(new ModConfigEvent.Loading(config));
        }
    }

    /** A loaded value of a mod's config, or null. */
    public Object value(String modId, String path) {
        return configs.stream().filter(c -> c.getModId().equals(modId)).map(c -> c.getSpec().value(path))
                .filter(v -> v != null).findFirst().orElse(null);
    }
}
