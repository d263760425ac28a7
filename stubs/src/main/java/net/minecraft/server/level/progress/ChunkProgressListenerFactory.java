// Stand-in for Minecraft's ChunkProgressListenerFactory: this host reports no loading progress.
package net.minecraft.server.level.progress;

public interface ChunkProgressListenerFactory {
}
