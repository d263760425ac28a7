// Stand-in for FML's launch of Mixin: a java agent that finds the mods on the class path, boots the real Mixin engine
// and MixinExtras, adds each mods.toml [[mixins]] config, and applies the mixins as classes load. A class whose
// mixins fail to apply gets a static initializer that throws Mixin's error, so it is never used without them.
package net.neoforged.fml.loading.mixin;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "com/llamalad7/", "org/objectweb/", "com/google/", "org/slf4j/", "com/electronwill/", "org/junit/",
            "org/apache/maven/", "net/neoforged/fml/loading/mixin/"};

    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        LoadingModList modList = LoadingModList.discover(ClassLoader.getSystemClassLoader());
        FMLLoader.setLoadingModList(modList);
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        for (ModFileInfo file : modList.getModFiles()) {
            file.mixinConfigs().forEach(Mixins::addConfiguration);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || redefined != null || className == null) return null;
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) return null;
        }
        String name = className.replace('/', '.');
        try {
            byte[] result = StandInMixinService.transformer().transformClassBytes(name, name, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            System.err.println("Mixin failed to transform " + name + ":");
            t.printStackTrace();
            return failing(bytes, "Mixin failed to transform " + name + ": " + t);
        }
    }

    /** The class as it was, with a static initializer that does nothing but throw the error. */
    private static byte[] failing(byte[] bytes, String message) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        node.methods.removeIf(m -> m.name.equals("<clinit>"));
        MethodNode clinit = new MethodNode(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
        String error = Type.getInternalName(IllegalStateException.class);
        clinit.instructions.add(new TypeInsnNode(Opcodes.NEW, error));
        clinit.instructions.add(new InsnNode(Opcodes.DUP));
        clinit.instructions.add(new LdcInsnNode(message));
        clinit.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, error, "<init>", "(Ljava/lang/String;)V", false));
        clinit.instructions.add(new InsnNode(Opcodes.ATHROW));
        node.methods.add(clinit);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
