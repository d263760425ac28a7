// Stand-in for Minecraft's WorldData: the saved data of a world, here its generation options.
package net.minecraft.world.level.storage;

public record WorldData(WorldOptions worldGenOptions) {
}
