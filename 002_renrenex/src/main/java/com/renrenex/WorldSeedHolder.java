package com.renrenex;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class WorldSeedHolder {
    /**
     * Returns the overworld seed when a server exists, and a fixed seed otherwise.
     */
    public static long getSeed() {
        // Assumes the overworld is loaded whenever SERVER is not null.
        MinecraftServer server = RenreNex.SERVER;
        if (server != null) {
            ServerLevel overworld = server.overworld();
            return overworld.getSeed();
        }
        // Fallback seed when no server is running yet
        return 2664847357789348693L;
    }

}
