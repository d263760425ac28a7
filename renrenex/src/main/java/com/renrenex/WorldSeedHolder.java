package com.renrenex;

/**
 * Stores the world seed; provides a fixed fallback if none has been cached.
 */
public class WorldSeedHolder {
    // Used when no seed has been cached
    private static final long FALLBACK_SEED = 2664847357789348693L;
    /**
     * A boxed Long, so null distinguishes "not cached" from a seed of 0.
     */
    private static Long cachedSeed = null;

    public static void cacheSeed(long seed) {
        cachedSeed = seed;
        RenreNex.LOGGER.info("[RenreNex] Seed cached: {}", seed);
    }

    /**
     * Clears the cache so that a later getSeed returns the fallback until a new seed is cached.
     */
    public static void reset() {
        cachedSeed = null;
    }

    public static long getSeed() {
        // Returns the fixed fallback until cacheSeed has been called.
        return cachedSeed != null ? cachedSeed : FALLBACK_SEED;
    }
}
