// Stand-in for FML's LoadingModList: the mod files found on the class path by their META-INF/neoforge.mods.toml.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    private final List<ModFileInfo> modFiles;

    public LoadingModList(List<ModFileInfo> modFiles) {
        this.modFiles = List.copyOf(modFiles);
    }

    public static LoadingModList discover(ClassLoader loader) {
        List<ModFileInfo> files = new ArrayList<>();
        try {
            // Mods come only from this class loader's META-INF/neoforge.mods.toml resources; FML
            // also finds mod jars in the game's mods folder, which is never searched here.
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Config toml;
                try (InputStream in = url.openStream()) {
                    toml = new TomlParser().parse(in);
                }
                List<String> modIds = new ArrayList<>(), mixins = new ArrayList<>();
                for (Config mod : toml.<List<Config>>getOrElse("mods", List.of())) modIds.add(mod.get("modId"));
                for (Config mixin : toml.<List<Config>>getOrElse("mixins", List.of())) mixins.add(mixin.get("config"));
                files.add(new ModFileInfo(root(url), modIds, mixins));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new LoadingModList(files);
    }

    /** The jar or folder that holds META-INF/neoforge.mods.toml. */
    private static Path root(URL url) throws IOException {
        try {
            if (url.getProtocol().equals("jar")) {
                return Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    public List<ModFileInfo> getModFiles() {
        return modFiles;
    }

    public ModFileInfo getModFileById(String modId) {
        return modFiles.stream().filter(f -> f.modIds().contains(modId)).findFirst().orElse(null);
    }
}
