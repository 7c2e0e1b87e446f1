/*
 * Prepares Android resources and R sources for the Maven build in one pass through main, and its
 * steps must run in this order. Outputs are cleared, resources and assets are staged under
 * target/android, aapt runs, and then the symbols in aapt's R.txt are read back. resDirs carries
 * the order that becomes aapt's -S priority. ids maps each "type name" to its final R.txt line,
 * and both R.navigation and every library R class take their values from it.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android resource step of the Maven build (run by exec-maven-plugin at generate-sources, from the
 * project's root). Usage: java build/AndroidResources.java AAPT FRAMEWORK_RES_APK APP_PACKAGE
 *
 * - unzips the aars copied by maven-dependency-plugin (target/aars/main: compile/runtime, target/aars/all:
 *   also test): classes into target/classes (test-only aars into target/test-classes), res, assets and R.txt
 *   into target/android; rewrites the aars' res for Debian's aapt v1;
 * - copies src/main/res with navigation/ turned into xml/ (aapt v1 has no navigation type);
 * - runs aapt: target/resources.ap_ and the app's R (target/generated-sources/r), adds R.navigation;
 * - writes each library's R (target/generated-sources/r-libs) from its R.txt with the app's final ids;
 * - writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
 */
public class AndroidResources {
    /**
     * Both paths resolve against the working directory, so the script has to run from the project
     * root.
     */
    static final Path TARGET = Paths.get("target").toAbsolutePath(), WORK = TARGET.resolve("android");

    /**
     * Arguments are positional: the aapt binary, the framework apk passed to -I, and the package
     * used to find the app's R.java and to skip the app among the aars.
     */
    public static void main(String[] args) throws Exception {
        String aapt = args[0], framework = args[1], appPackage = args[2];
        // Clearing first matters because several copies below use Files.copy without
        // REPLACE_EXISTING and would fail on last run's files, and a removed library's R.java
        // would otherwise linger.
        deleteTree(WORK);
        deleteTree(TARGET.resolve("generated-sources/r"));
        deleteTree(TARGET.resolve("generated-sources/r-libs"));
        Path assets = Files.createDirectories(WORK.resolve("assets"));
        Path appAssets = Paths.get("src/main/assets");
        // App assets are written before any aar assets, and aar assets only fill paths still free,
        // so the app's copy of a path wins.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);

        // App resources first: aapt gives the first -S the priority.
        List<String> resDirs = new ArrayList<>();
        List<String> graphs = new ArrayList<>();
        Path appRes = Paths.get("src/main/res");
        if (Files.isDirectory(appRes)) {
            Path out = WORK.resolve("res/app");
            try (Stream<Path> files = Files.walk(appRes)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = appRes.relativize(f);
                    String dir = rel.getParent().toString();
                    // A qualifier is kept: navigation-land becomes xml-land, and
                    // navigation/main_graph.xml adds main_graph to graphs.
                    if (dir.matches("navigation(-.*)?")) {
                        dir = "xml" + dir.substring("navigation".length());
                        graphs.add(rel.getFileName().toString().replaceFirst("\\.xml$", ""));
                    }
                    Path dest = out.resolve(dir).resolve(rel.getFileName());
                    Files.createDirectories(dest.getParent());
                    if (f.toString().endsWith(".xml")) {
                        // References to graphs from any xml follow the rename, or aapt would not
                        // find them.
                        String xml = Files.readString(f).replace("@navigation/", "@xml/");
                        // Outside values folders, android:layout_below="@id/title" becomes
                        // "@+id/title", which declares the id if nothing else does; element text
                        // is not rewritten.
                        Files.writeString(dest, dir.startsWith("values") ? xml : xml.replace("=\"@id/", "=\"@+id/"));
                    } else {
                        Files.copy(f, dest);
                    }
                }
            }
            resDirs.add(out.toString());
        }

        // The aars: classes, res, assets, R.txt.
        Set<String> mainAars = names(TARGET.resolve("aars/main"));
        Map<String, List<Path>> libraryRTxt = new TreeMap<>();
        for (String name : names(TARGET.resolve("aars/all"))) {
            // Aars found only in aars/all give just their jars, to test-classes; everything else
            // is skipped, so their resources never reach aapt.
            boolean main = mainAars.contains(name);
            Path classes = TARGET.resolve(main ? "classes" : "test-classes");
            Path res = WORK.resolve("res").resolve(name), rTxt = WORK.resolve("rtxt").resolve(name + ".txt");
            String pkg = null;
            try (ZipFile zip = new ZipFile(TARGET.resolve("aars/all").resolve(name).toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    try (InputStream in = zip.getInputStream(e)) {
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzipClasses(in, classes);
                        } else if (!main) {
                            continue;
                        } else if (n.startsWith("res/")) {
                            Path dest = res.resolve(n.substring(4));
                            Files.createDirectories(dest.getParent());
                            if (n.endsWith(".xml")) {
                                // The prefix test also matches qualified folders, so
                                // res/values-ru/strings.xml gets the values rewrites.
                                Files.writeString(dest, rewriteLibraryXml(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                                        n.startsWith("res/values")));
                            } else {
                                Files.copy(in, dest);
                            }
                        } else if (n.startsWith("assets/")) {
                            Path dest = assets.resolve(n.substring(7));
                            Files.createDirectories(dest.getParent());
                            if (!Files.exists(dest)) Files.copy(in, dest);
                        } else if (n.equals("R.txt")) {
                            Files.createDirectories(rTxt.getParent());
                            Files.copy(in, rTxt);
                        } else if (n.equals("AndroidManifest.xml")) {
                            // The first package="..." in the manifest becomes the package of the
                            // library's generated R.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            if (m.find()) pkg = m.group(1);
                        }
                    }
                }
            }
            // Each aar's res goes after the app's and after aars earlier in name order, so it
            // ranks lower for aapt.
            if (Files.isDirectory(res)) resDirs.add(res.toString());
            // Aars that share a package are merged into one list and so into one R; the app's own
            // package and empty R.txt files are left out.
            if (pkg != null && !pkg.equals(appPackage) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                libraryRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rTxt);
            }
        }

        // aapt: resource apk, the app's R.java and R.txt.
        Path rOut = Files.createDirectories(TARGET.resolve("generated-sources/r"));
        Path symbols = Files.createDirectories(WORK.resolve("symbols"));
        // -m writes R.java under package folders, --auto-add-overlay lets later -S folders add
        // resources the first lacks, and --output-text-symbols writes the R.txt read below.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml", "-I", framework, "-A", assets.toString(), "-J", rOut.toString(),
                "-F", TARGET.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        for (String dir : resDirs) { cmd.add("-S"); cmd.add(dir); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops here, before anything reads missing or stale symbols, and reports
        // the full command.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // The app's final ids, by "type name"; R.navigation.x = R.xml.x.
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // Lines look like "int string app_name 0x7f0b0001", keyed "string app_name"; the limit
            // of four keeps "int[] styleable View { 0x0101, 0x0102 }" whole in the fourth field.
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], line);
        }
        Path appR = rOut.resolve(appPackage.replace('.', '/')).resolve("R.java");
        StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
        for (String g : graphs) nav.append("        public static final int ").append(g).append(" = ")
                .append(ids.get("xml " + g).split(" ", 4)[3]).append(";\n");
        String r = Files.readString(appR);
        // Cutting at the last brace drops the closing brace of class R, adds the navigation class,
        // then closes both.
        Files.writeString(appR, r.substring(0, r.lastIndexOf('}')) + nav + "    }\n}\n");

        // Each library's own R, holding its R.txt entries with the app's values.
        Path libOut = TARGET.resolve("generated-sources/r-libs");
        for (Map.Entry<String, List<Path>> lib : libraryRTxt.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            // The first entry for a type and name across this package's R.txt files wins, since a
            // duplicate field would not compile.
            Set<String> seen = new HashSet<>();
            for (Path txt : lib.getValue()) {
                for (String line : Files.readAllLines(txt)) {
                    String[] f = line.split(" ", 4);
                    if (f.length < 4 || !seen.add(f[1] + " " + f[2])) continue;
                    String app = ids.get(f[1] + " " + f[2]);
                    if (app == null) continue;
                    String[] a = app.split(" ", 4);
                    // Type, name and value come from the app's line: library "int string t
                    // 0x7f0b0001" with app line "int string t 0x7f0c0042" yields t = 0x7f0c0042.
                    types.computeIfAbsent(f[1], k -> new StringBuilder()).append("        public static final ").append(a[0])
                            .append(' ').append(a[2]).append(" = ").append(a[3]).append(";\n");
                }
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> java.append("    public static final class ").append(t).append(" {\n").append(body).append("    }\n"));
            Path dest = libOut.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(dest.getParent());
            Files.writeString(dest, java.append("}\n"));
        }

        // Robolectric reads this from the test classpath.
        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + TARGET.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /** The three rewrites that aapt v1 needs on the aars' resources (newer aapt2 syntax). */
    static String rewriteLibraryXml(String xml, boolean values) {
        // In values files, <id name="done"/> becomes <item type="id" name="done"/>; name has to be
        // the only attribute.
        if (values) {
            xml = xml.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // A declaration such as <attr format="reference" name="android:src" loses its format;
            // it only matches with format first.
            return xml.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]*\")", "<attr $1");
        }
        return xml.replace("=\"@id/", "=\"@+id/");
    }

    static void unzipClasses(InputStream jar, Path dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF")) continue;
            Path dest = dir.resolve(n);
            Files.createDirectories(dest.getParent());
            // The copy reads only the current entry; replacing lets a later jar, or a rerun into a
            // classes folder main does not clear, overwrite a same-named class.
            Files.copy(zip, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static Set<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".aar")).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts a/b/c before a/b before a, so each folder is empty when deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
