// Stand-in for Minecraft's Services (profile and session services): nothing on this host uses them.
package net.minecraft.server;

public class Services {
}
