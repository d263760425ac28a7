// Stand-in for NeoForge's ModConfig: a mod's config spec tied to its file name, <modid>-<type>.toml.
package net.neoforged.fml.config;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;
    private final IEventBus modBus;

    public ModConfig(Type type, ModConfigSpec spec, String modId, IEventBus modBus) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.modBus = modBus;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }

    IEventBus modBus() {
        return modBus;
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
