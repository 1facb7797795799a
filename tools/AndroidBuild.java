/*
 * Turns the AAR dependencies and the app's resources into what the Java build and Robolectric
 * need. main runs fixed steps: it reads the two AAR lists, unpacks classes and res, rewrites each
 * res folder for aapt1, runs aapt, writes R sources from aapt's R.txt and writes the test config.
 * Each step reads the output of the one before: writeR needs aapt/R.txt, and testConfig points at
 * res-processed/0. The static base and target are set first in main, and every other method
 * resolves paths against them.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (java tools/AndroidBuild.java BASEDIR).
 * Puts the classes of the AAR dependencies on the class path (target/classes, test-only ones in
 * target/test-classes), builds the resources with Debian's aapt against the AARs' res, writes the R
 * classes (the app's final, one non-final per library package) and Robolectric's test_config.properties.
 */
public class AndroidBuild {
    /**
     * The app's R gets final fields, and an AAR that declares this same package gets no separate
     * R.
     */
    static final String PKG = "com.zensarex.memeairhorn";
    /**
     * Passed to aapt with -I so that android: references resolve against the platform resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // Test AARs that are also runtime AARs are dropped from the test list, so each is unpacked
        // once, into classes.
        List<Path> runtime = aars("aars-runtime.txt"), test = aars("aars-test.txt");
        test.removeAll(runtime);
        List<String> libPackages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        // n numbers each runtime AAR's output folder (aar-res/0, aar-res/1, ...) and goes up even
        // when an AAR has no res, so a folder number is the AAR's place in the runtime list, not
        // its index in resDirs.
        int n = 0;
        for (Path aar : runtime) {
            String pkg = unpack(aar, target.resolve("classes"), target.resolve("aar-res/" + n));
            // A null package, a repeat or the app's own package is skipped, so each library R is
            // written once and never replaces the app's final R.
            if (pkg != null && !libPackages.contains(pkg) && !pkg.equals(PKG)) libPackages.add(pkg);
            Path res = target.resolve("aar-res/" + n + "/res");
            if (Files.isDirectory(res)) resDirs.add(res);
            n++;
        }
        // A null resOut means only classes are taken from test AARs; their res and packages are
        // ignored.
        for (Path aar : test) unpack(aar, target.resolve("test-classes"), null);
        List<Path> processed = new ArrayList<>();
        // The app's own res is index 0, so it lands in res-processed/0, the folder testConfig
        // names.
        for (int i = 0; i < resDirs.size(); i++) processed.add(processRes(resDirs.get(i), target.resolve("res-processed/" + i)));
        aapt(processed);
        writeR(libPackages);
        testConfig();
    }

    static List<Path> aars(String name) throws IOException {
        Path list = target.resolve(name);
        // A missing list file gives an empty list, and the build goes on without those AARs.
        if (!Files.exists(list)) return new ArrayList<>();
        String s = Files.readString(list).trim();
        List<Path> out = new ArrayList<>();
        // Entries are class path parts; anything not ending in .aar, including the empty string
        // from a blank file, is dropped.
        for (String p : s.split(File.pathSeparator)) if (p.endsWith(".aar")) out.add(Paths.get(p));
        return out;
    }

    /** Copies classes.jar and libs/*.jar contents to classes; res/ and the manifest to resOut. Returns the package. */
    static String unpack(Path aar, Path classes, Path resOut) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            // && binds tighter than ||, so this skips directories and META-INF .SF
                            // files only; other META-INF files are copied.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/") && c.getName().endsWith(".SF")) continue;
                            Path to = classes.resolve(c.getName());
                            Files.createDirectories(to.getParent());
                            // REPLACE_EXISTING means that when two jars hold the same path, the
                            // jar unpacked last wins.
                            Files.copy(jar, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (name.equals("AndroidManifest.xml")) {
                    // The package is read with a regex over the manifest as UTF-8 text; the first
                    // match wins, and no match leaves pkg null.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (resOut != null && name.startsWith("res/")) {
                    // The res/ prefix is kept, which is why main looks for aar-res/n/res.
                    Path to = resOut.resolve(name);
                    Files.createDirectories(to.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        return pkg;
    }

    /** Rewrites what aapt1 (API 29) cannot read: res/navigation as res/xml, value ids, lStar, newer folders. */
    static Path processRes(Path res, Path out) throws IOException {
        // Clearing out first keeps files from an earlier run out of what aapt reads.
        deleteTree(out);
        Files.createDirectories(out);
        // A missing res folder still yields an empty out folder.
        if (!Files.isDirectory(res)) return out;
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = res.relativize(f);
                String folder = rel.getName(0).toString();
                Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
                // Only the first -vN in the folder name counts: values-v31 is dropped, values-v29
                // is kept.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                // navigation-land becomes xml-land, matching the @navigation/ to @xml/ rewrite
                // below.
                if (folder.startsWith("navigation")) folder = "xml" + folder.substring("navigation".length());
                Path to = out.resolve(folder).resolve(rel.subpath(1, rel.getNameCount()));
                Files.createDirectories(to.getParent());
                // Non-XML files are copied unchanged.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, to); continue; }
                String x = Files.readString(f, StandardCharsets.UTF_8);
                x = x.replace("@navigation/", "@xml/");
                // <id name="x"/> becomes <item type="id" name="x"/>.
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                x = x.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                // The format attribute is removed from translationX, translationY and translationZ
                // declarations.
                x = x.replaceAll("<attr format=\"[^\"]*\" name=\"android:(translation[XYZ])\"", "<attr name=\"android:$1\"");
                // @+id creates the id when no other file declares it.
                x = x.replaceAll("app:startDestination=\"@id/", "app:startDestination=\"@+id/");
                Files.writeString(to, x, StandardCharsets.UTF_8);
            }
        }
        return out;
    }

    static void aapt(List<Path> resDirs) throws Exception {
        Path gen = target.resolve("aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -J and --output-text-symbols both target the aapt folder, so R.txt ends up where writeR
        // reads it; --auto-add-overlay lets later -S folders add new resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-F", target.resolve("resources.ap_").toString(), "-m", "-J", gen.toString(),
                "--output-text-symbols", gen.toString()));
        // -S folders follow the resDirs order, so the app's res comes first.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build and reports the full command.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    /** Writes R for the app (final fields) and for each library package (non-final) from aapt's R.txt. */
    static void writeR(List<String> libPackages) throws IOException {
        List<String> lines = new ArrayList<>(Files.readAllLines(target.resolve("aapt/R.txt")));
        List<String> nav = new ArrayList<>();
        Set<String> navNames = navigationFiles();
        for (String l : lines) {
            // R.txt lines hold four fields: kind, type, name and value; the limit of 4 keeps the
            // spaced value of an int[] line whole.
            String[] w = l.split(" ", 4);
            // Each xml resource named after a file in the app's res/navigation also gets a
            // navigation entry with the same value, so R.navigation names exist; library
            // navigation files are not checked.
            if (w[1].equals("xml") && navNames.contains(w[2])) nav.add(w[0] + " navigation " + w[2] + " " + w[3]);
        }
        lines.addAll(nav);
        addLStar(lines);
        Path out = target.resolve("generated-sources/r");
        deleteTree(out);
        writeR(out, PKG, lines, true);
        // Library R classes are built from the same lines, so each holds every symbol, not only
        // its own.
        for (String pkg : libPackages) writeR(out, pkg, lines, false);
    }

    static Set<String> navigationFiles() throws IOException {
        Path nav = base.resolve("src/main/res/navigation");
        if (!Files.isDirectory(nav)) return Set.of();
        try (Stream<Path> s = Files.list(nav)) {
            return s.map(p -> p.getFileName().toString().replaceAll("\\.xml$", "")).collect(Collectors.toSet());
        }
    }

    /** aapt1 does not know android:lStar; androidx.core's ColorStateListItem reads it at the real id. */
    static void addLStar(List<String> lines) {
        for (int i = 0; i < lines.size(); i++) {
            String l = lines.get(i);
            if (!l.startsWith("int[] styleable ColorStateListItem ")) continue;
            Matcher m = Pattern.compile("\\{(.*)\\}").matcher(l);
            // Only the first ColorStateListItem array is changed; if it already has the lStar id,
            // nothing is changed.
            if (!m.find() || l.contains("0x01010647")) return;
            List<String> ids = Arrays.stream(m.group(1).split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            ids.add("0x01010647");
            // Long.decode reads the 0x hex form, so the ids sort numerically.
            ids.sort(Comparator.comparingLong(s -> Long.decode(s)));
            lines.set(i, "int[] styleable ColorStateListItem { " + String.join(", ", ids) + " }");
            String prefix = "int styleable ColorStateListItem_";
            List<String> old = Arrays.stream(m.group(1).split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            for (int j = 0; j < lines.size(); j++) {
                String s = lines.get(j);
                if (!s.startsWith(prefix)) continue;
                String[] w = s.split(" ");
                // w[3] is the attribute's old index. With old {0x010101a5, 0x7f030030}, index 0
                // stays 0, index 1 becomes 2, and lStar gets 1.
                lines.set(j, "int styleable " + w[2] + " " + ids.indexOf(old.get(Integer.parseInt(w[3]))));
            }
            lines.add("int styleable ColorStateListItem_android_lStar " + ids.indexOf("0x01010647"));
            return;
        }
    }

    static void writeR(Path out, String pkg, List<String> lines, boolean fin) throws IOException {
        // TreeMap writes nested classes sorted by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (String l : lines) {
            String[] w = l.split(" ", 4);
            // The first line for each type and name wins, so the nav and lStar lines added at the
            // end cannot replace entries from R.txt.
            if (!seen.add(w[1] + " " + w[2])) continue;
            String mod = fin ? "public static final " : "public static ";
            // int[] values already read as { ... }, so only new int[] is put in front.
            String value = w[0].equals("int[]") ? "new int[] " + w[3] : w[3];
            types.computeIfAbsent(w[1], k -> new StringBuilder())
                    .append("    ").append(mod).append(w[0]).append(' ').append(w[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        src.append("}\n");
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.toString());
    }

    static void testConfig() throws IOException {
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        // Only the app's processed res is named here; the full compiled set is in resources.ap_.
        p.setProperty("android_merged_resources", target.resolve("res-processed/0").toString());
        p.setProperty("android_merged_assets", base.resolve("src/main/assets").toString());
        p.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        p.setProperty("android_custom_package", PKG);
        try (OutputStream o = Files.newOutputStream(f)) { p.store(o, null); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before its parent, so folders are empty when they are
            // deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
