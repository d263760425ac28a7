/*
 * Replaces the climate sampler's target point with banded temperature and humidity, while keeping
 * the vanilla continentalness, erosion, depth and weirdness values. The injected sample converts
 * quart coordinates to block coordinates and builds the TargetPoint from two private calculators.
 * These read the sampler's noise functions through DataAccessor and the static Config values. Both
 * calculators shift z by seeded 2D noise plus a sum of four sine waves, then map the result by
 * generation mode: banded default, simplified triangle wave, linear ramp or circular zones.
 * Humidity recomputes temperature at the same block, so default-mode humidity depends on it.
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

/**
 * Mixed into the sampler itself, so the cast to DataAccessor and the noiseGenerator field live on
 * each Sampler instance.
 */
@Mixin(Climate.Sampler.class)
public class TemperatureMixin {
    /**
     * Runs at the start of sample; because setReturnValue is called on every path, the vanilla
     * body never runs for any coordinate.
     */
    @Inject(method = "sample", at = @At("HEAD"), cancellable = true)
    public void modifyTemperature(int x, int y, int z, CallbackInfoReturnable<Climate.TargetPoint> cir) {
        // sample receives quart positions; toBlock multiplies by 4 (quart 3 becomes block 12), so
        // the bands and Config distances are measured in blocks.
        int blockX = QuartPos.toBlock(x);
        int blockY = QuartPos.toBlock(y);
        int blockZ = QuartPos.toBlock(z);
        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(blockX, blockY, blockZ);

        // Use accessor to retrieve private noise functions
        DataAccessor accessor = (DataAccessor) this;
        // These four noises are evaluated unchanged, so terrain shape stays vanilla and only
        // temperature and humidity are replaced.
        DensityFunction continentalness = accessor.getContinentalness();
        DensityFunction erosion = accessor.getErosion();
        DensityFunction depth = accessor.getDepth();
        DensityFunction weirdness = accessor.getWeirdness();

        // Calculate the custom temperature and humidity
        float customTemperature = customTemperatureCalculation(blockX, blockY, blockZ);
        float customHumidity = customHumidityCalculation(blockX, blockY, blockZ);

        // The double results are narrowed to float to match Climate.target's parameters, which
        // quantize them into the TargetPoint.
        float continentalnessValue = (float) continentalness.compute(context);
        float erosionValue = (float) erosion.compute(context);
        float depthValue = (float) depth.compute(context);
        float weirdnessValue = (float) weirdness.compute(context);

        // Build the target point from the custom temperature and humidity values
        Climate.TargetPoint customPoint = Climate.target(
                customTemperature,
                customHumidity,
                continentalnessValue,
                erosionValue,
                depthValue,
                weirdnessValue
        );
        // Setting the return value on this cancellable callback also cancels the original method.
        cir.setReturnValue(customPoint);  // Set the new TargetPoint
    }

    /**
     * Initialized when the Sampler is constructed, so the seed is read from WorldSeedHolder once
     * per sampler; the generator is shared by both calculators.
     */
    private final NoiseBiomeBandsGenerator noiseGenerator = new NoiseBiomeBandsGenerator(WorldSeedHolder.getSeed());  // Initialize in terms of a seed

    /**
     * Returns a temperature for one block. Every mode except the default band peak stays within
     * -1..1; below the underground line the result is blended toward the raw vanilla temperature
     * noise.
     */
    private float customTemperatureCalculation(int x, int y, int z) {
        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(x, y, z);
        DensityFunction temperature = ((DataAccessor) this).getTemperature();

        // Raw vanilla temperature noise, used both to jitter the wave frequency and as the
        // underground or random-zone value.
        double random_t = (float)temperature.compute(context);

        //User config initialization and simple math conversion

        double equatorialDistance = Config.equatorial_distance;
        boolean loopingWorld = Config.looping_world;
        int generationMode = Config.generation_mode;
        double offset = Config.equator_offset;



        //Noise band setup

        double scale = 6.0;  // Adjust this scale to control the variation in bands

        double distortionAmplitude = 30.0;  // Amplitude for distortion strength
        double waveFrequency = 0.001;  // Base frequency for wave distortion
        // Shifts the base frequency by at most about 1% per unit of noise, so neighbouring
        // positions get slightly different wave periods.
        double waveFrequencyRandomized = waveFrequency * (1.0 + random_t * 0.01);
        double waveAmplitude = 30.0;  // Amplitude for wave distortion

        // Get noise value
        double noise = noiseGenerator.getNoise(x, z, scale);

        // Simulate multiple harmonics using trigonometric functions (e.g., sines of irrational frequencies)
        double magnification = 2.00;
        // A configured magnification of exactly 0 keeps the default 2; any other value, including
        // a negative one, divides the frequency and multiplies the amplitude.
        if(Config.wave_magnification != 0.0){magnification = Config.wave_magnification;}

        // With magnification 2, frequency halves (about 0.0005) and amplitude doubles to 60,
        // giving wider and stronger wobble.
        double modulatedFrequency = waveFrequencyRandomized/ magnification;
        double modulatedAmplitude = waveAmplitude * magnification;

        double fq1 = Math.sqrt(2.1); // Irrational multiples for wave complexity
        double fq2 = Math.sqrt(28.3192026680207);
        double fq3 = Math.sqrt(3.7);
        double fq4 = Math.sqrt(1.9);

        // Simulate multiple sine waves with different frequencies and amplitudes
        double wave1 = modulatedAmplitude * Math.sin(2 * Math.PI * fq1 * modulatedFrequency * x+1);
        double wave2 = modulatedAmplitude * Math.sin(2 * Math.PI * fq2 * modulatedFrequency * x);
        double wave3 = modulatedAmplitude * Math.sin(2 * Math.PI * fq3 * modulatedFrequency * x);
        double wave4 = modulatedAmplitude * Math.sin(2 * Math.PI * fq4 * modulatedFrequency * x);
        double wave = 0.5 * (wave1 + wave2 + wave3 + wave4);  // Summing the waves for an almost non-repeating pattern


        // The distorted z used by every band formula; it is the same sum that mad_z wraps below.
        double adjustedZ = z + noise * distortionAmplitude + wave + offset;  // Apply the equator offset here


        // One full band cycle spans 4 equatorial distances; when equatorial_distance is 0 the
        // modulo gives NaN, which is why each mode tests for 0 first.
        double mod = (4 * equatorialDistance);
        // Double modulo keeps the result non-negative: with E=300, mod=1200, a distorted z of -100
        // gives -100 % 1200 = -100, then (-100+1200) % 1200 = 1100.
        double mad_z = (((z + offset + noise * distortionAmplitude + wave) % (mod)) + mod) % mod; // distorted position wrapped into one period of 4E

        // Undistorted z plus offset, used for the non-looping world edge so the edge line itself
        // is straight.
        double zp = z + offset;
        double complexZ = z + offset + noise * distortionAmplitude + wave;
        // Circular-mode world radius, wobbled by the same noise and wave so the ring edge is
        // irregular.
        double radius = (equatorialDistance + noise * distortionAmplitude + wave);

        // Horizontal distance from the world origin; the equator offset is not applied here.
        double distance = Math.sqrt((double) x * x + (double) z * z);


        boolean randomize_underground = Config.randomize_underground;
        double underground_line = Config.randomize_underground_below_y;
        int underground_randomization_type = Config.underground_randomization_type;

        // Both settings are percentages: modifier 10 gives +0.1, and mitigation 25 gives a factor
        // of 0.75, so t=0.5 becomes 0.5*0.75+0.1 = 0.475 before clamping.
        double globalTemperatureModifier = (Config.global_temperature_modifier_percentage)/100.0;
        // Math.abs makes a negative mitigation percentage act like a positive one.
        double globalMitigation = 1.0-Math.abs(Config.global_temperature_mitigation_percentage/100.0);
        
        double f1 = 0.0;
        double f2 = 0.0;
        
        // f1 weights the raw noise and f2 the banded value in the underground blend; type 1 gives
        // 0.75*noise + 0.25*band.
        if (underground_randomization_type == 0 || underground_randomization_type == 2){f1 = 1.0;f2 = 0.0;} //For type 0 and 2 - Noise vanilla formula
        else if (underground_randomization_type == 1){f1 = 0.75;f2 = 0.25;} //For type 1 - Noise and vanilla formula combined 75% and 25%
        else{f1 = 1.0;f2 = 0.0;} //Fallback for noise vanilla formula
        
        double t;
        
        //Temperature bands constant calculation
        double SavannaStart = 0.0;
        // With E=300 the peak band covers mad_z 200..400 of the 1200 cycle; the rest, 0..200 and
        // 400..1200, uses the triangle formula.
        double JungleStart = (2 /3.0) * equatorialDistance;
        double DesertStart2 = (4 / 3.0) * equatorialDistance;

        GenMode activeMode = GenMode.DEFAULT;

        // Modes 3 and 4 both map to CIRCULAR and differ only in the zone temperatures chosen
        // later; unknown numbers fall back to DEFAULT.
        switch (generationMode) {
            case 1:
                activeMode = GenMode.SIMPLIFIED;
                break;
            case 2:
                activeMode = GenMode.LINEAR;
                break;
            case 3:
                activeMode = GenMode.CIRCULAR;
                break;
            case 4:
                activeMode = GenMode.CIRCULAR;
                break;
            default:
                activeMode = GenMode.DEFAULT;
        }
        switch (activeMode) {
            case DEFAULT:
                //BORDER COLD ZONES
                if (equatorialDistance == 0) {
                    t = -1.0;
                } else if (mad_z >= SavannaStart && mad_z <= JungleStart || mad_z >= DesertStart2 && mad_z <= (4 * equatorialDistance)) {
                    // asin(sin(θ)) is a triangle wave in θ; here it rises to its maximum at
                    // adjustedZ = E and its minimum at -E, then is scaled and raised by 0.2.
                    t = 0.7639437268410976 * Math.asin(Math.sin((Math.PI * adjustedZ) / (2.0 * equatorialDistance))) + 0.2;
                    t = Math.max(Math.min(1, t*globalMitigation+globalTemperatureModifier), -1);
                }
                //JUNGLE/SAVANNAH PEAK BANDS
                else if (mad_z > JungleStart && mad_z < DesertStart2) {
                    // Not clamped: tanh keeps t between 0.3 and 4.3; at adjustedZ=E the cosine is
                    // -1, giving about 2*(-0.987)+2.3 ≈ 0.33, and at 2E/3 about 0.60.
                    t = 2.0 * Math.tanh(2.5 * Math.cos(Math.PI * adjustedZ / equatorialDistance)) + 2.3;
                    // Mixes in 10% raw noise so the peak band is not perfectly uniform; the
                    // default-case copy below skips this blend.
                    t = 0.9 * t + 0.1 * random_t;
                }
                //POLE TUNDRA BANDS
                else {
                    t = -1.0;
                }
                // Without looping, anything whose undistorted z+offset is at or beyond -E or 3E is
                // forced cold, overriding the band value.
                if (!(loopingWorld) && (zp <= (-1.00 * equatorialDistance) || zp >= (3.00 * equatorialDistance))) { //LOOP WORLD DISABLED
                    t = -1.0;

                }// <-- Randomizer block
                // Applied last, so underground blending also overrides the world-edge cold value.
                if (y <= underground_line && randomize_underground) {
                    t = random_t * f1 + t * f2;
                } //End of randomizer block condition-->
                break;

            case SIMPLIFIED:
                // Same triangle wave as DEFAULT but with no +0.2 shift and no peak band; the
                // non-looping edge here uses the distorted complexZ instead of zp.
                if (!loopingWorld) {
                    if (equatorialDistance == 0) {
                        t = -1.0;
                    } else if (complexZ >= (-1.00 * equatorialDistance) && complexZ <= 3 * equatorialDistance) {
                        // Range is -1..1 with period 4E: with E=300, adjustedZ=300 gives 1 and
                        // adjustedZ=-300 gives -1.
                        t = (2 / Math.PI) * Math.asin(Math.sin((Math.PI * adjustedZ) / (2.0 * equatorialDistance)));
                        t = Math.max(Math.min(1, t*globalMitigation+globalTemperatureModifier), -1);
                    } else {
                        t = -1.0;
                    }
                } else {
                    // Looping worlds repeat the triangle wave indefinitely along z.
                    if (equatorialDistance == 0) {t = -1.0;}
                    else {
                        t = (2 / Math.PI) * Math.asin(Math.sin((Math.PI * adjustedZ) / (2.0 * equatorialDistance)));
                        t = Math.max(Math.min(1, t*globalMitigation+globalTemperatureModifier), -1);
                    }
                }
                // <-- Randomizer block
                if (y <= underground_line && randomize_underground) {
                    t = random_t * f1 + t * f2;
                } //End of randomizer block condition-->
                break;

            case LINEAR:
                // A straight ramp clamped to -1..1; with E=300, adjustedZ=150 gives 0.5, and
                // beyond ±300 it saturates. There is no zero check, so E=0 yields ±infinity or NaN
                // before clamping.
                t = Math.max(Math.min(1, (1 / equatorialDistance) * adjustedZ), -1);
                t = Math.max(Math.min(1, t*globalMitigation+globalTemperatureModifier), -1);

                // <-- Randomizer block
                if (y <= underground_line && randomize_underground) {
                    t = random_t * f1 + t * f2;
                } //End of randomizer block condition-->
                break;
            case CIRCULAR:
                // Quarter steps of the wobbled radius: with radius 1000 the zone edges are 250,
                // 500, 750 and 1000 blocks.
                double r1 = (radius) / 4; // End of zone 1
                double r2 = (radius) / 2; // End of zone 2
                double r3 = 3 * (radius) / 4; // End of zone 3
                double r4 = radius; // Edge of the world
                double tz1 = 0.0;
                double tz2 = random_t;
                double tz3 = 1;
                double tz4 = -1;

                // Mode 4 uses fixed zones 0, 1, -0.5, with the outer zone staying at the -1
                // default.
                if(generationMode == 4)
                {tz1 = 0.0; tz2 = 1.0; tz3 = -0.5;}


                if (generationMode == 3) {
                    // A configured value of exactly 8.00 means that zone uses the raw temperature
                    // noise instead of a constant.
                    tz1 = Config.temperature_zone_1;  if(tz1 == 8.00){tz1 = random_t;}//TemperatureZoneRandom implementation
                    tz2 = Config.temperature_zone_2;  if(tz2 == 8.00){tz2 = random_t;}
                    tz3 = Config.temperature_zone_3;  if(tz3 == 8.00){tz3 = random_t;}
                    tz4 = Config.temperature_zone_4;  if(tz4 == 8.00){tz4 = random_t;}

                }// Use user-set temperatures for zones


                // Zones are tested from the centre outward, so each branch knows distance exceeds
                // the previous edge.
                if (equatorialDistance == 0) {
                    t = -1.0;
                } else if (distance <= r1) {
                    t = tz1; // Zone 1: constant tz1 value (random_t or user-set value)
                } else if (distance <= r2) {
                    // Linear interpolation across a zone: in mode 4 with radius 1000, distance 600
                    // is in zone 3, giving 1 + (-0.5-1)*(100/250) = 0.4.
                    t = tz1 + (tz2 - tz1) * ((distance - r1) / (r2 - r1)); // Zone 2: smooth interpolation between tz1 and tz2
                } else if (distance <= r3) {
                    t = tz2 + (tz3 - tz2) * ((distance - r2) / (r3 - r2)); // Zone 3: Smooth interpolation between tz2 and tz3
                } else if (distance <= r4) {
                    t = tz3 + (tz4 - tz3) * ((distance - r3) / (r4 - r3)); // Zone 4: Smooth interpolation between tz3 and tz4
                } else {
                    t = tz4; // Outside of the last zone: use tz4 value
                }


                // <-- Randomizer block
                if (y <= underground_line && randomize_underground) {
                    t = random_t * f1 + t * f2; //Randomize based on depth using the noise
                } //End of randomizer block condition-->
                break;
            default:
                // BORDER COLD ZONES
                if (equatorialDistance == 0) {
                    t = -1.0;
                } else if (mad_z >= SavannaStart && mad_z <= JungleStart || mad_z >= DesertStart2 && mad_z <= (4 * equatorialDistance)) {
                    t = 0.7639437268410976 * Math.asin(Math.sin((Math.PI * adjustedZ) / (2.0 * equatorialDistance))) + 0.2;
                    t = Math.max(Math.min(1, t * globalMitigation + globalTemperatureModifier), -1);
                }
                // JUNGLE/SAVANNAH PEAK BANDS
                else if (mad_z > JungleStart && mad_z < DesertStart2) {
                    // Same peak-band formula as DEFAULT, without the noise blend.
                    t = 2.0 * Math.tanh(2.5 * Math.cos(Math.PI * adjustedZ / equatorialDistance)) + 2.3;
                }
                // POLE TUNDRA BANDS
                else {
                    t = -1.0;
                }

                // Same straight edge test on undistorted zp as the DEFAULT case.
                if (!loopingWorld && (zp <= (-1.00 * equatorialDistance) || zp >= (3.00 * equatorialDistance))) { // LOOP WORLD DISABLED
                    t = -1.0;
                }
                // <-- Randomizer block
                if (y <= underground_line && randomize_underground) {
                    t = random_t * f1 + t * f2;
                } // End of randomizer block condition-->
                break;
        }
        return (float)t;
    }

    /**
     * Returns humidity for one block. The DEFAULT mode works in the same 4E cycle as temperature
     * but with finer sixths of E, and forces dryness in cool parts of the desert and savanna
     * bands.
     */
    private float customHumidityCalculation(int x, int y, int z) {
        DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(x, y, z);
        DensityFunction humidity = ((DataAccessor) this).getHumidity();
        // Temperature noise is read again so the z-shift waves match the temperature calculation
        // exactly.
        DensityFunction temperature = ((DataAccessor) this).getTemperature();

        double random_u = (float)humidity.compute(context);
        double random_t = (float)temperature.compute(context);

        //User config initialization and simple math conversion

        double equatorialDistance = Config.equatorial_distance;
        double hbw = Config.humidity_bands_width;
        boolean loopingWorld = Config.looping_world;
        int generationMode = Config.generation_mode;
        double offset = Config.equator_offset;

        //Noise band setup

        double scale = 6.0;  // Adjust this scale to control the variation in bands

        double distortionAmplitude = 30.0;  // Amplitude for distortion strength
        double waveFrequency = 0.001;  // Base frequency for wave distortion
        double waveFrequencyRandomized = waveFrequency * (1.0 + random_t * 0.01);
        double waveAmplitude = 30.0;  // Amplitude for wave distortion

        // Get noise value
        double noise = noiseGenerator.getNoise(x, z, scale);

        // Simulate multiple harmonics using trigonometric functions (e.g., sines of irrational frequencies)
        double magnification = 2.00;
        if(Config.wave_magnification != 0.0){magnification = Config.wave_magnification;}

        double modulatedFrequency = waveFrequencyRandomized/ magnification;
        double modulatedAmplitude = waveAmplitude * magnification;

        double fq1 = Math.sqrt(2.1); // Irrational multiples for wave complexity
        double fq2 = Math.sqrt(28.3192026680207);
        double fq3 = Math.sqrt(3.7);
        double fq4 = Math.sqrt(1.9);

        double wave1 = modulatedAmplitude * Math.sin(2 * Math.PI * fq1 * modulatedFrequency * x+1);
        double wave2 = modulatedAmplitude * Math.sin(2 * Math.PI * fq2 * modulatedFrequency * x);
        double wave3 = modulatedAmplitude * Math.sin(2 * Math.PI * fq3 * modulatedFrequency * x);
        double wave4 = modulatedAmplitude * Math.sin(2 * Math.PI * fq4 * modulatedFrequency * x);
        double wave = (0.5 * (wave1 + wave2 + wave3 + wave4));

        //SHIFTED WAVES FOR HUMIDITY

        double waveUFrequencyRandomized = waveFrequency * (1.0 + random_u * 0.01);
        double modulatedUFrequency = waveUFrequencyRandomized/ magnification;
        double uwave1 = modulatedAmplitude * Math.sin(2 * Math.PI * fq1 * modulatedUFrequency * z+1);
        double uwave2 = modulatedAmplitude * Math.sin(2 * Math.PI * fq2 * modulatedUFrequency * z);
        double uwave3 = modulatedAmplitude * Math.sin(2 * Math.PI * fq3 * modulatedUFrequency * z);
        double uwave4 = modulatedAmplitude * Math.sin(2 * Math.PI * fq4 * modulatedUFrequency * z);

        double uwave = (0.5 * (uwave1 + uwave2 + uwave3 + uwave4));

        // Distorted x for the optional humidity bands; its wobble depends on z.
        double adjustedX = x + noise * distortionAmplitude + uwave; //Humidity bands


        // Same wobbled radius as the circular temperature mode, so the dry outside ring lines up
        // with the temperature edge.
        double radius = equatorialDistance + noise * distortionAmplitude + wave;

        double distance = Math.sqrt((double) x * x + (double) z * z);

        boolean humidityBands = false;
        if(Config.enable_humidity_bands){humidityBands = true;}


        double mod = (4 * equatorialDistance);
        // Same wrapped position as in the temperature calculation, so band boundaries coincide for
        // both values.
        double mad_z = (((z + offset + noise * distortionAmplitude + wave) % (mod)) + mod) % mod; // distorted position wrapped into one period of 4E

        double adjustedZ = z + noise * distortionAmplitude + wave + offset;  // Apply the equator offset here
        double zp = z + offset;
        double complexZ = z + offset + noise * distortionAmplitude + wave;

        // World-edge bounds shifted by the distortion; the undistorted zp is compared against
        // them, so the dry edge wobbles opposite to the temperature bands.
        double NPoleWaveZ = noise * distortionAmplitude + wave - 1.00 * equatorialDistance;
        double SPoleWaveZ = noise * distortionAmplitude + wave + 3.00 * equatorialDistance;
        double u;

        //Humidity bands constant calculation
        double JungleStart = (2 /3.0)*equatorialDistance;
        double DesertStart2 = (4 /3.0)*equatorialDistance;
        double SavannaStart = 0;
        double DesertStart = (1 /3.0)*equatorialDistance;
        double SavannaStart2 = (5 /3.0)*equatorialDistance;
        double PoleStart2 = (8 /3.0)*equatorialDistance;
        double ColdStart3 = (10 /3.0)*equatorialDistance;
        double TempStart2 = (2.00)*equatorialDistance;

        boolean randomize_underground = Config.randomize_underground;
        double underground_line = Config.randomize_underground_below_y;
        int underground_randomization_type = Config.underground_randomization_type;

        double f1 = 1.0;
        double f2 = 0.0;

        if (underground_randomization_type == 0 || underground_randomization_type == 2){f1 = 1.0;f2 = 0.0;} //For type 0 and 2 - Noise vanilla formula
        else if (underground_randomization_type == 1){f1 = 0.75;f2 = 0.25;} //For type 1 - Noise and vanilla formula combined 75% and 25%
        else{f1 = 1.0;f2 = 0.0;} //Fallback for noise vanilla formula


        boolean extra_bands = false;
        // If reading the setting throws, extra_bands stays false.
        try{        extra_bands = Config.extra_bands;} catch(Exception ignored){}
        // Full temperature result at this block, used only by the desert rule in the DEFAULT case.
        float temperatureValue = customTemperatureCalculation(x, y, z);

        GenMode activeMode = GenMode.DEFAULT;

        switch (generationMode) {
            case 1:
                activeMode = GenMode.SIMPLIFIED;
                break;
            case 2:
                activeMode = GenMode.LINEAR;
                break;
            case 3:
                activeMode = GenMode.CIRCULAR;
                break;
            case 4:
                activeMode = GenMode.CIRCULAR;
                break;
            default:
                activeMode = GenMode.DEFAULT;
        }
        switch (activeMode){
            case DEFAULT     : {
                // Marks the jungle peak band so underground blending leaves it unchanged unless
                // the randomization type is 2.
                boolean underJungle = false;
                if (equatorialDistance == 0) {
                    u = -1.0;
                } else if (mad_z >= SavannaStart && mad_z <= DesertStart || mad_z >= SavannaStart2 && mad_z <= TempStart2) {                 //BORDER DESERT AND SAVANNAH BANDS
                    // 0..100 and 500..600 (with E=300) are always dry.
                    u = -1.0;

                } else if (extra_bands && mad_z >= JungleStart && mad_z <= DesertStart2){
                    // A smooth peak in the -0.65..0.95 range, then 30% raw humidity noise is mixed
                    // in.
                    u = 0.8 * Math.tanh(2.0 * Math.cos(2 * Math.PI * adjustedZ / equatorialDistance)) + 0.15;
                    u = 0.7 * u + 0.3 * random_u;
                    if (!(underground_randomization_type == 2)) {underJungle = true;}                          //JUNGLE PEAK BANDS FW/ LUSH BIOMES
                }

                else if (mad_z >= JungleStart && mad_z <= DesertStart2){

                    // signum gives -1, 0 or 1, so without extra bands the band is a hard
                    // wet-or-dry split before the noise blend.
                    u = (Math.signum(Math.cos(2 * Math.PI * adjustedZ / equatorialDistance)));
                    u = 0.7 * u + 0.3 * random_u;
                    if (!(underground_randomization_type == 2)) {underJungle = true;}                          //JUNGLE PEAK BANDS FW/ LUSH BIOMES
                }
                else if (mad_z >= PoleStart2 && mad_z <= ColdStart3) {u = -1.0;}                                                                              //POLE TUNDRA BANDS
                else if (mad_z >= DesertStart && mad_z <= JungleStart || mad_z >= DesertStart2 && mad_z <= SavannaStart2) {                              //DEFAULT AND SAVANNAH
                    // In the bands beside the jungle, cool blocks at or below 0.65 temperature are
                    // forced dry; warmer ones keep vanilla humidity.
                    if (temperatureValue <= 0.65) {u = -1.0;}                                                                                                               //DESERT REFORMING
                    else {u = (float)humidity.compute(context);}                                                                                                              //DEFAULT
                }
                else {u = (float)humidity.compute(context);}                                                                                                                //DEFAULT
                // Applied after the band choice, so it overrides even the jungle peak.
                if (!(loopingWorld) && (zp >= SPoleWaveZ || zp <= NPoleWaveZ)) {  //LOOP WORLD DISABLED
                    u = -1.0;
                }
                // <-- Randomizer block
                if (y <= underground_line && randomize_underground) {
                    // Jungle peaks keep their banded humidity underground unless the randomization
                    // type is 2.
                    if (!underJungle) {u = random_u * f1 + u * f2;}
                } //End of randomizer block condition-->
                break;
            }
            case SIMPLIFIED:
                // Vanilla humidity by default; with humidity bands on, it is replaced by a
                // triangle wave along x of period 4*hbw.
                u = (float)humidity.compute(context);
                if(humidityBands) {
                    u = ((2 / Math.PI) * Math.asin(Math.sin((Math.PI * adjustedX) / (2.0 * hbw))));
                }

                // The non-looping edge uses the distorted complexZ, matching the SIMPLIFIED
                // temperature edge.
                if (!(loopingWorld) && !(complexZ >= (-1.00 * equatorialDistance) && complexZ <= 3 * equatorialDistance)) {u = -1.0;}
                if (y <= underground_line && randomize_underground) {u = random_u*f1 + u*f2;} //End of randomizer block condition-->

                break;
            case LINEAR:
                u = (float)humidity.compute(context);
                if (humidityBands){
                    u = ((2 / Math.PI) * Math.asin(Math.sin((Math.PI * adjustedX) / (2.0 * hbw))));
                }

                // Only the northern bound is applied; the linear world has no southern dry edge.
                if (!(complexZ >= (-1.00 * equatorialDistance))) {u = -1.0;}
                if (y <= underground_line && randomize_underground) {u = random_u*f1 + u*f2;} //End of randomizer block condition-->
                break;
            case CIRCULAR:
                // Inside the wobbled radius humidity is pure vanilla noise; outside it, the value
                // is -1.
                if (equatorialDistance == 0) {
                    u = -1.0;
                } else if (distance > radius) {
                    u = -1.0;
                } else {
                    u = random_u;
                }

                if (y <= underground_line && randomize_underground) {
                    u = random_u*f1 + u*f2; //Randomize based on depth using the noise
                } //End of randomizer block condition-->
                break;
            default: {
                // Never set true in this branch, so underground blending always applies here.
                boolean underJungleDefault = false;
                if (equatorialDistance == 0) {
                    u = -1.0;
                } else if (mad_z >= SavannaStart && mad_z <= DesertStart || mad_z >= SavannaStart2 && mad_z <= TempStart2) {
                    u = -1.0;  //BORDER DESERT AND SAVANNAH BANDS

                } else if (extra_bands && mad_z >= JungleStart && mad_z <= DesertStart2) {
                    u = 0.8 * Math.tanh(2.0 * Math.cos(2 * Math.PI * adjustedZ / equatorialDistance)) + 0.15;
                    u = 0.7 * u + 0.3 * random_u;    // JUNGLE PEAK BANDS FW/ LUSH BIOMES
                    if (!(underground_randomization_type == 2)) {boolean underJungle = true;}
                }
                else if (mad_z >= JungleStart && mad_z <= DesertStart2){

                    u = (Math.signum(Math.cos(2 * Math.PI * adjustedZ / equatorialDistance)));
                    u = 0.7 * u + 0.3 * random_u;
                    if (!(underground_randomization_type == 2)) {boolean underJungle = true;}                          //JUNGLE PEAK BANDS FW/ LUSH BIOMES
                }
                else if (mad_z >= PoleStart2 && mad_z <= ColdStart3) {
                    u = -1.0;   //POLE TUNDRA BANDS
                } else {
                    // Unlike the DEFAULT case, the savanna-side bands keep vanilla humidity
                    // regardless of temperature.
                    u = (float)humidity.compute(context);  //DEFAULT AND SAVANNAH
                }
                if (!loopingWorld && (zp >= SPoleWaveZ || zp <= NPoleWaveZ)) {  //LOOP WORLD DISABLED
                    u = -1.0;
                }
                // <-- Randomizer block
                if (y <= underground_line && randomize_underground) {
                    if (!underJungleDefault) {u = random_u * f1 + u * f2;}
                } //End of randomizer block condition-->
            }
        }
        // Narrowed to float for Climate.target, as in the temperature path.
        return (float)u;
    }
}
