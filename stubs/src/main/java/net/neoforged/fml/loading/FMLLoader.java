// Stand-in for FML's FMLLoader: the dist the game runs as and the mod list found at launch.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLLoader {
    private static LoadingModList loadingModList;
    private static Dist dist;

    public static LoadingModList getLoadingModList() {
        return loadingModList;
    }

    public static void setLoadingModList(LoadingModList modList) {
        loadingModList = modList;
    }

    public static Dist getDist() {
        return dist;
    }

    public static void setDist(Dist side) {
        dist = side;
    }
}
