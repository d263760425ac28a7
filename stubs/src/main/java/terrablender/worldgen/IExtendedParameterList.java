// Stand-in for TerraBlender's IExtendedParameterList, which TerraBlender mixes into the game's climate parameter
// list: the biome for a climate point at a given quart position.
package terrablender.worldgen;

import net.minecraft.world.level.biome.Climate;

public interface IExtendedParameterList<T> {
    T findValuePositional(Climate.TargetPoint target, int x, int y, int z);
}
