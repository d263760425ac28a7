// Stand-in for the game client's Minecraft object: the one window, its size and the screen it shows.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public Screen screen;
    private final int width;
    private final int height;
    private boolean running = true;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Shows a screen (the title screen for null, as with no world open) and initialises it with the window's size. */
    public void setScreen(Screen next) {
        screen = next == null ? new TitleScreen() : next;
        screen.init(this, width, height);
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
