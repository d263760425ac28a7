// Stand-in for Minecraft's LevelStorageSource: this host keeps no world on disk, so its access is empty.
package net.minecraft.world.level.storage;

public class LevelStorageSource {
    public static class LevelStorageAccess {
    }
}
