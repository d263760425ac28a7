// Stand-in for Minecraft's Font: the text renderer widgets are given; this host draws text as plain lines.
package net.minecraft.client.gui;

public class Font {
}
