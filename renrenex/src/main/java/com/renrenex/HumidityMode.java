/*
 * Common signature for humidity layouts: one context in, one value out.
 */
package com.renrenex;

public interface HumidityMode {
    double calculate(HumidityContext ctx);
}
