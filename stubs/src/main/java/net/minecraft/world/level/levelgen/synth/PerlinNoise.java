// Stand-in for Minecraft's PerlinNoise: octaves of gradient noise, octave i at frequency 2^(firstOctave + i),
// weighted by its amplitude; the sum is divided by the total amplitude so it stays within about [-1, 1].
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

public class PerlinNoise {
    private final Octave[] octaves;
    private final double[] amplitudes;
    private final int firstOctave;

    private PerlinNoise(RandomSource random, int firstOctave, double[] amplitudes) {
        this.firstOctave = firstOctave;
        this.amplitudes = amplitudes;
        this.octaves = new Octave[amplitudes.length];
        for (int i = 0; i < amplitudes.length; i++) {
            octaves[i] = new Octave(random);
        }
    }

    public static PerlinNoise create(RandomSource random, int firstOctave, double firstAmplitude, double... amplitudes) {
        double[] all = new double[amplitudes.length + 1];
        all[0] = firstAmplitude;
        System.arraycopy(amplitudes, 0, all, 1, amplitudes.length);
        return new PerlinNoise(random, firstOctave, all);
    }

    public double getValue(double x, double y, double z) {
        double sum = 0, total = 0;
        for (int i = 0; i < octaves.length; i++) {
            if (amplitudes[i] == 0) continue;
            double frequency = Math.pow(2, firstOctave + i);
            // The game wraps each scaled coordinate into a bounded range before sampling; this
            // passes it unchanged.
            sum += amplitudes[i] * octaves[i].noise(x * frequency, y * frequency, z * frequency);
            total += Math.abs(amplitudes[i]);
        }
        // The game does not divide by the total amplitude; it weights octave i by a factor that
        // starts at 2^(n-1)/(2^n-1) for n octaves and halves with each octave, so values here
        // differ in scale.
        return total == 0 ? 0 : sum / total;
    }

    /** One octave: a shuffled permutation table and a random origin, with gradients at the lattice corners. */
    private static final class Octave {
        private final int[] permutation = new int[512];
        private final double xo, yo, zo;

        Octave(RandomSource random) {
            xo = random.nextDouble() * 256;
            yo = random.nextDouble() * 256;
            zo = random.nextDouble() * 256;
            for (int i = 0; i < 256; i++) permutation[i] = i;
            for (int i = 0; i < 256; i++) {
                int j = i + random.nextInt(256 - i);
                int swap = permutation[i];
                permutation[i] = permutation[j];
                permutation[j] = swap;
            }
            System.arraycopy(permutation, 0, permutation, 256, 256);
        }

        double noise(double x, double y, double z) {
            x += xo;
            y += yo;
            z += zo;
            int xi = (int) Math.floor(x), yi = (int) Math.floor(y), zi = (int) Math.floor(z);
            double xf = x - xi, yf = y - yi, zf = z - zi;
            int X = xi & 255, Y = yi & 255, Z = zi & 255;
            double u = fade(xf), v = fade(yf), w = fade(zf);
            int a = permutation[X] + Y, aa = permutation[a] + Z, ab = permutation[a + 1] + Z;
            int b = permutation[X + 1] + Y, ba = permutation[b] + Z, bb = permutation[b + 1] + Z;
            return lerp(w,
                    lerp(v, lerp(u, grad(permutation[aa], xf, yf, zf), grad(permutation[ba], xf - 1, yf, zf)),
                            lerp(u, grad(permutation[ab], xf, yf - 1, zf), grad(permutation[bb], xf - 1, yf - 1, zf))),
                    lerp(v, lerp(u, grad(permutation[aa + 1], xf, yf, zf - 1), grad(permutation[ba + 1], xf - 1, yf, zf - 1)),
                            lerp(u, grad(permutation[ab + 1], xf, yf - 1, zf - 1), grad(permutation[bb + 1], xf - 1, yf - 1, zf - 1))));
        }

        private static double fade(double t) {
            return t * t * t * (t * (t * 6 - 15) + 10);
        }

        private static double lerp(double t, double a, double b) {
            return a + t * (b - a);
        }

        private static double grad(int hash, double x, double y, double z) {
            int h = hash & 15;
            double u = h < 8 ? x : y;
            double v = h < 4 ? y : h == 12 || h == 14 ? x : z;
            return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
        }
    }
}
