/*
 * Unpacks every AAR found under target/aars/<mode>, merges the classes from each one's classes.jar
 * and libs jars into one class folder, and gathers each AAR's res folder and manifest package.
 * main drives the whole run. unzip explodes each AAR into its own folder under aars-exploded, then
 * unzipJar copies jar entries into the shared class folder. In main mode it then runs aapt once
 * over the app's resources plus every gathered res folder, writing R sources under
 * generated-sources/r and a resources.ap_ file.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build helper run by maven-antrun: Maven puts no AAR on a class path, so this unzips each AAR that
 * maven-dependency copied, puts the classes of its classes.jar and libs/*.jar into the output folder,
 * and (for "main") runs aapt over the app's resources and every AAR's, making R for the app and for
 * the package of every AAR.
 * Usage: java UnpackAars.java main|test BASEDIR TARGETDIR
 */
public class UnpackAars {

    public static void main(String[] args) throws Exception {
        String mode = args[0];
        Path base = Path.of(args[1]);
        Path target = Path.of(args[2]);
        Path aarDir = target.resolve("aars").resolve(mode);
        Path exploded = target.resolve("aars-exploded");
        // test AARs go beside test-classes, so that Surefire does not scan them for tests
        Path classes = target.resolve("main".equals(mode) ? "classes" : "test-aar-classes");
        Files.createDirectories(classes);

        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (Stream<Path> s = Files.walk(aarDir)) {
                // Sorting fixes the unpack order, and with it which jar wins when two jars hold
                // the same entry path, since each copy replaces the one before.
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
            }
        }
        // LinkedHashSet keeps the sorted order and drops duplicate relative paths.
        Set<String> toUnpack = new LinkedHashSet<>();
        Path mainDir = target.resolve("aars").resolve("main");
        for (Path aar : aars) {
            String rel = aarDir.relativize(aar).toString();
            // test mode: the AARs that main already unpacked are on the class path already
            if ("test".equals(mode) && Files.exists(mainDir.resolve(rel))) {
                continue;
            }
            toUnpack.add(rel);
        }

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String rel : toUnpack) {
            // Replacing separators flattens nested paths, so a/b.aar unpacks into a folder named
            // a_b.aar and every AAR gets its own top-level folder.
            Path out = exploded.resolve(rel.replace(File.separatorChar, '_'));
            unzip(aarDir.resolve(rel), out);
            unzipJar(out.resolve("classes.jar"), classes);
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path jar : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".jar"))::iterator) {
                        unzipJar(jar, classes);
                    }
                }
            }
            Path res = out.resolve("res");
            // Only res folders with at least one entry are passed to aapt.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resDirs.add(res);
            }
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The package comes from the first package="..." attribute found by regex in the
                // manifest text, not from parsing the XML. A manifest without that attribute adds
                // nothing.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        // Test mode stops here: it only adds classes and never builds R or a resource package.
        if (!"main".equals(mode)) {
            return;
        }

        Path rDir = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(rDir);
        // -f overwrites earlier output, -m makes aapt create package directories under the -J
        // folder, and --auto-add-overlay lets later -S folders add resources that the app's own
        // res folder lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // AAR res folders follow the app's res folder, in unpack order.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        // This package name is dropped from the extra list. The rest are joined with colons, so
        // a.b and c.d become a.b:c.d, and aapt writes an R class for each.
        packages.remove("com.privovo.txymandroid");
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output to this process's console. A nonzero exit stops the run,
        // with the full command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
    }

    /**
     * Copies every file entry of the archive into out, keeping its relative path and replacing
     * existing files. Entries whose normalized path leaves out, such as ../x, are skipped.
     * Directory entries are skipped too, because parent folders are created as each file is
     * copied.
     */
    private static void unzip(Path zip, Path out) throws IOException {
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> en = zf.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out) || e.isDirectory()) {
                    continue;
                }
                Files.createDirectories(dest.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Works like unzip, but returns quietly when the jar is absent, for example an AAR with no
     * classes.jar. It also skips META-INF entries, so manifests and signature files from different
     * jars do not pile up in the class folder.
     */
    private static void unzipJar(Path jar, Path out) throws IOException {
        if (!Files.exists(jar)) {
            return;
        }
        try (ZipFile zf = new ZipFile(jar.toFile())) {
            Enumeration<? extends ZipEntry> en = zf.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) {
                    continue;
                }
                Files.createDirectories(dest.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
