package com.renrenex;

/** Strategy for computing the natural temperature from world position. */
public interface TemperatureMode {
    /** Calculate the natural temperature. */
    double calculate(TemperatureContext ctx);
}
