// Stand-in for Minecraft's PackRepository: this host loads no data packs.
package net.minecraft.server.packs.repository;

public class PackRepository {
}
