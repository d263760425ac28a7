// Stand-in for Minecraft's EditBox: a text field whose responder hears every change of its text.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /** Replaces the text, as selecting all and typing does; the responder hears the new text. */
    public void setValue(String text) {
        boolean changed = !text.equals(value);
        // Unlike Minecraft's EditBox, this keeps text of any length, with no filter or limit.
        value = text;
        if (changed && responder != null) {
            responder.accept(text);
        }
    }

    @Override
    protected String describe() {
        return "\"" + value + "\"";
    }
}
