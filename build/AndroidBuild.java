/*
 * Builds one aapt command while walking the AARs, so the order of steps matters: the app's
 * manifest, framework jar and res go in first, each main AAR then adds its res folder and manifest
 * package, and aapt runs only after both loops, with the collected packages. AARs are taken in
 * sorted order, which fixes the order of the -S arguments and which copy of a class stays in
 * target/classes. Test AARs give classes only.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build helper run by maven-antrun-plugin in generate-sources. Maven cannot put an AAR on a
 * classpath, so this unpacks the AARs that maven-dependency-plugin copied to target/aar: the
 * support-library ones are jetified to androidx first, each AAR's classes go into target/classes
 * (target/test-classes for the test ones), and aapt compiles the app's res with the AARs' res into
 * the R classes and target/resources.ap_, which Robolectric loads.
 * Arguments: project dir, build dir, aapt executable, framework-res.apk.
 */
public class AndroidBuild {

    /**
     * First package attribute of an AAR manifest; with no match the library's res is still
     * compiled, but its package is left out of --extra-packages.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Only a self-closing tag with just a name attribute matches: <id name="foo" /> becomes <item
     * type="id" name="foo"/>.
     */
    private static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path unpacked = target.resolve("aar/unpacked");

        // aapt lets the first -S folder that defines a resource win, so the app's res listed here
        // overrides same-named library resources, and --auto-add-overlay lets the library folders
        // added later bring in new ones.
        List<String> command = new ArrayList<>(List.of(args[2], "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[3],
                "-S", project.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (Path aar : list(target.resolve("aar/main"))) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            // The folder name comes from the original file name; for these two prefixes the
            // jetified copy in aar/jetified is what gets unpacked.
            if (name.startsWith("com.afollestad.") || name.startsWith("me.zhanghai.")) {
                aar = jetify(aar, target.resolve("aar/jetified/" + aar.getFileName()));
            }
            Path dir = unpacked.resolve(name);
            unzip(aar, dir);
            extractClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // Only a non-empty res folder is passed to aapt, and only then is the package
            // recorded; id tags are rewritten in place before aapt reads them.
            if (Files.isDirectory(res) && !list(res).isEmpty()) {
                fixIdTags(res);
                command.add("-S");
                command.add(res.toString());
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        // Test AARs skip jetify and resources, so nothing from them reaches the aapt command.
        for (Path aar : list(target.resolve("aar/test"))) {
            Path dir = unpacked.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            unzip(aar, dir);
            extractClasses(dir, target.resolve("test-classes"));
        }

        Path generated = target.resolve("generated-sources/r");
        Files.createDirectories(generated);
        // Packages are joined with colons, and aapt writes their R classes next to the app's under
        // -J.
        command.addAll(List.of("--extra-packages", String.join(":", packages),
                "-J", generated.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO shows aapt's output in the build log; waitFor blocks until aapt exits, and a
        // non-zero exit fails the build with the full command in the message.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }
    }

    /**
     * Sorted entries, or an empty list when dir is absent, so a missing aar/main or aar/test just
     * means no AARs of that kind.
     */
    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return Collections.emptyList();
        }
        try (Stream<Path> files = Files.list(dir)) {
            List<Path> sorted = new ArrayList<>();
            files.sorted().forEach(sorted::add);
            return sorted;
        }
    }

    /** Rewrites android.support references of an AAR to androidx. */
    private static Path jetify(Path in, Path out) {
        out.toFile().getParentFile().mkdirs();
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null)
                .transform2(Collections.singleton(new FileMapping(in.toFile(), out.toFile())), true, false);
        return out;
    }

    private static void unzip(Path zip, Path dir) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : Collections.list(file.entries())) {
                // Entries whose normalized path leaves dir, such as ../x, are skipped. Directory
                // entries are skipped too, because each file's parent folders are created on
                // demand.
                Path to = dir.resolve(entry.getName()).normalize();
                if (!to.startsWith(dir) || entry.isDirectory()) {
                    continue;
                }
                Files.createDirectories(to.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    // REPLACE_EXISTING lets reruns overwrite earlier output, and lets a later jar
                    // replace a same-named class already in the shared classes folder.
                    Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Unpacks classes.jar and libs/*.jar of an unpacked AAR into a classes folder. */
    private static void extractClasses(Path aarDir, Path classes) throws IOException {
        // libs jars come first and classes.jar last, so on a clash the copy from classes.jar
        // stays; a missing classes.jar or a non-jar file in libs fails the check below and is
        // skipped.
        List<Path> jars = new ArrayList<>(list(aarDir.resolve("libs")));
        jars.add(aarDir.resolve("classes.jar"));
        for (Path jar : jars) {
            if (Files.isRegularFile(jar) && jar.toString().endsWith(".jar")) {
                unzip(jar, classes);
            }
        }
    }

    /** Debian's aapt reads no id tag in values files: it wants the item form. */
    private static void fixIdTags(Path res) throws IOException {
        // Scans folders whose names start with values, such as values-v21, and writes a file back
        // only when a tag was replaced.
        for (Path values : list(res)) {
            if (!values.getFileName().toString().startsWith("values")) {
                continue;
            }
            for (File xml : values.toFile().listFiles()) {
                String text = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
                String fixed = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) {
                    Files.writeString(xml.toPath(), fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }
}
