// Stand-in for Minecraft's chat Component: a piece of text with an optional formatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Component {
    private final String text;
    private final ChatFormatting style;

    private Component(String text, ChatFormatting style) {
        this.text = text;
        this.style = style;
    }

    public static Component literal(String text) {
        // The game's Component.literal carries an empty style, not a white one.
        return new Component(text, ChatFormatting.WHITE);
    }

    public Component withStyle(ChatFormatting style) {
        return new Component(text, style);
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
