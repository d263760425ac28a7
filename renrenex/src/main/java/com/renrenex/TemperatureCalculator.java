package com.renrenex;

/**
 * Calculates biome temperature based on world position and the selected distribution mode.
 */
public class TemperatureCalculator {

// =======================================================
// Default
// =======================================================  

    public static double calculateDefault(TemperatureContext ctx) {
      // Main temperature calculation
        double t;
        // A zero scale would divide by zero in the sine arguments below, so every position falls
        // back to -1.
        if (ctx.scale() == 0.0) {
            t = -1.0;
        } else if ((ctx.mad_z() >= ctx.SavannaStart() && ctx.mad_z() <= ctx.JungleStart()) || 
                   (ctx.mad_z() >= ctx.DesertStart2() && ctx.mad_z() <= 4 * ctx.scale())) {
            // The constant 0.7639437268410976 is 2.4 / PI, so asin(sin(x)) is a triangle wave in
            // [-PI/2, PI/2] and t spans 0.2 - 1.2 to 0.2 + 1.2, i.e. -1.0 to 1.4, before clamping.
            t = 0.2 + 0.7639437268410976 * Math.asin((Math.sin(Math.PI * ctx.adjustedZ() / (2 * ctx.scale()))));
            // Mitigation scales and the modifier shifts the wave, and the result is clamped to
            // [-1, 1]; with mitigation 0.5 and modifier 0.1, a raw 1.4 becomes 0.8.
            t = Math.max(Math.min(1.0, t * ctx.globalMitigation() + ctx.globalTemperatureModifier()), -1.0);
        } else if (ctx.mad_z() > ctx.JungleStart() && ctx.mad_z() < ctx.DesertStart2()) {
            // The tanh term lies in (-2, 2], so t stays between about 0.3 and 4.3; this band is
            // never clamped to [-1, 1] and skips mitigation and modifier.
            t = 2.3 + 2 * Math.tanh(2.5 * Math.cos(Math.PI * ctx.adjustedZ() / ctx.scale()));
            // Blends 10% of random_t into the band value, so values above 1 still reach the
            // caller.
            t = 0.9 * t + 0.1 * ctx.random_t();
        } else {
            // mad_z outside both ranges, including the gap below SavannaStart and anything beyond
            // 4 * scale, gets -1.
            t = -1.0;
        }
        // Unless limited, zp outside (-scale, 3 * scale) forces -1 and overrides every band above,
        // including the unclamped middle one.
        if (!ctx.limited() && (ctx.zp() <= -1 * ctx.scale() || ctx.zp() >= 3 * ctx.scale())) {
            t = -1.0;
        }
        // Applying the option "randomize underground" - based on the underground threshold
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            // Runs last, so it acts on the final t, including forced -1 values; with f1 = 0.3, f2
            // = 0.7, random_t 0.5 and t -1, the result is -0.55. The sum is not clamped.
            t = ctx.random_t() * ctx.f1() + t * ctx.f2();
        }
        return t;
    }
    // =======================================================
// Simplified
// =======================================================

// Simplified mode: triangle-wave temperature profile along Z.
// Ignores the SavannaStart/JungleStart bands of the default mode.
    public static double calculateSimplified(TemperatureContext ctx) {
        // Unlike the default mode, the wave is centred on 0 with amplitude 1, so t spans [-1, 1]
        // before mitigation.
        double t;
        // Main temperature calculation
        if (!ctx.limited()) {
            // Zero scale is checked first in both branches because the sine argument divides by
            // it.
            if (ctx.scale() == 0.0) {
                t = -1.0;
            } else if (ctx.complexZ() >= -ctx.scale() && ctx.complexZ() <= 3 * ctx.scale()) {
                // (2 / PI) * asin(sin(x)) is a triangle wave with period 4 * scale in adjustedZ;
                // adjustedZ = scale gives 1 and adjustedZ = -scale gives -1.
                t = (2 / Math.PI) * Math.asin(Math.sin(Math.PI * ctx.adjustedZ() / (2 * ctx.scale())));
                t = Math.max(Math.min(1.0, t * ctx.globalMitigation() + ctx.globalTemperatureModifier()), -1.0);
            } else {
                // complexZ outside [-scale, 3 * scale] gets -1, so the unlimited world covers one
                // full period.
                t = -1.0;
            }
        } else {
            if (ctx.scale() == 0.0) {
                t = -1.0;
            } else {
                // When limited, no range check applies and the wave repeats indefinitely.
                t = (2 / Math.PI) * Math.asin(Math.sin(Math.PI * ctx.adjustedZ() / (2 * ctx.scale())));
                t = Math.max(Math.min(1.0, t * ctx.globalMitigation() + ctx.globalTemperatureModifier()), -1.0);
            }
        }

        // Applying the option "randomize underground" - based on the underground threshold
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            // Same underground blend as the other modes, applied after clamping and itself
            // unclamped.
            t = ctx.random_t() * ctx.f1() + t * ctx.f2();
        }
        
        return t;
    }
        
// =======================================================
// Linear
// =======================================================
// Features: temperature rises linearly with adjustedZ / scale, limited to [-1, 1].
    public static double calculateLinear(TemperatureContext ctx) {
        // This mode has no zero-scale guard: 1.0 / 0 gives infinity, and a zero adjustedZ then
        // yields NaN, which Math.min and Math.max pass through.
        double t;
        // Main temperature calculation
        t = Math.max(Math.min(1.0, ((1.0 / ctx.scale()) * (ctx.adjustedZ()))), -1.0);
        // Clamped twice, so a value already at 1 can still drop below 1 through mitigation or
        // modifier; with mitigation 0.8 it becomes 0.8.
        t = Math.max(Math.min(1.0, t * ctx.globalMitigation() + ctx.globalTemperatureModifier()), -1.0);

        // Applying the option "randomize underground" - based on the underground threshold
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            // Blend of random_t and t by the weights f1 and f2; the result is not re-clamped.
            t = ctx.random_t() * ctx.f1() + t * ctx.f2();
        }
        return t;
    } 
// =======================================================
// Circular 2D 4 Zones
// =======================================================   
/**
 * Radial (4-zone) temperature mode.
 * The temperature depends on the distance from the origin.
 *
 * The zone boundaries are the cumulative, normalized coverage percentages times the radius.
 * Within the first boundary the temperature of zone 1 applies, between boundaries it is
 * interpolated linearly, and beyond the radius the temperature of zone 4 applies.
 * Mode 4 uses equal widths and fixed temperatures, mode 3 the configured temperatures
 * (a configured value of 8 means random).
 */
    public static double calculateCircular(TemperatureContext ctx) {
        // If all coverage percentages are zero, this sum is 0 and every perc becomes NaN, so no
        // distance comparison holds and only the outer fallback applies.
        final double percentage_sum = Config.percentage_coverage_zone_1 + Config.percentage_coverage_zone_2
            + Config.percentage_coverage_zone_3 + Config.percentage_coverage_zone_4;
        final double perc1 = Config.percentage_coverage_zone_1 / percentage_sum;
        final double perc2 = Config.percentage_coverage_zone_2 / percentage_sum;
        final double perc3 = Config.percentage_coverage_zone_3 / percentage_sum;
        // Radial extents for each band:
        double radiusZone1 = perc1 * ctx.radius();                    // Zone 1 ends here
        // Boundaries are cumulative; with coverages 10, 20, 30, 40 and radius 1000 they are 100,
        // 300 and 600, and zone 4 ends at 1000.
        double radiusZone2 = (perc1 + perc2) * ctx.radius();           // Zone 2 ends here
        double radiusZone3 = (perc1 + perc2 + perc3) * ctx.radius();   // Zone 3 ends here
        // The edge is always the full radius, so the zone 4 coverage only determines its width
        // implicitly.
        double radiusZone4 = ctx.radius();                                     // Zone 4: outer edge (constant beyond)

     // Radially polar mode: equal percentages (0.25 each) with fixed temperature values
        if(ctx.mode() == 4) {
            // Mode 4 ignores the coverage settings; a radius of 1000 gives 250, 500 and 750.
            radiusZone1 = ctx.radius() / 4;
            radiusZone2 = ctx.radius() / 2;
            radiusZone3 = 3 * ctx.radius() / 4;         
        }
        // Default zone temperatures
        double temperatureZone1 = 0;
        // Zone 2 defaults to random_t in every mode except 3 and 4.
        double temperatureZone2 = ctx.random_t(); 
        double temperatureZone3 = 1;    
        double temperatureZone4 = -1;   
        // Fixed values for Zones 2 and 3
        if(ctx.mode() == 4) {
            temperatureZone2 = 1;    
            temperatureZone3 = -0.5;  
        }
        // Configured zone temperatures; a value of 8 means random
        if( ctx.mode() == 3){
        // Only an exact 8 counts as random; other out-of-range values are used unchanged.
        temperatureZone1 = Config.temperature_zone_1; if(temperatureZone1 == 8) { temperatureZone1 = ctx.random_t(); } // Center
        temperatureZone2 = Config.temperature_zone_2; if(temperatureZone2 == 8) { temperatureZone2 = ctx.random_t(); }
        temperatureZone3 = Config.temperature_zone_3; if(temperatureZone3 == 8) { temperatureZone3 = ctx.random_t(); }
        temperatureZone4 = Config.temperature_zone_4; if(temperatureZone4 == 8) { temperatureZone4 = ctx.random_t(); } // Edge
        }
        double t;
        // The scale guard comes first, so zone values are computed but ignored when scale is 0.
        if (ctx.scale() == 0.0) {
            t = -1.0;
        // 1 Center: constant temperature within radiusZone1
        } else if (ctx.distance() <= radiusZone1) {               
            t = temperatureZone1;

        // 1–2 Transition: linear from Zone 1 to Zone 2 values
        } else if (ctx.distance() <= radiusZone2) {              
            // With zones 1 at 0 and 2 at random_t 0.6, a distance of 200 between 100 and 300 gives
            // 0 + 0.6 * 0.5 = 0.3.
            t = temperatureZone1 + (temperatureZone2 - temperatureZone1) * ((ctx.distance() - radiusZone1) / (radiusZone2 - radiusZone1));

        // 2–3 Transition: linear from Zone 2 to Zone 3 values
        } else if (ctx.distance() <= radiusZone3) {  
            t = temperatureZone2 + (temperatureZone3 - temperatureZone2) * ((ctx.distance() - radiusZone2) / (radiusZone3 - radiusZone2));

        // 3–4 Transition: linear from Zone 3 to Zone 4 values
        } else if (ctx.distance() <= radiusZone4) {                
            // Equal adjacent boundaries (zero coverage) make this divisor 0 only if the branch can
            // be reached, which the <= chain prevents for that zone.
            t = temperatureZone3 + (temperatureZone4 - temperatureZone3) * ((ctx.distance() - radiusZone3) / (radiusZone4 - radiusZone3));
        // 4 Edge: constant temperature beyond the ring edge
        } else {                              
            t = temperatureZone4;
        }
        // Applying the option "randomize underground" - based on the underground threshold
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            // Applied after zone interpolation; no mitigation or modifier applies in the radial
            // modes.
            t = ctx.random_t() * ctx.f1() + t * ctx.f2();
        }
        return t;
    }  
// =======================================================
// Circular 2D 6 Zones
// =======================================================   
/**
 * Radial (6-zone) temperature mode.
 * The temperature depends on the distance from the origin.
 *
 * The zone boundaries are the cumulative, normalized coverage percentages times the radius.
 * Within the first boundary the temperature of zone 1 applies, between boundaries it is
 * interpolated linearly, and beyond the radius the temperature of zone 6 applies.
 * Mode 8 uses equal widths and fixed temperatures, mode 7 the configured temperatures
 * (a configured value of 8 means random).
 */
    public static double calculateCircular6(TemperatureContext ctx) {
        // All six coverages are summed even though only five ratios are needed; zone 6 coverage
        // enters only through the sum.
        final double percentage_sum = Config.percentage_coverage_zone_1 + Config.percentage_coverage_zone_2
            + Config.percentage_coverage_zone_3 + Config.percentage_coverage_zone_4
            + Config.percentage_coverage_zone_5 + Config.percentage_coverage_zone_6;
        final double perc1 = Config.percentage_coverage_zone_1 / percentage_sum;
        final double perc2 = Config.percentage_coverage_zone_2 / percentage_sum;
        final double perc3 = Config.percentage_coverage_zone_3 / percentage_sum;
        final double perc4 = Config.percentage_coverage_zone_4 / percentage_sum;
        final double perc5 = Config.percentage_coverage_zone_5 / percentage_sum;

        // Radial extents for each band:
        double radiusZone1 = perc1 * ctx.radius();
        // With coverages 1 each and radius 600, boundaries are 100, 200, 300, 400 and 500.
        double radiusZone2 = (perc1 + perc2) * ctx.radius();
        double radiusZone3 = (perc1 + perc2 + perc3) * ctx.radius();
        double radiusZone4 = (perc1 + perc2 + perc3 + perc4) * ctx.radius();
        double radiusZone5 = (perc1 + perc2 + perc3 + perc4 + perc5) * ctx.radius();
        double radiusZone6 = ctx.radius();

        // Radially polar mode: equal percentages (0.1666667 each) with fixed temperature values
        if (ctx.mode() == 8) {
            // Mode 8 replaces the configured boundaries with equal sixths of the radius.
            radiusZone1 = ctx.radius() / 6;
            radiusZone2 = 2 * ctx.radius() / 6;
            radiusZone3 = ctx.radius() / 2;
            radiusZone4 = 4 * ctx.radius() / 6;
            radiusZone5 = 5 * ctx.radius() / 6;
        }

        // Default zone temperatures
        double temperatureZone1 = 0;
        // Zones 2 and 5 draw the same random_t, so both carry the same random value.
        double temperatureZone2 = ctx.random_t();
        double temperatureZone3 = 0.35;
        double temperatureZone4 = 1;
        double temperatureZone5 = ctx.random_t();
        double temperatureZone6 = -1;

        // Fixed values for Zones 2, 3 and 5
        if (ctx.mode() == 8) {
            temperatureZone2 = 0.25;
            temperatureZone3 = 0.4;
            temperatureZone5 = -0.25;
        }

        // Set the zone temperatures of the individual 6 temperature zones; a value of 8 means random
        if (ctx.mode() == 7) {
            // A configured value of exactly 8 is replaced by random_t; any other value is used as
            // given.
            temperatureZone1 = Config.temperature_zone_1; if (temperatureZone1 == 8) { temperatureZone1 = ctx.random_t(); }
            temperatureZone2 = Config.temperature_zone_2; if (temperatureZone2 == 8) { temperatureZone2 = ctx.random_t(); }
            temperatureZone3 = Config.temperature_zone_3; if (temperatureZone3 == 8) { temperatureZone3 = ctx.random_t(); }
            temperatureZone4 = Config.temperature_zone_4; if (temperatureZone4 == 8) { temperatureZone4 = ctx.random_t(); }
            temperatureZone5 = Config.temperature_zone_5; if (temperatureZone5 == 8) { temperatureZone5 = ctx.random_t(); }
            temperatureZone6 = Config.temperature_zone_6; if (temperatureZone6 == 8) { temperatureZone6 = ctx.random_t(); }
        }
        double t;
        // Scale 0 short-circuits to -1 even though the radial zones do not otherwise use scale.
        if (ctx.scale() == 0.0) {
            t = -1.0;
            // Zone 1 (innermost): r ∈ [0, radiusZone1]
        } else if (ctx.distance() <= radiusZone1) {
            t = temperatureZone1;
            // Transition 1/2
        } else if (ctx.distance() <= radiusZone2) {
            // Each transition interpolates from the previous zone value at the inner boundary to
            // the next zone value at the outer boundary.
            t = temperatureZone1 + (temperatureZone2 - temperatureZone1) * ((ctx.distance() - radiusZone1) / (radiusZone2 - radiusZone1));
            // Transition 2/3
        } else if (ctx.distance() <= radiusZone3) {
            t = temperatureZone2 + (temperatureZone3 - temperatureZone2) * ((ctx.distance() - radiusZone2) / (radiusZone3 - radiusZone2));
            // Transition 3/4
        } else if (ctx.distance() <= radiusZone4) {
            t = temperatureZone3 + (temperatureZone4 - temperatureZone3) * ((ctx.distance() - radiusZone3) / (radiusZone4 - radiusZone3));
            // Transition 4/5
        } else if (ctx.distance() <= radiusZone5) {
            t = temperatureZone4 + (temperatureZone5 - temperatureZone4) * ((ctx.distance() - radiusZone4) / (radiusZone5 - radiusZone4));
            // Transition 5/6
        } else if (ctx.distance() <= radiusZone6) {
            t = temperatureZone5 + (temperatureZone6 - temperatureZone5) * ((ctx.distance() - radiusZone5) / (radiusZone6 - radiusZone5));
            // Zone 6 (edge): constant beyond the edge 
        } else {
            // Beyond the radius the temperature stays at the zone 6 value.
            t = temperatureZone6;
        }
        // Applying the option "randomize underground" - based on the underground threshold
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            t = ctx.random_t() * ctx.f1() + t * ctx.f2();
        }
        return t;
    }  
// =======================================================
// Square2D 6 Zones
// =======================================================  
/**
 * Square (6-zone) temperature mode.
 * Same zone layout as the circular 6-zone mode, but the zones are measured with
 * {@code rSquare} instead of the circular distance.
 * Mode 10 uses equal widths and fixed temperatures, mode 9 the configured temperatures
 * (a configured value of 8 means random).
 */
    public static double calculateSquare6(TemperatureContext ctx) {
        // Same boundary layout as the circular 6-zone mode; only the distance measure differs.
        final double percentage_sum = Config.percentage_coverage_zone_1 + Config.percentage_coverage_zone_2
            + Config.percentage_coverage_zone_3 + Config.percentage_coverage_zone_4
            + Config.percentage_coverage_zone_5 + Config.percentage_coverage_zone_6;        
        final double perc1 = Config.percentage_coverage_zone_1 / percentage_sum;
        final double perc2 = Config.percentage_coverage_zone_2 / percentage_sum;
        final double perc3 = Config.percentage_coverage_zone_3 / percentage_sum;
        final double perc4 = Config.percentage_coverage_zone_4 / percentage_sum;
        final double perc5 = Config.percentage_coverage_zone_5 / percentage_sum;
        // Radial extents for each band:
        double radiusZone1 = perc1 * ctx.radius();                         // Zone 1 ends here
        double radiusZone2 = (perc1 + perc2) * ctx.radius();               // Zone 2 ends here
        double radiusZone3 = (perc1 + perc2 + perc3) * ctx.radius();       // Zone 3 ends here
        double radiusZone4 = (perc1 + perc2 + perc3 + perc4) * ctx.radius();       // Zone 4 ends here
        double radiusZone5 = (perc1 + perc2 + perc3 + perc4 + perc5) * ctx.radius();// Zone 5 ends here
        double radiusZone6 = ctx.radius();                                         // Zone 6: outer edge
        
        // Radially polar mode: equal percentages (0.1666667 each) with fixed temperature values
        if(ctx.mode() == 10) {
            radiusZone1 = ctx.radius() / 6;
            radiusZone2 = 2 * ctx.radius() / 6;
            radiusZone3 = ctx.radius() / 2;
            radiusZone4 = 4 * ctx.radius() / 6;
            radiusZone5 = 5 * ctx.radius() / 6;         
        }
        // Default zone temperatures
        double temperatureZone1 = 0;
        double temperatureZone2 = ctx.random_t(); 
        double temperatureZone3 = 0.35;   
        double temperatureZone4 = 1;
        double temperatureZone5 = ctx.random_t();
        double temperatureZone6  = -1.0;
        // Fixed values for Zones 2, 3 and 5
        if(ctx.mode() == 10) {
            temperatureZone2 = 0.25;
            temperatureZone3 = 0.40;
            temperatureZone5 = -0.25;    
        }
        // Set the zone temperatures of the individual 6 temperature zones; a value of 8 means random
        if( ctx.mode() == 9){
        temperatureZone1 = Config.temperature_zone_1; if(temperatureZone1 == 8) { temperatureZone1 = ctx.random_t(); }
        temperatureZone2 = Config.temperature_zone_2; if(temperatureZone2 == 8) { temperatureZone2 = ctx.random_t(); }
        temperatureZone3 = Config.temperature_zone_3; if(temperatureZone3 == 8) { temperatureZone3 = ctx.random_t(); }
        temperatureZone4 = Config.temperature_zone_4; if(temperatureZone4 == 8) { temperatureZone4 = ctx.random_t(); }
        temperatureZone5 = Config.temperature_zone_5; if(temperatureZone5 == 8) { temperatureZone5 = ctx.random_t(); }
        temperatureZone6  = Config.temperature_zone_6; if(temperatureZone6 == 8) { temperatureZone6 = ctx.random_t(); }

        }
        double t;
        if (ctx.scale() == 0.0) {
            t = -1.0;
        // Zone 1 (innermost): rSquare ∈ [0, radiusZone1]
        } else if (ctx.rSquare() <= radiusZone1) {               
            // rSquare replaces distance, so zone boundaries form squares instead of circles.
            t = temperatureZone1;
        // Transition 1/2
        } else if (ctx.rSquare() <= radiusZone2) {              
            t = temperatureZone1 + (temperatureZone2 - temperatureZone1) * ((ctx.rSquare() - radiusZone1) / (radiusZone2 - radiusZone1));
        // Transition 2/3
        } else if (ctx.rSquare() <= radiusZone3) {  
            t = temperatureZone2 + (temperatureZone3 - temperatureZone2) * ((ctx.rSquare() - radiusZone2) / (radiusZone3 - radiusZone2));
        // Transition 3/4
        } else if (ctx.rSquare() <= radiusZone4) {    
            t = temperatureZone3 + (temperatureZone4 - temperatureZone3) * ((ctx.rSquare() - radiusZone3) / (radiusZone4 - radiusZone3));
	    // Transition 4/5
        } else if (ctx.rSquare() <= radiusZone5) {                
            t = temperatureZone4 + (temperatureZone5 - temperatureZone4) * ((ctx.rSquare() - radiusZone4) / (radiusZone5 - radiusZone4));
        // Transition 5/6
        } else if (ctx.rSquare() <= radiusZone6) {                
            t = temperatureZone5 + (temperatureZone6 - temperatureZone5) * ((ctx.rSquare() - radiusZone5) / (radiusZone6 - radiusZone5));
        //Zone 6 (edge): Constant beyond the border
          } else {                              
            // Beyond the radius, measured by rSquare, the zone 6 value applies.
            t = temperatureZone6;
        }
        // Applying the option "randomize underground" - based on the underground threshold
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            t = ctx.random_t() * ctx.f1() + t * ctx.f2();
        }
        return t;
    }  
// =======================================================
// Banded
// =======================================================
    /**
     * Banded temperature mode.
     * mad_z is folded into a triangle wave with a period of 4 * scale, normalized to [0, 1]
     * and mapped onto six bands whose widths follow the coverage percentages.
     * Mode 6 uses fixed band temperatures, otherwise the configured ones
     * (a configured value of 8 means random).
     */
    public static double calculateBanded(TemperatureContext ctx) {
        // Returns before the underground blend, so zero scale gives -1 even underground.
        if (ctx.scale() == 0.0) {
            return -1.0;
        }
        // Position within the 4 * scale cycle, shifted by scale
        double cyclicArg = ((ctx.mad_z() - ctx.scale()) % (4.0 * ctx.scale()) + (4.0 * ctx.scale())) % (4.0 * ctx.scale());
        // Folds the cycle into a triangle: 300 becomes 100, so positions mirror around 2 * scale.
        if (cyclicArg > 2.0 * ctx.scale()) {            // Second half of the cycle runs back
            cyclicArg = 4.0 * ctx.scale() - cyclicArg;
        }
        // Normalize to [0,1]
        double sinDist = Math.max(0, Math.min(1, cyclicArg / (2.0 * ctx.scale())));
            // Any mode other than 6 reads the configured temperatures here, including modes meant
            // for other calculators.
            double b_temperatureZone1; double b_temperatureZone2; double b_temperatureZone3; double b_temperatureZone4; double b_temperatureZone5; double b_temperatureZone6;
            // Default values for Banded mode
            if(ctx.mode() == 6) {
                b_temperatureZone1 = 0.25; 
                b_temperatureZone2 = 0.7;
                b_temperatureZone3 = 0.5; 
                b_temperatureZone4 = 0;    
                b_temperatureZone5 = -0.25;  
                b_temperatureZone6 = -0.7;  
            } else {           
                // The user defined temperatures of the temperature zones                 
                b_temperatureZone1 = Config.temperature_zone_1; if(b_temperatureZone1 == 8) { b_temperatureZone1 = ctx.random_t(); }
                b_temperatureZone2 = Config.temperature_zone_2; if(b_temperatureZone2 == 8) { b_temperatureZone2 = ctx.random_t(); }
                b_temperatureZone3 = Config.temperature_zone_3; if(b_temperatureZone3 == 8) { b_temperatureZone3 = ctx.random_t(); }
                b_temperatureZone4 = Config.temperature_zone_4; if(b_temperatureZone4 == 8) { b_temperatureZone4 = ctx.random_t(); }
                b_temperatureZone5 = Config.temperature_zone_5; if(b_temperatureZone5 == 8) { b_temperatureZone5 = ctx.random_t(); }
                b_temperatureZone6 = Config.temperature_zone_6; if(b_temperatureZone6 == 8) { b_temperatureZone6 = ctx.random_t(); }
            }
            // The six coverages set the band widths along the folded position, with breakpoints
            // from 0 to 1.
            double percentage_sum_banded = Config.percentage_coverage_zone_1 + Config.percentage_coverage_zone_2
                + Config.percentage_coverage_zone_3 + Config.percentage_coverage_zone_4
                + Config.percentage_coverage_zone_5 + Config.percentage_coverage_zone_6;        
            double b_perc1 = Config.percentage_coverage_zone_1 / percentage_sum_banded;
            double b_perc2 = Config.percentage_coverage_zone_2 / percentage_sum_banded;
            double b_perc3 = Config.percentage_coverage_zone_3 / percentage_sum_banded;
            double b_perc4 = Config.percentage_coverage_zone_4 / percentage_sum_banded;
            double b_perc5 = Config.percentage_coverage_zone_5 / percentage_sum_banded;
            // Breakpoints of segments:
            double[] b_breakpoints6 = {
                0,
                b_perc1,
                b_perc1 + b_perc2,
                b_perc1 + b_perc2 + b_perc3,
                b_perc1 + b_perc2 + b_perc3 + b_perc4, 
                b_perc1 + b_perc2 + b_perc3 + b_perc4 + b_perc5, 
                1
            };
            double[] b_bands6 = {b_temperatureZone1, b_temperatureZone2,
                                    b_temperatureZone3, b_temperatureZone4, 
                                    b_temperatureZone5, b_temperatureZone6
                                   };    
        // The interpolation between bands is delegated; sinDist 0 lies in band 1 and 1 in band 6.
        double t = MathUtils.interpolateBandsCustomWidth(sinDist, b_bands6, b_breakpoints6);
        // Apply global mitigation and modifier, limited between 1 and -1
        t = Math.max(Math.min(1.0, t * ctx.globalMitigation() + ctx.globalTemperatureModifier()), -1.0);
          
        // Unless limited, complexZ outside [-scale, 3 * scale] gets -1
        if (!ctx.limited() && (!(ctx.complexZ() >= -ctx.scale()) || !(ctx.complexZ() <= 3 * ctx.scale()))) {
            // The negated comparisons also treat a NaN complexZ as out of range.
            t  = -1.0;
        }

        // Applying the option "randomize underground" - based on the underground threshold
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            // Applied last, so it also blends out-of-range -1 values.
            t = ctx.random_t() * ctx.f1() + t * ctx.f2();
        }
        
        return t;
    }

}
