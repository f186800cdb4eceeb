// Build step run by Maven (exec, phase initialize): java build/AndroidRes.java BASEDIR TARGET APP_PACKAGE ANDROID_ALL_JAR
// 1. Unpacks the AARs that maven-dependency-plugin copied to TARGET/aar/main and TARGET/aar/test: classes.jar and
//    libs/*.jar go into TARGET/classes (main) or TARGET/test-classes (test-only AARs).
// 2. Copies each AAR's res/ to TARGET/aar-res/NAME with the fixes Debian's aapt (v1, API 29) needs.
// 3. Gives aapt the android: resources that API 29's framework-res.apk lacks, with their real ids read from the
//    android-all jar's android.R classes (TARGET/android-extra.apk, a second -I).
// 4. Runs aapt: TARGET/resources.ap_ and R.txt, from which R.java is written for APP_PACKAGE (all symbols) and for
//    every library package with a non-empty R.txt (its own symbols, the app's values), as aapt's --extra-packages
//    would but without 34 copies of the full R (TARGET/generated-sources/r; test-only AARs: generated-test-sources/r).
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every step is a static method that main runs in a fixed order: unpack, rewrite res, extras apk,
 * aapt, R.java. Each step reads what the earlier ones wrote under target.
 */
public class AndroidRes {
    /**
     * androidExtras dumps this apk to learn which android: names already exist, and main passes it
     * to aapt as the second -I.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Assigned once at the start of main; androidExtras builds its work dir and apk path from it,
     * so it relies on main having set it first.
     */
    static Path target;

    public static void main(String[] a) throws Exception {
        Path base = Paths.get(a[0]);
        target = Paths.get(a[1]);
        String appPackage = a[2];
        Path androidAll = Paths.get(a[3]);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path stamp = target.resolve("android-res.stamp"); // written last: skip the work while no input changed
        // The work is skipped only when the newest input is strictly older than the stamp. With
        // the stamp at 1000 ms and the newest input at 900 the run returns, while a layout edited
        // at 1200 (or an equal 1000) rebuilds. The build dir counts as an input, so editing this
        // script reruns it too.
        if (Files.exists(stamp) && newest(List.of(base.resolve("build"), manifest, base.resolve("src/main/res"), target.resolve("aar")))
                < Files.getLastModifiedTime(stamp).toMillis()) {
            System.out.println("Android resources up to date");
            return;
        }

        // 1. unpack
        Files.deleteIfExists(stamp);
        // The stamp was deleted just above, so a run that throws midway leaves none and the next
        // build starts over. Insertion order puts every main AAR before every test one, each group
        // sorted by path.
        Map<Path, String> libs = new LinkedHashMap<>(); // unpacked AAR dir -> "main" or "test"
        for (String kind : List.of("main", "test")) {
            Path dir = target.resolve("aar/" + kind);
            if (!Files.isDirectory(dir)) continue;
            // Test-only AARs unpack into test-classes, so their classes stay on the test classpath
            // only.
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            for (Path aar : list(dir, p -> p.toString().endsWith(".aar"))) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar-unpacked/" + name);
                // Cleared first so entries dropped from a newer AAR don't linger from an earlier
                // unpack.
                deleteTree(out);
                unzip(aar, out, null);
                // Files.list is not recursive, so only a top-level classes.jar counts. Skipping
                // each jar's manifest keeps the jars from overwriting one another's
                // META-INF/MANIFEST.MF. All other entries do overwrite, so for a duplicate class
                // the AAR sorted last wins.
                for (Path jar : list(out, p -> p.getFileName().toString().equals("classes.jar"))) unzip(jar, classes, "META-INF/MANIFEST.MF");
                Path jars = out.resolve("libs");
                if (Files.isDirectory(jars)) for (Path jar : list(jars, p -> p.toString().endsWith(".jar"))) unzip(jar, classes, "META-INF/MANIFEST.MF");
                libs.put(out, kind);
            }
        }

        // 2. fix library res
        Map<String, String> macros = new HashMap<>();
        // Definitions from every library are gathered before any file is rewritten, so one
        // library's @macro reference can use another library's definition. On a duplicate name the
        // file read last wins. The body may not contain '<' and is stored trimmed: <macro
        // name="m"> 4dp </macro> maps m to 4dp.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path lib : libs.keySet()) for (Path f : xmlFiles(lib.resolve("res"))) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // The -S list for aapt. The app's res, when present, always comes first, followed by each
        // library's rewritten copy in libs order.
        List<Path> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        Path fixedRoot = target.resolve("aar-res");
        deleteTree(fixedRoot);
        for (Path lib : libs.keySet()) {
            Path res = lib.resolve("res");
            // A library with no res dir, or an empty one, adds no -S entry.
            if (!Files.isDirectory(res) || list(res, p -> true).isEmpty()) continue;
            Path out = fixedRoot.resolve(lib.getFileName());
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path dest = out.resolve(res.relativize(f).toString());
                    Files.createDirectories(dest.getParent());
                    // A parent dir name starting with values (values, values-night, values-v21)
                    // selects the values rules; any other dir selects the layout-style rules.
                    // Non-XML files such as PNGs are copied byte for byte, and the path under res
                    // is kept.
                    if (f.toString().endsWith(".xml")) Files.writeString(dest, fix(Files.readString(f), f.getParent().getFileName().toString().startsWith("values"), macros));
                    else Files.copy(f, dest);
                }
            }
            resDirs.add(out);
        }

        // 3. android: resources missing from API 29
        Path extraApk = androidExtras(resDirs, androidAll);

        // 4. aapt: the resource apk and R.txt; then R.java for the app (all symbols) and for each library
        //    (the symbols of its own R.txt, with the app's values), test-only libraries as test sources
        Path rtxt = target.resolve("aapt-r");
        deleteTree(rtxt);
        Files.createDirectories(rtxt);
        // -f overwrites the old resources.ap_ and -m puts R.java under package dirs in -J. The
        // extras apk, as an -I, supplies the android: names the platform apk lacks, with the ids
        // androidExtras pinned.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", extraApk.toString(), "-I", FRAMEWORK, "-J", rtxt.toString(),
                "--output-text-symbols", rtxt.toString(), "-F", target.resolve("resources.ap_").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        run(cmd);
        // Each R.txt line splits into at most four parts. "int string app_name 0x7f0e0001" gives
        // the key "string app_name" and the field "public static final int app_name =
        // 0x7f0e0001;". For "int[] styleable Foo { 0x1, 0x2 }" the brace list stays whole as the
        // array initializer.
        Map<String, String> symbols = new LinkedHashMap<>(); // "type name" -> Java field
        for (String line : Files.readAllLines(rtxt.resolve("R.txt"))) {
            String[] t = line.split(" ", 4);
            symbols.put(t[1] + " " + t[2], "public static final " + t[0] + " " + t[2] + " = " + t[3] + ";");
        }
        Path gen = target.resolve("generated-sources/r"), genTest = target.resolve("generated-test-sources/r");
        deleteTree(gen);
        deleteTree(genTest);
        writeR(gen, appPackage, symbols.keySet(), symbols);
        for (Map.Entry<Path, String> e : libs.entrySet()) {
            Path lib = e.getKey(), libR = lib.resolve("R.txt");
            if (!Files.exists(libR) || Files.size(libR) == 0) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            // A library sharing the app's package is skipped, since its R.java would overwrite the
            // app's full one.
            if (!m.find() || m.group(1).equals(appPackage)) continue;
            Set<String> keys = new LinkedHashSet<>();
            // Only type and name are taken from the library's own R.txt, and lines of two tokens
            // or fewer are ignored. Every value comes from the app's symbols, the ids of the
            // single aapt run that built resources.ap_.
            for (String line : Files.readAllLines(libR)) { String[] t = line.split(" "); if (t.length > 2) keys.add(t[1] + " " + t[2]); }
            // writeR drops keys the app's table lacks, so such a symbol gets no field at all
            // rather than a wrong value.
            writeR(e.getValue().equals("main") ? gen : genTest, m.group(1), keys, symbols);
        }
        Files.writeString(stamp, "");
    }

    /**
     * Walks each existing input recursively, directories included, and returns the latest
     * modification time in ms. Absent inputs are ignored, and if none exist the result is 0.
     * Because directory times count, deleting a file also registers, since it updates its
     * directory's time.
     */
    static long newest(List<Path> inputs) throws IOException {
        long t = 0;
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) { for (Path p : s.collect(Collectors.toList())) t = Math.max(t, Files.getLastModifiedTime(p).toMillis()); }
        }
        return t;
    }

    /**
     * Fields are grouped by the type part of each key ("id btnHelp" goes into class id) in a
     * TreeMap. Nested classes therefore come out sorted by type name, while fields keep the order
     * of keys. A type with no matching fields gets no class.
     */
    static void writeR(Path root, String pkg, Collection<String> keys, Map<String, String> symbols) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String k : keys) {
            String field = symbols.get(k);
            if (field != null) types.computeIfAbsent(k.substring(0, k.indexOf(' ')), t -> new StringBuilder()).append("    ").append(field).append('\n');
        }
        StringBuilder sb = new StringBuilder("// Generated by build/AndroidRes.java from aapt's R.txt\npackage " + pkg + ";\n\npublic final class R {\n");
        types.forEach((t, f) -> sb.append("  public static final class ").append(t).append(" {\n").append(f).append("  }\n"));
        Path f = root.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.append("}\n").toString());
    }

    // The rewrites aapt v1 needs on AAR resources made by newer tools.
    static String fix(String s, boolean values, Map<String, String> macros) {
        // Definitions are removed because their values are inlined below, from the map main
        // gathered over all libraries.
        s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>\\s*", "");
        // Up to five passes, so a macro whose value is itself @macro/b still resolves. A name the
        // map lacks is left as written, and the loop then stops after five passes instead of
        // running on.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            s = sb.toString();
        }
        if (values) {
            // <id name="a"/> becomes <item type="id" name="a"/>. The whitespace after <id is
            // required and kept, so a tag whose name merely starts with id is untouched.
            s = s.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
            // An attr naming an android: attribute refers to the platform's attribute, so format
            // is stripped from its opening tag: <attr name="android:textColor" format="color"/>
            // becomes <attr name="android:textColor"/>.
            Matcher m = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            m.appendTail(sb);
            s = sb.toString();
            // A dimen whose body is a bare number, optionally negative and optionally ending in %
            // or %p, becomes a fraction item. For example, <dimen name="w">50%</dimen> gives <item
            // name="w" type="dimen" format="fraction">50%</item>.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        } else {
            // Outside values, an attribute value starting with @id/ becomes @+id/, so aapt creates
            // the id even if no values file declares it.
            s = s.replace("\"@id/", "\"@+id/");
        }
        return s;
    }

    // Writes and packages (aapt -x: package id 0x01) the android: attrs and colours the res refer to that
    // API 29's framework-res.apk lacks, each with its id from android-all's android.R.
    static Path androidExtras(List<Path> resDirs, Path androidAll) throws Exception {
        Set<String> have = new HashSet<>();
        Matcher d = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)").matcher(output(List.of("aapt", "dump", "resources", FRAMEWORK)));
        while (d.find()) have.add(d.group(1));
        Set<String> wanted = new TreeSet<>();
        // Four reference forms are normalized to type/name below. ?android:attr/x and ?android:x
        // give attr/x, @android:color/y gives color/y, and name="android:x" gives attr/x.
        Pattern ref = Pattern.compile("\\?android:attr/([A-Za-z0-9_]+)|\\?android:([A-Za-z0-9_]+)|@android:([a-z]+)/([A-Za-z0-9_.]+)|name=\"android:([A-Za-z0-9_]+)\"");
        for (Path r : resDirs) for (Path f : xmlFiles(r)) {
            Matcher m = ref.matcher(Files.readString(f));
            while (m.find()) {
                String k = m.group(1) != null ? "attr/" + m.group(1) : m.group(2) != null ? "attr/" + m.group(2)
                        : m.group(3) != null ? m.group(3) + "/" + m.group(4) : "attr/" + m.group(5);
                if (!have.contains(k)) wanted.add(k);
            }
        }
        StringBuilder defs = new StringBuilder(), pub = new StringBuilder();
        // The null parent means android.R is looked up only in the android-all jar, never on the
        // classpath running this script.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String k : wanted) {
                String type = k.substring(0, k.indexOf('/')), name = k.substring(k.indexOf('/') + 1);
                int id;
                // Dotted resource names become underscores in Java field names, so style Theme.Foo
                // is read from field Theme_Foo. A missing class or field skips that name, which
                // then gets neither a definition nor a public id.
                try { id = cl.loadClass("android.R$" + type).getField(name.replace('.', '_')).getInt(null); }
                catch (ReflectiveOperationException e) { continue; } // not public: aapt will say so
                if (type.equals("attr")) defs.append("  <attr name=\"").append(name).append("\" format=\"").append(ATTR_FORMATS.getOrDefault(name, "reference|color|boolean|integer|float|dimension|fraction|string")).append("\"/>\n");
                else if (type.equals("color")) defs.append("  <color name=\"").append(name).append("\">#ff808080</color>\n");
                else defs.append("  <item type=\"").append(type).append("\" name=\"").append(name).append("\">@null</item>\n");
                // Pins each resource to its platform id, written as eight hex digits: 16842752
                // becomes 0x01010000.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            }
        }
        Path dir = target.resolve("android-extra");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + defs + pub + "</resources>\n");
        Path apk = target.resolve("android-extra.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }
    static final Map<String, String> ATTR_FORMATS = Map.of("lStar", "float");

    static List<Path> list(Path dir, java.util.function.Predicate<Path> p) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p).sorted().collect(Collectors.toList()); }
    }
    static List<Path> xmlFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }
    /**
     * Extracts every file entry of zip under out, skipping directories and the one entry named
     * skip (null skips none). An entry whose normalized path leaves out, such as ../x, is dropped,
     * and existing files are overwritten.
     */
    static void unzip(Path zip, Path out, String skip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().equals(skip)) continue;
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
    /**
     * Reverse order puts children before their parents, so each directory is already empty when it
     * is deleted. A missing path does nothing.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
    static void run(List<String> cmd) throws Exception {
        // aapt warns that the two -I apks differ in their attr counts: harmless, the ids are right
        String out = output(cmd).replaceAll("(?m)^ResourceType W .*\n", "");
        if (!out.isBlank()) System.out.print(out);
    }
    /**
     * stderr is merged into stdout and read to the end before waiting, so a chatty process cannot
     * block on a full pipe. A non-zero exit throws with the whole output and the command line.
     */
    static String output(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException(out + "\nfailed: " + String.join(" ", cmd));
        return out;
    }
}
