/*
 * Replaces vanilla climate sampling with temperature and humidity laid out by configurable
 * geometry. A Mixin on Climate.Sampler intercepts sample, converts quart coordinates to block
 * coordinates, and blends custom temperature and humidity with the vanilla noise by a configured
 * influence. Continentalness, erosion, depth and weirdness pass through unchanged. Both custom
 * calculations build the same seed-phased, noise- and sine-distorted coordinates and pass them in
 * a context object to a mode that the registry returns for an id chosen from
 * Config.generation_mode. The humidity calculation also runs the temperature calculation, and both
 * share the seeded noiseGenerator field.
 */
package com.renrenex.mixin;

import com.renrenex.Config;
import com.renrenex.HumidityContext;
import com.renrenex.HumidityMode;
import com.renrenex.HumidityModeRegistry;
import com.renrenex.NoiseBiomeBandsGenerator;
import com.renrenex.TemperatureContext;
import com.renrenex.TemperatureMode;
import com.renrenex.TemperatureModeRegistry;
import com.renrenex.WorldSeedHolder;

import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fields declared here become part of each Climate.Sampler, and at runtime this is the sampler,
 * which is why the casts to DataAccessor can reach its density functions.
 */
@Mixin(Climate.Sampler.class)
public class WorldPainter {
    /**
     * Injecting at HEAD with cancellable set lets setReturnValue at the end cancel the vanilla
     * body, so this method alone decides the returned TargetPoint.
     */
    @Inject(method = "sample", at = @At(value = "HEAD"), cancellable = true)
    public void modifyTemperature(int x, int y, int z, CallbackInfoReturnable<Climate.TargetPoint> cir)
    {
        // QuartPos.toBlock multiplies by four, so quart x = 5 becomes block x = 20; all later
        // noise and band math works in block units.
        int blockX = QuartPos.toBlock(x);
        int blockY = QuartPos.toBlock(y);
        int blockZ = QuartPos.toBlock(z);

        // One context serves all six density functions, so every parameter is sampled at the same
        // block position.
        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(blockX, blockY, blockZ);
        DataAccessor accessor = (DataAccessor)this;

        // get erosion and continentalness data from the game
        DensityFunction continentalness = accessor.getContinentalness();
        DensityFunction erosion = accessor.getErosion();
        DensityFunction depth = accessor.getDepth();
        DensityFunction weirdness = accessor.getWeirdness();



        // get config values and random data
        float influence = (float) (Config.natural_temperature_influence / 100.0);

        // The vanilla temperature and humidity at this point are both blend partners and inputs to
        // the custom calculations.
        float random_t = (float)accessor.getTemperature().compute(context);
        float random_u = (float)accessor.getHumidity().compute(context);

        // With natural_temperature_influence = 75, influence is 0.75 and the result is 0.75 ×
        // custom + 0.25 × vanilla. Humidity uses the same influence, and 0 keeps pure vanilla.
        float customTemperature = influence * this.customTemperatureCalculation(blockX, blockY, blockZ) + (1f - influence) * random_t;
        float customHumidity = influence * this.customHumidityCalculation(blockX, blockY, blockZ) + (1f - influence) * random_u;

        // These four parameters are only evaluated and forwarded, so terrain shape stays vanilla.
        float continentalnessValue = (float)continentalness.compute(context);
        float erosionValue = (float)erosion.compute(context);
        float depthValue = (float)depth.compute(context);
        float weirdnessValue = (float)weirdness.compute(context);

        // Climate.target quantizes the float parameters into the long-based TargetPoint that biome
        // lookup compares.
        Climate.TargetPoint customPoint = Climate.target(customTemperature, customHumidity, continentalnessValue, erosionValue, depthValue, weirdnessValue);

        cir.setReturnValue(customPoint);
    }

    /**
     * The seed is read when the sampler is constructed, so WorldSeedHolder must already hold the
     * world seed by then.
     */
    private final NoiseBiomeBandsGenerator noiseGenerator = new NoiseBiomeBandsGenerator(WorldSeedHolder.getSeed());

    private float customTemperatureCalculation(int x, int y, int z)
    {
        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(x, y, z);

        DensityFunction temperature = ((DataAccessor)this).getTemperature();
        long worldSeed = WorldSeedHolder.getSeed();
        // The low 20 bits of the seed, divided by their maximum 1048575, give a fraction in [0,
        // 1], which is turned into a phase in [0, 2π]. A seed whose low bits are all zero gives
        // phase 0.
        double seedOffset = ((worldSeed & 0xFFFFFL) / 1048575.0) * 2.0 * Math.PI;
        double random_t = temperature.compute(context);

        double equatorialDistance = Config.equatorial_distance;
        boolean loopingWorld = Config.looping_world;
        int generationMode = Config.generation_mode; // 0: default, 1: simplified, 2: linear, 3 and 4: circular, 5 and 6: banded

        double offset = Config.equator_offset;
        double scale = 6.0d;
        double distortionAmplitude = 30.0d;
        double waveFrequency = 0.001d;
        // The vanilla temperature nudges the frequency by one percent per unit. With random_t =
        // 0.5, the frequency is 0.001 × 1.005 = 0.001005.
        double waveFrequencyRandomized = waveFrequency * (1d + (random_t * 0.01d));

        double waveAmplitude = 30.0d;
        // Seeded noise at (x, z), scale 6, is multiplied by distortionAmplitude 30 below to warp
        // band edges.
        double noise = this.noiseGenerator.getNoise(x, z, scale);

        double magnification = 2.0d;
        // A zero magnification becomes 0.01 so the division on the next step never divides by
        // zero.
        if (Config.wave_magnification != 0.0d) magnification = Config.wave_magnification;
        else if (Config.wave_magnification == 0.0d) magnification = 0.01d;

        // With magnification 2, frequency 0.001 becomes 0.0005 and amplitude 30 becomes 60: wider,
        // taller waves.
        double modulatedFrequency = waveFrequencyRandomized / magnification;
        double modulatedAmplitude = waveAmplitude * magnification;

        double fq1 = Math.sqrt(2.1d), fq2 = Math.sqrt(28.3192026680207d), fq3 = Math.sqrt(3.7d), fq4 = Math.sqrt(1.9d);
        // Four sines of x share the seed phase, and the first gets one extra radian. Their halved
        // sum bends the bands along z as x changes.
        double wave1 = modulatedAmplitude * Math.sin(2 * Math.PI * fq1 * modulatedFrequency * x + 1.0d + seedOffset);
        double wave2 = modulatedAmplitude * Math.sin(2 * Math.PI * fq2 * modulatedFrequency * x + seedOffset);
        double wave3 = modulatedAmplitude * Math.sin(2 * Math.PI * fq3 * modulatedFrequency * x + seedOffset);
        double wave4 = modulatedAmplitude * Math.sin(2 * Math.PI * fq4 * modulatedFrequency * x + seedOffset);
        // Each term is at most modulatedAmplitude, so the sum stays within ±2 ×
        // modulatedAmplitude, which is ±120 blocks at magnification 2.
        double wave = 0.5d * (wave1 + wave2 + wave3 + wave4);

        double adjustedZ = z + (noise * distortionAmplitude) + wave + offset;
        double mod = 4.0d * equatorialDistance;
        // The double modulo keeps negative inputs in [0, mod). With equatorialDistance 1000, mod
        // is 4000 and -10 maps to 3990, because Java % keeps the dividend's sign.
        double mad_z = (((z + offset + (noise * distortionAmplitude) + wave) % mod) + mod) % mod;
        double zp = z + offset;
        double complexZ = z + offset + (noise * distortionAmplitude) + wave;
        double radius = equatorialDistance + (noise * distortionAmplitude) + wave;
        // r is the Euclidean distance from the origin, for round layouts, and rSquare is the
        // Chebyshev distance, which gives square rings.
        double r = Math.sqrt((double) x * x + (double) z * z);
        double rSquare = Math.max(Math.abs((double) x), Math.abs((double) z));
        boolean randomize_underground = Config.randomize_underground;
        double underground_line = Config.randomize_underground_below_y;
        int underground_randomization_type = Config.underground_randomization_type;

        double globalTemperatureModifier = Config.global_temperature_modifier_percentage / 100.0d;
        // Math.abs makes -30 and 30 both give a mitigation of 0.7.
        double globalMitigation = 1.0d - Math.abs(Config.global_temperature_mitigation_percentage / 100.0d);

        double f1, f2;
        // Only type 1 gives the 0.75/0.25 pair, and any other type gives 1/0. The mode receives
        // both weights in the context.
        if (underground_randomization_type == 1) {
            f1 = 0.75d;
            f2 = 0.25d;
        }
        else {
            f1 = 1.0d;
            f2 = 0.0d;
        }
        double SavannaStart = 0.0d;
        // Band starts scale with equatorialDistance. At 1000, JungleStart is about 666.7 and
        // DesertStart2 about 1333.3.
        double JungleStart = (1.0d / 1.5d) * equatorialDistance;
        double DesertStart2 = (1.0d / 0.75d) * equatorialDistance;

        // Создаем контекст для мода
        TemperatureContext ctx = new TemperatureContext(
                adjustedZ, complexZ, equatorialDistance, loopingWorld, globalMitigation, globalTemperatureModifier,
                random_t, f1, f2, randomize_underground, underground_line, y, x, z, mad_z, SavannaStart, JungleStart,
                DesertStart2, zp, radius, generationMode, r, rSquare, 0
        );

        // Получаем мод по имени генерации и вызываем calculate
        String modeId = switch (generationMode) {
            case 1 -> "simplified";
            case 2 -> "linear";
            case 3, 4 -> "circular";
            case 5, 6 -> "banded";
            case 7, 8 -> "circular6";
            case 9, 10 -> "square6";
            case 101 -> Config.custom_mode_id_1;
            case 102 -> Config.custom_mode_id_2;
            case 103 -> Config.custom_mode_id_3;
            case 104 -> Config.custom_mode_id_4;
            case 105 -> Config.custom_mode_id_5;
            default -> "default";
        };
        // Modes 101 to 105 use ids from the config, and any unlisted number uses "default".
        TemperatureMode mode = TemperatureModeRegistry.get(modeId);
        // The mode computes in double, and the result is narrowed to float for blending in sample.
        return (float) mode.calculate(ctx);
    }

    private float customHumidityCalculation(int x, int y, int z)
    {
        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(x, y, z);

        double random_u = ((DataAccessor)this).getHumidity().compute(context);
        double random_t = ((DataAccessor)this).getTemperature().compute(context);

        long worldSeed = WorldSeedHolder.getSeed();
        double seedOffset = ((worldSeed & 0xFFFFFL) / 1048575.0) * 2.0 * Math.PI;

        double equatorialDistance = Config.equatorial_distance;
        double hbw = Config.humidity_bands_width;
        boolean loopingWorld = Config.looping_world;
        int generationMode = Config.generation_mode; // 0: default, 1: simplified, 2: linear, 3 and 4: circular, 5 and 6: banded

        double offset = Config.equator_offset;
        double uoffset = Config.humidity_offset;
        double scale = 6.0d;
        double distortionAmplitude = 30.0d;
        double waveFrequency = 0.001d;
        // This wave uses the temperature noise, so mad_z, adjustedZ and complexZ match the
        // temperature calculation at the same position.
        double waveFrequencyRandomized = waveFrequency * (1d + (random_t * 0.01d));

        double waveAmplitude = 30.0d;
        double noise = this.noiseGenerator.getNoise(x, z, scale);

        double magnification = 2.0d;
        if (Config.wave_magnification != 0.0d) magnification = Config.wave_magnification;
        else if (Config.wave_magnification == 0.0d) magnification = 0.01d;

        double modulatedFrequency = waveFrequencyRandomized / magnification;
        double modulatedAmplitude = waveAmplitude * magnification;

        double fq1 = Math.sqrt(2.1d), fq2 = Math.sqrt(28.3192026680207d), fq3 = Math.sqrt(3.7d), fq4 = Math.sqrt(1.9d);
        double wave1 = modulatedAmplitude * Math.sin(2 * Math.PI * fq1 * modulatedFrequency * x + 1.0d + seedOffset);
        double wave2 = modulatedAmplitude * Math.sin(2 * Math.PI * fq2 * modulatedFrequency * x + seedOffset);
        double wave3 = modulatedAmplitude * Math.sin(2 * Math.PI * fq3 * modulatedFrequency * x + seedOffset);
        double wave4 = modulatedAmplitude * Math.sin(2 * Math.PI * fq4 * modulatedFrequency * x + seedOffset);
        double wave = 0.5d * (wave1 + wave2 + wave3 + wave4);

        // A second wave runs along z and is driven by vanilla humidity. It shifts adjustedX, so
        // humidity bands can follow x.
        double waveUFrequencyRandomized = waveFrequency * (1d + (random_u * 0.01d));
        double modulatedUFrequency = waveUFrequencyRandomized / magnification;
        double uwave1 = modulatedAmplitude * Math.sin(2 * Math.PI * fq1 * modulatedUFrequency * z + 1.0d + seedOffset);
        double uwave2 = modulatedAmplitude * Math.sin(2 * Math.PI * fq2 * modulatedUFrequency * z + seedOffset);
        double uwave3 = modulatedAmplitude * Math.sin(2 * Math.PI * fq3 * modulatedUFrequency * z + seedOffset);
        double uwave4 = modulatedAmplitude * Math.sin(2 * Math.PI * fq4 * modulatedUFrequency * z + seedOffset);
        double uwave = 0.5d * (uwave1 + uwave2 + uwave3 + uwave4);

        // humidity_offset moves only the x-based humidity coordinate, while equator_offset still
        // shifts the z-based values.
        double adjustedX = x + (noise * distortionAmplitude) + uwave + uoffset;
        double mod = 4.0d * equatorialDistance;
        double mad_z = (((z + offset + (noise * distortionAmplitude) + wave) % mod) + mod) % mod;
        double adjustedZ = z + (noise * distortionAmplitude) + wave + offset;
        double zp = z + offset;
        double complexZ = z + offset + (noise * distortionAmplitude) + wave;
        // The pole coordinates are the shared distortion offset by -1 and +3 equator distances.
        // With no distortion and equatorialDistance 1000, they are -1000 and 3000.
        double NPoleWaveZ = (noise * distortionAmplitude) + wave - (1.0d * equatorialDistance);
        double SPoleWaveZ = (noise * distortionAmplitude) + wave + (3.0d * equatorialDistance);
        double radius = equatorialDistance + (noise * distortionAmplitude) + wave;
        double r = Math.sqrt((double) x * x + (double) z * z);
        double rSquare = Math.max(Math.abs((double) x), Math.abs((double) z));

        double SavannaStart = 0.0d;
        // At equatorialDistance 1000, these starts are about 333, 667, 1333, 1667, 2000, 2667 and
        // 3333.
        double DesertStart = (1.0d / 3.0d) * equatorialDistance;
        double JungleStart = (1.0d / 1.5d) * equatorialDistance;
        double DesertStart2 = (1.0d / 0.75d) * equatorialDistance;
        double SavannaStart2 = (1.0d / 0.6d) * equatorialDistance;
        double TempStart2 = (1.0d / 0.5d) * equatorialDistance;
        double PoleStart2 = (1.0d / 0.375d) * equatorialDistance;
        double ColdStart3 = (1.0d / 0.3d) * equatorialDistance;

        boolean randomize_underground = Config.randomize_underground;
        double underground_line = Config.randomize_underground_below_y;
        int underground_randomization_type = Config.underground_randomization_type;
        boolean extra_bands;
        double f1, f2;
        if (underground_randomization_type == 1)
        {
            f1 = 0.75d;
            f2 = 0.25d;
        }
        else
        {
            f1 = 1.0d;
            f2 = 0.0d;
        }

        extra_bands = false;
        // If reading Config.extra_bands throws, the earlier false stays in effect.
        try { extra_bands = Config.extra_bands; } catch (Exception e) {};
        boolean humidityBands = Config.enable_humidity_bands;

        // The unblended custom temperature is recomputed here so the humidity mode can depend on
        // it, which makes each sample run the temperature math twice.
        float customTemperature = this.customTemperatureCalculation(x, y, z);

        // Создаем контекст для мода
        HumidityContext ctx = new HumidityContext(
                equatorialDistance, random_u, random_t, customTemperature, loopingWorld, y, x, z,
                underground_line, randomize_underground, f1, f2, mad_z, SavannaStart, DesertStart, SavannaStart2,
                TempStart2, extra_bands, JungleStart, DesertStart2, adjustedZ, underground_randomization_type,
                PoleStart2, ColdStart3, zp, SPoleWaveZ, NPoleWaveZ, humidityBands, adjustedX, hbw, complexZ,
                r, radius, generationMode, rSquare
        );

        // Получаем мод по имени генерации и вызываем calculate
        String modeId = switch (generationMode) {
            case 1 -> "simplified";
            case 2 -> "linear";
            case 3, 4 -> "circular";
            case 5, 6 -> "banded";
            case 7, 8 -> "circular6";
            case 9, 10 -> "square6";
            case 101 -> Config.custom_mode_id_1;
            case 102 -> Config.custom_mode_id_2;
            case 103 -> Config.custom_mode_id_3;
            case 104 -> Config.custom_mode_id_4;
            case 105 -> Config.custom_mode_id_5;
            default -> "default";
        };
        // The id selection matches the temperature method, so both parameters always come from
        // modes with the same id.
        HumidityMode mode = HumidityModeRegistry.get(modeId);
        return (float) mode.calculate(ctx);
    }
}
