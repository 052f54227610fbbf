/*
 * Keeps an editable list of control points and a table that must be rebuilt after each change to
 * them: reset, copyFrom and fromJson call rebuildLut themselves, but code that edits the list from
 * getPoints must call it afterwards. Table entry i holds the curve's output at x = i / 255,
 * clamped to 0..1, so a lookup needs no interpolation. isModified compares the table with the
 * identity, while equals and hashCode compare the points, and toJson and fromJson store the points
 * as a flat list of numbers.
 */
package app.curve;

import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * One tone curve: control points in 0..1 (x ascending, y up) and a 256-entry lookup table built
 * from them with monotone cubic interpolation. The identity curve runs from (0, 0) to (1, 1).
 */
public final class ToneCurve {

    public static final int LUT_SIZE = 256;

    private final List<PointF> points = new ArrayList<>();
    /**
     * Entry i is the output for input i / 255; getLut hands out this very array.
     */
    private final float[] lut = new float[LUT_SIZE];

    public ToneCurve() {
        reset();
    }

    /**
     * Returns the live list rather than a copy; after changing it, call rebuildLut, or the table
     * stays stale.
     */
    public List<PointF> getPoints() {
        return points;
    }

    public float[] getLut() {
        return lut;
    }

    /** Back to the two end points of the identity curve. */
    public void reset() {
        points.clear();
        points.add(new PointF(0f, 0f));
        points.add(new PointF(1f, 1f));
        rebuildLut();
    }

    /** True when the lookup table differs from the identity. */
    public boolean isModified() {
        for (int i = 0; i < LUT_SIZE; i++) {
            // For the default curve the Hermite sum equals t only up to float rounding, which the
            // 1e-4 tolerance absorbs.
            if (Math.abs(lut[i] - i / 255f) > 1e-4f) {
                return true;
            }
        }
        return false;
    }

    public boolean isChanged() {
        return isModified();
    }

    /** Rebuilds the lookup table from the control points (Fritsch-Carlson monotone spline). */
    public void rebuildLut() {
        int n = points.size();
        // With no points the table is the identity; with one point it is a flat line at that
        // point's clamped y.
        if (n == 0) {
            for (int i = 0; i < LUT_SIZE; i++) lut[i] = i / 255f;
            return;
        }
        if (n == 1) {
            for (int i = 0; i < LUT_SIZE; i++) lut[i] = clamp(points.get(0).y);
            return;
        }
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = points.get(i).x;
            ys[i] = points.get(i).y;
        }
        // Secant slope of each segment; two points with equal x get slope 0 instead of a division
        // by zero.
        float[] d = new float[n - 1];
        for (int i = 0; i < n - 1; i++) {
            float dx = xs[i + 1] - xs[i];
            d[i] = dx == 0f ? 0f : (ys[i + 1] - ys[i]) / dx;
        }
        float[] m = new float[n];
        // End tangents copy the neighbouring secant; an inner tangent is the mean of its two
        // secants, or 0 where they differ in sign or one is zero, which stops the curve from
        // overshooting at a peak.
        m[0] = d[0];
        m[n - 1] = d[n - 2];
        for (int i = 1; i < n - 1; i++) {
            m[i] = d[i - 1] * d[i] <= 0f ? 0f : (d[i - 1] + d[i]) / 2f;
        }
        // A flat segment forces both of its tangents to 0, and where (m_i/d)^2 + (m_i+1/d)^2
        // exceeds 9 both are scaled so the sum equals 9, keeping the segment monotone. Example: d
        // = 1 with tangents 3 and 3 gives s = 18, t = 3/sqrt(18) ≈ 0.707, and new tangents ≈ 2.12.
        for (int i = 0; i < n - 1; i++) {
            if (d[i] == 0f) {
                m[i] = 0f;
                m[i + 1] = 0f;
            } else {
                float a = m[i] / d[i];
                float b = m[i + 1] / d[i];
                float s = a * a + b * b;
                if (s > 9f) {
                    float t = 3f / (float) Math.sqrt(s);
                    m[i] = t * a * d[i];
                    m[i + 1] = t * b * d[i];
                }
            }
        }
        // seg only moves forward because x grows with i, so filling the table takes one pass over
        // the points; this depends on the points being sorted by ascending x.
        int seg = 0;
        for (int i = 0; i < LUT_SIZE; i++) {
            float x = i / 255f;
            // Inputs left of the first point or right of the last take that end point's y, so the
            // curve is flat outside its points.
            if (x <= xs[0]) {
                lut[i] = clamp(ys[0]);
                continue;
            }
            if (x >= xs[n - 1]) {
                lut[i] = clamp(ys[n - 1]);
                continue;
            }
            while (seg < n - 2 && x > xs[seg + 1]) seg++;
            float h = xs[seg + 1] - xs[seg];
            // Covers a zero-width segment, which the loop can reach when the points are not in
            // ascending x order.
            if (h <= 0f) {
                lut[i] = clamp(ys[seg + 1]);
                continue;
            }
            // t runs from 0 to 1 across the segment, so the cubic gives ys[seg] at t = 0 and
            // ys[seg + 1] at t = 1; the tangents are multiplied by h because t spans the segment's
            // width.
            float t = (x - xs[seg]) / h;
            float t2 = t * t;
            float t3 = t2 * t;
            float y = (2 * t3 - 3 * t2 + 1) * ys[seg] + (t3 - 2 * t2 + t) * h * m[seg]
                    + (-2 * t3 + 3 * t2) * ys[seg + 1] + (t3 - t2) * h * m[seg + 1];
            lut[i] = clamp(y);
        }
    }

    private static float clamp(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    /** Takes over the other curve's points and rebuilds the table. */
    public void copyFrom(ToneCurve other) {
        // Adds new PointF objects, so later edits to the other curve's points do not reach this
        // one.
        points.clear();
        for (PointF p : other.points) {
            points.add(new PointF(p.x, p.y));
        }
        rebuildLut();
    }

    /** Points as a flat array x0, y0, x1, y1, ... */
    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        try {
            for (PointF p : points) {
                // Each point adds two entries, so the default curve is written as [0.0, 0.0, 1.0,
                // 1.0].
                array.put((double) p.x);
                array.put((double) p.y);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }

    /** Reads the flat x, y array written by toJson. */
    public void fromJson(JSONArray array) throws JSONException {
        points.clear();
        // Reads the numbers in pairs and ignores an odd trailing one; for example, [0, 0, 1, 1,
        // 0.5] yields two points.
        for (int i = 0; i + 1 < array.length(); i += 2) {
            points.add(new PointF((float) array.getDouble(i), (float) array.getDouble(i + 1)));
        }
        // An empty array or one holding a single number gives the identity curve rather than an
        // empty point list.
        if (points.isEmpty()) {
            reset();
            return;
        }
        rebuildLut();
    }

    public void parse(JSONArray array) throws JSONException {
        fromJson(array);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ToneCurve)) return false;
        ToneCurve other = (ToneCurve) o;
        // Points are compared exactly and in order, so two curves with equal tables but different
        // points are unequal.
        if (other.points.size() != points.size()) return false;
        for (int i = 0; i < points.size(); i++) {
            PointF a = points.get(i);
            PointF b = other.points.get(i);
            if (a.x != b.x || a.y != b.y) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 1;
        for (PointF p : points) {
            // Hashes the same coordinates in the same order that equals compares them.
            h = h * 31 + Float.floatToIntBits(p.x);
            h = h * 31 + Float.floatToIntBits(p.y);
        }
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ToneCurve[");
        for (PointF p : points) {
            sb.append('(').append(p.x).append(", ").append(p.y).append(')');
        }
        return sb.append(']').toString();
    }
}
