// Stand-in for FML's ModFileInfo: one mod file found on the class path (a jar or a folder) with its mods.toml.
package net.neoforged.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.List;

public record ModFileInfo(Path root, List<String> modIds, List<String> mixinConfigs) {
}
