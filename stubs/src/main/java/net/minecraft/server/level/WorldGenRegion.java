// Stand-in for Minecraft's WorldGenRegion: the part of a level that chunk generation is working on.
package net.minecraft.server.level;

public class WorldGenRegion {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }
}
