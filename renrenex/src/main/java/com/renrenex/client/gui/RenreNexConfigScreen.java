/*
 * Builds a client-side, tabbed settings screen that edits the Config values in place and saves
 * them when it closes. init adds one button per entry of TAB_NAMES, then only the rows of the
 * selected tab, then a Done button. Picking a tab stores its index in currentTab and rebuilds
 * every widget, so currentTab is the only state kept across rebuilds. Each row is a label, an
 * input (an EditBox or a true/false toggle) and a gray hint, placed by row index. Every accepted
 * edit is written at once to both the Config spec entry and its matching static field, and onClose
 * persists them with Config.save before returning to lastScreen.
 */
package com.renrenex.client.gui;

import com.renrenex.Config;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RenreNexConfigScreen extends Screen {

    /**
     * The screen that onClose shows again, so closing returns to whatever opened this one.
     */
    private final Screen lastScreen;
    /**
     * Index into TAB_NAMES of the open tab, 0 to 5. Because it is a field, it survives
     * rebuildWidgets, which keeps the chosen tab selected; a newly built screen starts on General.
     */
    private int currentTab = 0;
    /**
     * A tab's position here is the currentTab value its button sets, and the switch in
     * addWidgetsForCurrentTab must use the same numbering. The array length also decides how the
     * screen width is split among the tab buttons.
     */
    private static final String[] TAB_NAMES = {"General", "Temperature", "Humidity", "Bands", "Underground", "Custom Modes"};

    /**
     * Layout in GUI pixels. A row's top is START_Y + row * ROW_HEIGHT, so row 0 sits at 35, below
     * the tab bar at 5..25, and row 7 sits at 35 + 7 * 22 = 189. Labels take the 185 px from
     * LABEL_X up to 5 px before FIELD_X, and the gray hint starts 5 px after the field ends, at
     * 355.
     */
    private static final int LABEL_X = 10;
    private static final int FIELD_X = 200;
    private static final int START_Y = 35;
    private static final int ROW_HEIGHT = 22;
    private static final int FIELD_WIDTH = 150;
    private static final int FIELD_HEIGHT = 20;

    public RenreNexConfigScreen(Screen lastScreen) {
        // The title is a literal rather than a translation key, so it reads the same in every
        // language.
        super(Component.literal("Natural Temperature Config"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // Widgets are added in this order, and that is also the order in which they are drawn: tab
        // buttons first, then the rows of the open tab, then Done. Positions depend on width and
        // height, so they are worked out again each time init runs.
        super.init();
        addTabs();
        addWidgetsForCurrentTab();
        // Done goes through onClose, so it saves before leaving. The button is centered, 150 px
        // wide from width / 2 - 75, and placed 28 px above the bottom edge.
        addRenderableWidget(Button.builder(Component.literal("Done"), btn -> onClose())
                .bounds(width / 2 - 75, height - 28, 150, 20).build());
    }

    private void addTabs() {
        // Integer division splits the width, less a 5 px margin on each side, into equal slots.
        // For example, width 430 gives (430 - 10) / 6 = 70, so tab i starts at 5 + 70 * i and is
        // 68 px wide, leaving a 2 px gap. Any remainder is left as extra space on the right.
        int tabWidth = (width - 10) / TAB_NAMES.length;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // A copy of i that the click lambda can capture, since the loop variable itself is not
            // effectively final.
            final int tabIndex = i;
            int x = 5 + i * tabWidth;
            addRenderableWidget(Button.builder(Component.literal(TAB_NAMES[i]), btn -> {
                currentTab = tabIndex;
                // Clears the widgets and runs init again, so the old tab's rows are dropped and
                // the new tab's rows are built from the current Config values. Edits already made
                // were written to Config as they were typed, so they are not lost.
                rebuildWidgets();
            }).bounds(x, 5, tabWidth - 2, FIELD_HEIGHT).build());
        }
    }

    private void addWidgetsForCurrentTab() {
        // A value outside 0..5 matches no case and adds no rows. Only the tab buttons set
        // currentTab, and they use indices 0..5.
        switch (currentTab) {
            case 0 -> addGeneralTab();
            case 1 -> addTemperatureTab();
            case 2 -> addHumidityTab();
            case 3 -> addBandsTab();
            case 4 -> addUndergroundTab();
            case 5 -> addCustomModesTab();
        }
    }

    /**
     * Each call passes the current Config value as text, its row, the tooltip, a gray hint and a
     * setter. Each setter writes the same value to the spec entry (Config.X.set) and to the static
     * field, which keeps the two in step. Generation Mode goes through parseIntSafe, so text such
     * as 1.5 is ignored; the other numeric fields on this tab are parsed as doubles.
     */
    private void addGeneralTab() {
        addEditBox("Generation Mode", Config.generation_mode + "", 0,
                "0: Default, 1: Simplified, 2: Linear, 3: Custom Circular, " +
                        "4: Circular, 5: Custom Banded, 6: Banded, 7: Custom Circular 6, " +
                        "8: Circular 6, 9: Custom Square , 10: Square. You can see examples on the official internet page", "",
                val -> parseIntSafe(val, v -> { Config.GENERATION_MODE.set(v); Config.generation_mode = v; }));
        addEditBox("Equatorial Distance", Config.equatorial_distance + "", 1,
                "Distance in blocks between spawn and equator. Earth-like: 10000000, Default: 50000, Small: 10000 Frostpunk: 0. It's the radius in modes 3,4", "All modes",
                val -> parseDoubleSafe(val, v -> { Config.EQUATORIAL_DISTANCE.set(v); Config.equatorial_distance = v; }));
        addEditBox("Equator Offset", Config.equator_offset + "", 2,
                "Moves the equator north (positive) or south (negative). Set equal to equatorial_distance to place the equator at 0,0", "Modes 0,1,2,5,6",
                val -> parseDoubleSafe(val, v -> { Config.EQUATOR_OFFSET.set(v); Config.equator_offset = v; }));
        addEditBox("Wave Magnification", Config.wave_magnification + "", 3,
                "Multiplier for the wave scale of the transition between climatic bands. Higher values = larger, more spread out waves", "All modes",
                val -> parseDoubleSafe(val, v -> { Config.WAVE_MAGNIFICATION.set(v); Config.wave_magnification = v; }));
        // Toggle rows pass a boolean straight to the setter; there is no text to parse.
        addBooleanButton("Looping World", Config.looping_world, 4,
                "If true, the biome distribution pattern loops after the polar regions until the world border", "Modes 0,1,5,6",
                v -> { Config.LOOPING_WORLD.set(v); Config.looping_world = v; });
        addBooleanButton("Multidimensional Bands", Config.multidimensional_bands, 5,
                "If true, banded world generation is applied to other dimensions as well", "All modes",
                v -> { Config.MULTIDIMENSIONAL_BANDS.set(v); Config.multidimensional_bands = v; });
        addEditBox("Natural Temperature Influence %", Config.natural_temperature_influence + "", 6,
                "How much natural temperature influences the generation of the world in percentage. Works best in mode 5 if you are willing to adjust " +
                        "the values a little. I suggest not lowering it below 80%", "All modes",
                val -> parseDoubleSafe(val, v -> { Config.NATURAL_TEMPERATURE_INFLUENCE.set(v); Config.natural_temperature_influence = v; }));
    }

    /**
     * Eight rows, 0..7, the most of any tab, so the last row spans y 189 to 209. Every field is
     * parsed as a double, so typed integers are accepted and stored as doubles.
     */
    private void addTemperatureTab() {
        addEditBox("Global Temp Modifier %", Config.global_temperature_modifier_percentage + "", 0,
                "Heats or cools the entire planet. Range: -100 to 100. Positive = warmer, negative = colder", "Modes 0,1,2,5,6",
                val -> parseDoubleSafe(val, v -> { Config.GLOBAL_TEMPERATURE_MODIFIER_PERCENTAGE.set(v); Config.global_temperature_modifier_percentage = v; }));
        addEditBox("Global Temp Mitigation %", Config.global_temperature_mitigation_percentage + "", 1,
                "Reduces extreme climates. Range: 0 to 100. Higher values make the world more uniformly temperate", "Modes 0,1,2,5,6",
                val -> parseDoubleSafe(val, v -> { Config.GLOBAL_TEMPERATURE_MITIGATION_PERCENTAGE.set(v); Config.global_temperature_mitigation_percentage = v; }));
        addEditBox("Temperature Zone 1", Config.temperature_zone_1 + "", 2,
                "Temperature for zone 1 (equator in banded/center in circular mode). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 3, 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.TEMPERATURE_ZONE_1.set(v); Config.temperature_zone_1 = v; }));
        addEditBox("Temperature Zone 2", Config.temperature_zone_2 + "", 3,
                "Temperature for zone 2 (desert in banded, ring 2 in circular). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 3, 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.TEMPERATURE_ZONE_2.set(v); Config.temperature_zone_2 = v; }));
        addEditBox("Temperature Zone 3", Config.temperature_zone_3 + "", 4,
                "Temperature for zone 3 (savanna in banded, ring 3 in circular). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 3, 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.TEMPERATURE_ZONE_3.set(v); Config.temperature_zone_3 = v; }));
        addEditBox("Temperature Zone 4", Config.temperature_zone_4 + "", 5,
                "Temperature for zone 4 (temperate in banded, outer ring in circular). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 3, 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.TEMPERATURE_ZONE_4.set(v); Config.temperature_zone_4 = v; }));
        addEditBox("Temperature Zone 5", Config.temperature_zone_5 + "", 6,
                "Temperature for zone 5 (cold in banded mode). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.TEMPERATURE_ZONE_5.set(v); Config.temperature_zone_5 = v; }));
        addEditBox("Temperature Zone 6", Config.temperature_zone_6 + "", 7,
                "Temperature for zone 6 (pole in banded mode). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.TEMPERATURE_ZONE_6.set(v); Config.temperature_zone_6 = v; }));
    }

    /**
     * One toggle at row 0 and seven double fields. The toggle and the fields write separate Config
     * entries, so switching the toggle does not change the zone values.
     */
    private void addHumidityTab() {
        addBooleanButton("Enable Humidity Bands", Config.enable_humidity_bands, 0,
                "Enables humidity distribution in bands perpendicular to temperature bands. " +
                        "In modes 3 and 5 this will overwrite the custom humidity settings", "All modes except 0",
                v -> { Config.ENABLE_HUMIDITY_BANDS.set(v); Config.enable_humidity_bands = v; });
        addEditBox("Humidity Bands Width", Config.humidity_bands_width + "", 1,
                "Quarter of the distance between two zones of maximum humidity. Larger = wider humid bands", "All modes except 0",
                val -> parseDoubleSafe(val, v -> { Config.HUMIDITY_BANDS_WIDTH.set(v); Config.humidity_bands_width = v; }));
        addEditBox("Humidity Zone 1", Config.humidity_zone_1 + "", 2,
                "Humidity for zone 1 (equator in banded/center in circular mode). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 3, 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.HUMIDITY_ZONE_1.set(v); Config.humidity_zone_1 = v; }));
        addEditBox("Humidity Zone 2", Config.humidity_zone_2 + "", 3,
                "Humidity for zone 2 (desert in banded, ring 2 in circular). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 3, 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.HUMIDITY_ZONE_2.set(v); Config.humidity_zone_2 = v; }));
        addEditBox("Humidity Zone 3", Config.humidity_zone_3 + "", 4,
                "Humidity for zone 3 (savanna in banded, ring 3 in circular). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 3, 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.HUMIDITY_ZONE_3.set(v); Config.humidity_zone_3 = v; }));
        addEditBox("Humidity Zone 4", Config.humidity_zone_4 + "", 5,
                "Humidity for zone 4 (temperate in banded, outer ring in circular). Range: -1.0 to 1.0. 8.0 = randomized", "Modes 3, 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.HUMIDITY_ZONE_4.set(v); Config.humidity_zone_4 = v; }));
        addEditBox("Humidity Zone 5", Config.humidity_zone_5 + "", 6,
                "Humidity for zone 5 (cold in banded mode). Range: -1.0 to 1.0. 8.0 = randomized", "Mode 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.HUMIDITY_ZONE_5.set(v); Config.humidity_zone_5 = v; }));
        addEditBox("Humidity Zone 6", Config.humidity_zone_6 + "", 7,
                "Humidity for zone 6 (pole in banded mode). Range: -1.0 to 1.0. 8.0 = randomized", "Mode 5, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.HUMIDITY_ZONE_6.set(v); Config.humidity_zone_6 = v; }));
    }

    /**
     * The coverage fields accept any double that parses, and the screen itself does no normalizing
     * or sum check on them.
     */
    private void addBandsTab() {
        addBooleanButton("Extra Bands", Config.extra_bands, 0,
                "Adds a wider transition band between desert and jungle in Default mode. Useful if modded biomes are not spawning", "Mode 0",
                v -> { Config.EXTRA_BANDS.set(v); Config.extra_bands = v; });
        addEditBox("Coverage Zone 1 %", Config.percentage_coverage_zone_1 + "", 1,
                "Relative size of zone 1 (equator). Does not need to sum to 100 — values are normalized automatically. DISCLAIMER: in looping mode this band is duplicated", "Modes 3, 5, 6, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.PERCENTAGE_COVERAGE_ZONE_1.set(v); Config.percentage_coverage_zone_1 = v; }));
        addEditBox("Coverage Zone 2 %", Config.percentage_coverage_zone_2 + "", 2,
                "Relative size of zone 2 (desert).", "Modes 3, 5, 6, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.PERCENTAGE_COVERAGE_ZONE_2.set(v); Config.percentage_coverage_zone_2 = v; }));
        addEditBox("Coverage Zone 3 %", Config.percentage_coverage_zone_3 + "", 3,
                "Relative size of zone 3 (savanna).", "Modes 3, 5, 6, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.PERCENTAGE_COVERAGE_ZONE_3.set(v); Config.percentage_coverage_zone_3 = v; }));
        addEditBox("Coverage Zone 4 %", Config.percentage_coverage_zone_4 + "", 4,
                "Relative size of zone 4 (temperate).", "Modes 5, 6, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.PERCENTAGE_COVERAGE_ZONE_4.set(v); Config.percentage_coverage_zone_4 = v; }));
        addEditBox("Coverage Zone 5 %", Config.percentage_coverage_zone_5 + "", 5,
                "Relative size of zone 5 (cold).", "Modes 5, 6, 7, 9",
                val -> parseDoubleSafe(val, v -> { Config.PERCENTAGE_COVERAGE_ZONE_5.set(v); Config.percentage_coverage_zone_5 = v; }));
        addEditBox("Coverage Zone 6 %", Config.percentage_coverage_zone_6 + "", 6,
                "Relative size of zone 6 (pole). DISCLAIMER: in looping mode this band is duplicated", "Modes 5, 6",
                val -> parseDoubleSafe(val, v -> { Config.PERCENTAGE_COVERAGE_ZONE_6.set(v); Config.percentage_coverage_zone_6 = v; }));
    }

    private void addUndergroundTab() {
        addBooleanButton("Randomize Underground", Config.randomize_underground, 0,
                "Ignores surface biome distribution underground. Useful for mods that add underground biomes like Terralith", "All modes",
                v -> { Config.RANDOMIZE_UNDERGROUND.set(v); Config.randomize_underground = v; });
        // Parsed as a double, so both 63 and 63.5 are accepted; the screen places no range limit
        // on it.
        addEditBox("Randomize Below Y", Config.randomize_underground_below_y + "", 1,
                "Y level below which underground randomization applies", "All modes",
                val -> parseDoubleSafe(val, v -> { Config.RANDOMIZE_UNDERGROUND_BELOW_Y.set(v); Config.randomize_underground_below_y = v; }));
        // Parsed as an int and not checked against 0..2 here, so any whole number reaches
        // Config.UNDERGROUND_RANDOMIZATION_TYPE.set.
        addEditBox("Randomization Type (0/1/2)", Config.underground_randomization_type + "", 2,
                "0: fully random, 1: half random (similar to surface), 2: fully random including under jungles of mode 0", "All modes",
                val -> parseIntSafe(val, v -> { Config.UNDERGROUND_RANDOMIZATION_TYPE.set(v); Config.underground_randomization_type = v; }));
    }

    /**
     * These rows take raw text with no parse step. Every change, including clearing the box to
     * empty, is written to both the spec entry and the static field.
     */
    private void addCustomModesTab() {
        addEditBox("Custom Mode ID 1 (101)", Config.custom_mode_id_1, 0,
                "ID of the custom temperature/humidity mode to use when generation_mode = 101. Provided by addon mods", "Mode 101",
                val -> { Config.CUSTOM_MODE_ID_1.set(val); Config.custom_mode_id_1 = val; });
        addEditBox("Custom Mode ID 2 (102)", Config.custom_mode_id_2, 1,
                "ID of the custom temperature/humidity mode to use when generation_mode = 102. Provided by addon mods", "Mode 102",
                val -> { Config.CUSTOM_MODE_ID_2.set(val); Config.custom_mode_id_2 = val; });
        addEditBox("Custom Mode ID 3 (103)", Config.custom_mode_id_3, 2,
                "ID of the custom temperature/humidity mode to use when generation_mode = 103. Provided by addon mods", "Mode 103",
                val -> { Config.CUSTOM_MODE_ID_3.set(val); Config.custom_mode_id_3 = val; });
        addEditBox("Custom Mode ID 4 (104)", Config.custom_mode_id_4, 3,
                "ID of the custom temperature/humidity mode to use when generation_mode = 104. Provided by addon mods", "Mode 104",
                val -> { Config.CUSTOM_MODE_ID_4.set(val); Config.custom_mode_id_4 = val; });
        addEditBox("Custom Mode ID 5 (105)", Config.custom_mode_id_5, 4,
                "ID of the custom temperature/humidity mode to use when generation_mode = 105. Provided by addon mods", "Mode 105",
                val -> { Config.CUSTOM_MODE_ID_5.set(val); Config.custom_mode_id_5 = val; });
    }

    /**
     * Builds one text row. The label and the box share the same tooltip, so hovering over either
     * one shows it. onChanged receives the box's full text after each change, not just the
     * character typed.
     */
    private void addEditBox(String label, String currentValue, int row, String tooltip, String modeHint, Consumer<String> onChanged) {
        int y = START_Y + row * ROW_HEIGHT;
        // Offset 4 px below the row top, as is the hint on the right, while the box itself starts
        // at the row top.
        StringWidget labelWidget = new StringWidget(LABEL_X, y + 4, FIELD_X - LABEL_X - 5, FIELD_HEIGHT,
                Component.literal(label), font);
        labelWidget.setTooltip(Tooltip.create(Component.literal(tooltip)));
        addRenderableWidget(labelWidget);

        EditBox box = new EditBox(font, FIELD_X, y, FIELD_WIDTH, FIELD_HEIGHT, Component.literal(label));
        // The value is set before the responder is attached, so filling in the current value does
        // not call onChanged and write it back to Config.
        box.setValue(currentValue);
        box.setResponder(onChanged);
        box.setTooltip(Tooltip.create(Component.literal(tooltip)));
        addRenderableWidget(box);

        // The hint takes the width left to the right of the field, width - 360 px in total.
        addRenderableWidget(new StringWidget(FIELD_X + FIELD_WIDTH + 5, y + 4, this.width - FIELD_X - FIELD_WIDTH - 10, FIELD_HEIGHT,
                Component.literal(modeHint).withStyle(ChatFormatting.GRAY), font));
    }

    /**
     * Builds one toggle row with the same layout as addEditBox. The button shows the literal text
     * true or false.
     */
    private void addBooleanButton(String label, boolean currentValue, int row, String tooltip, String modeHint, Consumer<Boolean> onChanged) {
        int y = START_Y + row * ROW_HEIGHT;
        // A one-element array lets the click lambda flip a value it has captured; currentValue
        // itself cannot be reassigned inside the lambda. The array lives only as long as this
        // button, so a rebuild starts again from the value read from Config.
        final boolean[] state = {currentValue};
        StringWidget labelWidget = new StringWidget(LABEL_X, y + 4, FIELD_X - LABEL_X - 5, FIELD_HEIGHT,
                Component.literal(label), font);
        labelWidget.setTooltip(Tooltip.create(Component.literal(tooltip)));
        addRenderableWidget(labelWidget);

        Button btn = Button.builder(Component.literal(currentValue ? "true" : "false"), b -> {
            // The order is flip, then relabel, then report, so the label and the value passed on
            // always agree. For example, starting from false, the first click shows true and sends
            // true, and the second click shows false and sends false.
            state[0] = !state[0];
            b.setMessage(Component.literal(state[0] ? "true" : "false"));
            onChanged.accept(state[0]);
        }).bounds(FIELD_X, y, FIELD_WIDTH, FIELD_HEIGHT).build();
        btn.setTooltip(Tooltip.create(Component.literal(tooltip)));
        addRenderableWidget(btn);

        addRenderableWidget(new StringWidget(FIELD_X + FIELD_WIDTH + 5, y + 4, this.width - FIELD_X - FIELD_WIDTH - 10, FIELD_HEIGHT,
                Component.literal(modeHint).withStyle(ChatFormatting.GRAY), font));
    }

    /**
     * Calls consumer only when val parses as a double; on NumberFormatException the previous
     * Config value stays as it was. This lets the responder fire on half-typed text, such as an
     * empty box or a lone minus sign, without error. Double.parseDouble trims surrounding
     * whitespace and accepts forms like 1e3.
     */
    private void parseDoubleSafe(String val, Consumer<Double> consumer) {
        try { consumer.accept(Double.parseDouble(val)); } catch (NumberFormatException ignored) {}
    }

    /**
     * Works like parseDoubleSafe but for whole numbers. Integer.parseInt rejects decimals such as
     * 2.0 and values outside the int range, and those inputs are then ignored.
     */
    private void parseIntSafe(String val, Consumer<Integer> consumer) {
        try { consumer.accept(Integer.parseInt(val)); } catch (NumberFormatException ignored) {}
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws the background first, then super.render draws the widgets on top of it.
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Saving happens before the screen switch, so the edits written to Config while the screen
        // was open are persisted on every close that reaches this method.
        Config.save();
        minecraft.setScreen(lastScreen);
    }
}
