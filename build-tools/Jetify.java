/*
 * Renames listed support-library types to their androidx names in every .class file anywhere under
 * the folder given as the first argument. Each file is read with ASM, passed through a
 * ClassRemapper using the remapper below, and written back over the same path. Names that match no
 * rule pass through unchanged. A second run changes nothing, because every rewritten name starts
 * with androidx.
 */
import java.nio.file.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * The jetifier step of an Android build, for uCrop 2.2.0 (the last on Maven Central, built on the old
 * support library): rewrites its support-library names in the .class files under a folder to androidx.
 * prepare-android.sh runs it with Robolectric's ASM: java -cp ASM Jetify.java FOLDER
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // The prefix is 23 characters long, so android/support/v7/app/AppCompatActivity
                // keeps its tail and becomes androidx/appcompat/app/AppCompatActivity.
                if (name.startsWith("android/support/v7/app/")) return "androidx/appcompat/app/" + name.substring(23);
                if (name.equals("android/support/v7/widget/Toolbar")) return "androidx/appcompat/widget/Toolbar";
                if (name.equals("android/support/v4/app/Fragment")) return "androidx/fragment/app/Fragment";
                if (name.equals("android/support/v4/content/ContextCompat")) return "androidx/core/content/ContextCompat";
                // The prefix is 27 characters long, so android/support/annotation/NonNull becomes
                // androidx/annotation/NonNull.
                if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
                return name;
            }
        };
        try (var files = Files.walk(Paths.get(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // With flags 0 the writer computes no frames or stack sizes and keeps the ones the
                // reader passes through.
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(writer, remapper), 0);
                Files.write(p, writer.toByteArray());
            }
        }
    }
}
