/*
 * For dimensions other than the overworld, unless multidimensional bands are enabled, the biome
 * lookup bypasses the sampler path and answers from TerraBlender's positional parameter search. It
 * uses the point from MultiNoiseUtilHelper.vanillaSample. A null dimension key, the overworld, or
 * the Config flag being on lets the original getNoiseBiome run.
 */
package com.renrenex.mixin;

import com.renrenex.Config;
import com.renrenex.DimensionAwareBiomeSource;
import com.renrenex.MultiNoiseUtilHelper;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import terrablender.worldgen.IExtendedParameterList;

@Mixin(value = MultiNoiseBiomeSource.class, priority = 10)
public abstract class TerrablenderCompatPatch {

	@Shadow
	public abstract Climate.ParameterList<Holder<Biome>> parameters();

	@Inject(method = "getNoiseBiome(IIILnet/minecraft/world/level/biome/Climate$Sampler;)Lnet/minecraft/core/Holder;", at = @At("HEAD"), cancellable = true)
	private void renrenex$getNoiseBiome(int x, int y, int z, Climate.Sampler sampler, CallbackInfoReturnable<Holder<Biome>> cir) {

		// The cast requires the biome source to also implement DimensionAwareBiomeSource; the key
		// may be null, which is checked below.
		ResourceKey<Level> dimension = ((DimensionAwareBiomeSource) this).renrenex$getDimensionKey();

		boolean multiD = Config.multidimensional_bands;

		Climate.TargetPoint point = MultiNoiseUtilHelper.vanillaSample(sampler, x, y, z);

		if (dimension != null
			&& !(dimension.equals(Level.OVERWORLD))
			&& !multiD) {

			// The cast requires the parameter list to implement TerraBlender's
			// IExtendedParameterList; setting the return value skips the original method.
			cir.setReturnValue(((IExtendedParameterList<Holder<Biome>>) this.parameters()).findValuePositional(point, x, y, z));
		}
	}
}
