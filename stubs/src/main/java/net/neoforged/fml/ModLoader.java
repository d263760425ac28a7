// Stand-in for FML's mod loading: for each mod in the loading mod list, finds its @Mod and @EventBusSubscriber
// classes by reading class files (never loading mixin classes), registers each static @SubscribeEvent method on the
// bus its event type belongs to (an IModBusEvent on the mod's bus, anything else on NeoForge.EVENT_BUS) for the
// dists the subscriber names, constructs the mod, then loads the COMMON configs from config/ in the run folder.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final String SUBSCRIBE_EVENT = "Lnet/neoforged/bus/api/SubscribeEvent;";
    private static boolean loaded;

    private ModLoader() {}

    /** What reading one class file found: its @Mod id, its @EventBusSubscriber mod id and dists, its handlers. */
    private static final class ScannedClass {
        String name, modId, subscriberModId;
        final List<String> dists = new ArrayList<>();
        boolean subscriber;
        final List<String[]> handlers = new ArrayList<>();
    }

    public static synchronized void load(Dist dist) {
        if (loaded) return;
        if (FMLLoader.getLoadingModList() == null) {
            throw new IllegalStateException("No loading mod list: start the JVM with -javaagent:stubs/target/stubs.jar");
        }
        loaded = true;
        for (ModFileInfo file : FMLLoader.getLoadingModList().getModFiles()) {
            List<ScannedClass> classes = scan(file.root());
            for (String modId : file.modIds()) {
                ScannedClass modClass = classes.stream().filter(c -> modId.equals(c.modId)).findFirst().orElse(null);
                if (modClass == null) continue;
                IEventBus modBus = IEventBus.create();
                for (ScannedClass c : classes) {
                    if (c.subscriber && modId.equals(c.subscriberModId) && (c.dists.isEmpty() || c.dists.contains(dist.name()))) {
                        for (String[] handler : c.handlers) register(c.name, handler[0], handler[1], modBus);
                    }
                }
                try {
                    // Only a public constructor taking exactly (IEventBus, ModContainer), in that
                    // order, is found here; NeoForge also accepts mod constructors with fewer,
                    // other or reordered injectable parameters such as Dist, and any such mod
                    // fails here with NoSuchMethodException wrapped in IllegalStateException.
                    Class.forName(modClass.name).getConstructor(IEventBus.class, ModContainer.class)
                            .newInstance(modBus, new ModContainer(modId, modBus));
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + modId, e);
                }
            }
        }
        // Only COMMON configs are read, once, after every mod is constructed; NeoForge also loads
        // CLIENT configs on the client and SERVER configs per world, while here configs of other
        // types are tracked but never loaded, so get() on their values throws.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, Path.of("config"));
    }

    @SuppressWarnings("unchecked")
    private static void register(String className, String method, String descriptor, IEventBus modBus) {
        try {
            Class<?> owner = Class.forName(className, false, ModLoader.class.getClassLoader());
            Class<?> eventType = Class.forName(Type.getArgumentTypes(descriptor)[0].getClassName(), false, owner.getClassLoader());
            Method handler = owner.getDeclaredMethod(method, eventType);
            handler.setAccessible(true);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            Consumer<Event> listener = event -> {
                try {
                    handler.invoke(null, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error r) throw r;
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            bus.addListener((Class<Event>) eventType, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot register " + className + "." + method, e);
        }
    }

    private static List<ScannedClass> scan(Path root) {
        List<ScannedClass> classes = new ArrayList<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path path : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                        try (InputStream in = Files.newInputStream(path)) {
                            classes.add(read(in));
                        }
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry entry : jar.stream().filter(e -> e.getName().endsWith(".class")).toList()) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            classes.add(read(in));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return classes;
    }

    private static ScannedClass read(InputStream in) throws IOException {
        ScannedClass scanned = new ScannedClass();
        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                scanned.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            scanned.modId = (String) value;
                        }
                    };
                }
                if (!descriptor.equals(SUBSCRIBER)) return null;
                scanned.subscriber = true;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if (name.equals("modid")) scanned.subscriberModId = (String) value;
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String unused, String descriptor, String value) {
                                scanned.dists.add(value);
                            }
                        };
                    }
                };
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                        // A @SubscribeEvent method that is not static is skipped without a word
                        // here, whereas NeoForge's bus rejects it with an IllegalArgumentException
                        // when the subscriber class is registered.
                        if (annotation.equals(SUBSCRIBE_EVENT) && (access & Opcodes.ACC_STATIC) != 0) {
                            scanned.handlers.add(new String[] {name, descriptor});
                        }
                        return null;
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return scanned;
    }
}
