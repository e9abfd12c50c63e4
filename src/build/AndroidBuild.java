import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun-plugin (Java single-file source launcher) in generate-sources:
 *   java -cp <jetifier> src/build/AndroidBuild.java <aapt> <framework-res.apk> <target dir>
 * 1. reads target/aars.txt (dependency:list: every resolved AAR, any scope, with its path), explodes
 *    each AAR into target/aar/<group>-<artifact>-<version>/ (jetifying AARs that still use
 *    android.support.*), patches its res/ for aapt v1, and copies classes.jar (+ libs/*.jar) into
 *    target/classes - also for test-scoped AARs (androidx.test:monitor from Robolectric): that is
 *    the one folder on both javac's test class path and surefire's (target/test-classes would be
 *    scanned by surefire, which loads every class there);
 * 2. runs aapt v1 -> target/resources.ap_ + R.txt;
 * 3. writes R.java for the app package (all symbols) and for every AAR package (only the symbols
 *    of that AAR's R.txt, with the app's final ids), like AGP does;
 * 4. writes com/android/tools/test_config.properties for Robolectric (binary resources).
 */
public class AndroidBuild {
    static Path target;
    static Processor jetifier;

    public static void main(String[] args) throws Exception {
        long t0 = System.nanoTime();
        String aapt = args[0], framework = args[1];
        target = Paths.get(args[2]).toAbsolutePath();
        Path manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
        Files.createDirectories(target.resolve("tmp"));  // java.io.tmpdir of the test JVM
        List<Path> libs = explodeAll(readAarList(target.resolve("aars.txt")), target.resolve("classes"));
        long t1 = System.nanoTime();

        // 2. aapt: app res first (wins), then each AAR's res/ as overlay
        Path apk = target.resolve("resources.ap_"), rtxt = target.resolve("aapt");
        Files.createDirectories(rtxt);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-F", apk.toString(),
                "-J", rtxt.toString(), "--output-text-symbols", rtxt.toString()));
        addIfDir(cmd, "-S", Paths.get("src/main/res"));
        addIfDir(cmd, "-A", Paths.get("src/main/assets"));
        for (Path d : libs) { addIfDir(cmd, "-S", d.resolve("res")); addIfDir(cmd, "-A", d.resolve("assets")); }
        Files.writeString(rtxt.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        long t2 = System.nanoTime();

        // 3. R classes
        String appPkg = manifestPackage(manifest);
        Map<String, String> symbols = readSymbols(rtxt.resolve("R.txt"));
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        writeR(gen, appPkg, symbols.keySet(), symbols);
        // each module package of this one-module app imports its own R with the app's ids
        for (String pkg : MODULES) writeR(gen, pkg, symbols.keySet(), symbols);
        writeR(gen, "com.norrenia.serviceaccounts", "R2", symbols.keySet(), symbols);  // butterknife's R2
        Map<String, Set<String>> byPkg = new TreeMap<>();
        for (Path d : libs) {
            Path r = d.resolve("R.txt");
            if (!Files.isRegularFile(r) || Files.size(r) == 0) continue;
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            if (pkg.equals(appPkg)) continue;
            byPkg.computeIfAbsent(pkg, k -> new TreeSet<>()).addAll(readSymbols(r).keySet());
        }
        byPkg.forEach((pkg, keys) -> writeR(gen, pkg, keys, symbols));

        // 4. Robolectric: binary resources from the APK
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPkg + "\n");
        System.out.printf("AndroidBuild: %d AARs, R for %s + %d library packages; AARs %d ms, aapt %d ms, R %d ms%n",
                libs.size(), appPkg, byPkg.size(), (t1 - t0) / 1_000_000, (t2 - t1) / 1_000_000,
                (System.nanoTime() - t2) / 1_000_000);
    }

    static void addIfDir(List<String> cmd, String flag, Path dir) {
        if (Files.isDirectory(dir)) { cmd.add(flag); cmd.add(dir.toAbsolutePath().toString()); }
    }

    // ---- 1. AARs -------------------------------------------------------------------------------
    /** dependency:list output lines "g:a:aar[:classifier]:v:scope:/path/x.aar" -> {name, path} */
    static List<String[]> readAarList(Path list) throws IOException {
        List<String[]> m = new ArrayList<>();
        for (String line : Files.readAllLines(list)) {
            String[] t = line.trim().split(":", 7);
            if (t.length < 6 || !t[2].equals("aar")) continue;
            boolean cls = t.length == 7;  // with classifier
            String version = cls ? t[4] : t[3], scope = cls ? t[5] : t[4];
            String path = line.trim().substring(line.trim().indexOf(":" + scope + ":") + scope.length() + 2);
            m.add(new String[] {t[0] + "-" + t[1] + "-" + version, path});
        }
        return m;
    }

    /** explode AARs to target/aar/<name>/; re-copy their classes only when the AAR set changed */
    static List<Path> explodeAll(List<String[]> aars, Path classes) throws Exception {
        aars.sort(Comparator.comparing(a -> a[0]));
        Path root = target.resolve("aar");
        Path state = classes.resolve("META-INF/aars.state");  // gone with target/classes -> re-copy
        String now = aars.stream().map(a -> a[1]).collect(Collectors.joining("\n"));
        boolean changed = !Files.exists(state) || !Files.readString(state).equals(now);
        if (changed && Files.exists(state)) {
            deleteTree(classes);  // an AAR was removed or changed version: drop its stale classes
        }
        List<Path> dirs = new ArrayList<>();
        for (String[] a : aars) {
            Path aar = Paths.get(a[1]), dir = root.resolve(a[0]);
            if (changed || !Files.isDirectory(dir)) {
                deleteTree(dir);
                unzip(aar, dir);
                if (needsJetifier(dir)) {
                    Path jet = root.resolve(a[0] + ".jetified.aar");
                    jetifier().transform2(Set.of(new FileMapping(aar.toFile(), jet.toFile())), true, false);
                    deleteTree(dir);
                    unzip(jet, dir);
                    System.out.println("AndroidBuild: jetified " + a[0]);
                }
                fixRes(dir.resolve("res"));
            }
            if (changed) {
                unzip(dir.resolve("classes.jar"), classes);
                Path jars = dir.resolve("libs");
                if (Files.isDirectory(jars)) try (Stream<Path> s = Files.list(jars)) {
                    for (Path j : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classes);
                }
            }
            dirs.add(dir);
        }
        Files.createDirectories(state.getParent());
        Files.writeString(state, now);
        return dirs;
    }

    static Processor jetifier() {
        if (jetifier == null) {
            jetifier = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        }
        return jetifier;
    }

    static final Pattern SUPPORT_REF = Pattern.compile("android/support/[A-Za-z0-9_/$]+");

    /** true if classes.jar references android/support/** classes that it does not define itself */
    static boolean needsJetifier(Path dir) throws IOException {
        Path jar = dir.resolve("classes.jar");
        if (!Files.isRegularFile(jar)) return false;
        Set<String> defined = new HashSet<>(), used = new HashSet<>();
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".class")) continue;
                defined.add(e.getName().replaceAll("\\.class$", ""));
                Matcher m = SUPPORT_REF.matcher(new String(z.readAllBytes(), StandardCharsets.ISO_8859_1));
                while (m.find()) used.add(m.group());
            }
        }
        used.removeAll(defined);
        return !used.isEmpty();
    }

    /** aapt v1 (Android 10) cannot read some constructs that newer AAR tooling writes */
    static void fixRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String dirName = f.getParent().getFileName().toString();
            String x = Files.readString(f, StandardCharsets.UTF_8), y = x;
            if (dirName.startsWith("values")) {
                // <id name="x"/>  ->  <item type="id" name="x"/>   ("Found tag id where item is expected")
                y = y.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // <attr format=".." name="android:x"/> -> <attr name="android:x"/>  ("already defined")
                y = y.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            } else if (dirName.startsWith("layout")) {
                // "@id/x" used before "@+id/x" in the same file   ("No resource found")
                y = y.replace("\"@id/", "\"@+id/");
            }
            if (!y.equals(x)) Files.writeString(f, y, StandardCharsets.UTF_8);
        }
    }

    // ---- 3. R classes ----------------------------------------------------------------------------
    /** R.txt line "int[] styleable Foo { 1, 2 }" / "int attr bar 0x7f010000" keyed by "type name" */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] t = line.split(" ", 4);
            if (t.length == 4) m.put(t[1] + " " + t[2], line);
        }
        return m;
    }

    static final List<String> MODULES = List.of("com.norrenia.cms", "com.norrenia.liveshop",
            "com.norrenia.serviceaccounts", "com.norrenia.usercenter", "com.ds.datacolleciton");

    static void writeR(Path gen, String pkg, Set<String> keys, Map<String, String> symbols) {
        writeR(gen, pkg, "R", keys, symbols);
    }

    static void writeR(Path gen, String pkg, String name, Set<String> keys, Map<String, String> symbols) {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String k : keys) {
            String line = symbols.get(k);
            if (line == null) continue;  // library symbol not in the final table (should not happen)
            String[] t = line.split(" ", 4);
            String value = t[0].equals("int[]") ? "{ " + t[3].replaceAll("[{}]", "").trim() + " }" : t[3];
            types.computeIfAbsent(t[1], x -> new StringBuilder())
                    .append("    public static final ").append(t[0]).append(' ').append(t[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class " + name + " {\n");
        types.forEach((type, body) -> src.append("  public static final class ").append(type)
                .append(" {\n").append(body).append("  }\n"));
        src.append("}\n");
        try {
            Path f = gen.resolve(pkg.replace('.', '/')).resolve(name + ".java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    // ---- util --------------------------------------------------------------------------------------
    static void unzip(Path zip, Path dest) throws IOException {
        if (!Files.isRegularFile(zip)) return;
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
