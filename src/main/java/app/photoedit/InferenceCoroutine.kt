/*
 * Runs four on-device models over one photo in a fixed order, keeps each non-null result under its
 * model name, then turns each kind of result into editing inputs held by the activity's filter
 * manager. Face-mesh landmarks are mapped from the detection box into 0..1 image coordinates,
 * split into named groups and written both to the MaskBitmaps params and to the AI-adjust face
 * result. Segmentation masks are merged into a skin mask and a combined overlay, the depth result
 * sets the focus point from the face centre, and the sky result fills one bitmap field. The face
 * step has to come before the depth step, because depth reads maskBitmaps.origin, which in this
 * method only the face step writes. Only the focus call and the final completion call are moved to
 * the main dispatcher; everything else runs on whatever dispatcher calls run().
 */
package app.photoedit

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import app.frame.MaskBitmaps
import sizes.SizeUtils
import app.util4.AppUtil
import app.model.onnx.DepthAnythingModel
import app.model.onnx.FaceDetectThenMeshModel
import app.model.onnx.FaceMeshModel
import app.model.onnx.FaceMeshResult
import app.model.onnx.FaceModel
import app.model.onnx.ImageUtils
import app.model.onnx.MaskResult
import app.model.onnx.SelfieMulticlassModel
import app.model.onnx.SkyResult
import app.model.onnx.SkySegModel
import app.util6.AppUtils as BitmapUtils
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the edit activity whose filter manager receives every result, and the bitmap that is
 * passed unchanged to every model.
 */
class InferenceCoroutine(
    private val activity: PhotoEditActivity,
    private val image: Bitmap,
) {
    /**
     * Model execution, landmark mapping and pixel merging all happen on the caller's context, so a
     * caller on the main thread would block it for the whole run.
     */
    suspend fun run() {
        c_2.a_4.C(3, t6_2.i(PhotoEditActivity.TAG, "tag", " - ValmevikONNXExecutor doInference"))
        // Only the file name, not the full path, is passed to each model's execute call together
        // with the bitmap.
        val imgName = File(activity.imageFileManager.filepath).name
        val imgBitmap = image

        // Models run one after another in list order. Their results are stored under
        // getModelName(), so the string keys read back further down must match those names
        // exactly.
        val models: List<FaceModel> = arrayListOf<FaceModel>(
            DepthAnythingModel(R.raw.da),     // 深度估计
            FaceDetectThenMeshModel(),//人脸识别
            SelfieMulticlassModel(R.raw.mc),//皮肤、头发、衣服分割
            SkySegModel(R.raw.ss),//天空分割
        )

        // A null result is never stored, so its lookup below yields null and that block is
        // skipped. Two models reporting the same name would leave only the later result.
        val resultMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        for (model in models) {
            val modelName = model.getModelName()

            // Wall-clock milliseconds around execute alone, logged after each model whether or not
            // it returned a result.
            val startTime = System.currentTimeMillis()
            val result = model.execute(imgBitmap, imgName)
            if (result != null) {
                resultMap.put(modelName, result)
            }
            val msg = "模型: " + modelName + " 完成执行, 耗时 " +
                    (System.currentTimeMillis() - startTime)
            c_2.a_4.C(4, "ONNXModelExecutor - $msg")
        }

        // Because of the safe casts, a missing result and a result of another type both give null,
        // and in both cases the matching block is skipped without an error.
        val faceMeshResult = resultMap["MODEL_FACE_DETECT_THEN_MESH"] as? FaceMeshResult
        val maskResult = resultMap.get("MODEL_SELFIE_MULTI_CLASS") as? MaskResult
        // The depth output is read through the same SkyResult type as the sky model; only its
        // bitmap is used below.
        val depthResult =
            resultMap.get("MODEL_DEPTH_ANYTHINGS") as? SkyResult
        val skyResult = resultMap.get("MODEL_SKY_SEG") as? SkyResult

        if (faceMeshResult != null) {
            val imageSize = BitmapUtils.sizeOf(imgBitmap)
            val TAG = PhotoEditActivity.TAG
            // All face setup needs at least one landmark and exactly four box values; otherwise it
            // only logs, and the face fields in MaskBitmaps and faceResult keep their earlier
            // values.
            if (faceMeshResult.points.isEmpty() || faceMeshResult.detail.size != 4) {
                val msg = "setFaceMeshResult no info: " + faceMeshResult.points.isEmpty() + " " + faceMeshResult.detail.size
                c_2.a_4.C(3, "$TAG - $msg")
            } else {
                AppUtil.logDebug(
                    TAG,
                    "setFaceMeshResult points size: " + faceMeshResult.points.size
                )
                AppUtil.logDebug(
                    TAG,
                    "检测框信息 h=" + faceMeshResult.detail.get(0) + ", w=" + faceMeshResult.detail.get(1) + ", y=" + faceMeshResult.detail.get(2) + ", x=" + faceMeshResult.detail.get(3)
                )
                AppUtil.logDebug(
                    TAG,
                    "原始图像尺寸: " + imageSize.getWidth() + "x" + imageSize.getHeight()
                )

                // Box area over image area. Example: a 300 by 200 box on a 1000 by 1500 image
                // gives 60000 / 1500000 = 0.04, which is later stored in scaleX.
                val faceRatio =
                    faceMeshResult.detail.get(0).toFloat() * faceMeshResult.detail.get(1) / (imageSize.getWidth() * imageSize.getHeight())
                AppUtil.logInfo(
                    TAG,
                    "面部区域占比: " + String.format("%.2f", faceRatio)
                )

                // Box left plus half its width, divided by image width, and the same vertically.
                // Example: x=50, w=200 on a width of 1000 gives (50 + 100) / 1000 = 0.15.
                val faceCenterX =
                    (faceMeshResult.detail.get(3) + faceMeshResult.detail.get(1) / 2).toFloat() / imageSize.getWidth()
                val faceCenterY =
                    (faceMeshResult.detail.get(2) + faceMeshResult.detail.get(0) / 2).toFloat() / imageSize.getHeight()
                AppUtil.logInfo(
                    TAG,
                    "聚集面部位置: " + faceCenterX + " " + faceCenterY
                )

                val points = faceMeshResult.points
                // Each landmark is scaled from its 256-unit range to the box size, shifted by the
                // box origin and divided by the image size. Example: point.x=128, w=200, x=50,
                // width 1000 gives 100, then 150, then 0.15.
                val scaledPointFS =
                    ArrayList<PointF>(points.size)
                for (point in points) {
                    val absX = ((point.x.toFloat()) / 256.0f) * faceMeshResult.detail.get(1)
                    val absY = ((point.y.toFloat()) / 256.0f) * faceMeshResult.detail.get(0)
                    val orgX = absX + faceMeshResult.detail.get(3)
                    val orgY = absY + faceMeshResult.detail.get(2)
                    val scaledX = (orgX / imageSize.getWidth().toFloat())
                    val scaledY = (orgY / imageSize.getHeight().toFloat())
                    scaledPointFS.add(PointF(scaledX, scaledY))
                }
                // Every group below is taken from the same normalised list with a different
                // FaceMeshModel index list, so all groups share 0..1 image coordinates.
                val lipPoints = ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipIndices)
                val nosePoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.noseIndices)

                val irisPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.irisIndices)

                val leftEyePoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.leftEyeIndices)

                val rightEyePoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.rightEyeIndices)

                val rightEyeCornerPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.rightEyeCornerIndices)

                val leftEyeCornerPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.leftEyeCornerIndices)

                val rightEyebrowLowerPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.rightEyebrowLowerIndices)

                val leftEyebrowLowerPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.leftEyebrowLowerIndices)

                val leftIrisPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.leftIrisIndices)

                val leftIrisContourPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.leftIrisContourIndices)

                val rightIrisContourPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.rightIrisContourIndices)

                val leftEyebrowPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.leftEyebrowIndices)

                val rightEyebrowPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.rightEyebrowIndices)

                val lipsOuterPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsOuterIndices)

                val faceOvalPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.faceOvalIndices)

                val lipsUpperPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsUpperIndices)

                val lipsInnerPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsInnerIndices)

                val lipsUpperOuterPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsUpperOuterIndices)

                val lipsLowerOuterPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsLowerOuterIndices)

                val lipsCornerPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsCornerIndices)

                val lipsEdgePoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsEdgeIndices)

                val noseBridgePoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.noseBridgeIndices)

                val lipsInnerLowerPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsInnerLowerIndices)

                val lipsMidPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsMidIndices)

                val eyeDepthPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.eyeDepthIndices)

                val noseTipPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.noseTipIndices)

                val lipsCenterPoints =
                    ImageUtils.pickKeypoints(scaledPointFS, FaceMeshModel.lipsCenterIndices)

                // The params object is cast with a plain as, so params of any other type throw
                // ClassCastException here and the later steps never run.
                val maskBitmaps = activity.filterManager.getAiAdjustInfo().params as MaskBitmaps
                maskBitmaps.enabled = true
                // The mode field is given the number of lip points rather than a separate
                // constant.
                maskBitmaps.mode = lipPoints.size
                maskBitmaps.lipPoints = lipPoints.toTypedArray()
                maskBitmaps.handlePoints = nosePoints.toTypedArray()
                maskBitmaps.anchorPoints = lipsMidPoints.toTypedArray()
                maskBitmaps.lassoPoints = lipsCornerPoints.toTypedArray()
                // Each count is set from the same list as its array, so the two always agree.
                maskBitmaps.lassoCount = lipsCornerPoints.size
                maskBitmaps.maskPoints = lipsEdgePoints.toTypedArray()
                maskBitmaps.pointCount = lipsEdgePoints.size
                maskBitmaps.outlinePoints = noseBridgePoints.toTypedArray()
                maskBitmaps.cropPoints = lipsInnerLowerPoints.toTypedArray()
                maskBitmaps.controlPoints = eyeDepthPoints.toTypedArray()
                maskBitmaps.gradientPoints = irisPoints.toTypedArray()
                maskBitmaps.erasePoints = leftIrisPoints.toTypedArray()
                maskBitmaps.leftEyePoints = leftEyePoints.toTypedArray()
                maskBitmaps.leftEyeCount = leftEyePoints.size
                maskBitmaps.edgePoints = rightEyePoints.toTypedArray()
                maskBitmaps.edgeCount = rightEyePoints.size
                maskBitmaps.curvePoints = leftEyeCornerPoints.toTypedArray()
                maskBitmaps.curveCount = leftEyeCornerPoints.size
                maskBitmaps.strokePoints = rightEyeCornerPoints.toTypedArray()
                maskBitmaps.strokeCount = rightEyeCornerPoints.size
                maskBitmaps.smoothPoints = leftEyebrowLowerPoints.toTypedArray()
                maskBitmaps.smoothCount = leftEyebrowLowerPoints.size
                maskBitmaps.brushPoints = rightEyebrowLowerPoints.toTypedArray()
                maskBitmaps.brushCount = rightEyebrowLowerPoints.size
                maskBitmaps.shapePoints = leftIrisContourPoints.toTypedArray()
                maskBitmaps.pathPoints = rightIrisContourPoints.toTypedArray()

                // The transform receives new mutable lists, so later edits to them do not alter
                // the picked groups.
                val outerPoints = lipsOuterPoints.toMutableList()
                maskBitmaps.transform.outerPoints = outerPoints
                maskBitmaps.transform.outerCount = outerPoints.size
                maskBitmaps.transform.innerPoints = lipsInnerPoints.toMutableList()
                maskBitmaps.transform.upperOuterPoints = lipsUpperOuterPoints.toMutableList()
                maskBitmaps.transform.lowerOuterPoints = lipsLowerOuterPoints.toMutableList()

                // scaleX holds the face-area ratio and origin holds the normalised face centre
                // that the depth step reads later.
                maskBitmaps.scaleX = faceRatio
                maskBitmaps.scaleY = SizeUtils.getWidthHeightRatio(imageSize)
                maskBitmaps.imageSize = imageSize
                maskBitmaps.origin = PointF(faceCenterX, faceCenterY)

                // Teeth check: fewer than two nose-tip or lip-centre points gives false. Otherwise
                // the lip-centre vertical gap is compared with one fifth of the nose-tip gap.
                // Example: nose tips at y 0.40 and 0.45 give 0.01; lip centres at 0.600 and 0.615
                // give 0.015, so the result is true.
                maskBitmaps.inverted =
                    if (noseTipPoints.size < 2 || lipsCenterPoints.size < 2) {
                        false
                    } else {
                        val cMax = noseTipPoints.get(0)
                        val cMin = noseTipPoints.get(1)
                        val upLibYHeight =
                            Math.abs(cMax.y - cMin.y) / 5.0f
                        val dMax = lipsCenterPoints.get(0)
                        val dMin = lipsCenterPoints.get(1)
                        val teethYHeight = Math.abs(dMax.y - dMin.y)

                        val msg = "checkNeedShowTeethAbout upLibYHeight/5: " + upLibYHeight + ", teethYHeight: " + teethYHeight
                        c_2.a_4.C(3, "$TAG - $msg")
                        teethYHeight > upLibYHeight
                    }

                // The portrait filters' face (aiAdjustInfo.faceResult): each reshape's key points
                // and the points they are pulled towards.
                val face = activity.filterManager.getAiAdjustInfo().faceResult
                // Exactly one face is recorded, whatever the detector found.
                face.imageSize = imageSize
                face.faceCount = 1
                // The jaw on both sides (face oval 10..12 and 24..26), slimmed towards the nose tip.
                face.faceKeyPoints = (faceOvalPoints.subList(10, 13) + faceOvalPoints.subList(24, 27)).toTypedArray()
                // Each jaw point gets its own PointF copy of the last nose-bridge point, so
                // changing one target does not move the others; an empty nose-bridge group throws
                // here.
                face.faceTargetPoints = Array(face.faceKeyPoints.size) { PointF(noseBridgePoints.last().x, noseBridgePoints.last().y) }
                face.rightEyePoints = rightEyePoints.toTypedArray()
                face.rightEyePointCount = rightEyePoints.size
                face.leftEyePoints = leftEyePoints.toTypedArray()
                face.leftEyePointCount = leftEyePoints.size
                // Targets are stored right then left, the same order as the eye point arrays,
                // using the mean point of each eye and each eyebrow.
                face.eyeTargetPoints = arrayOf(centre(rightEyePoints), centre(leftEyePoints))
                face.eyePositionTargetPoints = arrayOf(centre(rightEyebrowPoints), centre(leftEyebrowPoints))
                face.rightEyeWidthPoints = rightEyeCornerPoints.toTypedArray()
                face.rightEyeWidthCount = rightEyeCornerPoints.size
                face.leftEyeWidthPoints = leftEyeCornerPoints.toTypedArray()
                face.leftEyeWidthCount = leftEyeCornerPoints.size
                // The first two eye-depth points go to the right eye and the next two to the left,
                // so the group needs at least four points.
                face.rightEyeHeightPoints = eyeDepthPoints.subList(0, 2).toTypedArray()
                face.rightEyeHeightCount = 2
                face.leftEyeHeightPoints = eyeDepthPoints.subList(2, 4).toTypedArray()
                face.leftEyeHeightCount = 2
                face.rightIrisPoints = rightIrisContourPoints.toTypedArray()
                face.leftIrisPoints = leftIrisContourPoints.toTypedArray()
                // Joining one edge with the other in reverse makes the list run out along one edge
                // and back along the other whenever both groups run in the same direction.
                face.lipLandmarks.upperLipPoints = (lipsUpperOuterPoints + lipsUpperPoints.reversed()).toMutableList()
                face.lipLandmarks.lowerLipPoints = (lipsLowerOuterPoints + lipsInnerLowerPoints.reversed()).toMutableList()
                face.lipLandmarks.teethPoints = lipsInnerPoints.toMutableList()
                face.lipLandmarks.outlinePoints = lipsOuterPoints.toMutableList()
                face.lipLandmarks.pointCount = lipsOuterPoints.size
                face.lipsEnlargeKeyPoints = lipsOuterPoints.toTypedArray()
                face.lipsEnlargePointCount = lipsOuterPoints.size
                face.lipsWidthKeyPoints = lipsCornerPoints.toTypedArray()
                face.lipsWidthPointCount = lipsCornerPoints.size
                face.lipsTargetPoints = lipsCenterPoints.toTypedArray()
                // Outer lip edges towards the inner ones; the lips move towards the nose.
                face.lipsHeightKeyPoints = lipsMidPoints.toTypedArray()
                face.lipsHeightTargetPoints = lipsCenterPoints.toTypedArray()
                // The lip position is pulled towards the nose-tip points, the same group the teeth
                // check above measures.
                face.lipsPositionTargetPoints = noseTipPoints.toTypedArray()
            }
        }

        if (maskResult != null) {
            // A label missing from the mask map simply gives null for that bitmap.
            val fbitmap = maskResult.masks["face-skin"]?.bitmap
            val jbitmap = maskResult.masks["body-skin"]?.bitmap
            val lbitmap = maskResult.masks["hair"]?.bitmap
            val mbitmap = maskResult.masks["cloths"]?.bitmap

            var maskBitmap: Bitmap? = null
            // Skin cases: face and body of the same size are merged pixel by pixel; different
            // sizes keep the face mask alone; body only gives a mutable copy of the body mask;
            // face only keeps it; neither gives null.
            if (fbitmap != null && jbitmap != null) {
                if (fbitmap.width != jbitmap.width || fbitmap.height != jbitmap.height) {
                    maskBitmap = fbitmap
                } else {
                    val w = fbitmap.width
                    val h = fbitmap.height
                    val mergedMask: Bitmap =
                        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    mergedMask.setHasAlpha(true)

                    val totalSize = w * h
                    val facePixels = IntArray(totalSize)
                    val bodyPixels = IntArray(totalSize)

                    fbitmap.getPixels(facePixels, 0, w, 0, 0, w, h)
                    jbitmap.getPixels(bodyPixels, 0, w, 0, 0, w, h)
                    val dstPixels = IntArray(totalSize)
                    for (i in 0..<totalSize) {
                        // The two ARGB ints are combined with a bitwise or and the red channel is
                        // taken as the grey level. Example: reds 0x80 and 0x40 give 0xC0, written
                        // as the opaque pixel 0xFFC0C0C0.
                        val combined = facePixels[i] or bodyPixels[i]
                        // 取红色作为灰度值（因为是灰度图）
                        val gray = (combined shr 16) and 0xFF
                        val value = q1_2.f(gray, 0, 255)
                        // -0x1000000 is 0xFF000000, which forces full alpha on every merged skin
                        // pixel.
                        dstPixels[i] = -0x1000000 or (value shl 16) or (value shl 8) or value
                    }

                    mergedMask.setPixels(dstPixels, 0, w, 0, 0, w, h)
                    maskBitmap = mergedMask
                }
            } else if (fbitmap == null) {
                maskBitmap = if (jbitmap?.config != null) jbitmap.copy(checkNotNull(jbitmap.config), true) else null
            } else {
                maskBitmap = fbitmap
            }

            // Skin first, then hair, then clothes, with absent masks dropped; the order decides
            // which bitmap is used as the size reference and which one is the fallback.
            val maskList: List<Bitmap> =
                listOfNotNull(
                    maskBitmap,
                    lbitmap,
                    mbitmap
                )

            // With no masks there is no overlay. If any size differs from the first, the last mask
            // in the list is used as it is, without merging.
            val mergedMask =
                if (maskList.isEmpty()) {
                    null
                } else {
                    val first = maskList.first()
                    val w = first.width
                    val h = first.height
                    var allSameSize = true
                    if (maskList.isNotEmpty()) {
                        for (bm in maskList) {
                            if (bm.width != w || bm.height != h) {
                                allSameSize = false
                                break
                            }
                        }
                    }
                    if (allSameSize) {
                        val result = Bitmap.createBitmap(
                            w,
                            h,
                            Bitmap.Config.ARGB_8888
                        )

                        result.setHasAlpha(true)

                        val totalSize = w * h

                        val dstPixels = IntArray(totalSize)
                        for (i in 0..<totalSize) {
                            // The opaque black start makes the first or copy each source's colour.
                            // Every pass then writes the red value into all four channels, so
                            // black areas end up fully transparent.
                            dstPixels[i] = -0x1000000  // 不透明黑色背景
                        }
                        for (bm in maskList) {
                            val srcPixels = IntArray(totalSize)
                            bm.getPixels(srcPixels, 0, w, 0, 0, w, h)
                            var index = 0
                            while (index < totalSize) {
                                // Across passes the red bits accumulate by or. Example: skin red
                                // 0x80, hair 0x40 and clothes 0x00 end as 0xC0, giving 0xC0C0C0C0.
                                val merged = dstPixels[index] or srcPixels[index]
                                // 从原始像素中提取红色通道作为灰度值
                                val gray = (merged shr 16) and 0xFF
                                val alpha = gray
                                val red = gray
                                val green = gray
                                val blue = gray
                                dstPixels[index] =
                                    (alpha shl 24) or (red shl 16) or (green shl 8) or blue
                                ++index
                            }
                        }

                        result.setPixels(dstPixels, 0, w, 0, 0, w, h)
                        result
                    } else {
                        maskList.last()
                    }
                }

            // The same skin and hair bitmaps are shared by the MaskBitmaps params and the face
            // result, not copied.
            val maskBitmaps = activity.filterManager.getAiAdjustInfo().params as MaskBitmaps

            maskBitmaps.maskBitmap = maskBitmap
            maskBitmaps.previewBitmap = lbitmap
            maskBitmaps.overlayBitmap = mergedMask
            activity.filterManager.getAiAdjustInfo().faceResult.skinMaskBitmap = maskBitmap
            activity.filterManager.getAiAdjustInfo().faceResult.hairMaskBitmap = lbitmap
        }

        if (depthResult != null) {
            val maskBitmaps = activity.filterManager.getAiAdjustInfo().params as MaskBitmaps
            // Only the depth bitmap is stored; the focus values come from the face centre, not
            // from depth data.
            maskBitmaps.resultBitmap = depthResult.bitmap

            // If the face step was skipped, origin still holds whatever value it had before this
            // run.
            val origin = maskBitmaps.origin

            // The normalised centre is passed as it is, and this call runs on the caller's
            // dispatcher.
            activity.updateFocusPoint(origin.x, origin.y)

            // Only the visible rect's width and height are used, so the focus is relative to the
            // view's visible size, not its screen position. Example: 1080 by 1440 with origin
            // 0.15, 0.3 gives 162, 432.
            val outRect = Rect()
            activity.getDisplayImageView2().getGlobalVisibleRect(outRect)
            val focusX = (outRect.width().toFloat()) * origin.x
            val focusY = (outRect.height().toFloat()) * origin.y
            withContext(Dispatchers.Main) { focusPointCoroutine(activity, focusX, focusY) }
        }

        if (skyResult != null) {
            val maskBitmaps = activity.filterManager.getAiAdjustInfo().params as MaskBitmaps
            // The sky bitmap is stored in the thumbnail slot and is not used anywhere else in this
            // method.
            maskBitmaps.thumbnailBitmap = skyResult.bitmap
        }
        // Called on the main dispatcher after every block, whichever results were present.
        withContext(Dispatchers.Main) { allModelsExecutionCoroutine(activity) }
    }

    /**
     * Arithmetic mean of x and of y; an empty list averages to NaN in both coordinates.
     */
    private fun centre(points: List<PointF>) = PointF(points.map { it.x }.average().toFloat(), points.map { it.y }.average().toFloat())
}
