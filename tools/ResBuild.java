// Resource build for a Maven + Robolectric Android project (no Gradle, no AGP).
// Run with the JDK's single-file launcher:  java tools/ResBuild.java key=value ...
//
// Steps:
//  0. stage the sources: copy every .java/.kt file under srcroots= (src/main/java, stubs) into
//     stage=DIR, except the first-commit files named in excluded= (one path per line, '#'
//     comments), so that kotlinc and javac both compile exactly the same set of files;
//  1. explode every *.aar in aars=DIR into out/aar/<name>/, and copy the classes of its
//     classes.jar and libs/*.jar into classes=DIR (target/classes), so javac and surefire see
//     them without class-path tricks (kotlinc must then write elsewhere: see pom.xml). The
//     classes of the AARs named in jetify= (name prefixes) were built against the old support
//     library: their references are moved to the AndroidX classes (JETIFY below), as Gradle's
//     Jetifier does;
//  2. read the hand-written R sources under handsrc=DIR (files R.java whose nested classes hold
//     only int literals, and top-level R$<type>.java files; literals and static-block
//     assignments both count) and write out/generated-res/values/ with public.xml pinning every
//     hand-written (type, name, value), hand_ids.xml declaring every pinned id, and
//     hand_strings.xml with a placeholder for each pinned string that no resource defines, so
//     that aapt gives those names exactly the hand-written numbers. Fails if a name has two
//     values or a value two names; fails if an AAR's code reads a field of <pkg>.R$<type> that a
//     hand-written top-level class of that name lacks (NoSuchFieldError at run time otherwise);
//  3. run aapt (Debian's aapt 1) over res=DIR (first: wins), out/generated-res and every AAR's
//     res/, with -I framework-res.apk, writing out/resources.ap_ and out/r-txt/R.txt (aapt only
//     writes R.txt together with -J; its R.java output is not used). Checks every pin survived;
//  4. generate Java R classes from R.txt, in two views:
//     javac's view, gen=DIR:
//       <basepkg>.R            all types, non-final nested classes, holds every value
//       <pkg>.R                for every app package in rpackages= and every AAR package:
//                              "extends <basepkg>.R", plus a nested stub class per type
//                              ("extends <basepkg>.R.<type>", fields inherited) unless that
//                              binary name is already taken by a hand-written or requested
//                              top-level class <pkg>.R$<type>; javac then finds R.<type> as a
//                              member type inherited from <basepkg>.R
//       <pkg>.R$<type>         top-level stubs for types that sources import by binary name
//                              (import <pkg>.R$layout) and that nobody hand-wrote
//       <pkg>.R2               butterknife-style copy with stubs, where sources import it
//     kotlinc's view, genkt=DIR: the same, except that every <pkg>.R has a stub for every type
//       (kotlinc does not inherit nested classes from Java supertypes, and it does not mind a
//       top-level R$id next to a nested R.id, which javac rejects as a duplicate class).
//     Packages that have a hand-written R.java are not generated (that file must itself say
//     "extends <basepkg>.R", its nested classes "extends <basepkg>.R.<type>", and declare a
//     stub for each other type the code uses);
//  5. write test_config.properties (android_merged_manifest, android_resource_apk) for
//     Robolectric's build-system API (4.18.1 reads those two and android_custom_package).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class ResBuild {
    static Map<String, String> opt = new LinkedHashMap<>();

    static String o(String k, String def) { return opt.getOrDefault(k, def); }

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            if (i > 0) opt.put(a.substring(0, i), a.substring(i + 1));
        }
        Path base = Paths.get(o("basedir", ".")).toAbsolutePath().normalize();
        Path out = base.resolve(o("out", "target/res-build"));
        Path classes = base.resolve(o("classes", "target/classes"));
        Path gen = base.resolve(o("gen", "target/generated-sources/r"));
        Path genKt = base.resolve(o("genkt", "target/generated-sources/r-kotlin"));
        Path manifest = base.resolve(o("manifest", "src/main/AndroidManifest.xml"));
        Path appRes = base.resolve(o("res", "src/main/res"));
        String aapt = o("aapt", "aapt");
        String framework = o("framework", "/usr/share/android-framework-res/framework-res.apk");
        String basePkg = o("basepkg", "com.galbevo.resources");
        List<Path> handSrc = splitPaths(base, o("handsrc", "src/main/java"));
        List<Path> scanSrc = splitPaths(base, o("scansrc", "src/main/java,src/main/kotlin"));
        List<String> rPackages = split(o("rpackages", ""));
        Path testConfig = base.resolve(o("testconfig", "target/test-classes/com/android/tools/test_config.properties"));

        Files.createDirectories(out);
        Files.createDirectories(classes);

        // 0. sources: one list of excluded files, honoured by both compilers
        Path stage = base.resolve(o("stage", "target/staged-src"));
        Set<String> excluded = new HashSet<>();
        Path exFile = base.resolve(o("excluded", "excluded-sources.txt"));
        if (Files.exists(exFile))
            for (String l : Files.readAllLines(exFile, StandardCharsets.UTF_8)) {
                l = l.replaceAll("#.*", "").trim();
                if (!l.isEmpty()) excluded.add(l);
            }
        deleteTree(stage);
        int staged = 0;
        for (Path root : splitPaths(base, o("srcroots", "src/main/java,stubs"))) {
            if (!Files.isDirectory(root)) continue;
            List<Path> fs;
            try (Stream<Path> s = Files.walk(root)) {
                fs = s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList());
            }
            for (Path f : fs) {
                if (excluded.remove(base.relativize(f).toString().replace('\\', '/'))) continue;
                Path t = stage.resolve(root.relativize(f));
                Files.createDirectories(t.getParent());
                Files.copy(f, t);
                staged++;
            }
        }
        if (!excluded.isEmpty()) throw new IllegalStateException("excluded files that do not exist: " + excluded);

        // 1. AARs
        List<Path> aarResDirs = new ArrayList<>();
        List<String> aarPackages = new ArrayList<>();
        List<Path> aarJars = new ArrayList<>();
        Path aarDir = base.resolve(o("aars", "target/aars"));
        if (Files.isDirectory(aarDir)) {
            List<Path> aars;
            try (Stream<Path> s = Files.list(aarDir)) {
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dst = out.resolve("aar").resolve(name);
                unzip(aar, dst, null);
                Path cj = dst.resolve("classes.jar");
                if (Files.exists(cj)) {
                    unzip(cj, classes, e -> e.endsWith(".class"));
                    aarJars.add(cj);
                    if (split(o("jetify", "")).stream().anyMatch(name::startsWith)) jetify(cj, classes);
                }
                Path libs = dst.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                            unzip(j, classes, e -> e.endsWith(".class"));
                    }
                }
                Path res = dst.resolve("res");
                if (Files.isDirectory(res) && hasFiles(res)) {
                    aarResDirs.add(res);
                    // aapt 1 knows ids only as <item type="id" .../>; newer AARs use the <id .../> form
                    try (Stream<Path> s = Files.walk(res)) {
                        for (Path v : s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                            String text = read(v);
                            String fixed = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                            if (!fixed.equals(text)) write(v, fixed);
                        }
                    }
                }
                Path am = dst.resolve("AndroidManifest.xml");
                if (Files.exists(am)) {
                    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(read(am));
                    if (m.find() && !aarPackages.contains(m.group(1))) aarPackages.add(m.group(1));
                }
            }
        }

        // 2. hand-written R classes -> pins
        // key "type/name" -> value; also remember which (pkg,type) are hand-written top-level
        // classes and which packages have a hand-written R.java.
        Map<String, Integer> pins = new TreeMap<>();
        Set<String> handTopLevel = new TreeSet<>();   // "pkg.R$type"
        Set<String> handFullR = new TreeSet<>();      // "pkg"
        for (Path root : handSrc) {
            if (!Files.isDirectory(root)) continue;
            List<Path> rs;
            try (Stream<Path> s = Files.walk(root)) {
                rs = s.filter(p -> p.getFileName().toString().matches("R(\\$[a-z]+)?\\.java")).collect(Collectors.toList());
            }
            for (Path p : rs) {
                String src = stripComments(read(p));
                Matcher pm = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE).matcher(src);
                String pkg = pm.find() ? pm.group(1) : "";
                String fn = p.getFileName().toString();
                if (fn.equals("R.java")) {
                    handFullR.add(pkg);
                    Matcher cm = Pattern.compile("class\\s+([a-z]+)\\s*(extends\\s+[\\w.]+\\s*)?\\{").matcher(src);
                    while (cm.find()) {
                        String type = cm.group(1);
                        int end = matchBrace(src, cm.end() - 1);
                        addPins(pins, type, src.substring(cm.end(), end), p);
                    }
                } else {
                    String type = fn.substring(2, fn.length() - 5);
                    handTopLevel.add(pkg + ".R$" + type);
                    addPins(pins, type, src, p);
                }
            }
        }
        // AAR code reads its own R$<type> fields at run time; where the project hand-wrote that
        // class (com.google.android.material.R$string), every field the AAR reads must be in it,
        // or the AAR throws NoSuchFieldError at run time. Fail the build instead.
        List<String> missing = new ArrayList<>();
        for (Path jar : aarJars) {
            Map<String, Set<String>> reads = fieldRefs(jar);
            for (String bin : handTopLevel) {
                String internal = bin.replace('.', '/');
                String type = bin.substring(bin.lastIndexOf('$') + 1);
                for (String f : reads.getOrDefault(internal, Set.of()))
                    if (!pins.containsKey(type + "/" + f)) missing.add(bin + "." + f + " (read by " + jar.getParent().getFileName() + ")");
            }
        }
        if (!missing.isEmpty())
            throw new IllegalStateException("hand-written R classes lack fields that AAR code reads: " + missing);

        // values pinned twice must agree; two names must not share a value
        Map<Integer, String> byValue = new HashMap<>();
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String prev = byValue.put(e.getValue(), e.getKey());
            if (prev != null) throw new IllegalStateException("value 0x" + Integer.toHexString(e.getValue()) + " pinned for both " + prev + " and " + e.getKey());
        }

        // sources that import pkg.R$type or pkg.R2 by name
        Set<String> importedTopLevel = new TreeSet<>();
        Set<String> r2Packages = new TreeSet<>();
        Pattern imp = Pattern.compile("^\\s*import\\s+([\\w.]+)\\.(R\\$[a-z]+|R2)\\s*;?\\s*$", Pattern.MULTILINE);
        for (Path root : scanSrc) {
            if (!Files.isDirectory(root)) continue;
            List<Path> fs;
            try (Stream<Path> s = Files.walk(root)) {
                fs = s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList());
            }
            for (Path f : fs) {
                Matcher m = imp.matcher(read(f));
                while (m.find()) {
                    if (m.group(2).equals("R2")) r2Packages.add(m.group(1));
                    else importedTopLevel.add(m.group(1) + "." + m.group(2));
                }
            }
        }

        // pinned names that no resource defines: ids get declared in ids.xml; strings get a
        // placeholder only if no resource directory defines them.
        Set<String> definedStrings = new HashSet<>();
        List<Path> allRes = new ArrayList<>();
        allRes.add(appRes);
        allRes.addAll(aarResDirs);
        for (Path r : allRes) collectDefined(r, "string", definedStrings);
        Path genRes = out.resolve("generated-res");
        deleteTree(genRes);
        Files.createDirectories(genRes.resolve("values"));
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder strs = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String[] tn = e.getKey().split("/");
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", tn[0], tn[1], e.getValue()));
            if (tn[0].equals("id")) ids.append("  <item type=\"id\" name=\"").append(tn[1]).append("\" />\n");
            else if (tn[0].equals("string") && !definedStrings.contains(tn[1]))
                strs.append("  <string name=\"").append(tn[1]).append("\">").append(tn[1]).append("</string>\n");
            else if (!tn[0].equals("string"))
                System.err.println("[ResBuild] warning: pinned " + e.getKey() + " must be defined by some resource");
        }
        write(genRes.resolve("values/public.xml"), pub.append("</resources>\n").toString());
        write(genRes.resolve("values/hand_ids.xml"), ids.append("</resources>\n").toString());
        write(genRes.resolve("values/hand_strings.xml"), strs.append("</resources>\n").toString());

        // 3. aapt
        Path rtxt = out.resolve("r-txt");
        Path rjava = out.resolve("r-java");
        Files.createDirectories(rtxt);
        Files.createDirectories(rjava);
        Path apk = out.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", framework, "-F", apk.toString(),
                "-J", rjava.toString(), "--output-text-symbols", rtxt.toString()));
        List<Path> resDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        resDirs.add(genRes);
        resDirs.addAll(aarResDirs);
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve(o("assets", "src/main/assets"));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        write(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        if (pr.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // 4. R classes from R.txt
        Map<String, List<String[]>> types = new TreeMap<>(); // type -> [javaType, name, value]
        for (String line : Files.readAllLines(rtxt.resolve("R.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank()) continue;
            String[] f = line.split(" ", 4);
            types.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[]{f[0], f[2], f[3]});
        }
        // check pins survived
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String[] tn = e.getKey().split("/");
            String v = types.getOrDefault(tn[0], List.of()).stream().filter(x -> x[1].equals(tn[1])).map(x -> x[2]).findFirst().orElse(null);
            if (v == null || Integer.decode(v).intValue() != e.getValue())
                throw new IllegalStateException("pin lost: " + e.getKey() + " wanted " + e.getValue() + " got " + v);
        }
        deleteTree(gen);
        deleteTree(genKt);
        StringBuilder b = new StringBuilder();
        b.append("package ").append(basePkg).append(";\n\n");
        b.append("/** Generated by ResBuild from aapt's R.txt: every resource of the app and its AARs. */\n");
        b.append("public class R {\n  protected R() {}\n");
        for (Map.Entry<String, List<String[]>> t : types.entrySet()) {
            b.append("  public static class ").append(t.getKey()).append(" {\n    protected ").append(t.getKey()).append("() {}\n");
            for (String[] f : t.getValue()) {
                if (f[0].equals("int[]")) b.append("    public static final int[] ").append(f[1]).append(" = ").append(f[2]).append(";\n");
                else b.append("    public static final int ").append(f[1]).append(" = ").append(f[2]).append(";\n");
            }
            b.append("  }\n");
        }
        b.append("}\n");
        write(gen.resolve(basePkg.replace('.', '/')).resolve("R.java"), b.toString());
        write(genKt.resolve(basePkg.replace('.', '/')).resolve("R.java"), b.toString());

        Set<String> pkgs = new TreeSet<>(rPackages);
        pkgs.addAll(aarPackages);
        pkgs.addAll(r2Packages);
        for (String t : importedTopLevel) pkgs.add(t.substring(0, t.lastIndexOf(".R$")));
        pkgs.remove(basePkg);
        int nR = 0, nTop = 0;
        for (String pkg : pkgs) {
            Path dir = gen.resolve(pkg.replace('.', '/'));
            if (!handFullR.contains(pkg) && (rPackages.contains(pkg) || aarPackages.contains(pkg)
                    || importedTopLevel.stream().anyMatch(t -> t.startsWith(pkg + ".R$")))) {
                StringBuilder r = new StringBuilder("package " + pkg + ";\n\n");
                r.append("/** Generated by ResBuild. Values live in ").append(basePkg).append(".R. */\n");
                r.append("public final class R extends ").append(basePkg).append(".R {\n  private R() {}\n");
                for (String type : types.keySet()) {
                    String bin = pkg + ".R$" + type;
                    if (handTopLevel.contains(bin) || importedTopLevel.contains(bin)) continue; // R.<type> then comes from the superclass
                    r.append("  public static final class ").append(type).append(" extends ").append(basePkg).append(".R.").append(type)
                            .append(" { private ").append(type).append("() {} }\n");
                }
                r.append("}\n");
                write(dir.resolve("R.java"), r.toString());
                nR++;
                // Kotlin view: kotlinc resolves R.<type> only through a nested class declared in
                // R itself (it does not inherit nested classes from Java supertypes), and it does
                // not mind a top-level Java class R$id next to a nested R.id. So this copy has a
                // stub for every type; kotlinc reads it, javac never sees it.
                StringBuilder k = new StringBuilder("package " + pkg + ";\n\n");
                k.append("/** Generated by ResBuild: kotlinc's view of ").append(pkg).append(".R (javac compiles the other one). */\n");
                k.append("public final class R extends ").append(basePkg).append(".R {\n  private R() {}\n");
                for (String type : types.keySet())
                    k.append("  public static final class ").append(type).append(" extends ").append(basePkg).append(".R.").append(type)
                            .append(" { private ").append(type).append("() {} }\n");
                k.append("}\n");
                write(genKt.resolve(pkg.replace('.', '/')).resolve("R.java"), k.toString());
            }
            for (String type : types.keySet()) {
                String bin = pkg + ".R$" + type;
                if (importedTopLevel.contains(bin) && !handTopLevel.contains(bin)) {
                    String top = "package " + pkg + ";\n\n/** Generated by ResBuild: sources import " + bin
                            + " by its binary name. */\npublic final class R$" + type + " extends " + basePkg + ".R." + type
                            + " {\n  private R$" + type + "() {}\n}\n";
                    write(dir.resolve("R$" + type + ".java"), top);
                    // kotlinc accepts a top-level R$layout next to a nested R.layout (javac does not)
                    write(genKt.resolve(pkg.replace('.', '/')).resolve("R$" + type + ".java"), top);
                    nTop++;
                }
            }
            if (r2Packages.contains(pkg)) {
                StringBuilder r2 = new StringBuilder("package " + pkg + ";\n\n/** Generated by ResBuild: butterknife-style R2, same constants as R. */\n"
                        + "public final class R2 extends " + basePkg + ".R {\n  private R2() {}\n");
                for (String type : types.keySet())
                    r2.append("  public static final class ").append(type).append(" extends ").append(basePkg).append(".R.").append(type)
                            .append(" { private ").append(type).append("() {} }\n");
                r2.append("}\n");
                write(dir.resolve("R2.java"), r2.toString());
                write(genKt.resolve(pkg.replace('.', '/')).resolve("R2.java"), r2.toString());
            }
        }

        // 5. Robolectric build-system API
        Files.createDirectories(testConfig.getParent());
        write(testConfig, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk + "\n");
        System.out.println("[ResBuild] staged=" + staged + " aars=" + aarResDirs.size() + " aarPackages=" + aarPackages.size() + " pins=" + pins.size()
                + " R=" + nR + " R$type=" + nTop + " R2=" + r2Packages.size() + " hand-written R.java in " + handFullR
                + " hand-written top-level " + handTopLevel);
    }

    static void addPins(Map<String, Integer> pins, String type, String body, Path file) {
        Matcher m = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(body);
        while (m.find()) {
            int v = (int) Long.parseLong(m.group(2).startsWith("0x") ? m.group(2).substring(2) : m.group(2), m.group(2).startsWith("0x") ? 16 : 10);
            String key = type + "/" + m.group(1);
            Integer prev = pins.put(key, v);
            if (prev != null && prev != v) throw new IllegalStateException(key + " has two values " + prev + " and " + v + " (" + file + ")");
        }
        // static-block assignments (blank finals): NAME = literal;
        Matcher s = Pattern.compile("(?m)^\\s*(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(body);
        while (s.find()) {
            int v = (int) Long.parseLong(s.group(2).startsWith("0x") ? s.group(2).substring(2) : s.group(2), s.group(2).startsWith("0x") ? 16 : 10);
            String key = type + "/" + s.group(1);
            Integer prev = pins.put(key, v);
            if (prev != null && prev != v) throw new IllegalStateException(key + " has two values " + prev + " and " + v + " (" + file + ")");
        }
    }

    /** Fieldref owner (internal name) -> field names, over every class of a jar. */
    static Map<String, Set<String>> fieldRefs(Path jar) throws IOException {
        Map<String, Set<String>> out = new HashMap<>();
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                if (!e.getName().endsWith(".class")) continue;
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(z.readAllBytes()));
                in.readInt(); in.readUnsignedShort(); in.readUnsignedShort();
                int n = in.readUnsignedShort();
                String[] utf = new String[n];
                int[][] ref = new int[n][];
                for (int i = 1; i < n; i++) {
                    int t = in.readUnsignedByte();
                    switch (t) {
                        case 1: utf[i] = in.readUTF(); break;
                        case 3: case 4: in.readInt(); break;
                        case 5: case 6: in.readLong(); i++; break;
                        case 7: case 8: case 16: case 19: case 20: ref[i] = new int[]{t, in.readUnsignedShort()}; break;
                        case 9: case 10: case 11: case 12: case 17: case 18: ref[i] = new int[]{t, in.readUnsignedShort(), in.readUnsignedShort()}; break;
                        case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                        default: throw new IOException("constant pool tag " + t + " in " + e.getName());
                    }
                }
                for (int i = 1; i < n; i++) {
                    if (ref[i] == null || ref[i][0] != 9) continue;
                    String owner = utf[ref[ref[i][1]][1]];
                    String name = utf[ref[ref[i][2]][1]];
                    out.computeIfAbsent(owner, k -> new TreeSet<>()).add(name);
                }
            }
        }
        return out;
    }

    /** Support-library names (prefixes, most specific first) and their AndroidX classes. */
    static final String[][] JETIFY = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites the class files of a jar, already unpacked into classes, with the JETIFY names. */
    static void jetify(Path jar, Path classes) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                if (!e.getName().endsWith(".class")) continue;
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(z.readAllBytes()));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(in.readInt());
                out.writeShort(in.readUnsignedShort());
                out.writeShort(in.readUnsignedShort());
                int n = in.readUnsignedShort();
                out.writeShort(n);
                for (int i = 1; i < n; i++) {
                    int t = in.readUnsignedByte();
                    out.writeByte(t);
                    switch (t) {
                        case 1:
                            String u = in.readUTF();
                            for (String[] m : JETIFY) u = u.replace(m[0], m[1]);
                            if (u.contains("android/support/")) throw new IOException("no AndroidX name for " + u + " in " + e.getName());
                            out.writeUTF(u);
                            break;
                        case 3: case 4: out.writeInt(in.readInt()); break;
                        case 5: case 6: out.writeLong(in.readLong()); i++; break;
                        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                        case 9: case 10: case 11: case 12: case 17: case 18: out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort()); break;
                        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                        default: throw new IOException("constant pool tag " + t + " in " + e.getName());
                    }
                }
                in.transferTo(out);
                out.flush();
                Files.write(classes.resolve(e.getName()), bytes.toByteArray());
            }
        }
    }

    static void collectDefined(Path res, String type, Set<String> into) throws IOException {
        if (!Files.isDirectory(res)) return;
        Pattern p = Pattern.compile("<" + type + "\\b[^>]*?\\bname=\"([^\"]+)\"");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = p.matcher(read(f));
                while (m.find()) into.add(m.group(1));
            }
        }
    }

    static int matchBrace(String s, int open) {
        int depth = 0;
        for (int i = open; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '{') depth++;
            else if (c == '}' && --depth == 0) return i;
        }
        return s.length();
    }

    static String stripComments(String s) {
        return s.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
    }

    interface NameFilter { boolean ok(String name); }

    static void unzip(Path zip, Path dst, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                String n = e.getName();
                if (e.isDirectory() || n.contains("..")) continue;
                if (filter != null && (!filter.ok(n) || n.startsWith("META-INF/"))) continue;
                Path t = dst.resolve(n);
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    static List<String> split(String s) {
        return Arrays.stream(s.split("[,\\s]+")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    static List<Path> splitPaths(Path base, String s) {
        return split(s).stream().map(base::resolve).collect(Collectors.toList());
    }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    static void write(Path p, String s) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, s.getBytes(StandardCharsets.UTF_8));
    }
}
