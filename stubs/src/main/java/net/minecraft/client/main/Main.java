// Stand-in for the game client's main: loads the mods on the CLIENT dist, opens the title screen, prints each screen
// as text, and reads commands from standard input in place of mouse and keyboard until its end:
//   click LABEL         press the button with that message, or the toggle on the row labelled LABEL
//   type LABEL=TEXT     replace the text of the edit box on the row labelled LABEL with TEXT
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        Minecraft minecraft = new Minecraft(480, 270);
        minecraft.setScreen(new TitleScreen());
        GuiGraphics graphics = new GuiGraphics(System.out);
        minecraft.screen.render(graphics, 0, 0, 0f);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike the game's main, there is no render loop: this stops at the end of input or once
        // the client stops running.
        for (String line; minecraft.isRunning() && (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            if (!command(minecraft.screen, line.strip())) System.out.println("No such widget: " + line);
            minecraft.screen.render(graphics, 0, 0, 0f);
        }
    }

    /** Runs one command on the screen; false when the screen has no widget it names. */
    public static boolean command(Screen screen, String line) {
        if (line.startsWith("click ")) {
            String label = line.substring(6);
            Optional<Button> button = screen.children().stream().filter(w -> w instanceof Button
                    && w.getMessage().getString().equals(label)).map(w -> (Button) w).findFirst();
            if (button.isEmpty()) button = onRow(screen, label).filter(w -> w instanceof Button).map(w -> (Button) w);
            button.ifPresent(Button::onPress);
            return button.isPresent();
        }
        int eq = line.indexOf('=');
        if (line.startsWith("type ") && eq > 0) {
            Optional<AbstractWidget> box = onRow(screen, line.substring(5, eq)).filter(w -> w instanceof EditBox);
            box.ifPresent(w -> ((EditBox) w).setValue(line.substring(eq + 1)));
            return box.isPresent();
        }
        return false;
    }

    /** The field beside the text LABEL: the widget right of it whose top lies within the label's row. */
    private static Optional<AbstractWidget> onRow(Screen screen, String label) {
        return screen.children().stream()
                .filter(w -> w instanceof StringWidget && w.getMessage().getString().equals(label))
                .findFirst()
                .flatMap(l -> screen.children().stream()
                        .filter(w -> !(w instanceof StringWidget) && w.getX() > l.getX() && Math.abs(w.getY() - l.getY()) <= 4)
                        .findFirst());
    }
}
