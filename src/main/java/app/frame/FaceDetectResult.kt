package app.frame

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size

/**
 * What face detection found on the photo, in the form the portrait filters read: skin and hair
 * masks, and for each reshape filter its key points (where the feature is) and target points
 * (where it is pulled to), with their counts. Empty arrays and zero counts mean no face.
 */
class FaceDetectResult {
    var imageSize: Size = Size(0, 0)
    var faceCount: Int = 0

    var skinMaskBitmap: Bitmap? = null
    var hairMaskBitmap: Bitmap? = null

    var faceKeyPoints: Array<PointF> = arrayOf()
    var faceTargetPoints: Array<PointF> = arrayOf()

    var rightEyePoints: Array<PointF> = arrayOf()
    var leftEyePoints: Array<PointF> = arrayOf()
    var rightEyePointCount: Int = 0
    var leftEyePointCount: Int = 0
    var eyeTargetPoints: Array<PointF> = arrayOf()
    var eyePositionTargetPoints: Array<PointF> = arrayOf()

    var rightEyeWidthPoints: Array<PointF> = arrayOf()
    var leftEyeWidthPoints: Array<PointF> = arrayOf()
    var rightEyeWidthCount: Int = 0
    var leftEyeWidthCount: Int = 0

    var rightEyeHeightPoints: Array<PointF> = arrayOf()
    var leftEyeHeightPoints: Array<PointF> = arrayOf()
    var rightEyeHeightCount: Int = 0
    var leftEyeHeightCount: Int = 0

    var rightIrisPoints: Array<PointF> = arrayOf()
    var leftIrisPoints: Array<PointF> = arrayOf()

    var lipLandmarks = LipLandmarks()
    var lipsTargetPoints: Array<PointF> = arrayOf()
    var lipsEnlargeKeyPoints: Array<PointF> = arrayOf()
    var lipsEnlargePointCount: Int = 0
    var lipsWidthKeyPoints: Array<PointF> = arrayOf()
    var lipsWidthPointCount: Int = 0
    var lipsHeightKeyPoints: Array<PointF> = arrayOf()
    var lipsHeightTargetPoints: Array<PointF> = arrayOf()
    var lipsPositionTargetPoints: Array<PointF> = arrayOf()

    /** The mouth: lip halves, teeth area and outline; pointCount goes with the outline. */
    class LipLandmarks {
        var upperLipPoints: MutableList<PointF> = ArrayList()
        var lowerLipPoints: MutableList<PointF> = ArrayList()
        var teethPoints: MutableList<PointF> = ArrayList()
        var outlinePoints: MutableList<PointF> = ArrayList()
        var pointCount: Int = 0
    }
}
