// Stand-in for FML's FMLLoader: the mod list found at launch.
package net.neoforged.fml.loading;

public class FMLLoader {
    private static LoadingModList loadingModList;

    public static LoadingModList getLoadingModList() {
        return loadingModList;
    }

    public static void setLoadingModList(LoadingModList modList) {
        loadingModList = modList;
    }
}
