package com.renrenex;

public class MathUtils {

       // Interpolation where the position between the 2 bands depends on the regionWidth
    public static double interpolateBandsCustomWidth(double z, double[] regions, double[] thresholds) {
        for (int i = 0; i < regions.length - 1; i++) {
            if (z <= thresholds[i+1]) {
                // Equal adjacent thresholds make this 0/0, which gives NaN.
                double t = (z - thresholds[i]) / (thresholds[i+1] - thresholds[i]);
                return regions[i] + (regions[i+1] - regions[i]) * t;
            }
        }
        return regions[regions.length - 1];
    }

    // Interpolation where the position between the 2 bands always has the same width
    public static double interpolateBands(double adjustedZ, double[] regions) {
        int regionCount = regions.length;
        double regionPos = adjustedZ * (regionCount - 1);
        int regionIndex = (int) Math.floor(regionPos);
        regionIndex = Math.max(0, Math.min(regionCount - 2, regionIndex));
        double localT = regionPos - regionIndex;
        
        // Interpolate between current and next region
        return regions[regionIndex] + 
               (regions[regionIndex + 1] - regions[regionIndex]) * localT;
    }
}
