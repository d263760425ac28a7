/*
 * Client-only listener that runs after every screen init. When the screen is the title screen, it
 * adds a 200-wide button that opens the config screen, passing the title screen in as the screen
 * to return to.
 */
package com.renrenex.client;

import com.renrenex.Config;
import com.renrenex.client.gui.RenreNexConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Puts the config screen's button on the main menu when show_gui_button is on.
 */
@EventBusSubscriber(modid = "renrenex", value = Dist.CLIENT)
public class MainMenuButton {

    @SubscribeEvent
    public static void onTitleScreenInit(ScreenEvent.Init.Post event) {
        // The flag is read on each init, so turning show_gui_button off hides the button the next
        // time a title screen is set, as ClientTest checks.
        if (!(event.getScreen() instanceof TitleScreen title) || !Config.show_gui_button) return;
        Screen configScreen = new RenreNexConfigScreen(title);
        // In a 480 by 270 window the button sits at x = 240 - 100 = 140 and y = 67 + 96 = 163. One
        // config screen is built per init and reused on every press.
        event.addListener(Button.builder(configScreen.getTitle(), b -> Minecraft.getInstance().setScreen(configScreen))
                .bounds(title.width / 2 - 100, title.height / 4 + 96, 200, 20).build());
    }
}
