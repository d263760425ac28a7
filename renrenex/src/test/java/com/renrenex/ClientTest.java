/*
 * Client tests that open the config screen and drive it with Main.command strings for typing and
 * clicking. They check that the main menu button follows show_gui_button, that edits and toggles
 * reach Config's fields at once, and that the file holds them after Done. They also check that
 * text which fails to parse leaves every value as it was.
 */
package com.renrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrenex.client.gui.RenreNexConfigScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config screen, opened from the main menu and used as a player would, through the stand-in client. */
class ClientTest {
    /**
     * Rebuilt before each test. Its constructor makes it the instance Minecraft.getInstance
     * returns, which MainMenuButton's press handler uses.
     */
    private Minecraft minecraft;

    @BeforeEach
    void setUp() throws IOException {
        // Must run before the window is built. It starts the mod and server once and reloads a
        // fresh default config, so each test begins at defaults such as equatorial_distance 50000.
        TestWorld.defaults();
        minecraft = new Minecraft(480, 270);
    }

    /**
     * Returns the first Button whose message text equals the label exactly, or empty. It ignores
     * the text labels beside fields.
     */
    private static Optional<Button> button(Screen screen, String message) {
        return screen.children().stream().filter(w -> w instanceof Button && w.getMessage().getString().equals(message))
                .map(w -> (Button) w).findFirst();
    }

    @Test
    void theMainMenuButtonOpensTheConfigScreenOnlyWhenShowGuiButtonIsOn() {
        minecraft.setScreen(new TitleScreen());
        // orElseThrow fails the test if no button was added. The label is the config screen's
        // title.
        button(minecraft.screen, "Natural Temperature Config").orElseThrow().onPress();
        assertInstanceOf(RenreNexConfigScreen.class, minecraft.screen);

        // Set after the first check, so the next setScreen initialises a new title screen that
        // should come up without the button.
        Config.show_gui_button = false;
        minecraft.setScreen(new TitleScreen());
        assertTrue(button(minecraft.screen, "Natural Temperature Config").isEmpty());
    }

    @Test
    void anEditAndAToggleReachConfigAtOnceAndTheFileOnDone() throws IOException {
        minecraft.setScreen(new RenreNexConfigScreen(new TitleScreen()));
        // Typing fires the edit box's responder, so Config holds 1000 before any Done.
        assertTrue(Main.command(minecraft.screen, "type Equatorial Distance=1000"));
        assertEquals(1000.0, Config.equatorial_distance);
        assertTrue(Main.command(minecraft.screen, "click Looping World"));
        assertTrue(Config.looping_world);

        // Done returns to the parent title screen, and the saved file must then contain both
        // changed values.
        assertTrue(Main.command(minecraft.screen, "click Done"));
        assertInstanceOf(TitleScreen.class, minecraft.screen);
        String file = Files.readString(TestWorld.CONFIG);
        assertTrue(file.contains("equatorial_distance = 1000.0") && file.contains("looping_world = true"), file);
    }

    @Test
    void textThatDoesNotParseChangesNothing() {
        minecraft.setScreen(new RenreNexConfigScreen(new TitleScreen()));
        // Non-numeric distance text and empty mode text must leave the field, the config value and
        // the generation mode all at their defaults.
        assertTrue(Main.command(minecraft.screen, "type Equatorial Distance=abc"));
        assertTrue(Main.command(minecraft.screen, "type Generation Mode="));
        assertEquals(50000.0, Config.equatorial_distance);
        assertEquals(50000.0, Config.EQUATORIAL_DISTANCE.get());
        assertEquals(0, Config.generation_mode);
    }
}
