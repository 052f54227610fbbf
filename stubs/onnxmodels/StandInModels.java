// Stands in for the editor's five ONNX models (res/raw da, mc, ss, vr, fld), which can't be had here.
// A JDK-only program the build runs (pom.xml, generate-sources) to write each as a small ONNX file
// (opset 13, standard ops only) that computes its output from its input with the contract the
// project's model classes (app.model.onnx) feed and read:
//   da  depth: l_x_ [1,3,518,518] RGB/255 -> select_36 [1,518,518]; warm colours and lower rows
//       read as near (higher), blurred;
//   mc  selfie classes: [1,3,256,256] -> [1,6,256,256] scores (background, hair, body-skin, face-skin,
//       clothes, others); skin-coloured pixels (R > G > B) score as face skin, dark ones as hair;
//   ss  sky: [1,3,320,320] -> [1,1,320,320] probability, high where blue outweighs red and green;
//   vr  face boxes: input [1,3,240,320] -> scores [1,1,2] (background, face), boxes [1,1,4]
//       (x1,y1,x2,y2 as fractions): the box around the skin-coloured pixels, a face when there are any;
//   fld face mesh: [1,3,256,256] face crop -> [1,1434]: 478 points x,y (on the 256 grid), z: a face
//       template laid into the box of the crop's skin-coloured pixels. The template places the point
//       groups FaceMeshModel.kt names (face oval, eyes, irises, brows, nose, lips), read from that file.
//
// Run: java stubs/onnxmodels/StandInModels.java OUT_DIR path/to/FaceMeshModel.kt
package onnxmodels;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInModels {

    /** Protocol buffer writer: the few wire forms ModelProto needs. */
    static final class Pb {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Pb varint(long v) {
            while ((v & ~0x7FL) != 0) {
                out.write((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            out.write((int) v);
            return this;
        }

        Pb i(int field, long v) { return varint((long) field << 3).varint(v); }

        Pb b(int field, byte[] bytes) {
            varint((long) field << 3 | 2).varint(bytes.length);
            out.writeBytes(bytes);
            return this;
        }

        Pb s(int field, String v) { return b(field, v.getBytes(StandardCharsets.UTF_8)); }

        Pb m(int field, Pb msg) { return b(field, msg.out.toByteArray()); }

        Pb f(int field, float v) {
            varint((long) field << 3 | 5);
            out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(v).array());
            return this;
        }
    }

    /** One GraphProto being built: nodes, constant initializers, typed inputs and outputs. */
    static final class Graph {
        final Pb g = new Pb();
        int names;

        static Pb attr(String name, long v) { return new Pb().s(1, name).i(20, 2).i(3, v); }

        static Pb attr(String name, long... v) {
            Pb a = new Pb().s(1, name).i(20, 7);
            for (long x : v) a.i(8, x);
            return a;
        }

        /** A node of [op] on [inputs]; its one output's name is returned. */
        String op(String op, List<Pb> attrs, String... inputs) {
            String out = "t" + names++;
            Pb n = new Pb();
            for (String in : inputs) n.s(1, in);
            n.s(2, out).s(3, out).s(4, op);
            for (Pb a : attrs) n.m(5, a);
            g.m(1, n);
            return out;
        }

        String op(String op, String... inputs) { return op(op, List.of(), inputs); }

        String constant(int type, long[] dims, byte[] raw) {
            String name = "c" + names++;
            Pb t = new Pb();
            for (long d : dims) t.i(1, d);
            g.m(5, t.i(2, type).s(8, name).b(9, raw));
            return name;
        }

        String floats(long[] dims, float... v) {
            ByteBuffer b = ByteBuffer.allocate(v.length * 4).order(ByteOrder.LITTLE_ENDIAN);
            for (float x : v) b.putFloat(x);
            return constant(1, dims, b.array());
        }

        String longs(long... v) {
            ByteBuffer b = ByteBuffer.allocate(v.length * 8).order(ByteOrder.LITTLE_ENDIAN);
            for (long x : v) b.putLong(x);
            return constant(7, new long[]{v.length}, b.array());
        }

        /** A float tensor input or output (field 11 or 12); no dims leaves the shape open. */
        void value(int field, String name, long... dims) {
            Pb shape = new Pb();
            for (long d : dims) shape.m(1, new Pb().i(1, d));
            Pb tensor = new Pb().i(1, 1);
            if (dims.length > 0) tensor.m(2, shape);
            g.m(field, new Pb().s(1, name).m(2, new Pb().m(1, tensor)));
        }

        /** The output [name] is [from] renamed. */
        void output(String name, String from) {
            g.m(1, new Pb().s(1, from).s(2, name).s(4, "Identity"));
            value(12, name);
        }

        byte[] model(String name) {
            g.s(2, name);
            Pb model = new Pb().i(1, 8).s(2, "valmevik-stand-in").m(7, g).m(8, new Pb().s(1, "").i(2, 13));
            return model.out.toByteArray();
        }

        /** Per pixel min(R - G, G - B) of an NCHW RGB input: above 0 where the colour is skin-like (R > G > B). */
        String skin(String x) {
            String d = op("Conv", x, floats(new long[]{2, 3, 1, 1}, 1, -1, 0, 0, 1, -1));
            return op("ReduceMin", List.of(attr("axes", new long[]{1}), attr("keepdims", 1)), d);
        }

        /** [1,1,4] x1,y1,x2,y2 (fractions) around the skin-like pixels of an h x w input, and [1,1,1] 1 if any. */
        String[] skinBox(String x, int h, int w) {
            String mask = op("Cast", List.of(attr("to", 1)), op("Greater", skin(x), floats(new long[0], 0.05f)));
            String cols = op("ReduceMax", List.of(attr("axes", new long[]{2}), attr("keepdims", 0)), mask);
            String rows = op("ReduceMax", List.of(attr("axes", new long[]{3}), attr("keepdims", 0)), mask);
            String[] ends = new String[4];
            for (int k = 0; k < 4; k++) {
                ends[k] = op("ArgMax", List.of(attr("axis", 2), attr("keepdims", 1), attr("select_last_index", k / 2)),
                        k % 2 == 0 ? cols : rows);
            }
            String box = op("Cast", List.of(attr("to", 1)), op("Concat", List.of(attr("axis", 2)), ends));
            box = op("Div", op("Add", box, floats(new long[]{4}, 0, 0, 1, 1)), floats(new long[]{4}, w, h, w, h));
            String any = op("ReduceMax", List.of(attr("axes", new long[]{2}), attr("keepdims", 1)), cols);
            return new String[]{box, any};
        }
    }

    static byte[] depth() {
        Graph g = new Graph();
        g.value(11, "l_x_", 1, 3, 518, 518);
        float[] rows = new float[518];
        for (int y = 0; y < 518; y++) rows[y] = 0.25f * y / 517f;
        String warm = g.op("Conv", "l_x_", g.floats(new long[]{1, 3, 1, 1}, 0.5f, 0, -0.5f), g.floats(new long[]{1}, 0.5f));
        String near = g.op("Add", warm, g.floats(new long[]{1, 1, 518, 1}, rows));
        String smooth = g.op("AveragePool", List.of(Graph.attr("kernel_shape", 15, 15), Graph.attr("pads", 7, 7, 7, 7),
                Graph.attr("count_include_pad", 0)), near);
        g.output("select_36", g.op("Reshape", smooth, g.longs(1, 518, 518)));
        return g.model("depth");
    }

    static byte[] selfie() {
        Graph g = new Graph();
        g.value(11, "input", 1, 3, 256, 256);
        float t = -1f / 3;
        String plain = g.op("Conv", "input", g.floats(new long[]{6, 3, 1, 1}, 0, 0, 0, t, t, t, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                g.floats(new long[]{6}, 0.05f, 0.25f, 0, 0, 0, 0));
        String skin = g.op("Mul", g.skin("input"), g.floats(new long[]{1, 6, 1, 1}, 0, 0, 0.5f, 1, 0, 0));
        g.output("segmentation", g.op("Add", plain, skin));
        return g.model("selfie");
    }

    static byte[] sky() {
        Graph g = new Graph();
        g.value(11, "input", 1, 3, 320, 320);
        String logit = g.op("Conv", "input", g.floats(new long[]{1, 3, 1, 1}, -10, -10, 20), g.floats(new long[]{1}, -2));
        g.output("sky", g.op("Sigmoid", logit));
        return g.model("sky");
    }

    static byte[] faceDetect() {
        Graph g = new Graph();
        g.value(11, "input", 1, 3, 240, 320);
        String[] box = g.skinBox("input", 240, 320);
        String background = g.op("Sub", g.floats(new long[0], 1), box[1]);
        g.output("scores", g.op("Concat", List.of(Graph.attr("axis", 2)), background, box[1]));
        g.output("boxes", box[0]);
        return g.model("face-detect");
    }

    static byte[] faceMesh(float[] template) {
        Graph g = new Graph();
        g.value(11, "input", 1, 3, 256, 256);
        String box = g.skinBox("input", 256, 256)[0];
        String axis = g.longs(2);
        String origin = g.op("Slice", box, g.longs(0), g.longs(2), axis);
        String size = g.op("Sub", g.op("Slice", box, g.longs(2), g.longs(4), axis), origin);
        String scale = g.op("Concat", List.of(Graph.attr("axis", 2)), size, g.op("Slice", size, g.longs(0), g.longs(1), axis));
        String offset = g.op("Concat", List.of(Graph.attr("axis", 2)), origin, g.floats(new long[]{1, 1, 1}, 0));
        String points = g.op("Add", g.op("Mul", g.floats(new long[]{1, 478, 3}, template), scale), offset);
        g.output("landmarks", g.op("Reshape", g.op("Mul", points, g.floats(new long[0], 256)), g.longs(1, 1434)));
        return g.model("face-mesh");
    }

    /** 478 mesh points (x, y, z) in a unit face box, the named groups of [source] where a face has them. */
    static float[] template(String source) {
        Map<String, int[]> groups = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)Indices\\s*=\\s*intArrayOf\\(([^)]*)\\)").matcher(source);
        while (m.find()) {
            groups.put(m.group(1), Arrays.stream(m.group(2).split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray());
        }
        float[] xy = new float[478 * 2];
        Arrays.fill(xy, Float.NaN);
        // rings start where FaceMeshModel's lists start: the oval at the forehead going right, each eye
        // at its outer corner and the lips at the left corner, both along the lower edge first
        ring(xy, groups.get("faceOval"), 0.5, 0.5, 0.48, 0.48, -Math.PI / 2, 1);
        ring(xy, groups.get("rightEye"), 0.33, 0.42, 0.09, 0.035, Math.PI, -1);
        ring(xy, groups.get("leftEye"), 0.67, 0.42, 0.09, 0.035, 0, 1);
        ring(xy, groups.get("rightIrisContour"), 0.33, 0.42, 0.03, 0.03, 0, 1);
        ring(xy, groups.get("leftIrisContour"), 0.67, 0.42, 0.03, 0.03, 0, 1);
        ring(xy, new int[]{groups.get("iris")[0]}, 0.33, 0.42, 0, 0, 0, 1);
        ring(xy, new int[]{groups.get("leftIris")[0]}, 0.67, 0.42, 0, 0, 0, 1);
        ring(xy, groups.get("lipsOuter"), 0.5, 0.76, 0.14, 0.06, Math.PI, -1);
        ring(xy, groups.get("lipsInner"), 0.5, 0.76, 0.1, 0.02, Math.PI, -1);
        line(xy, groups.get("rightEyebrow"), 0.22, 0.33, 0.42, 0.31);
        line(xy, groups.get("leftEyebrow"), 0.78, 0.33, 0.58, 0.31);
        line(xy, groups.get("nose"), 0.5, 0.42, 0.5, 0.66);
        float[] out = new float[478 * 3];
        for (int i = 0, k = 0; i < 478; i++) {
            if (Float.isNaN(xy[i * 2])) { // the rest spread over the face
                double r = 0.42 * Math.sqrt((k + 0.5) / 478), a = 2.39996 * k++;
                xy[i * 2] = (float) (0.5 + r * Math.cos(a));
                xy[i * 2 + 1] = (float) (0.5 + r * Math.sin(a));
            }
            double dx = xy[i * 2] - 0.5, dy = xy[i * 2 + 1] - 0.5;
            out[i * 3] = xy[i * 2];
            out[i * 3 + 1] = xy[i * 2 + 1];
            out[i * 3 + 2] = (float) (0.3 * (dx * dx + dy * dy) - 0.08); // the middle of the face nearest
        }
        return out;
    }

    static void ring(float[] xy, int[] idx, double cx, double cy, double rx, double ry, double start, int dir) {
        for (int i = 0; i < idx.length; i++) {
            double a = start + dir * 2 * Math.PI * i / idx.length;
            put(xy, idx[i], cx + rx * Math.cos(a), cy + ry * Math.sin(a));
        }
    }

    static void line(float[] xy, int[] idx, double x0, double y0, double x1, double y1) {
        for (int i = 0; i < idx.length; i++) {
            double t = idx.length == 1 ? 0 : (double) i / (idx.length - 1);
            put(xy, idx[i], x0 + (x1 - x0) * t, y0 + (y1 - y0) * t);
        }
    }

    /** The first group to place a point keeps it (lists share points: corners, lip centres). */
    static void put(float[] xy, int index, double x, double y) {
        if (!Float.isNaN(xy[index * 2])) return;
        xy[index * 2] = (float) x;
        xy[index * 2 + 1] = (float) y;
    }

    public static void main(String[] args) throws Exception {
        Path dir = Files.createDirectories(Path.of(args[0]));
        Files.write(dir.resolve("da.onnx"), depth());
        Files.write(dir.resolve("mc.onnx"), selfie());
        Files.write(dir.resolve("ss.onnx"), sky());
        Files.write(dir.resolve("vr.onnx"), faceDetect());
        Files.write(dir.resolve("fld.onnx"), faceMesh(template(Files.readString(Path.of(args[1])))));
    }
}
