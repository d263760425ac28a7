// Stand-in for NeoForge's ModConfigSpec: values defined with a default, an optional range and a comment, loaded from
// and saved to a TOML file through night-config. On load, a value that is missing, of the wrong type or out of its
// range is set to its default, and the file is written back with the comments.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public void load(Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        config.load();
        for (ConfigValue<?> value : values) {
            value.load(config.get(value.path));
            String comment = Stream.of(value.comment, value.range).filter(Objects::nonNull).collect(Collectors.joining("\n"));
            if (!comment.isEmpty()) config.setComment(value.path, comment);
        }
        file = config;
        save();
    }

    public void save() {
        for (ConfigValue<?> value : values) {
            file.set(value.path, value.get());
        }
        file.save();
    }

    /** The value at a path, for the host. */
    public Object value(String path) {
        return values.stream().filter(v -> v.path.equals(path)).findFirst().map(ConfigValue::get).orElse(null);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, defaultValue, raw -> defaultValue.getClass().isInstance(raw)));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            if (value.comment == null) value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        String comment;
        String range;
        private T loaded;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        /** The value as the file gives it, converted to this value's type, or the default when it is not valid. */
        @SuppressWarnings("unchecked")
        T correct(Object raw) {
            return raw != null && valid.test(raw) ? (T) convert(raw) : defaultValue;
        }

        Object convert(Object raw) {
            return raw;
        }

        void load(Object raw) {
            loaded = correct(raw);
        }

        public T get() {
            if (loaded == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return loaded;
        }

        public void set(T value) {
            loaded = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            // An out-of-range number falls back to the default here, whereas NeoForge's range
            // correction clamps it to the nearer bound; for example 150 with a range of 0 ~ 100
            // becomes the default here, not 100.
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue())
                    && n.doubleValue() >= min && n.doubleValue() <= max);
            range = "Range: " + min + " ~ " + max;
        }

        @Override
        Object convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            // As with IntValue, an out-of-range number takes the default rather than being clamped
            // to min or max as NeoForge does.
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
            range = "Range: " + min + " ~ " + max;
        }

        @Override
        Object convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
