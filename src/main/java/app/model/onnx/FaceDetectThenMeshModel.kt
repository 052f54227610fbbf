/*
 * Produces face mesh landmarks for an image by chaining a face detector and a mesh model, with a
 * per-image JSON file cache in between. detect first returns a cached result for the pathKey when
 * it has points. Otherwise it runs FaceDetectModel, takes the first box, enlarges it by 40% about
 * its centre, clips it to the bitmap and crops. The crop goes through FaceMeshModel, and the crop
 * rectangle is stored in the result's details. Points and details are then written as JSON to the
 * path obtained for the key "face_mesh" + pathKey, and the private loaders read that file back
 * into a FaceMeshResult.
 */
package app.model.onnx

import android.graphics.Bitmap
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.R
import result.ModelResult
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class FaceDetectThenMeshModel : FaceModel {
    /**
     * Both models are built when this object is created, each from its own raw resource.
     */
    val faceDetectModel: FaceDetectModel = FaceDetectModel(R.raw.vr)
    val faceMeshModel: FaceMeshModel = FaceMeshModel(R.raw.fld)
    override fun getModelName(): String {
        return "MODEL_FACE_DETECT_THEN_MESH"
    }

    /**
     * Returns null when no face is found or the crop is invalid or fails; otherwise it returns a
     * FaceMeshResult whose details hold the crop area.
     */
    override fun detect(bitmap: Bitmap, pathKey: String): ModelResult? {
        // 先看是否有预推断的 faceMeshResult
        if (q1_2.n("face_mesh" + pathKey)) {
            val faceMeshResult: FaceMeshResult? = loadCachedResult(pathKey)
            // A cached result is used only when it parsed and has at least one point; a null or
            // empty one falls through to fresh inference.
            if (faceMeshResult?.points.isNullOrEmpty().not()) {
                c_2.b()
                c_2.a_4.C(4, "ONNXModelFaceDetectThenFaceMesh - doInference 图片: face_mesh$pathKey 结果存在，直接使用")
                return faceMeshResult
            }
        }

        // 推断faceDetectModel
        val faceDetectionResult = faceDetectModel.detect(bitmap, pathKey) as DetectionResult2
        val boxes = faceDetectionResult.detection?.boxes ?: emptyList()
        if (boxes.isEmpty()) {
            return null
        }

        // BBox转换为裁剪区域
        val bbox = boxes.first().toFloatArray()
        val cropResult: CropResult?
        if (bbox.size != 4) {
            c_2.b()
            c_2.a_4.C(6, "ONNXModelFaceDetectThenFaceMesh - BBox must have exactly 4 elements")
            cropResult = null
        } else {
            val (x1, y1, x2, y2) = bbox

            // 计算中心和尺寸
            val centerX = (x1 + x2) / 2
            val centerY = (y1 + y2) / 2
            val baseWidth = (x2 - x1)
            val baseHeight = (y2 - y1)

            // 应用扩展比例
            val expandedWidth = baseWidth * (1.0f + 0.20f * 2)
            val expandedHeight = baseHeight * (1.0f + 0.20f * 2)

            // 计算裁剪坐标
            val cropX1 = max(centerX - expandedWidth / 2, 0.0f)
            val cropY1 = max(centerY - expandedHeight / 2, 0.0f)
            val cropX2 = min(centerX + expandedWidth / 2, bitmap.width.toFloat())
            val cropY2 = min(centerY + expandedHeight / 2, bitmap.height.toFloat())

            // Corners and sizes are rounded separately, so the crop can differ from the float
            // rectangle by a pixel; a crop that Bitmap.createBitmap rejects is caught below and
            // yields null.
            val x = cropX1.roundToInt()
            val y = cropY1.roundToInt()
            val cropWidth = (cropX2 - cropX1).roundToInt()
            val cropHeight = (cropY2 - cropY1).roundToInt()
            if (cropWidth > 0 && cropHeight > 0) {
                cropResult = try {
                    // 裁剪 Bitmap
                    val croppedBitmap = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight)
                    // 裁剪区域格式 [高度, 宽度, y_offset, x_offset]
                    val cropAreaXywh = intArrayOf(cropHeight, cropWidth, y, x)
                    CropResult(croppedBitmap, cropAreaXywh)
                } catch (e: Exception) {
                    c_2.a_4.C(6, t6_2.h("ONNXModelFaceDetectThenFaceMesh - ", "Crop failed: ${e.message}"))
                    null
                }
            } else {
                c_2.b()
                c_2.a_4.C(5, "ONNXModelFaceDetectThenFaceMesh - Invalid crop area: width=${cropWidth}, height=${cropHeight}")
                cropResult = null
            }
        }

        if (cropResult != null) {
            val croppedBitmap = cropResult.bitmap
            if (croppedBitmap != null) {
                // 推断 faceMeshModel
                val faceMeshResult = faceMeshModel.detect(croppedBitmap, pathKey) as FaceMeshResult
                // Details are set before caching, so the saved JSON carries the crop area [height,
                // width, y, x], for example [280, 140, 60, 80] for the bbox above.
                faceMeshResult.details = cropResult.cropArea

                // 缓存结果
                val key = "face_mesh" + pathKey
                // The cache is JSON shaped as {"points":[{"x","y","z"}...],"details":[...]}. If
                // points is null, the !! throws and is caught, so nothing is written, though the
                // result is still returned.
                val bytes: ByteArray? = try {
                    val jsonObject = JSONObject()
                    val pointsArray = JSONArray()
                    for (point in faceMeshResult.points!!) {
                        val pointObject = JSONObject()
                        pointObject.put("x", point.x.toDouble())
                        pointObject.put("y", point.y.toDouble())
                        pointObject.put("z", point.z.toDouble())
                        pointsArray.put(pointObject)
                    }
                    jsonObject.put("points", pointsArray)
                    val detailsArray = JSONArray()
                    for (value in faceMeshResult.details) {
                        detailsArray.put(value)
                    }
                    jsonObject.put("details", detailsArray)
                    jsonObject.toString().toByteArray(Charsets.UTF_8)
                } catch (e: Exception) {
                    null
                }
                val path = q1_2.m(key)
                c_2.b()
                c_2.a_4.C(3, "ONNXModelResultRepo - saveDataToPath $path ${bytes?.size}")
                if (bytes != null) {
                    try {
                        val file = File(path)
                        val parentFile = file.parentFile
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs()
                        }
                        // Any existing cache file is removed before the new bytes are written;
                        // write errors are only logged and do not change the returned result.
                        if (file.exists()) {
                            file.delete()
                        }
                        file.writeBytes(bytes)
                    } catch (e: Exception) {
                        c_2.a_4.C(6, t6_2.h("ONNXModelResultRepo - ", "saveDataToPath error ${e.message}"))
                    }
                }
                c_2.b()
                c_2.a_4.C(3, "ONNXModelResultRepo - saveDataToFile $key to $path")
                return faceMeshResult
            }
        }
        return null
    }

    /**
     * 读取缓存的 face_mesh 结果
     */
    private fun loadCachedResult(pathKey: String): FaceMeshResult? {
        // Missing, unreadable or unparsable cache data all produce null.
        val fileData = loadFromFile(pathKey) ?: return null
        return parseCacheData(fileData)
    }

    /**
     * 从文件加载数据
     */
    private fun loadFromFile(pathKey: String): ByteArray? {
        val key = "face_mesh" + pathKey
        val path = q1_2.m(key)
        c_2.b()
        c_2.a_4.C(3, "ONNXModelResultRepo - fetchDataFromFile $key from $path")

        val file = File(path)
        return getDataFromFile(file, path)
    }

    /**
     * 获取文件数据
     */
    private fun getDataFromFile(file: File, path: String): ByteArray? {
        // The early returns inside try exit the whole function with null, and any exception while
        // reading is logged and also gives null.
        return try {
            if (path.isBlank()) {
                c_2.b()
                c_2.a_4.C(6, "ONNXModelResultRepo - getDataFromPath: 路径为空")
                return null
            }
            if (!file.exists()) {
                c_2.b()
                c_2.a_4.C(6, "ONNXModelResultRepo - getDataFromPath: 文件不存在")
                return null
            }
            if (!file.canRead()) {
                c_2.b()
                c_2.a_4.C(6, "ONNXModelResultRepo - getDataFromPath: 文件不可读")
                return null
            }

            // 直接读取字节数据
            val bytes = file.readBytes()
            c_2.b()
            c_2.a_4.C(3, "ONNXModelResultRepo - getDataFromPath 成功读取 ${bytes.size} 字节")
            bytes
        } catch (e: Exception) {
            c_2.a_4.C(6, t6_2.h("ONNXModelResultRepo - ", "getDataFromPath error ${e.message}"))
            null
        }
    }

    /**
     * 解析缓存数据
     */
    private fun parseCacheData(data: ByteArray): FaceMeshResult? {
        return try {
            val jsonString = String(data)
            val jsonObject = JSONObject(jsonString)

            // 解析 points
            val pointsArray = jsonObject.optJSONArray("points")
            // A missing "points" or "details" key leaves that property at its FaceMeshResult
            // default, and a missing coordinate reads as 0.0.
            val points = pointsArray?.let { array ->
                val landmarks = mutableListOf<Landmark>()
                for (i in 0 until array.length()) {
                    // getJSONObject throws if an element is not an object, and the outer catch
                    // turns that into a null result.
                    val pointObject = array.getJSONObject(i)
                    if (pointObject != null) {
                        landmarks.add(
                            Landmark(
                                x = pointObject.optDouble("x", 0.0).toFloat(),
                                y = pointObject.optDouble("y", 0.0).toFloat(),
                                z = pointObject.optDouble("z", 0.0).toFloat()
                            )
                        )
                    }
                }
                landmarks
            }

            // 解析 details
            val detailsArray = jsonObject.optJSONArray("details")
            val details = detailsArray?.let { array ->
                val intArray = mutableListOf<Int>()
                for (i in 0 until array.length()) {
                    // A details entry that is not numeric becomes 0 through optInt.
                    intArray.add(array.optInt(i))
                }
                intArray.toIntArray()
            }

            FaceMeshResult().apply {
                // 只设置缓存中存在的属性
                if (points != null) {
                    this.points = points
                }
                if (details != null) {
                    this.details = details
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
