// Stand-in for Minecraft's GuiGraphics, the stand-in renderer: each drawn thing becomes a line of text.
package net.minecraft.client.gui;

import java.io.PrintStream;

public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    public void drawLine(String text) {
        out.println(text);
    }
}
