/*
 * Replaces vanilla climate sampling with latitude-like bands along z. The injected handler runs at
 * the head of Climate.Sampler.sample, converts quart coordinates to block coordinates and returns
 * its own target point. Temperature and humidity come from custom band formulas, while
 * continentalness, erosion, depth and weirdness still come from the sampler's density functions,
 * read through DataAccessor. Both band calculations shift z by seeded noise and an x-based sine,
 * wrap it into a period of 4 × equatorial_distance, and choose a formula by generation mode and
 * band. Below a configured y, results are blended toward the sampler's humidity function; Config
 * is read on every call.
 */
package com.renrenex.mixin;

import com.renrenex.Config;
import com.renrenex.GenMode;
import com.renrenex.NoiseBiomeBandsGenerator;
import com.renrenex.WorldSeedHolder;

import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Climate.Sampler.class)
public class LegacyTemperatureMixin {
    /**
     * Setting a return value on a cancellable HEAD injection cancels the method, so the vanilla
     * body of sample never runs and its temperature density function is never evaluated.
     */
    @Inject(method = "sample", at = @At("HEAD"), cancellable = true)
    public void modifyTemperature(int x, int y, int z, CallbackInfoReturnable<Climate.TargetPoint> cir) {


        // Each quart coordinate becomes a block coordinate at four times the value, for example
        // quart x = 10 gives block x = 40. Both custom calculations and the density contexts use
        // these block values.
        int blockX = QuartPos.toBlock(x);
        int blockY = QuartPos.toBlock(y);
        int blockZ = QuartPos.toBlock(z);

        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(blockX, blockY, blockZ);

        // The cast succeeds only if DataAccessor is implemented on Climate.Sampler at runtime;
        // otherwise it throws ClassCastException.
        DataAccessor accessor = (DataAccessor) this;

        DensityFunction continentalness = accessor.getContinentalness();
        DensityFunction erosion = accessor.getErosion();
        DensityFunction depth = accessor.getDepth();
        DensityFunction weirdness = accessor.getWeirdness();

        // Both custom values get block coordinates, so their underground checks compare block y
        // with Config.randomize_underground_below_y.
        float customTemperature = customTemperatureCalculation(blockX, blockY, blockZ);
        float customHumidity = customHumidityCalculation(blockX, blockY, blockZ);

        float continentalnessValue = (float) continentalness.compute(context);
        float erosionValue = (float) erosion.compute(context);
        float depthValue = (float) depth.compute(context);
        float weirdnessValue = (float) weirdness.compute(context);

        // The two custom floats take the temperature and humidity slots; the other four parameters
        // pass through unchanged from the sampler's own functions.
        Climate.TargetPoint customPoint = Climate.target(customTemperature, customHumidity, continentalnessValue, erosionValue, depthValue, weirdnessValue);

        cir.setReturnValue(customPoint);
    }

    /**
     * Mixin merges this initializer into the sampler's constructor, so the seed is read once per
     * sampler and fixes that sampler's noise pattern.
     */
    private final NoiseBiomeBandsGenerator noiseGenerator = new NoiseBiomeBandsGenerator(WorldSeedHolder.getSeed());

    private float customTemperatureCalculation(int x, int y, int z) {

        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(x, y, z);

        DensityFunction humidity = ((DataAccessor) this).getHumidity();

        double equatorialDistance = Config.equatorial_distance;
        boolean loopingWorld = Config.looping_world;
        int generationMode = Config.generation_mode;
        double b = 0;
        double offset = Config.equator_offset;
        double scale;
        double noise;
        double wave;
        double wavefreq;
        double waveamp;
        double mad_z;
        double distortionAmplitude;
        double adjustedZ;
        double mod;
        double zp;

        scale = 6.0;
        distortionAmplitude = 30.0;
        wavefreq = 0.01;
        waveamp = 30.0;

        // The noise shifts z by up to distortionAmplitude times its value, and the sine adds up to
        // ±30 blocks along x with a period of about 628 blocks. For example, x = 157 gives
        // sin(1.57) ≈ 1 and a wave of about 30.
        noise = noiseGenerator.getNoise(x, z, scale);
        wave = Math.sin(x * wavefreq) * waveamp;
        adjustedZ = z + noise * distortionAmplitude + wave + offset;
        // Position within the repeating band pattern of length 4 * equatorialDistance
        mod = 4.0 * equatorialDistance;
        // Double modulo keeps the value in [0, 4 * equatorialDistance) for negative z too. Example with
        // equatorialDistance = 100: z = -50 gives 350.
        mad_z = (((z + offset + noise * distortionAmplitude + wave) % mod) + mod) % mod;
        zp = z + offset;
        double circle;
        double t;
        boolean randomize_underground = Config.randomize_underground;
        double underground_line = Config.randomize_underground_below_y;
        int underground_randomization_type = Config.underground_randomization_type;
        // The sampler's humidity function serves as the underground temperature source; it is
        // narrowed to float before being widened back to double.
        double random_t = (float) humidity.compute(context);
        double f1 = 0.0;
        double f2 = 0.0;
        // Type 0 uses only the humidity value and type 1 mixes 75 % of it with 25 % of the band
        // value. Any other type leaves both weights at 0, so the underground blend yields 0.
        if (underground_randomization_type == 0) {
            f1 = 1.0;
            f2 = 0;
        } else if (underground_randomization_type == 1) {
            f1 = 0.75;
            f2 = 0.25;
        }
        // Band edges within one period. The triangle wave covers [0, 2/3] and [4/3, 4] of
        // equatorialDistance, and the hot belt covers the gap between them.
        double SavannaStart = b;
        double JungleStart = (2.0 / 3.0) * equatorialDistance;
        double DesertStart2 = (4.0 / 3.0) * equatorialDistance;

        GenMode activeMode;

        // Config value 1 selects SIMPLIFIED and 2 selects LINEAR; 0 and every other value select
        // DEFAULT.
        switch (generationMode) {
            case 1:
                activeMode = GenMode.SIMPLIFIED;
                break;
            case 2:
                activeMode = GenMode.LINEAR;
                break;
            default:
                activeMode = GenMode.DEFAULT;
                break;
        }

        switch (activeMode) {
            case DEFAULT:
                // A zero distance would make mod zero, so mad_z would become NaN and the divisions
                // below would divide by zero; the guard returns cold instead.
                if (equatorialDistance == b) {
                    t = -1.0;
                } else {
                    if ((mad_z >= SavannaStart && mad_z <= JungleStart) ||
                            (mad_z >= DesertStart2 && mad_z <= (4) * equatorialDistance)) {
                        // asin(sin) is a triangle wave with period 4 * equatorialDistance, ranging from -pi/2 to pi/2.
                        // Scaling it by 0.764 and adding 0.2 gives a range of about -1 to 1.4.
                        circle = Math.asin(Math.sin(Math.PI * adjustedZ / (2.0 * equatorialDistance)));
                        // With equatorialDistance = 100, adjustedZ = 0 gives t = 0.2 and adjustedZ
                        // = 300 gives asin(sin(3π/2)) = -π/2, so t = -1.0. That coldest value
                        // lines up with the pole at 3 equatorial distances.
                        t = 0.7639437268410976 * circle + 0.2;
                    } else if (mad_z > JungleStart && mad_z < DesertStart2) {
                        // This covers the hot belt from 2/3 to 4/3 of equatorialDistance. tanh(cos) gives a flattened
                        // peak of up to 4.3 and stays above about 0.3.
                        t = 2.0 * Math.tanh(2.5 * Math.cos(Math.PI * adjustedZ / (equatorialDistance))) + 2.3;
                    } else {
                        // This branch is reached only when mad_z fits no band, such as the
                        // negative values a negative equatorialDistance produces through the
                        // modulo.
                        t = -1.0;
                    }
                }
                // Without looping, everything beyond the poles (-1 and 3 equatorial distances of unwobbled z) is
                // clamped to cold.
                if (!loopingWorld && ((zp <= -1.0 * equatorialDistance) || (zp >= 3.0 * equatorialDistance))) {
                    t = -1.0;
                }
                // Underground the blend replaces the band value, so deep terrain follows the
                // sampler's humidity noise rather than latitude.
                if ((y <= underground_line) && (randomize_underground)) {
                    t = random_t * f1 + t * f2;
                }
                break;
            case SIMPLIFIED:
                // Without looping, only unwobbled z from -1 to 3 equatorial distances, one full
                // period, gets the wave; everything outside is cold.
                if (!loopingWorld) {
                    if (equatorialDistance == b) {
                        t = -1.0;
                    } else {
                        if ((zp >= -1 * equatorialDistance) && (zp <= 3.0 * equatorialDistance)) {
                            // The factor is 2/π, so the triangle wave spans exactly -1 to 1. For
                            // example, adjustedZ = equatorialDistance gives asin(sin(π/2)) = π/2
                            // and t = 1.
                            t = 0.6366197723675814 * Math.asin(Math.sin(Math.PI * adjustedZ / (2.0 * equatorialDistance)));
                        } else {
                            t = -1.0;
                        }
                    }
                } else {
                    if (equatorialDistance == b) {
                        t = -1.0;
                    } else {
                        t = 0.6366197723675814 * Math.asin(Math.sin(Math.PI * adjustedZ / (2.0 * equatorialDistance)));
                    }
                }
                if ((y <= underground_line) && (randomize_underground)) {
                    t = random_t * f1 + t * f2;
                }
                break;
            case LINEAR:
                // Clamped ramp: -1 at adjustedZ ≤ -equatorialDistance, 1 at adjustedZ ≥ equatorialDistance. With 0 the division
                // gives infinity or NaN.
                t = Math.max(Math.min(1.0, 1.0 / equatorialDistance * adjustedZ), -1.0);
                if ((y <= underground_line) && (randomize_underground)) {
                    t = random_t * f1 + t * f2;
                }
                break;
            default:
                // Repeats the DEFAULT temperature calculation step for step.
                if (equatorialDistance == b) {
                    t = -1.0;
                } else {
                    if ((mad_z >= SavannaStart && mad_z <= JungleStart) ||
                            (mad_z >= DesertStart2 && mad_z <= (4) * equatorialDistance)) {
                        circle = Math.asin(Math.sin(Math.PI * adjustedZ / (2.0 * equatorialDistance)));
                        t = 0.7639437268410976 * circle + 0.2;
                    } else if (mad_z > JungleStart && mad_z < DesertStart2) {
                        t = 2.0 * Math.tanh(2.5 * Math.cos(Math.PI * adjustedZ / (equatorialDistance))) + 2.3;
                    } else {
                        t = -1.0;
                    }
                }
                if (!loopingWorld && ((zp <= -1.0 * equatorialDistance) || (zp >= 3.0 * equatorialDistance))) {
                    t = -1.0;
                }
                if ((y <= underground_line) && (randomize_underground)) {
                    t = random_t * f1 + t * f2;
                }
                break;
        }

        return (float) t;
    }

    private float customHumidityCalculation(int x, int y, int z) {

        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(x, y, z);

        DensityFunction humidity = ((DataAccessor) this).getHumidity();

        double equatorialDistance = Config.equatorial_distance;
        boolean loopingWorld = Config.looping_world;
        int generationMode = Config.generation_mode;
        double b = 0;
        double offset = Config.equator_offset;
        double scale;
        double noise;
        double wave;
        double wavefreq;
        double waveamp;
        double mad_z;
        double distortionAmplitude;
        double adjustedZ;
        double mod;
        double zp;
        double NPoleWaveZ;
        double SPoleWaveZ;

        scale = 6.0;
        distortionAmplitude = 30.0;
        wavefreq = 0.01;
        waveamp = 30.0;

        noise = noiseGenerator.getNoise(x, z, scale);
        wave = Math.sin(x * wavefreq) * waveamp;
        // Position within the repeating band pattern of length 4 * equatorialDistance
        mod = 4.0 * equatorialDistance;
        mad_z = (((z + offset + noise * distortionAmplitude + wave) % mod) + mod) % mod;
        adjustedZ = z + noise * distortionAmplitude + wave + offset;
        zp = z + offset;
        // These pole edges move with the same noise and sine as the bands. The check zp <=
        // NPoleWaveZ is the same as zp minus that shift being at most -equatorialDistance.
        NPoleWaveZ = noise * distortionAmplitude + wave - 1.0 * equatorialDistance;
        SPoleWaveZ = noise * distortionAmplitude + wave + 3.0 * equatorialDistance;

        double u;

        double JungleStart = (2.0 / 3.0) * equatorialDistance;
        double DesertStart2 = (4.0 / 3.0) * equatorialDistance;
        double SavannaStart = b;
        double DesertStart = (1.0 / 3.0) * equatorialDistance;
        // Band boundaries in thirds of equatorialDistance within one 4 * equatorialDistance period.
        double PlainsStart2 = (5.0 / 3.0) * equatorialDistance;
        double PoleStart2 = (8.0 / 3.0) * equatorialDistance;
        double ColdStart3 = (10.0 / 3.0) * equatorialDistance;
        double TaigaStart2 = (2.0) * equatorialDistance;

        boolean randomize_underground = Config.randomize_underground;
        double underground_line = Config.randomize_underground_below_y;

        double random_u = (float) humidity.compute(context);
        // The weights are fixed at 1 and 0, so any underground override sets humidity to exactly
        // random_u.
        double f1 = 1.0;
        double f2 = 0;

        GenMode activeMode;

        switch (generationMode) {
            case 1:
                activeMode = GenMode.SIMPLIFIED;
                break;
            case 2:
                activeMode = GenMode.LINEAR;
                break;
            default:
                activeMode = GenMode.DEFAULT;
                break;
        }

        switch (activeMode) {
            case DEFAULT:
                if (equatorialDistance == b) {
                    u = -1.0;
                } else {
                    // The bands from 0 to 1/3 and from 5/3 to 2 of equatorialDistance are fully
                    // dry.
                    if ((mad_z >= SavannaStart && mad_z <= DesertStart) ||
                            (mad_z >= PlainsStart2 && mad_z <= TaigaStart2)) {

                        u = -1.0;
                        if ((y <= underground_line) && (randomize_underground)) {
                            u = random_u * f1 + u * f2;
                        }
                    } else if (mad_z >= JungleStart && mad_z <= DesertStart2) {
                        // Gives alternating fully wet and fully dry strips every equatorialDistance / 4 inside the
                        // hot belt.
                        u = Math.signum(Math.cos(2.0 * Math.PI * adjustedZ / equatorialDistance));
                    } else if (mad_z >= PoleStart2 && mad_z <= ColdStart3) {
                        u = -1.0;
                        if ((y <= underground_line) && (randomize_underground)) {
                            u = random_u * f1 + u * f2;
                        }
                    } else {
                        // All other bands keep the sampler's humidity, which is the same value as
                        // random_u, so the override below leaves it unchanged.
                        u = (float) humidity.compute(context);
                        if ((y <= underground_line) && (randomize_underground)) {
                            u = random_u * f1 + u * f2;
                        }
                    }
                }
                // Past the wobbled poles of a non-looping world, humidity becomes dry, and is then
                // overridden underground.
                if (!loopingWorld && ((zp >= SPoleWaveZ) || (zp <= NPoleWaveZ))) {
                    u = -1.0;
                    if ((y <= underground_line) && (randomize_underground)) {
                        u = random_u * f1 + u * f2;
                    }
                }
                break;
            case SIMPLIFIED:
                // SIMPLIFIED ignores latitude for humidity. Since f1 is 1 and f2 is 0, the
                // override yields the same value.
                u = (float) humidity.compute(context);
                if ((y <= underground_line) && (randomize_underground)) {
                    u = random_u * f1 + u * f2;
                }
                break;
            case LINEAR:
                // LINEAR, like SIMPLIFIED, passes the sampler's humidity through unchanged.
                u = (float) humidity.compute(context);
                if ((y <= underground_line) && (randomize_underground)) {
                    u = random_u * f1 + u * f2;
                }
                break;
            default:
                if (equatorialDistance == b) {
                    u = -1.0;
                } else {
                    // Same bands as DEFAULT, but the underground override comes once after the
                    // pole clamp, so it also replaces the hot-belt strips.
                    if ((mad_z >= SavannaStart && mad_z <= DesertStart) ||
                            (mad_z >= PlainsStart2 && mad_z <= TaigaStart2)) {

                        u = -1.0;
                    } else if (mad_z >= JungleStart && mad_z <= DesertStart2) {
                        u = Math.signum(Math.cos(2.0 * Math.PI * adjustedZ / equatorialDistance));
                    } else if (mad_z >= PoleStart2 && mad_z <= ColdStart3) {
                        u = -1.0;
                    } else {
                        u = (float) humidity.compute(context);
                    }
                }
                if (!loopingWorld && ((zp >= SPoleWaveZ) || (zp <= NPoleWaveZ))) {
                    u = -1.0;
                }
                if ((y <= underground_line) && (randomize_underground)) {
                    u = random_u * f1 + u * f2;
                }
                break;
        }

        return (float) u;
    }
}
