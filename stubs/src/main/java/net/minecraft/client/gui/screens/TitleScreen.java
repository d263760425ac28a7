// Stand-in for Minecraft's TitleScreen, the main menu: its own buttons, to which mods add theirs.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Title Screen"));
    }

    /**
     * Adds only three buttons; Minecraft's main menu also has Options, Realms, language and
     * accessibility buttons.
     */
    @Override
    protected void init() {
        int y = height / 4 + 48;
        addRenderableWidget(Button.builder(Component.literal("Singleplayer"), b -> {}).bounds(width / 2 - 100, y, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Multiplayer"), b -> {}).bounds(width / 2 - 100, y + 24, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Quit Game"), b -> minecraft.stop()).bounds(width / 2 + 2, y + 84, 98, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
