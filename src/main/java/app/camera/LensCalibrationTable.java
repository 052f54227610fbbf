/*
 * A constant table of six CalibrationPoint entries, built once at class load through
 * AppUtils.listOf. Each entry pairs a float key with four PointF values. The keys rise in
 * declaration order: 1000, 2800, 3500, 4600, 8000 and 10000.
 */
package app.camera;

import android.graphics.PointF;

import app.util6.AppUtils;

import java.util.List;

public abstract class LensCalibrationTable {
    /**
     * Every entry passes its four PointF arguments in the same positional order, so a new point
     * must keep that argument order and slot into the ascending key sequence.
     */
    public static final List<CalibrationPoint> calibrationTable = AppUtils.listOf(new CalibrationPoint[]{new CalibrationPoint(1000.0f, new PointF(0.9f, 2.95f), new PointF(1.1f, 3.5f), new PointF(0.81f, 0.25f), new PointF(0.71f, 0.2f)), new CalibrationPoint(2800.0f, new PointF(1.2705078f, 2.609375f), new PointF(1.5820312f, 3.1875f), new PointF(0.7871f, 0.38281f), new PointF(0.631835f, 0.313476f)), new CalibrationPoint(3500.0f, new PointF(1.7412109f, 2.2597656f), new PointF(2.0722656f, 2.7324219f), new PointF(0.57421f, 0.442382f), new PointF(0.482421f, 0.36621f)), new CalibrationPoint(4600.0f, new PointF(1.977539f, 1.7275391f), new PointF(2.3955078f, 1.9375f), new PointF(0.505859f, 0.5791015f), new PointF(0.4169921f, 0.5166015f)), new CalibrationPoint(8000.0f, new PointF(2.3173f, 1.5595f), new PointF(2.8427f, 1.7197f), new PointF(0.4316f, 0.6406f), new PointF(0.3515f, 0.581f)), new CalibrationPoint(10000.0f, new PointF(2.5224f, 1.4462f), new PointF(3.0917f, 1.582f), new PointF(0.3964f, 0.6914f), new PointF(0.3232f, 0.6318f))});
}
