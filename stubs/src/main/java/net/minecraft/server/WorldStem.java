// Stand-in for Minecraft's WorldStem: the loaded registries and world data a server starts from.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.storage.WorldData;

public record WorldStem(RegistryAccess registries, WorldData worldData) {
}
