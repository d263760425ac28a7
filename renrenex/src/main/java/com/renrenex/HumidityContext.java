/*
 * Immutable bundle of the per-position inputs the HumidityCalculator methods read: coordinates,
 * layout sizes such as a, hbw and radius, band boundaries, switches and precomputed values like
 * mad_z, r and rSquare. Each accessor returns the stored value, so random_u never changes within
 * one context.
 */
package com.renrenex;

public record HumidityContext(double a,
        double random_u,
        double random_t,
        float t,
        boolean s,
        int y,
        int x,
        int z,
        double underground_line,
        boolean randomize_underground,
        double f1,
        double f2,
        double mad_z,
        double SavannaStart,
        double DesertStart,
        double SavannaStart2,
        double TempStart2,
        boolean extra_bands,
        double JungleStart,
        double DesertStart2,
        double adjustedZ,
        int underground_randomization_type,
        double PoleStart2,
        double ColdStart3,
        double zp,
        double SPoleWaveZ,
        double NPoleWaveZ,
        boolean humidityBands,
        double adjustedX,
        double hbw,
        double complexZ,
        double r,
        double radius,
        int m,
        double rSquare
        ){}
