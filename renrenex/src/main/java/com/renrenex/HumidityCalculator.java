/*
 * Computes a humidity value for one position under several alternative layouts. Each layout is a
 * static method that takes a HumidityContext and returns a double, the same shape as
 * HumidityMode.calculate. A method first picks a base value: from latitude-like bands on mad_z,
 * from rings on r or rSquare weighted by Config, or from a folded cycle of mad_z. Later steps can
 * then override that value: the humidityBands triangle wave, a -1 floor outside the allowed z
 * range, and last the underground blend with f1 and f2. Because the context is a record, every
 * ctx.random_u() call returns the same number.
 */
package com.renrenex;

public class HumidityCalculator {

    public static double calculateDefault(HumidityContext ctx)
    {
        double u = ctx.random_u();
        // Set only in the jungle branches, and only when underground_randomization_type is not 2;
        // it makes the underground blend at the end skip this position.
        boolean underJungle = false;

        // Testing a == 0 first also keeps the later branches from dividing by a in the cosine
        // terms.
        if (ctx.a() == 0.0) {
            u = -1.0;
        } else if ((ctx.mad_z() >= ctx.SavannaStart() && ctx.mad_z() <= ctx.DesertStart()) ||
                (ctx.mad_z() >= ctx.SavannaStart2() && ctx.mad_z() <= ctx.TempStart2())) {
            // Band bounds are inclusive and the branches are tried in order, so a mad_z lying on a
            // shared boundary such as DesertStart takes the earlier branch and gets -1 here rather
            // than the desert rule.
            u = -1.0;
        } else if (ctx.extra_bands() && ctx.mad_z() >= ctx.JungleStart() && ctx.mad_z() <= ctx.DesertStart2()) {
            // The cosine repeats every a units of adjustedZ. tanh(2·cos) stays within about
            // ±0.964, so 0.8·tanh + 0.15 runs from about -0.62 to 0.92 before the 70/30 mix with
            // random_u.
            u = (0.8 * Math.tanh(2 * Math.cos(2 * Math.PI * ctx.adjustedZ() / ctx.a())) + 0.15);
            u = (0.7 * u + 0.3 * ctx.random_u());
            if(ctx.underground_randomization_type() != 2) underJungle = true;
        } else if (ctx.mad_z() >= ctx.JungleStart() && ctx.mad_z() <= ctx.DesertStart2()) {
            // signum turns the cosine into hard ±1 stripes, each a/2 long (0 only exactly at a
            // crossing). After the mix the value is 0.7 + 0.3·random_u or -0.7 + 0.3·random_u.
            u = Math.signum(Math.cos(2 * Math.PI * ctx.adjustedZ() / ctx.a()));
            u = (0.7 * u + 0.3 * ctx.random_u());
            if(ctx.underground_randomization_type() != 2) underJungle = true;
        } else if (ctx.mad_z() >= ctx.PoleStart2() && ctx.mad_z() <= ctx.ColdStart3()) {
            u = -1.0;
        } else if ((ctx.mad_z() >= ctx.DesertStart() && ctx.mad_z() <= ctx.JungleStart()) ||
                (ctx.mad_z() >= ctx.DesertStart2() && ctx.mad_z() <= ctx.SavannaStart2())) {
            // Desert bands are dry (-1) when t is at most 0.65; above that they keep the random
            // value.
            u = (ctx.t() <= 0.65) ? -1.0 : ctx.random_u();
        } else u = ctx.random_u();

        // This runs after the band choice, so it overrides every branch above whenever zp is at or
        // past either pole limit.
        if (!ctx.s() && (ctx.zp() >= ctx.SPoleWaveZ() || ctx.zp() <= ctx.NPoleWaveZ())) {
            u = -1.0; // Force minimum humidity at outer regions when s is off
        }

        // Example: random_u 0.2, f1 0.5, f2 0.5 and u -1 give 0.1 - 0.5 = -0.4.
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground() && !underJungle) {
            u = ctx.random_u() * ctx.f1() + u * ctx.f2();
        }

        return u;
    }

    public static double calculateSimplified(HumidityContext ctx)
    {
        double u = ctx.random_u();

        // A triangle wave of period 4·hbw over [-1, 1]: adjustedX 0 gives 0, hbw gives 1, 2·hbw
        // gives 0 and 3·hbw gives -1. It replaces the random value completely.
        if(ctx.humidityBands())
            u = (2.0 / Math.PI) * Math.asin(Math.sin(Math.PI * ctx.adjustedX() / (2 * ctx.hbw())));

		// Applied after the wave, so when s is off a complexZ outside [-a, 3a] gets -1 whatever
		// the bands gave.
		if (!ctx.s() && !(ctx.complexZ() >= -ctx.a() && ctx.complexZ() <= 3 * ctx.a())) u = -1.0; // Force minimum humidity at outer regions when s is off

        // Applied last, so the underground blend also mixes into a -1 floor set just above.
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            u = ctx.random_u() * ctx.f1() + u * ctx.f2();
        }
        return u;
    }

    public static double calculateLinear(HumidityContext ctx)
    {
        double u = ctx.random_u();

        if(ctx.humidityBands())
            u = (2.0 / Math.PI) * Math.asin(Math.sin(Math.PI * ctx.adjustedX() / (2 * ctx.hbw())));

        // Only the lower bound is checked and s is ignored. A NaN complexZ also gets -1, because
        // the negated comparison is then true.
        if (!(ctx.complexZ() >= -ctx.a())) u = -1.0;

        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            u = ctx.random_u() * ctx.f1() + u * ctx.f2();
        }

        return u;
    }

    public static double calculateCircular(HumidityContext ctx) {
        // Calculate normalized widths
        double totalWeight = Config.percentage_coverage_zone_1 + Config.percentage_coverage_zone_2 +
                         Config.percentage_coverage_zone_3 + Config.percentage_coverage_zone_4;

        // Dividing by the total makes each threshold a fraction of radius. Zone 4's weight only
        // enlarges the total, because the last boundary is radius itself. Example: weights of 25
        // each and radius 100 give thresholds 25, 50, 75 and 100. A total of 0 makes every
        // threshold NaN, every comparison below false, and the result u4, unless m is 4.
        double norm_w1 = Config.percentage_coverage_zone_1 / totalWeight;
        double norm_w2 = Config.percentage_coverage_zone_2 / totalWeight;
        double norm_w3 = Config.percentage_coverage_zone_3 / totalWeight;

        // Calculate cumulative thresholds
        double threshold1 = norm_w1 * ctx.radius();
        double threshold2 = (norm_w1 + norm_w2) * ctx.radius();
        double threshold3 = (norm_w1 + norm_w2 + norm_w3) * ctx.radius();
        double threshold4 = ctx.radius(); // Final boundary is always the radius

        // Mode 4 ignores the weights and uses equal quarters.
        if (ctx.m() == 4) {
            threshold1 = ctx.radius() / 4;
            threshold2 = ctx.radius() / 2;
            threshold3 = ctx.radius() * 3 / 4;
        }

        // Outside modes 3 and 4, rings 1 to 3 all hold the same random_u and the outermost ring
        // value is -1.
        double u1 = ctx.random_u();
        double u2 = ctx.random_u();
        double u3 = ctx.random_u();
        double u4 = -1;

        if (ctx.m() == 4) {
            u1 = ctx.random_u();
            u2 = ctx.random_u();
            u3 = ctx.random_u();
            u4 = ctx.random_u();
        }

        // A configured zone value of 8 is replaced by random_u; any other number is used as given.
        if (ctx.m() == 3) {
            u1 = Config.humidity_zone_1 == 8 ? ctx.random_u() : Config.humidity_zone_1;
            u2 = Config.humidity_zone_2 == 8 ? ctx.random_u() : Config.humidity_zone_2;
            u3 = Config.humidity_zone_3 == 8 ? ctx.random_u() : Config.humidity_zone_3;
            u4 = Config.humidity_zone_4 == 8 ? ctx.random_u() : Config.humidity_zone_4;
        }

        double u;
        // The value is flat u1 up to threshold1, then ramps linearly so that each zone's value is
        // reached at its outer threshold, and it stays u4 beyond radius. Example with thresholds
        // 25/50/75/100: r = 60 gives u2 + (u3 - u2)·10/25. A zone of zero width is never entered,
        // since the earlier <= test already catches its r.
        if (ctx.a() == 0.0) {
            u = -1.0;
        } else if (ctx.r() <= threshold1) {
            u = u1;
        } else if (ctx.r() <= threshold2) {
            u = u1 + (u2 - u1) * ((ctx.r() - threshold1) / (threshold2 - threshold1));
        } else if (ctx.r() <= threshold3) {
            u = u2 + (u3 - u2) * ((ctx.r() - threshold2) / (threshold3 - threshold2));
        } else if (ctx.r() <= threshold4) {
            u = u3 + (u4 - u3) * ((ctx.r() - threshold3) / (threshold4 - threshold3));
        } else {
            u = u4;
        }
    
        
        // The wave replaces the ring result entirely. This layout has no s check.
        if(ctx.humidityBands())
            u = (2.0 / Math.PI) * Math.asin(Math.sin(Math.PI * ctx.adjustedX() / (2 * ctx.hbw())));

        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground())
            u = ctx.random_u() * ctx.f1() + u * ctx.f2();

        return u;
    }

    /**
     * The six-ring form of calculateCircular, on r. Mode 8 uses equal sixths with every value
     * random_u, mode 7 reads zones 1 to 6 from Config, and otherwise zones 1 to 5 are random_u and
     * zone 6 is -1.
     */
    public static double calculateCircular6(HumidityContext ctx) {
        // Calculate normalized widths
        double totalWeight = Config.percentage_coverage_zone_1 + Config.percentage_coverage_zone_2 +
                         Config.percentage_coverage_zone_3 + Config.percentage_coverage_zone_4 + 
                         Config.percentage_coverage_zone_5 + Config.percentage_coverage_zone_6;

        double norm_w1 = Config.percentage_coverage_zone_1 / totalWeight;
        double norm_w2 = Config.percentage_coverage_zone_2 / totalWeight;
        double norm_w3 = Config.percentage_coverage_zone_3 / totalWeight;
        double norm_w4 = Config.percentage_coverage_zone_4 / totalWeight;
        double norm_w5 = Config.percentage_coverage_zone_5 / totalWeight;

        // Calculate cumulative thresholds
        double threshold1 = norm_w1 * ctx.radius();
        double threshold2 = (norm_w1 + norm_w2) * ctx.radius();
        double threshold3 = (norm_w1 + norm_w2 + norm_w3) * ctx.radius();
        double threshold4 = (norm_w1 + norm_w2 + norm_w3 + norm_w4) * ctx.radius();
        double threshold5 = (norm_w1 + norm_w2 + norm_w3 + norm_w4 + norm_w5) * ctx.radius();
        double threshold6 = ctx.radius(); // Final boundary is always the radius

        if (ctx.m() == 8) {
            threshold1 = ctx.radius() / 6;
            threshold2 = ctx.radius() * 2 / 6;
            threshold3 = ctx.radius() / 2;
            threshold4 = ctx.radius() * 4 / 6;
            threshold5 = ctx.radius() * 5 / 6;
        }

        double u1 = ctx.random_u();
        double u2 = ctx.random_u();
        double u3 = ctx.random_u();
        double u4 = ctx.random_u();
        double u5 = ctx.random_u();
        double u6 = -1;

        if (ctx.m() == 8) {
            u1 = ctx.random_u();
            u2 = ctx.random_u();
            u3 = ctx.random_u();
            u4 = ctx.random_u();
            u5 = ctx.random_u();
            u6 = ctx.random_u();
        }

        if (ctx.m() == 7) {
            u1 = Config.humidity_zone_1 == 8 ? ctx.random_u() : Config.humidity_zone_1;
            u2 = Config.humidity_zone_2 == 8 ? ctx.random_u() : Config.humidity_zone_2;
            u3 = Config.humidity_zone_3 == 8 ? ctx.random_u() : Config.humidity_zone_3;
            u4 = Config.humidity_zone_4 == 8 ? ctx.random_u() : Config.humidity_zone_4;
            u5 = Config.humidity_zone_5 == 8 ? ctx.random_u() : Config.humidity_zone_5;
            u6 = Config.humidity_zone_6 == 8 ? ctx.random_u() : Config.humidity_zone_6;
        }

        double u;
        if (ctx.a() == 0.0) {
            u = -1.0;
        } else if (ctx.r() <= threshold1) {
            u = u1;
        } else if (ctx.r() <= threshold2) {
            u = u1 + (u2 - u1) * ((ctx.r() - threshold1) / (threshold2 - threshold1));
        } else if (ctx.r() <= threshold3) {
            u = u2 + (u3 - u2) * ((ctx.r() - threshold2) / (threshold3 - threshold2));
        } else if (ctx.r() <= threshold4) {
            u = u3 + (u4 - u3) * ((ctx.r() - threshold3) / (threshold4 - threshold3));
        } else if (ctx.r() <= threshold5) {
            u = u4 + (u5 - u4) * ((ctx.r() - threshold4) / (threshold5 - threshold4));
        } else if (ctx.r() <= threshold6) {
            u = u5 + (u6 - u5) * ((ctx.r() - threshold5) / (threshold6 - threshold5));
        } else {
            u = u6;
        }
    
        
        if(ctx.humidityBands())
            u = (2.0 / Math.PI) * Math.asin(Math.sin(Math.PI * ctx.adjustedX() / (2 * ctx.hbw())));

        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground())
            u = ctx.random_u() * ctx.f1() + u * ctx.f2();

        return u;
    }

    /**
     * Identical to calculateCircular6 except that distance comes from rSquare and the fixed-sixths
     * and Config modes are 10 and 9.
     */
    public static double calculateSquare6(HumidityContext ctx) {
        // Calculate normalized widths
        double totalWeight = Config.percentage_coverage_zone_1 + Config.percentage_coverage_zone_2 +
                            Config.percentage_coverage_zone_3 + Config.percentage_coverage_zone_4 + 
                            Config.percentage_coverage_zone_5 + Config.percentage_coverage_zone_6;

        double norm_w1 = Config.percentage_coverage_zone_1 / totalWeight;
        double norm_w2 = Config.percentage_coverage_zone_2 / totalWeight;
        double norm_w3 = Config.percentage_coverage_zone_3 / totalWeight;
        double norm_w4 = Config.percentage_coverage_zone_4 / totalWeight;
        double norm_w5 = Config.percentage_coverage_zone_5 / totalWeight;

        // Calculate cumulative thresholds
        double threshold1 = norm_w1 * ctx.radius();
        double threshold2 = (norm_w1 + norm_w2) * ctx.radius();
        double threshold3 = (norm_w1 + norm_w2 + norm_w3) * ctx.radius();
        double threshold4 = (norm_w1 + norm_w2 + norm_w3 + norm_w4) * ctx.radius();
        double threshold5 = (norm_w1 + norm_w2 + norm_w3 + norm_w4 + norm_w5) * ctx.radius();
        double threshold6 = ctx.radius(); // Final boundary is always the radius

        if (ctx.m() == 10) 
        {
            threshold1 = ctx.radius() / 6;
            threshold2 = ctx.radius() * 2 / 6;
            threshold3 = ctx.radius() / 2;
            threshold4 = ctx.radius() * 4 / 6;
            threshold5 = ctx.radius() * 5 / 6;
        }

        double u1 = ctx.random_u();
        double u2 = ctx.random_u();
        double u3 = ctx.random_u();
        double u4 = ctx.random_u();
        double u5 = ctx.random_u();
        double u6 = -1;

        if (ctx.m() == 10) 
        {
          u1 = ctx.random_u();
          u2 = ctx.random_u();
          u3 = ctx.random_u();
          u4 = ctx.random_u();
          u5 = ctx.random_u();
          u6 = ctx.random_u();
        }

        if (ctx.m() == 9) 
        {
          u1 = Config.humidity_zone_1 == 8 ? ctx.random_u() : Config.humidity_zone_1;
          u2 = Config.humidity_zone_2 == 8 ? ctx.random_u() : Config.humidity_zone_2;
          u3 = Config.humidity_zone_3 == 8 ? ctx.random_u() : Config.humidity_zone_3;
          u4 = Config.humidity_zone_4 == 8 ? ctx.random_u() : Config.humidity_zone_4;
          u5 = Config.humidity_zone_5 == 8 ? ctx.random_u() : Config.humidity_zone_5;
          u6 = Config.humidity_zone_6 == 8 ? ctx.random_u() : Config.humidity_zone_6;
        }

        double u;
        if (ctx.a() == 0.0) 
        {
          u = -1.0;
        } else if (ctx.rSquare() <= threshold1) 
        {
          u = u1;
        } else if (ctx.rSquare() <= threshold2) 
        {
          u = u1 + (u2 - u1) * ((ctx.rSquare() - threshold1) / (threshold2 - threshold1));
        } else if (ctx.rSquare() <= threshold3) 
        {
          u = u2 + (u3 - u2) * ((ctx.rSquare() - threshold2) / (threshold3 - threshold2));
        } else if (ctx.rSquare() <= threshold4) 
        {
          u = u3 + (u4 - u3) * ((ctx.rSquare() - threshold3) / (threshold4 - threshold3));
        } else if (ctx.rSquare() <= threshold5) 
        {
          u = u4 + (u5 - u4) * ((ctx.rSquare() - threshold4) / (threshold5 - threshold4));
        } else if (ctx.rSquare() <= threshold6) 
        {
          u = u5 + (u6 - u5) * ((ctx.rSquare() - threshold5) / (threshold6 - threshold5));
        } else 
        {
          u = u6;
        }
    
        
        if(ctx.humidityBands())
            u = (2.0 / Math.PI) * Math.asin(Math.sin(Math.PI * ctx.adjustedX() / (2 * ctx.hbw())));

        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground())
            u = ctx.random_u() * ctx.f1() + u * ctx.f2();

        return u;
    }

    public static double calculateBanded(HumidityContext ctx) {
        // This early return also skips the waves, the z floor and the underground blend, and it
        // avoids a modulo by zero below.
        if (ctx.a() == 0.0) {
            return -1.0;
        }

        double adjustedZ = ctx.mad_z();

        // Position within the repeating cycle of length (4 * a), offset by a
        double scaleMultiple = 4 * ctx.a();
        // Java's % keeps the sign of its left operand, so adding scaleMultiple and taking % again
        // keeps segmentPos in [0, 4a). Example: a 100 and mad_z 50 give (-50 % 400 + 400) % 400 =
        // 350.
        double segmentPos = ((adjustedZ - ctx.a()) % scaleMultiple + scaleMultiple) % scaleMultiple;
        // Folding the second half back makes normalizedZ rise from 0 to 1 and fall back over each
        // 4a cycle. Continuing the example: 350 becomes 50, and 50 / 200 = 0.25. The clamp only
        // guards against rounding.
        double mirroredSegmentPos = segmentPos <= (scaleMultiple / 2) ? segmentPos : scaleMultiple - segmentPos;
        double normalizedZ = Math.max(0, Math.min(1, mirroredSegmentPos / (scaleMultiple / 2)));

        double u1, u2, u3, u4, u5, u6;
        // Mode 6 uses a fixed profile: wet at the start of the fold, -0.7 in zone 3, -0.15 at the
        // end, and random_u between.
        if(ctx.m() == 6)
        {
          u1 = 1;
          u2 = ctx.random_u();
          u3 = -0.7;
          u4 = ctx.random_u();
          u5 = ctx.random_u();
          u6 = -0.15;
        }else
        {
          u1 = Config.humidity_zone_1==8? ctx.random_u():Config.humidity_zone_1;
          u2 = Config.humidity_zone_2==8? ctx.random_u():Config.humidity_zone_2;
          u3 = Config.humidity_zone_3==8? ctx.random_u():Config.humidity_zone_3;
          u4 = Config.humidity_zone_4==8? ctx.random_u():Config.humidity_zone_4;
          u5 = Config.humidity_zone_5==8? ctx.random_u():Config.humidity_zone_5;
          u6 = Config.humidity_zone_6==8? ctx.random_u():Config.humidity_zone_6;
        }

        // Calculate normalized widths
        double totalWeight = Config.percentage_coverage_zone_1 + Config.percentage_coverage_zone_2 +
                             Config.percentage_coverage_zone_3 + Config.percentage_coverage_zone_4 + 
                             Config.percentage_coverage_zone_5 + Config.percentage_coverage_zone_6;

        double norm_w1 = Config.percentage_coverage_zone_1 / totalWeight;
        double norm_w2 = Config.percentage_coverage_zone_2 / totalWeight;
        double norm_w3 = Config.percentage_coverage_zone_3 / totalWeight;
        double norm_w4 = Config.percentage_coverage_zone_4 / totalWeight;
        double norm_w5 = Config.percentage_coverage_zone_5 / totalWeight;
      
        
        // Calculate cumulative thresholds
        double[] thresholds = {
              0,                                   // Start of group 1
              norm_w1,                             // End of group 1
              norm_w1 + norm_w2,                   // End of group 2
              norm_w1 + norm_w2 + norm_w3,          // End of group 3
              norm_w1 + norm_w2 + norm_w3 + norm_w4,
              norm_w1 + norm_w2 + norm_w3 + norm_w4 + norm_w5,
              1                                    // Upper bound
                        };
        
        double[] regions = {u1, u2, u3, u4, u5, u6};
        // The helper finds the first boundary at or above z and blends linearly from that
        // segment's zone to the next one. Example with six equal weights: z 0.25 falls between 1/6
        // and 2/6, giving u2 + 0.5·(u3 - u2). Past the fifth boundary it returns u6.
        double u = MathUtils.interpolateBandsCustomWidth(normalizedZ, regions, thresholds);

        if(ctx.humidityBands())
            u = (2.0 / Math.PI) * Math.asin(Math.sin(Math.PI * ctx.adjustedX() / (2 * ctx.hbw())));

		// As in calculateSimplified, this floor is applied after the wave, so it wins over it.
		if (!ctx.s()) {
            if(!(ctx.complexZ() >= -ctx.a() && ctx.complexZ() <= 3 * ctx.a())) u = -1.0; // Force minimum humidity at outer regions when s is off
        }
        
        if (ctx.y() <= ctx.underground_line() && ctx.randomize_underground()) {
            u = ctx.random_u() * ctx.f1() + u * ctx.f2();
        }
        return u;
    }

}
