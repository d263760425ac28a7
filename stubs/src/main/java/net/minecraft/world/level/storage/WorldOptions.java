// Stand-in for Minecraft's WorldOptions: the world's generation options, here its seed.
package net.minecraft.world.level.storage;

public record WorldOptions(long seed) {
}
