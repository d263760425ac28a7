// Stand-in for Minecraft's AbstractWidget: a placed widget with a message and a tooltip, drawn as one text line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    private final int x;
    private final int y;
    protected final int width;
    protected final int height;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** What the stand-in renderer prints for this widget. */
    protected String describe() {
        return message.getString();
    }

    /**
     * Prints one text line with class name, description and position, whereas Minecraft's widget
     * draws itself and handles hover and tooltips.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawLine(String.format("  %-12s %-45s (%d, %d)", getClass().getSimpleName(), describe(), x, y));
    }
}
