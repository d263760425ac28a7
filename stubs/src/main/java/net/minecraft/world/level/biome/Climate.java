// Stand-in for Minecraft's Climate: the six climate parameters, quantized by 10000 as the game does, the sampler
// that reads them from density functions, and the parameter list that finds the entry nearest a point.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.core.QuartPos;
import net.minecraft.world.level.levelgen.DensityFunction;

import terrablender.worldgen.IExtendedParameterList;

public class Climate {
    public static long quantizeCoord(float value) {
        return (long) (value * 10000.0F);
    }

    public static TargetPoint target(float temperature, float humidity, float continentalness, float erosion, float depth, float weirdness) {
        return new TargetPoint(quantizeCoord(temperature), quantizeCoord(humidity), quantizeCoord(continentalness),
                quantizeCoord(erosion), quantizeCoord(depth), quantizeCoord(weirdness));
    }

    public static ParameterPoint parameters(Parameter temperature, Parameter humidity, Parameter continentalness,
                                            Parameter erosion, Parameter depth, Parameter weirdness, float offset) {
        return new ParameterPoint(temperature, humidity, continentalness, erosion, depth, weirdness, quantizeCoord(offset));
    }

    public record TargetPoint(long temperature, long humidity, long continentalness, long erosion, long depth, long weirdness) {
    }

    /** A closed range of one parameter; a value inside lies at distance 0. */
    public record Parameter(long min, long max) {
        public static Parameter span(float min, float max) {
            return new Parameter(quantizeCoord(min), quantizeCoord(max));
        }

        public long distance(long value) {
            return value > max ? value - max : value < min ? min - value : 0;
        }
    }

    public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness,
                                 Parameter erosion, Parameter depth, Parameter weirdness, long offset) {
        /** Squared distance to a target point; the offset keeps an entry away from every point. */
        long fitness(TargetPoint p) {
            long t = temperature.distance(p.temperature()), h = humidity.distance(p.humidity());
            long c = continentalness.distance(p.continentalness()), e = erosion.distance(p.erosion());
            long d = depth.distance(p.depth()), w = weirdness.distance(p.weirdness());
            return t * t + h * h + c * c + e * e + d * d + w * w + offset * offset;
        }
    }

    /**
     * In the game this interface is added to ParameterList only by TerraBlender's mixin; here the
     * class declares it directly.
     */
    public static class ParameterList<T> implements IExtendedParameterList<T> {
        private final List<Map.Entry<ParameterPoint, T>> values;

        public ParameterList(List<Map.Entry<ParameterPoint, T>> values) {
            // An empty list is rejected here, as the game's search tree also rejects one.
            if (values.isEmpty()) throw new IllegalArgumentException("Need at least one value");
            this.values = List.copyOf(values);
        }

        public T findValue(TargetPoint point) {
            // The game finds the entry through a search tree over the parameter ranges; this scans
            // the entries in order, so the first listed entry wins among equal fitness.
            Map.Entry<ParameterPoint, T> best = values.get(0);
            long bestFitness = best.getKey().fitness(point);
            for (Map.Entry<ParameterPoint, T> entry : values) {
                long fitness = entry.getKey().fitness(point);
                if (fitness < bestFitness) {
                    best = entry;
                    bestFitness = fitness;
                }
            }
            return best.getValue();
        }

        /** As TerraBlender answers with no regions of its own: the nearest entry, whatever the position. */
        @Override
        public T findValuePositional(TargetPoint target, int x, int y, int z) {
            return findValue(target);
        }
    }

    public record Sampler(DensityFunction temperature, DensityFunction humidity, DensityFunction continentalness,
                          DensityFunction erosion, DensityFunction depth, DensityFunction weirdness) {
        public TargetPoint sample(int x, int y, int z) {
            DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(
                    QuartPos.toBlock(x), QuartPos.toBlock(y), QuartPos.toBlock(z));
            return target((float) temperature.compute(context), (float) humidity.compute(context),
                    (float) continentalness.compute(context), (float) erosion.compute(context),
                    (float) depth.compute(context), (float) weirdness.compute(context));
        }
    }
}
