// Build helper: copies the classes of each AAR in a folder (classes.jar and libs/*.jar) into an
// output folder, since Maven puts no AAR on a class path. Run: java AarClasses.java OUTDIR AARDIR
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path out = Path.of(args[0]);
        // Only files whose names end in ".aar" are taken, in whatever order the folder listing
        // gives.
        File[] aars = new File(args[1]).listFiles((dir, name) -> name.endsWith(".aar"));
        // listFiles returns null when the second argument is not a readable folder, and the run
        // then ends with nothing copied.
        if (aars == null) return;
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    // Only the name's prefix and suffix are checked, so a jar nested deeper, such
                    // as libs/x/y.jar, is copied as well.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        // The inner jar is read straight from the AAR's entry stream without being
                        // written to disk first.
                        copyJar(zip.getInputStream(entry), out);
                    }
                }
            }
        }
    }

    private static void copyJar(InputStream in, Path out) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = jar.getNextEntry()) != null) {
                // Directory entries are skipped because createDirectories makes every parent
                // anyway; META-INF entries are left out, so no jar's manifest or signature files
                // are written.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                Path target = out.resolve(entry.getName()).normalize();
                // An entry whose normalized path leaves the output folder, such as "../x.class",
                // is skipped.
                if (!target.startsWith(out)) continue;
                Files.createDirectories(target.getParent());
                // Files.copy reads only the current entry; a class present in two jars ends with
                // the copy from the jar processed last.
                Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
