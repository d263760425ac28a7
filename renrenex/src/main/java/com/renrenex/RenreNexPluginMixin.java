/*
 * A Mixin config plugin that decides for each mixin class whether it is applied, based on which
 * mods the loader lists. shouldApplyMixin first gates two compatibility patches, matched by
 * class-name suffix, on their required mod ids. It then disables NoiseSelectorMixin when
 * ntplaceholder is present and applies every other mixin, logging each decision. The remaining
 * callbacks return null or do nothing, leaving the mixin list and refmap to the config.
 */
package com.renrenex;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class RenreNexPluginMixin implements IMixinConfigPlugin {

    @Override
    public void onLoad(String mixinPackage) {
        RenreNex.LOGGER.info("[RenreNex] Mixin plugin loaded: " + mixinPackage);
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Map: mixin class suffix -> modid required to enable it
        Map<String, String> conditionalMixins = Map.of(
                "TerrablenderCompatPatch", "terrablender",
                "BlueprintCompatPatch", "ntplaceholder"
        );

        // Handle conditional Terrablender/Blueprint mixins
        for (var entry : conditionalMixins.entrySet()) {
            String mixinSuffix = entry.getKey();
            String modid = entry.getValue();

            // Matching is by suffix and the first match returns, so these two patches never reach
            // the NoiseSelectorMixin check below.
            if (mixinClassName.endsWith(mixinSuffix)) {
                boolean loaded = isModLoadedEarly(modid);
                RenreNex.LOGGER.info("[RenreNex] Checking mixin: " + mixinClassName +
                        " — Is " + modid + " loaded → " + (loaded ? "Yes, ENABLE" : "No, SKIP") + " mixin");
                return loaded;
            }
        }

        // ntplaceholder has opposite effects: it enables BlueprintCompatPatch and disables
        // NoiseSelectorMixin, so at most one of the two applies.
        boolean ntplaceholderLoaded = isModLoadedEarly("ntplaceholder");

        // Skip NoiseSelectorMixin if ntplaceholder is loaded
        if (mixinClassName.endsWith("NoiseSelectorMixin")) {
            RenreNex.LOGGER.info("[RenreNex] Checking mixin: " + mixinClassName +
                    " — Is ntplaceholder loaded → " + (ntplaceholderLoaded ? "Yes, SKIP" : "No, ENABLE") + " mixin");
            return !ntplaceholderLoaded;
        }

        RenreNex.LOGGER.info("[RenreNex] Applying mixin: " + mixinClassName);
        return true;
    }

    /**
     * Early check for modid — works during mixin loading.
     */
    private boolean isModLoadedEarly(String modid) {
        try {
            // Any failure while querying the loading mod list counts as not loaded. That skips the
            // gated patches and enables NoiseSelectorMixin.
            return FMLLoader.getLoadingModList().getModFileById(modid) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
