package com.renrenex;

/** Immutable snapshot of all inputs to the temperature calculation. */
public record TemperatureContext(
    double adjustedZ,
    double complexZ,
    double scale,
    boolean limited,
    double globalMitigation,
    double globalTemperatureModifier,
    double random_t,
    double f1,        // Weight of random_t for underground randomization
    double f2,        // Weight of the calculated temperature for underground randomization
    boolean randomize_underground,
    double underground_line,
    int y,
    int x,
    int z,
    double mad_z,     // Z position used by the default and banded modes
    double SavannaStart,
    double JungleStart,
    double DesertStart2,
    double zp,        // Zone position parameter (for default mode)
    double radius,    // Outer radius (for circular and square modes)
    int mode,         // The temperature mode
    double distance,  // Distance from origin used by the circular modes
    double rSquare,   // Distance used by the Square2D 6 Zones mode
    double temperature
) { }
