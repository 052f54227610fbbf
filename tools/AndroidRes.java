// The build's Android resource step, run by exec-maven-plugin in generate-sources as a single-file
// source launch (java tools/AndroidRes.java key=value ...), JDK only:
//  1. unpacks every AAR that copy-dependencies left: classes.jar and libs/*.jar are exploded into the
//     class output (test AARs into the test class output; support-library names jetified); res/, R.txt and the manifest go to
//     target/aar/<name>/, with the rewrites that aapt v1 needs for resources made by aapt2;
//  2. builds target/android-ext/android-ext.apk, a package "android" holding the public framework
//     names of android-all that Debian's API 29 framework-res.apk lacks (lStar, system_* ...);
//  3. pins every id of the hand-written R classes (src/main/rparts) with public.xml, adds a
//     placeholder for each pinned name that no res dir defines (a small PNG for a drawable), and links with aapt;
//  4. fails when aapt gave a pinned name another number, then writes the app R classes (the
//     hand-written names plus those of src/main/res) and each library R that classes or sources use.
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
    static final Map<String, String> args = new HashMap<>();
    static final Set<String> FILE_TYPES = Set.of("layout", "anim", "animator", "interpolator", "menu", "xml",
            "raw", "mipmap", "drawable", "color", "font", "transition", "navigation");

    public static void main(String[] argv) throws Exception {
        for (String a : argv) {
            int i = a.indexOf('=');
            args.put(a.substring(0, i), a.substring(i + 1));
        }
        Path out = Paths.get(args.get("out"));
        Path aarDir = out.resolve("aar");
        List<Aar> aars = unpackAars(Paths.get(args.get("aarFiles")), Paths.get(args.get("classes")), aarDir, true);
        unpackAars(Paths.get(args.get("testAarFiles")), Paths.get(args.get("testClasses")), out.resolve("aar-test"), false);

        Path ext = args.containsKey("androidAll") ? androidExt(out.resolve("android-ext")) : null;

        // the hand-written ids: the first commit's R classes, an R.java or one R$type.java per type, each package's read as one
        Map<String, StringBuilder> parts = new TreeMap<>();
        for (Path p : listFiles(Paths.get(args.get("rparts")), null)) {
            String s = Files.readString(p).replaceFirst("public\\s+final\\s+class\\s+R\\$(\\w+)", "public static final class $1");
            Matcher pm = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(s);
            pm.find();
            parts.computeIfAbsent(pm.group(1), k -> new StringBuilder("package " + k + ";\n")).append(s.substring(pm.end()));
        }
        Map<String, RClass> hand = new TreeMap<>();
        for (StringBuilder src : parts.values()) {
            RClass r = RClass.parse(src.toString());
            r.swapAttrAnim();
            hand.put(r.pkg, r);
        }
        RClass union = new RClass(null);
        for (RClass r : hand.values()) {
            for (var e : r.ints.entrySet()) {
                for (var f : e.getValue().entrySet()) {
                    Integer old = union.ints.computeIfAbsent(e.getKey(), k -> new TreeMap<>()).put(f.getKey(), f.getValue());
                    if (old != null && !old.equals(f.getValue()))
                        fail("R." + e.getKey() + "." + f.getKey() + " is " + old + " in one R and " + f.getValue() + " in another");
                }
            }
            union.arrays.putAll(r.arrays);
            union.indices.putAll(r.indices);
        }

        // what the res dirs define
        List<Path> appRes = Arrays.stream(args.get("res").split(",")).map(Paths::get).filter(Files::isDirectory).toList();
        ResScan app = new ResScan();
        for (Path r : appRes) app.scan(r);
        Set<String> libNames = new HashSet<>();
        for (Aar a : aars) libNames.addAll(a.symbols.keySet());

        Path gen = out.resolve("generated-res");
        deleteTree(gen);
        Files.createDirectories(gen.resolve("values"));
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ph = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Set<String> phFiles = new TreeSet<>();
        int pinned = 0, placeholders = 0, sounds = 0;
        Set<String> pictures = imageViewPictures(appRes);
        for (var e : union.ints.entrySet()) {
            String type = e.getKey();
            if (type.equals("styleable")) continue;
            for (var f : e.getValue().entrySet()) {
                String name = f.getKey(), key = type + "/" + name;
                String resName = app.resNames.getOrDefault(key, name);
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, resName, f.getValue()));
                pinned++;
                if (type.equals("id")) {
                    ph.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                    continue;
                }
                if (app.defined.contains(key) || libNames.contains(key)) continue;
                placeholders++;
                switch (type) {
                    case "string" -> ph.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n");
                    case "color" -> ph.append("  <color name=\"").append(name).append("\">#ffff00ff</color>\n");
                    case "dimen" -> ph.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                    case "drawable" -> {
                        String word = pictures.contains(name) ? wordOf(name) : null;
                        placeholderPng(Files.createDirectories(gen.resolve(word == null ? "drawable" : "drawable-xxhdpi")).resolve(name + ".png"), name, word);
                    }
                    case "raw" -> placeholderWav(Files.createDirectories(gen.resolve("raw")).resolve(name + ".wav"), sounds++);
                    case "attr" -> ph.append("  <attr name=\"").append(name).append("\"/>\n");
                    case "style" -> ph.append("  <style name=\"").append(name).append("\"/>\n");
                    case "bool" -> ph.append("  <bool name=\"").append(name).append("\">false</bool>\n");
                    case "integer" -> ph.append("  <integer name=\"").append(name).append("\">0</integer>\n");
                    case "array" -> ph.append("  <array name=\"").append(name).append("\"/>\n");
                    case "plurals" -> ph.append("  <plurals name=\"").append(name).append("\"><item quantity=\"other\">")
                            .append(name).append("</item></plurals>\n");
                    case "fraction" -> ph.append("  <fraction name=\"").append(name).append("\">0%</fraction>\n");
                    default -> {
                        ph.append("  <item type=\"").append(type).append("\" name=\"").append(name)
                                .append("\">@").append(type).append("/zz_r_placeholder</item>\n");
                        phFiles.add(type);
                    }
                }
            }
        }
        pub.append("</resources>\n");
        ph.append("</resources>\n");
        Files.writeString(gen.resolve("values/public.xml"), pub);
        Files.writeString(gen.resolve("values/zz_r_placeholders.xml"), ph);
        for (String type : phFiles) {
            Path d = Files.createDirectories(gen.resolve(type));
            switch (type) {
                case "layout" -> Files.writeString(d.resolve("zz_r_placeholder.xml"),
                        "<FrameLayout xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
                                + "    android:layout_width=\"match_parent\" android:layout_height=\"match_parent\"/>\n");
                case "anim" -> Files.writeString(d.resolve("zz_r_placeholder.xml"), "<set/>\n");
                case "menu" -> Files.writeString(d.resolve("zz_r_placeholder.xml"), "<menu/>\n");
                case "mipmap" -> Files.writeString(d.resolve("zz_r_placeholder.xml"),
                        "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"/>\n");
                default -> Files.writeString(d.resolve("zz_r_placeholder.xml"), "<placeholder/>\n");
            }
        }
        log(pinned + " ids pinned, " + placeholders + " placeholders for names no res dir defines");

        // link
        Path javaOut = out.resolve("aapt-java");
        deleteTree(javaOut);
        Files.createDirectories(javaOut);
        List<String> cmd = new ArrayList<>(List.of(args.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", args.get("manifest"), "-I", args.get("android")));
        if (ext != null) cmd.addAll(List.of("-I", ext.toString()));
        cmd.addAll(List.of("-S", gen.toString()));
        for (Path r : appRes) cmd.addAll(List.of("-S", r.toString()));
        for (Aar a : aars) if (Files.isDirectory(a.dir.resolve("res"))) cmd.addAll(List.of("-S", a.dir.resolve("res").toString()));
        Path assets = Paths.get(args.get("assets"));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("-J", javaOut.toString(), "--output-text-symbols", javaOut.toString(),
                "-F", out.resolve("resources.ap_").toString()));
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        run(cmd, true);

        // check the pins
        Map<String, String> txt = new LinkedHashMap<>();
        Map<String, String> txtTypes = new HashMap<>();
        for (String line : Files.readAllLines(javaOut.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            txt.put(p[1] + "/" + p[2], p[3]);
            txtTypes.put(p[1] + "/" + p[2], p[0]);
        }
        int differ = 0;
        for (var e : union.ints.entrySet()) {
            if (e.getKey().equals("styleable")) continue;
            for (var f : e.getValue().entrySet()) {
                String v = txt.get(e.getKey() + "/" + f.getKey());
                if (v == null || (int) Long.parseLong(v.substring(2), 16) != f.getValue()) {
                    System.err.println("AndroidRes: " + e.getKey() + "/" + f.getKey() + " pinned "
                            + String.format("0x%08x", f.getValue()) + ", aapt gave " + v);
                    differ++;
                }
            }
        }
        if (differ > 0) fail(differ + " pinned ids differ from aapt's");
        log(pinned + " pinned ids checked against aapt's R.txt, 0 differ");

        // app R: the hand-written names plus what src/main/res defines
        RClass appR = union;
        for (var t : txt.entrySet()) {
            String key = t.getKey();
            String type = key.substring(0, key.indexOf('/')), name = key.substring(key.indexOf('/') + 1);
            if (type.equals("styleable")) {
                String decl = app.styleableOf(name);
                if (decl == null) continue;
                if (txtTypes.get(key).equals("int[]")) {
                    if (!appR.arrays.containsKey(name)) appR.arrays.put(name, parseArray(t.getValue()));
                } else if (!appR.indices.containsKey(name)) appR.indices.put(name, Integer.parseInt(t.getValue()));
                continue;
            }
            if (!app.defined.contains(key)) continue;
            appR.ints.computeIfAbsent(type, k -> new TreeMap<>())
                    .putIfAbsent(name, (int) Long.parseLong(t.getValue().substring(2), 16));
        }
        Path rApp = out.resolve("generated-sources/r-app");
        deleteTree(rApp);
        for (String pkg : hand.keySet()) write(rApp, pkg, appR.toJava(pkg));

        // library R classes: for each AAR package that some AAR class or one of our sources uses
        Set<String> used = new TreeSet<>();
        for (Aar a : aars) used.addAll(a.rRefs);
        Pattern srcRef = Pattern.compile("\\b([a-z][a-z0-9_]*(?:\\.[a-z][a-z0-9_]*)+)\\.R\\b");
        for (String s : args.get("src").split(",")) {
            for (Path p : listFiles(Paths.get(s), null)) {
                if (!p.toString().endsWith(".kt") && !p.toString().endsWith(".java")) continue;
                Matcher m = srcRef.matcher(Files.readString(p));
                while (m.find()) used.add(m.group(1));
            }
        }
        Map<String, RClass> libs = new TreeMap<>();
        int skipped = 0;
        for (Aar a : aars) {
            if (a.pkg == null || !used.contains(a.pkg) || hand.containsKey(a.pkg)) continue;
            RClass r = libs.computeIfAbsent(a.pkg, RClass::new);
            for (String key : a.symbols.keySet()) {
                String v = txt.get(key);
                String type = key.substring(0, key.indexOf('/')), name = key.substring(key.indexOf('/') + 1);
                if (v == null) {
                    skipped++;
                    continue;
                }
                if (type.equals("styleable")) {
                    if (txtTypes.get(key).equals("int[]")) r.arrays.put(name, parseArray(v));
                    else r.indices.put(name, Integer.parseInt(v));
                } else r.ints.computeIfAbsent(type, k -> new TreeMap<>()).put(name, (int) Long.parseLong(v.substring(2), 16));
            }
        }
        Path rLibs = out.resolve("generated-sources/r-libs");
        deleteTree(rLibs);
        for (RClass r : libs.values()) write(rLibs, r.pkg, r.toJava(r.pkg));
        log(libs.size() + " library R classes written (" + skipped + " library names that the link no longer holds left out)");
    }

    // ---- AARs ----

    static class Aar {
        String name, pkg;
        Path dir;
        Map<String, String> symbols = new LinkedHashMap<>();
        Set<String> rRefs = new TreeSet<>();
    }

    static List<Aar> unpackAars(Path files, Path classes, Path aarDir, boolean withRes) throws IOException {
        List<Aar> list = new ArrayList<>();
        if (!Files.isDirectory(files)) return list;
        List<Path> all;
        try (Stream<Path> s = Files.list(files)) {
            all = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Pattern rRef = Pattern.compile("([a-z][a-z0-9_]*(?:/[a-zA-Z0-9_]+)+)/R\\$");
        for (Path f : all) {
            Aar a = new Aar();
            a.name = f.getFileName().toString().replaceAll("\\.aar$", "");
            a.dir = aarDir.resolve(a.name);
            Path stamp = a.dir.resolve(".unpacked");
            Path cstamp = classes.resolve("META-INF/aar/" + a.name);
            if (!Files.exists(stamp) || !Files.exists(cstamp)) {
                deleteTree(a.dir);
                Files.createDirectories(a.dir);
                Set<String> refs = new TreeSet<>();
                try (ZipFile z = new ZipFile(f.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            explode(z.getInputStream(e), classes, refs, rRef);
                        } else if (withRes && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                            Path t = a.dir.resolve(n);
                            Files.createDirectories(t.getParent());
                            try (InputStream in = z.getInputStream(e)) {
                                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                if (withRes && Files.isDirectory(a.dir.resolve("res"))) rewriteRes(a.dir.resolve("res"));
                Files.writeString(stamp, String.join("\n", refs));
                Files.createDirectories(cstamp.getParent());
                Files.writeString(cstamp, "");
            }
            for (String r : Files.readAllLines(stamp)) if (!r.isBlank()) a.rRefs.add(r.replace('/', '.'));
            Path man = a.dir.resolve("AndroidManifest.xml");
            if (Files.exists(man)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
                if (m.find()) a.pkg = m.group(1);
            }
            Path rtxt = a.dir.resolve("R.txt");
            if (Files.exists(rtxt)) {
                for (String line : Files.readAllLines(rtxt)) {
                    String[] p = line.split(" ", 4);
                    if (p.length == 4) a.symbols.put(p[1] + "/" + p[2], p[3]);
                }
            }
            list.add(a);
        }
        return list;
    }

    static void explode(InputStream jar, Path classes, Set<String> refs, Pattern rRef) throws IOException {
        try (ZipInputStream z = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")
                        || n.endsWith(".DSA") || n.endsWith("module-info.class")) continue;
                byte[] b = z.readAllBytes();
                if (n.endsWith(".class") && new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) b = jetify(b);
                if (n.endsWith(".class")) {
                    Matcher m = rRef.matcher(new String(b, StandardCharsets.ISO_8859_1));
                    while (m.find()) refs.add(m.group(1));
                }
                Path t = classes.resolve(n);
                Files.createDirectories(t.getParent());
                Files.write(t, b);
            }
        }
    }

    /**
     * Art that no res dir holds yet: a solid shape whose colour follows the name. A plain 16 x 16 square, dark enough
     * for white text, or, for an image view's picture ([word] not null), the word cut out of a light 24 dp high shape
     * drawn at xxhdpi, as wide as the word needs, up to 48 dp.
     */
    static void placeholderPng(Path file, String name, String word) throws IOException {
        if (word == null) {
            int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.55f);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb);
            javax.imageio.ImageIO.write(img, "png", file.toFile());
            return;
        }
        System.setProperty("java.awt.headless", "true");
        java.awt.Graphics2D probe = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics();
        java.awt.Font font = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 33);
        String[] lines = word.split(" ");
        // At most 48 dp wide (144 px), about a button's width: a long word takes two lines, and a line
        // still too wide a smaller font.
        if (lines.length == 1 && probe.getFontMetrics(font).stringWidth(word) + 12 > 144) {
            int half = (word.length() + 1) / 2;
            lines = new String[] {word.substring(0, half), word.substring(half)};
        }
        if (lines.length > 1) font = font.deriveFont(27f);
        java.awt.FontMetrics fm = probe.getFontMetrics(font);
        int w = 0;
        for (String l : lines) w = Math.max(w, fm.stringWidth(l));
        if (w > 132) {
            font = font.deriveFont(font.getSize2D() * 132 / w);
            fm = probe.getFontMetrics(font);
            w = 132;
        }
        // The word is cut out of the shape, so that it still reads where a view tints its picture (a tint fills
        // every opaque pixel): it shows what lies behind, mostly the app's dark screens, so the shape is light.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(Math.max(72, w + 12), 72, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(java.awt.Color.WHITE);
        g.setFont(font);
        int lineH = fm.getAscent() + fm.getDescent(), y = (72 - lineH * lines.length) / 2 + fm.getAscent();
        for (String l : lines) {
            g.drawString(l, (img.getWidth() - fm.stringWidth(l)) / 2, y);
            y += lineH;
        }
        g.dispose();
        int shape = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.75f) & 0xffffff;
        for (int py = 0; py < img.getHeight(); py++) for (int px = 0; px < img.getWidth(); px++) {
            img.setRGB(px, py, (255 - (img.getRGB(px, py) >>> 24)) << 24 | shape);
        }
        javax.imageio.ImageIO.write(img, "png", file.toFile());
    }

    static final Set<String> FILLER = Set.of("icon", "ic", "btn", "image", "drawable");
    static final Set<String> PLAIN = Set.of("bg", "react", "round", "shadow", "dot");
    static final Set<String> STATES = Set.of("on", "off", "active", "inactive", "enable", "disable", "select", "selected",
            "open", "closeed", "h", "resized", "en", "new", "left", "right");

    /** A picture's word from its name: its last word, with the one before it where that is a state or a number (icon_flash_off: "flash off"). */
    static String wordOf(String name) {
        List<String> t = new ArrayList<>();
        for (String s : name.split("_")) {
            if (PLAIN.contains(s)) return null;
            if (!FILLER.contains(s)) t.add(s.replace("onblack", ""));
        }
        if (t.isEmpty()) t.add(name);
        String last = t.get(t.size() - 1);
        String before = t.size() > 1 ? t.get(t.size() - 2) : null;
        if (before != null && before.matches("\\d+") && last.matches("\\d+")) return before + ":" + last;
        if (before != null && (STATES.contains(last) || last.matches("\\d{1,3}|."))) return before + " " + last;
        return last;
    }

    /**
     * The drawables an image view shows as its picture: a layout's android:src or app:srcCompat, a drawable id in a
     * setImageResource/setImageDrawable/setIcon call, and the ids that the code hands such a call: those named in its
     * file, in a file declaring the member or function it reads (item.tag, iconOf(type)), or in a constructor call of
     * a class declared there. Ids on a background's line are left out.
     */
    static Set<String> imageViewPictures(List<Path> appRes) throws IOException {
        Set<String> pics = new TreeSet<>();
        Pattern src = Pattern.compile("(?:android:src|app:srcCompat)=\"@drawable/(\\w+)\""), ref = Pattern.compile("R\\.drawable\\.(\\w+)");
        for (Path r : appRes)
            for (Path p : listFiles(r, null))
                if (p.getParent().getFileName().toString().startsWith("layout")) {
                    Matcher m = src.matcher(Files.readString(p));
                    while (m.find()) pics.add(m.group(1));
                }
        Map<Path, String> code = new LinkedHashMap<>();
        for (String s : args.get("src").split(","))
            for (Path p : listFiles(Paths.get(s), null))
                if (p.toString().endsWith(".kt") || p.toString().endsWith(".java")) code.put(p, Files.readString(p));
        Pattern sink = Pattern.compile("\\b(?:setImageResource|setImageDrawable|setIcon)\\s*\\(");
        Pattern member = Pattern.compile("(?:\\.|^)(\\w+)\\s*(?:\\([^()]*\\))?\\s*$");
        Set<String> members = new HashSet<>();
        Set<Path> picked = new HashSet<>();
        for (var e : code.entrySet()) {
            String s = e.getValue();
            Matcher m = sink.matcher(s);
            boolean any = false;
            while (m.find()) {
                any = true;
                int depth = 1, j = m.end();
                for (; j < s.length() && depth > 0; j++) depth += s.charAt(j) == '(' ? 1 : s.charAt(j) == ')' ? -1 : 0;
                String arg = s.substring(m.end(), Math.max(m.end(), j - 1)).trim();
                Matcher d = ref.matcher(arg), a = member.matcher(arg);
                boolean direct = false;
                for (; d.find(); direct = true) pics.add(d.group(1));
                if (!direct && a.find() && (arg.contains(".") || arg.contains("("))) members.add(a.group(1));
            }
            if (any) picked.add(e.getKey());
        }
        Set<String> classes = new HashSet<>();
        for (var e : code.entrySet())
            for (String n : members)
                if (Pattern.compile("\\b(?:val|var|fun)\\s+" + n + "\\b|\\bint\\s+" + n + "\\s*[(;=]").matcher(e.getValue()).find()) {
                    picked.add(e.getKey());
                    Matcher c = Pattern.compile("\\bclass\\s+(\\w+)").matcher(e.getValue());
                    while (c.find()) classes.add(c.group(1));
                }
        Pattern made = Pattern.compile("\\b(?:" + String.join("|", classes.isEmpty() ? Set.of("\\$") : classes) + ")\\s*\\(");
        for (var e : code.entrySet())
            for (String line : e.getValue().split("\n")) {
                if (line.contains("ackground") || !(picked.contains(e.getKey()) || made.matcher(line).find())) continue;
                Matcher d = ref.matcher(line);
                while (d.find()) pics.add(d.group(1));
            }
        return pics;
    }

    /** A sound that no res dir holds yet: a 0.2 s sine tone (16-bit mono WAV), each one a semitone above the one before. */
    static void placeholderWav(Path file, int index) throws IOException {
        int rate = 22050, n = rate / 5;
        double hz = 330 * Math.pow(2, index / 12.0);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (12000 * Math.sin(2 * Math.PI * hz * i / rate)));
        Files.write(file, b.array());
    }

    /** Support-library names that jars built before AndroidX still use, and the AndroidX classes that replaced them. */
    static final String[][] JETIFIED = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** What the Android build's jetifier does: points a class file's support-library names at AndroidX (constant pool UTF-8 entries). */
    static byte[] jetify(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int len;
            switch (tag) {
                case 1:
                    String u = new String(in.readNBytes(in.readUnsignedShort()), StandardCharsets.ISO_8859_1);
                    for (String[] j : JETIFIED) u = u.replace(j[0], j[1]);
                    byte[] ub = u.getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(ub.length);
                    out.write(ub);
                    continue;
                case 5: case 6: len = 8; i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: len = 4; break;
                case 15: len = 3; break;
                case 7: case 8: case 16: case 19: case 20: len = 2; break;
                default: throw new IOException("constant pool tag " + tag);
            }
            out.write(in.readNBytes(len));
        }
        out.write(in.readAllBytes());
        return bo.toByteArray();
    }

    /** Rewrites what aapt2 accepts and aapt v1 does not. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> xmls = listFiles(res, null).stream().filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
        for (Path p : xmls) {
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(p);
            Matcher m = macro.matcher(s);
            boolean any = false;
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
                any = true;
            }
            if (any) Files.writeString(p, macro.matcher(s).replaceAll(""));
        }
        Pattern styleable = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL);
        Pattern fraction = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
        Pattern idTag = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path p : xmls) {
            String s = Files.readString(p), o = s;
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = macroRef.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                s = sb.toString();
            }
            if (values) {
                s = fraction.matcher(s).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                s = idTag.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                Matcher m = styleable.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    Matcher at = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(m.group());
                    StringBuilder sa = new StringBuilder();
                    while (at.find()) at.appendReplacement(sa, Matcher.quoteReplacement(at.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                    at.appendTail(sa);
                    m.appendReplacement(sb, Matcher.quoteReplacement(sa.toString()));
                }
                m.appendTail(sb);
                s = sb.toString();
            } else {
                s = s.replace("\"@id/", "\"@+id/");
            }
            if (!s.equals(o)) Files.writeString(p, s);
        }
    }

    // ---- the android-ext stub ----

    static Path androidExt(Path dir) throws Exception {
        Path apk = dir.resolve("android-ext.apk");
        Path jar = Paths.get(args.get("androidAll"));
        Path stamp = dir.resolve(".built");
        if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(jar.toString())) return apk;
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // what API 29 has, and each type's byte there
        Map<String, Integer> typeByte = new HashMap<>();
        Set<String> have = new HashSet<>();
        Pattern spec = Pattern.compile("spec resource 0x(01)([0-9a-f]{2})[0-9a-f]{4} android:([a-z]+)/([A-Za-z0-9_.]+):");
        for (String line : run(List.of(args.getOrDefault("aapt", "aapt"), "dump", "resources", args.get("android")), false).split("\n")) {
            Matcher m = spec.matcher(line);
            if (!m.find()) continue;
            typeByte.put(m.group(3), Integer.parseInt(m.group(2), 16));
            have.add(m.group(3) + "/" + m.group(4).replace('.', '_'));
        }
        StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
        int n = 0;
        try (URLClassLoader cl = new URLClassLoader(new URL[]{jar.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "drawable", "id", "integer", "bool", "string", "style")) {
                Class<?> c;
                try {
                    c = Class.forName("android.R$" + type, false, cl);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Integer tb = typeByte.get(type);
                for (var f : c.getFields()) {
                    if (f.getType() != int.class || have.contains(type + "/" + f.getName())) continue;
                    int v = f.getInt(null);
                    if (tb == null || ((v >> 16) & 0xff) != tb || (v >>> 24) != 1) continue;
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, v));
                    switch (type) {
                        case "attr" -> defs.append("  <attr name=\"").append(name).append("\"/>\n");
                        case "color" -> defs.append("  <color name=\"").append(name).append("\">#ff000000</color>\n");
                        case "dimen" -> defs.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                        case "drawable" -> defs.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n");
                        case "id" -> defs.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                        case "integer" -> defs.append("  <integer name=\"").append(name).append("\">0</integer>\n");
                        case "bool" -> defs.append("  <bool name=\"").append(name).append("\">false</bool>\n");
                        case "string" -> defs.append("  <string name=\"").append(name).append("\">x</string>\n");
                        default -> defs.append("  <style name=\"").append(name).append("\"/>\n");
                    }
                    n++;
                }
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/ext.xml"), defs + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of(args.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        Files.writeString(stamp, jar.toString());
        log("android-ext stub: " + n + " framework names newer than API 29");
        return apk;
    }

    // ---- res scanning ----

    static class ResScan {
        Set<String> defined = new HashSet<>();
        Map<String, String> resNames = new HashMap<>();   // R name -> name in res (dots)
        Map<String, List<String>> styleables = new HashMap<>();
        static final Pattern VALUE = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|attr|bool|integer|fraction|drawable|plurals|"
                + "array|declare-styleable|item)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
        static final Pattern ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

        void scan(Path res) throws IOException {
            for (Path p : listFiles(res, null)) {
                String dir = p.getParent().getFileName().toString();
                String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
                String file = p.getFileName().toString();
                if (type.equals("values")) {
                    String s = Files.readString(p).replaceAll("(?s)<!--.*?-->", "");
                    Matcher m = VALUE.matcher(s);
                    String open = null;
                    while (m.find()) {
                        String tag = m.group(1), name = m.group(3), rest = m.group(2) + m.group(4);
                        if (tag.equals("item")) {
                            Matcher t = Pattern.compile("type=\"([^\"]+)\"").matcher(rest);
                            if (!t.find()) continue;
                            tag = t.group(1);
                        }
                        tag = switch (tag) {
                            case "string-array", "integer-array" -> "array";
                            default -> tag;
                        };
                        if (tag.equals("declare-styleable")) {
                            styleables.put(name, new ArrayList<>());
                            continue;
                        }
                        if (name.startsWith("android:")) continue;
                        add(tag, name);
                    }
                } else if (FILE_TYPES.contains(type)) {
                    add(type, file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
                }
                if (file.endsWith(".xml")) {
                    Matcher m = ID.matcher(Files.readString(p));
                    while (m.find()) add("id", m.group(1));
                }
            }
        }

        void add(String type, String name) {
            String r = name.replace('.', '_');
            defined.add(type + "/" + r);
            resNames.put(type + "/" + r, name);
        }

        /** The declare-styleable an R.txt styleable entry (Foo or Foo_attr) belongs to, or null. */
        String styleableOf(String name) {
            if (styleables.containsKey(name)) return name;
            for (String s : styleables.keySet()) if (name.startsWith(s + "_")) return s;
            return null;
        }
    }

    // ---- R classes ----

    static class RClass {
        final String pkg;
        final Map<String, Map<String, Integer>> ints = new TreeMap<>();
        final Map<String, int[]> arrays = new TreeMap<>();
        final Map<String, Integer> indices = new TreeMap<>();

        RClass(String pkg) {
            this.pkg = pkg;
        }

        /** Reads an R.java with nested classes: int fields, int[] fields and int[] set in a static block. */
        static RClass parse(String src) {
            src = src.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
            Matcher pm = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(src);
            pm.find();
            RClass r = new RClass(pm.group(1));
            Matcher cm = Pattern.compile("static\\s+final\\s+class\\s+(\\w+)\\s*\\{").matcher(src);
            List<int[]> spans = new ArrayList<>();
            List<String> types = new ArrayList<>();
            while (cm.find()) {
                int depth = 1, i = cm.end();
                while (depth > 0) {
                    char c = src.charAt(i++);
                    if (c == '{') depth++;
                    else if (c == '}') depth--;
                }
                spans.add(new int[]{cm.end(), i - 1});
                types.add(cm.group(1));
            }
            // ints first, so that int[] initializers may name them
            for (int k = 0; k < spans.size(); k++) {
                String body = src.substring(spans.get(k)[0], spans.get(k)[1]), type = types.get(k);
                Matcher m = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;").matcher(body);
                while (m.find()) {
                    int v = (int) Long.decode(m.group(2)).longValue();
                    if (type.equals("styleable")) r.indices.put(m.group(1), v);
                    else r.ints.computeIfAbsent(type, t -> new TreeMap<>()).put(m.group(1), v);
                }
            }
            for (int k = 0; k < spans.size(); k++) {
                String body = src.substring(spans.get(k)[0], spans.get(k)[1]);
                Matcher m = Pattern.compile("(\\w+)\\s*=\\s*(?:new\\s+int\\s*\\[\\s*\\]\\s*)?\\{([^}]*)\\}").matcher(body);
                while (m.find()) {
                    String[] items = m.group(2).trim().isEmpty() ? new String[0] : m.group(2).split(",");
                    int[] a = new int[items.length];
                    for (int i = 0; i < items.length; i++) {
                        String it = items[i].trim();
                        if (it.matches("0x[0-9a-fA-F]+|-?\\d+")) a[i] = (int) Long.decode(it).longValue();
                        else {
                            String[] q = it.replaceFirst("^R[.$]", "").split("\\.");
                            a[i] = r.ints.get(q[0]).get(q[1]);
                        }
                    }
                    r.arrays.put(m.group(1), a);
                }
            }
            return r;
        }

        /** aapt v1 wants attr as the package's first type: attr 0x7fNN... takes anim's type byte and anim attr's. */
        void swapAttrAnim() {
            Integer attr = null, anim = null;
            for (int v : ints.getOrDefault("attr", Map.of()).values()) attr = (v >> 16) & 0xff;
            for (int v : ints.getOrDefault("anim", Map.of()).values()) anim = (v >> 16) & 0xff;
            if (attr == null || attr == 1) return;
            int from = attr, to = anim == null ? 1 : anim;
            ints.get("attr").replaceAll((k, v) -> (v & 0xff00ffff) | (to << 16));
            if (ints.containsKey("anim")) ints.get("anim").replaceAll((k, v) -> (v & 0xff00ffff) | (from << 16));
            for (int[] a : arrays.values())
                for (int i = 0; i < a.length; i++) if ((a[i] >>> 24) == 0x7f && ((a[i] >> 16) & 0xff) == from) a[i] = (a[i] & 0xff00ffff) | (to << 16);
        }

        String toJava(String pkg) {
            StringBuilder sb = new StringBuilder("// Generated by tools/AndroidRes.java: do not edit.\npackage ")
                    .append(pkg).append(";\n\npublic final class R {\n    private R() {\n    }\n");
            Set<String> types = new TreeSet<>(ints.keySet());
            if (!arrays.isEmpty() || !indices.isEmpty()) types.add("styleable");
            for (String type : types) {
                sb.append("\n    public static final class ").append(type).append(" {\n");
                if (type.equals("styleable")) {
                    for (var e : arrays.entrySet()) {
                        sb.append("        public static final int[] ").append(e.getKey()).append(" = {");
                        int[] a = e.getValue();
                        for (int i = 0; i < a.length; i++) sb.append(i == 0 ? "" : ", ").append(String.format("0x%08x", a[i]));
                        sb.append("};\n");
                    }
                    for (var e : indices.entrySet())
                        sb.append("        public static final int ").append(e.getKey()).append(" = ").append(e.getValue()).append(";\n");
                }
                for (var e : ints.getOrDefault(type, Map.of()).entrySet())
                    sb.append("        public static final int ").append(e.getKey()).append(String.format(" = 0x%08x;\n", e.getValue()));
                sb.append("    }\n");
            }
            return sb.append("}\n").toString();
        }
    }

    static int[] parseArray(String v) {
        String s = v.replaceAll("[{}\\s]", "");
        if (s.isEmpty()) return new int[0];
        return Arrays.stream(s.split(",")).mapToInt(x -> (int) Long.decode(x).longValue()).toArray();
    }

    // ---- helpers ----

    static void write(Path root, String pkg, String text) throws IOException {
        Path p = root.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
    }

    static List<Path> listFiles(Path dir, String name) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).filter(p -> name == null || p.getFileName().toString().equals(name))
                    .sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /** Runs a command; its output is returned (quiet) or printed less aapt's ResTable noise; fails on a non-zero exit. */
    static String run(List<String> cmd, boolean print) throws IOException, InterruptedException {
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        if (print || rc != 0) {
            for (String line : out.split("\n"))
                if (!line.isBlank() && !line.contains("ResTable") && !line.contains("ResourceType") && !line.startsWith("    ") && !line.contains("warning"))
                    System.out.println(line);
        }
        if (rc != 0) fail(cmd.get(0) + " " + cmd.get(1) + " exited with " + rc);
        return out;
    }

    static void log(String s) {
        System.out.println("AndroidRes: " + s);
    }

    static void fail(String s) {
        System.err.println("AndroidRes: " + s);
        System.exit(1);
    }
}
