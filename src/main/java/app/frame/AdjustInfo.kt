/*
 * Holds the whole state of one photo edit: thirteen slider values gathered in params, an optional
 * LUT filter, split tone, HSL, curves, crop and rotation, effects, portrait beauty, and masks with
 * separate adjustment values for the normal and inverted sides. The init block fixes the order of
 * params, and copyValuesFrom and equals match sliders by that index, so both objects must come
 * from this class's init. hasAnyEffect checks the parts in a fixed order and stops at the first
 * change it finds. toJSON writes each slider plus name and filter every time, and adds the other
 * parts only when they are changed or switched on. copyFrom and copyValuesFrom copy values into
 * the objects this instance already holds and never swap in the source's objects.
 */
package app.frame

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import beauty.FaceBeautyData
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.R
import app.curve.ChannelCurves
import app.frame.WatermarkAlign
import app.filter2.LutFilter
import java.io.ByteArrayOutputStream
import org.json.JSONObject
import util.JsonUtils

/**
 * Most parts are held in var fields, yet the copy methods mutate the current objects in place, so
 * any code that holds a reference to splitTone, hsl, curve, effect or cropRotate sees each copy.
 */
class AdjustInfo {

    /**
     * Written as "name" by toJSON and copied by copyValuesFrom, but equals does not compare it.
     */
    var name = ""//名称
    /**
     * The empty list set here is replaced in init. Its order is the index that equals and
     * copyValuesFrom use to pair sliders, so adding or moving a slider changes both of them at
     * once.
     */
    var params = ArrayList<AdjustValue>()
    /**
     * Saved only as its id and strength. copyValuesFrom does not copy it, but equals compares it
     * with != and hasAnyEffect treats any non-null filter as an effect.
     */
    var filter: LutFilter? = null//LUT滤镜
    //基本调节
    val brightness = AdjustValue("brightness",R.string.brightness,-100, 0.5f, -0.4f, 0f, 0.25f);//亮度
    /**
     * The first argument is the key under which toJSON writes this slider's progress. For example,
     * contrast is saved as data.contrast.value.
     */
    val contrast = AdjustValue("contrast",R.string.contrast,-100, 0.5f, 0.65f, 1f, 1.4f);//对比度
    val highlight = AdjustValue("highlight",R.string.highlight,-100, 0.5f, -0.4f, 0f, 0.6f)//高光
    val shadows = AdjustValue("shadows",R.string.shadow,-100, 0.5f, -0.2f, 0f, 2f)//阴影
    val blackPoint = AdjustValue("blackPoint",R.string.black_point,-100, 0.5f, 1.75f, 1f, 0.8f)//黑点
    //col调节
    val saturate = AdjustValue("saturate",R.string.saturation,-100, 0.5f, 0f, 1f, 1.6f)//饱和度
        .also { it.points = intArrayOf(0xFF5A5A5A.toInt(), 0xFF263522.toInt(), 0xFFD20A05.toInt()) }
    /**
     * points is assigned through also when the field is built, so the field already holds the
     * configured value. saturate and vibrance get the same three colours, temperature gets its own
     * three, and tint gets two.
     */
    val vibrance = AdjustValue("vibrance",R.string.vibrance,-100, 0.5f, -0.7f, 0f, 0.7f)//自然饱和度
        .also { it.points = intArrayOf(0xFF5A5A5A.toInt(), 0xFF263522.toInt(), 0xFFD20A05.toInt()) }
    val temperature = AdjustValue("temperature",R.string.color_temperature,-100,  0.5f, -0.7f, 0f, 0.7f)//色温
        .also { it.points = intArrayOf(0xFF286382.toInt(), 0xFF818181.toInt(), 0xFFE2902B.toInt()) }
    val tint = AdjustValue("tint",R.string.tint,-100, 0.5f, -0.6f, 0f, 0.6f)//色彩
        .also { it.points = intArrayOf(0xFF19DC48.toInt(), 0xFFD800A3.toInt()) }
    val vignette = AdjustValue("vignette",R.string.vignette,-100, 0.5f, -1f, 0f, 1f)//晕影
    //细节调节
    val sharpen = AdjustValue("sharpen",R.string.sharp,0, 0f, 0f, 0.9f, 1.8f)//锐化
    /**
     * Like every slider from brightness through grain, this is listed in params, so it is saved,
     * compared and copied.
     */
    val noiseReduce = AdjustValue("noiseReduce",R.string.noise,-100, 0.5f, -1f, 0f, 1f)//降噪
    /**
     * grain and sharpen pass 0 as the third argument, while every other slider in params passes
     * -100.
     */
    val grain = AdjustValue("grain",R.string.grain,0, 0f, 0f, 0.5f, 1f)//颗粒，噪点
    /**
     * The picked LUT filter's strength and grain sliders; their presetValue follows the filter
     * (PhotoEditActivity.updateFilterIntensity). Not among params.
     */
    val intensity = AdjustValue("intensity", R.string.lut_strength, 0, 1f, 0f, 0.5f, 1f)
    /**
     * Like intensity, this slider is not in params. toJSON therefore does not save it,
     * hasAnyEffect does not check it, copyValuesFrom does not copy it and equals does not compare
     * it.
     */
    val texture = AdjustValue("texture", R.string.grain_strength, 0, 0f, 0f, 0.5f, 1f)

    /**
     * A preset's copy applied in the editor gets its random effects picked anew, as the camera
     * does for each photo taken with a preset.
     */
    fun loadConfig() = refreshRandomEffects()

    /** The portrait part of the edit, under the name a parsed edit hands it on by. */
    val adjustments: FaceBeautyData get() = faceBeauty

    /** The opened photo's extra record, set when the editor opens it. */
    var extraInfo: meta.ExtraInfo? = null

    //分离色调
    var splitTone = SplitToneData()

    //HSL调节
    var hsl = HslData()

    /**
     * Read only by toJSON, and only when mask.hasAnyMask() is true. It is not copied by copyFrom
     * or copyValuesFrom.
     */
    var maskBitmap : Bitmap? = null//蒙版位图

    var previewBitmap: Bitmap? = null
    //色彩曲线
    var curve = ChannelCurves()

    /** splitTone, hsl and curve under the names the preset pages read. */
    val splitToneData: SplitToneData get() = splitTone
    /**
     * Returns the live object, not a snapshot, so changes made through it change the edit.
     */
    val hslData: HslData get() = hsl
    /**
     * Returns the live object, not a snapshot, so changes made through it change the edit.
     */
    val curveData: ChannelCurves get() = curve
    //裁剪，旋转
    var cropRotate = CropState()
    /** cropRotate under the name the editor reads. */
    var cropInfo: CropState
        get() = cropRotate
        set(value) {
            // The setter replaces the object, while copyFrom writes into the current cropRotate
            // field by field. A CropState passed here is therefore shared with the caller.
            cropRotate = value
        }
    /** Id of the preset applied to these values; "" when none is. */
    var presetId = ""
    //效果（颗粒，光效，划痕，故障风格，日期）
    var effect = EditParams()
    //人像美化
    var faceBeauty = FaceBeautyData()
    //蒙版
    var mask = MaskConfig()
    //AdjustInfo
    var adjustInfo = MaskAdjustInfo()//蒙版调节参数:没反转
    //AdjustInfo
    var adjustInfoInverted = MaskAdjustInfo()//蒙版调节参数:反转

    //是否有任何效果
    /**
     * A photo with an edit is saved as several images in one JPEG (the render plus the edit, so it
     * can be opened again for editing); an unedited one as the plain render.
     */
    fun isMultiImage(): Boolean = hasAnyEffect()

    /**
     * The slider loop is a quick first pass, and it returns as soon as one slider reports a
     * change. The later checks cover parts that have no slider.
     */
    fun hasAnyEffect() : Boolean{
        //粗略判定
        for (adjustValue in params) {
            if(adjustValue.isChanged()){
                c_2.b()
                c_2.a_4.C(Log.INFO, "AdjustInfo - hasAnyEffect, $adjustValue 有效果")
                return true
            }
        }
        // Any non-null filter counts, and its strength is not checked here.
        if(filter != null){
            c_2.b()
            c_2.a_4.C(Log.INFO, "AdjustInfo - hasAnyEffect, 滤镜有效果")
            return true
        }
        // The same test decides whether toJSON writes the cropRotate and crop sections. An
        // identity matrix with an angle of 0 means no crop or rotation.
        if(!cropRotate.matrix.isIdentity || cropRotate.rotateAngle != 0f){
            return true
        }
        if(splitTone.isActive()){
            return true
        }
        if(hsl.hasAdjustments()){
            return true
        }
        if(curve.isModified()){
            return true
        }
        if(effect.hasEdits()){
            return true
        }
        if(faceBeauty.hasAnyBeauty()){
            return true
        }
        // Both mask adjustment sets count on their own here, without a check on mask.hasAnyMask().
        // toJSON writes them only inside the mask section.
        if(adjustInfo.hasAnyEffect()){
            return true
        }
        // The inverted side is checked separately, so a change on either side alone is enough.
        if(adjustInfoInverted.hasAnyEffect()){
            return true
        }
        // Reached only when every part above reports no change.
        return false
    }

    /**
     * For each of the two states, the method picks a new name for the state's current type and a
     * new random value. Math.random() returns a value in [0, 1), which is then narrowed to Float.
     */
    fun refreshRandomEffects() {


        // Both fields are saved by toJSON and copied by copyValuesFrom. A copy keeps the same pick
        // until this method runs on it.
        effect.transformState.name = WatermarkAlign.pickRandomLight(effect.transformState.type)
        effect.transformState.random = Math.random().toFloat()

        // Same as the light state, but for the state that toJSON saves as effectScratch.
        effect.strokeState.name = WatermarkAlign.pickRandomTexture(effect.strokeState.type)
        effect.strokeState.random = Math.random().toFloat()


    }

    /**
     * Kotlin runs property initializers and init blocks in the order they are declared. Every
     * slider above already exists here, so the list holds real objects, and their positions 0 to
     * 12 become the indices that the copy and equality methods use.
     */
    init {
        params = arrayListOf(
            brightness,
            contrast,
            highlight,
            shadows,
            blackPoint,
            saturate,
            vibrance,
            temperature,
            tint,
            vignette,
            sharpen,
            noiseReduce,
            grain)
    }

    /**
     * The result has the shape {"data": {...}}. Every slider key, name, filterId and
     * filterStrength are always written. The other sections appear only when their part is active,
     * so a reader must treat a missing key as that part being unused.
     */
    fun toJSON(): JSONObject {
        val root = JSONObject()

        val data = JSONObject()

        for (adjustValue in params) {
            val key = adjustValue.key
            val config = JSONObject()
            config.put("value", adjustValue.progress)
            data.put(key, config)
        }
        // 添加其他字段
        data.put("name", name)

        // 添加 filterId
        val filterId = filter?.id ?: ""
        // With no filter, filterId is written as "" and filterStrength falls back to 1.0.
        data.put("filterId", filterId)

        // 添加 filterStrength
        val filterStrength = filter?.getStrength() ?: 1.0f
        data.put("filterStrength", filterStrength)

        // The crop is written twice. cropRotate holds the raw matrix, the rectangles, the flips as
        // 1/0 and the orientation. crop, built below, holds the transform parts and a crop box
        // normalized to the image.
        if (!cropRotate.matrix.isIdentity || cropRotate.rotateAngle != 0f) {
            val cropRotateObject = JSONObject()
            cropRotateObject.put("matrix", JsonUtils.matrixToJson(cropRotate.matrix))
            cropRotateObject.put("rotateAngle", cropRotate.rotateAngle)
            cropRotateObject.put("cropRect", JsonUtils.rectToJson(cropRotate.cropRect))
            cropRotateObject.put("imageRect", JsonUtils.rectToJson(cropRotate.imageRect))
            cropRotateObject.put("hf", if (cropRotate.hasHorizontalFlip) 1 else 0)
            cropRotateObject.put("vf", if (cropRotate.hasVerticalFlip) 1 else 0)
            cropRotateObject.put("ori", cropRotate.orientation)
            val orientationLog = t6_2.k(StringBuilder("toJSONObject: 保存 原始朝向 "), cropRotate.orientation, "msg", "CropRotateData - ")
            c_2.a_4.C(Log.DEBUG, orientationLog)
            data.put("cropRotate", cropRotateObject)

            // This normalized form stores sizes and centre as fractions of imageRect, so it does
            // not depend on the pixel size of the rectangles.
            val cropRotateJson = JSONObject()

            // ================= A. 提取 Transform 参数 =================
            // 提取 a, b, c, d, tx, ty
            var cropMatrixJSON = JSONObject()
            // Matrix.getValues fills nine values row by row. Only the two affine rows are saved,
            // and the last row, for perspective, is dropped.
            val cropMatrix = FloatArray(9)
            cropRotate.matrix.getValues(cropMatrix)
            // Matrix: M = [ a  c  tx ]
            //             [ b  d  ty ]
            //             [ 0  0  1  ]
            cropMatrixJSON.put("a", cropMatrix[0])        // 索引0: M[0,0]
            cropMatrixJSON.put("b", cropMatrix[3])        // 索引3: M[1,0]
            cropMatrixJSON.put("c", cropMatrix[1])        // 索引1: M[0,1]
            cropMatrixJSON.put("d", cropMatrix[4])        // 索引4: M[1,1]
            cropMatrixJSON.put("tx", cropMatrix[2])       // 索引2: M[0,2]=tx 偏移
            cropMatrixJSON.put("ty", cropMatrix[5])       // 索引5: M[1,2]=ty 偏移
            cropRotateJson.put("transform", cropMatrixJSON)

            // ================= B. 计算归一化裁剪参数 =================
            if (!cropRotate.imageRect.isEmpty && !cropRotate.cropRect.isEmpty) {
                val imageW = cropRotate.imageRect.width()
                val imageH = cropRotate.imageRect.height()
                val cropW = cropRotate.cropRect.width()
                val cropH = cropRotate.cropRect.height()

                // 裁剪框相对图片的尺寸比例
                cropRotateJson.put("wa", cropW / imageW)
                cropRotateJson.put("ha", cropH / imageH)

                // 裁剪框中心点相对图片的位置
                // 计算：cropRect的中心 相对于 imageRect的位置
                val imageCenterRatio = JSONObject()
                // The centre is worked out in floats through cropW / 2f. For example, with
                // imageRect left 0 and width 1000, and cropRect left 100 and width 500, x is (100
                // + 250 - 0) / 1000 = 0.35.
                imageCenterRatio.put("x", (cropRotate.cropRect.left + cropW / 2f - cropRotate.imageRect.left) / imageW)
                imageCenterRatio.put("y", (cropRotate.cropRect.top + cropH / 2f - cropRotate.imageRect.top) / imageH)
                cropRotateJson.put("imageCenter", imageCenterRatio)

                // 裁剪框宽高比
                cropRotateJson.put("aspect", cropW / cropH)
            } else {
                // 没有裁剪框时的默认值
                cropRotateJson.put("wa", 1f)
                cropRotateJson.put("ha", 1f)
                val defaultCenter = JSONObject()
                defaultCenter.put("x", 0.5f)
                defaultCenter.put("y", 0.5f)
                cropRotateJson.put("imageCenter", defaultCenter)
                // An aspect of 0 can only come from this branch, so it marks the case where no
                // crop box was available.
                cropRotateJson.put("aspect", 0f)
            }

            // 提取旋转角度
            val rotationAngleDeg = cropRotate.rotateAngle.toFloat()
            // The angle is written as it is, with no normalization, under the key rotationDeg.
            cropRotateJson.put("rotationDeg", rotationAngleDeg)

            // ================= 写入 crop =================
            data.put("crop", cropRotateJson)
        }

        // Each of these three parts is written only when it reports a change, using that part's
        // own toJson.
        if(splitTone.isActive()){
            data.put("splitTone", splitTone.toJson())
        }
        if(hsl.hasAdjustments()){
            data.put("hsl",hsl.toJson())
        }
        if(curve.isModified()){
            data.put("curve",curve.toJson())
        }

        // The keys in the saved JSON differ from the field names. cropState is saved as
        // effectGrain, transformState as effectLight, strokeState as effectScratch, colorState as
        // effectGlitch and mosaicState as effectDate.
        if(effect.hasEdits()) {

            var cropState = effect.cropState
            if (cropState.isEnabled()) {
                val json = JSONObject().apply {
                    // The type is written through s here and for the scratch and glitch states,
                    // through typeName for the light state, and through n for the date state.
                    put("type", cropState.type.s)
                    put("strength", cropState.strength)
                }
                data.put("effectGrain", json)
            }

            var transformState = effect.transformState
            if (transformState.isEnabled()) {
                val json = JSONObject().apply {
                    put("type", transformState.type.typeName)
                    put("strength", transformState.strength)
                    put("name", transformState.name)
                    put("random", transformState.random)
                }
                data.put("effectLight", json)
            }

            var strokeState = effect.strokeState
            if (strokeState.isEnabled()) {
                val json = JSONObject().apply {
                    put("type", strokeState.type.s)
                    put("strength", strokeState.strength)
                    put("name", strokeState.name)
                    put("random", strokeState.random)
                }
                data.put("effectScratch", json)
            }

            var colorState = effect.colorState
            if (colorState.isEnabled()) {
                val json = JSONObject().apply {
                    put("type", colorState.type.s)
                    put("strength", colorState.strength)
                }
                data.put("effectGlitch", json)
            }

            var mosaicState = effect.mosaicState
            // This state has no isEnabled, so it is written whenever its type is anything other
            // than none.
            if(mosaicState.mosaicType != MosaicType.none){
                val json = JSONObject().apply {
                    put("type", mosaicState.mosaicType.n)
                    put("position", mosaicState.alignment.n)
                }
                data.put("effectDate", json)
            }
        }
        // Every item gets an entry under its label when any beauty is on, including items that are
        // unchanged.
        if(faceBeauty.hasAnyBeauty()){
            val json = JSONObject()
            for (item in faceBeauty.items) {
                val key = item.label
                val config = JSONObject()
                val values = item.weights
                // Animated items that have images save the weight chosen by item.index rather than
                // progress, so index must be a valid position in weights.
                if(item.animated && item.images.isNotEmpty()){//特殊高级滑条分别保存
                    val currentProgress = values[item.index]
                    config.put("value", currentProgress)
                }else{
                    val currentProgress = item.progress
                    config.put("value", currentProgress)
                }
                json.put(key, config)

                // Items with images also write extra keys. The two reshape labels write weights 0
                // to 3 under separate keys, so those items need at least four weights.
                if(item.images.isNotEmpty()){
                    //保存AIData数据
                    if(item.label == "mouthReshape"){//口型重塑
                        val json_lipsShapeEnlarge = JSONObject()
                        json_lipsShapeEnlarge.put("value", values[0])
                        json.put("lipsShapeEnlarge", json_lipsShapeEnlarge)

                        val json_lipsShapeWidth = JSONObject()
                        json_lipsShapeWidth.put("value", values[1])
                        json.put("lipsShapeWidth", json_lipsShapeWidth)

                        val json_lipsShapeHeight = JSONObject()
                        json_lipsShapeHeight.put("value", values[2])
                        json.put("lipsShapeHeight", json_lipsShapeHeight)

                        val json_lipsShapePosition = JSONObject()
                        json_lipsShapePosition.put("value", values[3])
                        json.put("lipsShapePosition", json_lipsShapePosition)
                    }else if(item.label == "eyeReshape"){//眼睛重塑
                        val json_eyeShapeEnlarge = JSONObject()
                        json_eyeShapeEnlarge.put("value", values[0])
                        json.put("eyeShapeEnlarge", json_eyeShapeEnlarge)

                        val json_eyeShapeWidth = JSONObject()
                        json_eyeShapeWidth.put("value", values[1])
                        json.put("eyeShapeWidth", json_eyeShapeWidth)

                        val json_eyeShapeHeight = JSONObject()
                        json_eyeShapeHeight.put("value", values[2])
                        json.put("eyeShapeHeight", json_eyeShapeHeight)

                        val json_eyeShapePosition = JSONObject()
                        json_eyeShapePosition.put("value", values[3])
                        json.put("eyeShapePosition", json_eyeShapePosition)
                    }else if(item.label == "irisStrength"){//眼睛美瞳

                        // The payload of the chosen image is cast with as String, which throws if
                        // the payload is not a String. index must also be a valid position in
                        // images.
                        val irisData = item.images[item.index].payload as String
                        val tag = "AIAdjustInfo - "
                        c_2.b()
                        c_2.a_4.C(Log.DEBUG, tag + "check ai data, Key_TargetIrisStr targetValue $irisData")
                        val json_targetIrisStr = JSONObject()
                        json_targetIrisStr.put("value", irisData)
                        json.put("targetIrisStr", json_targetIrisStr)

                    }else if(item.label == "hairColorStrength"){//头发美色

                        // Same rule as the iris item: the chosen image's payload must be a String
                        // or the cast throws.
                        val hairColorStr = item.images[item.index].payload as String
                        val tag = "AIAdjustInfo - "
                        c_2.b()
                        c_2.a_4.C(Log.DEBUG, tag + "check ai data, Key_TargetHairColorStr targetValue $hairColorStr")

                        val json_hairColor = JSONObject()
                        json_hairColor.put("value", hairColorStr)
                        json.put("targetHairColorStr", json_hairColor)
                    }
                }
            }
            // Reshape and iris or hair entries are added to the same object as the per-item
            // values, next to them.
            data.put("faceBeauty", json)
        }

        // The whole mask section, including both adjustment sets, is written only when some mask
        // is on.
        if(mask.hasAnyMask()){
            val json_mask = JSONObject()

            val bitmap = maskBitmap
            if (bitmap != null) {
                try {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // JPEG at quality 60. If compress returns false, no maskImage is written, and
                    // the rest of the mask section is still saved.
                    val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream)
                    if (success) {
                        val imageBytes = byteArrayOutputStream.toByteArray()
                        c_2.b()
                        c_2.a_4.C(Log.INFO, "AdjustInfo - buildMaskJSON 蒙版图片，jpeg大小（压缩前）: ${imageBytes.size}")

                        var compressedBytes: ByteArray? = null
                        try {
                            // Passing true as nowrap makes the Deflater write raw deflate data
                            // with no zlib header or checksum. A reader must inflate it with a
                            // nowrap Inflater.
                            val deflater = java.util.zip.Deflater(java.util.zip.Deflater.DEFAULT_COMPRESSION, true)
                            deflater.setInput(imageBytes)
                            deflater.finish()

                            // The JPEG size is only the starting capacity of the output, and the
                            // stream grows if the deflated data is larger.
                            val outputStream = ByteArrayOutputStream(imageBytes.size)
                            val buffer = ByteArray(1024)
                            // Each deflate call fills up to 1024 bytes, and count tells how many
                            // bytes are valid. The loop ends once finish() has been called and all
                            // input has been written out.
                            while (!deflater.finished()) {
                                val count = deflater.deflate(buffer)
                                outputStream.write(buffer, 0, count)
                            }
                            outputStream.close()
                            deflater.end()
                            compressedBytes = outputStream.toByteArray()
                        } catch (e: Exception) {
                            // A failure here leaves compressedBytes null, so maskImage is left out
                            // and the logged size is 0.
                            compressedBytes = null
                        }

                        c_2.b()
                        c_2.a_4.C(Log.INFO, "AdjustInfo - buildMaskJSON 蒙版图片，jpeg大小（压缩后）: ${compressedBytes?.size ?: 0}")

                        if (compressedBytes != null) {
                            // NO_WRAP produces a single line with no line breaks, so the string
                            // contains no newline characters.
                            val base64 = Base64.encodeToString(compressedBytes, Base64.NO_WRAP)
                            json_mask.put("maskImage", base64)
                        }
                    }
                } catch (e: Exception) {
                    val errorLog = t6_2.h("AdjustInfo - ", "buildMaskJSON 蒙版图片压缩失败: ${e.message}")
                    c_2.a_4.C(Log.ERROR, errorLog)
                }
            }

            val configData = mask
            val json_configData = JSONObject()

            // When refSize is null, both refWidth and refHeight are left out.
            configData.refSize?.let { size ->
                json_configData.put("refWidth", size.getWidth().toDouble())
                json_configData.put("refHeight", size.getHeight().toDouble())
            }

            val json_linear = JSONObject()
            val linear = configData.linearMask
            json_linear.put("isOn", linear.isOn)
            val linearCenter = JSONObject().apply {
                put("x", linear.center.x.toDouble())
                put("y", linear.center.y.toDouble())
            }
            json_linear.put("center", linearCenter)
            json_linear.put("distance", linear.distance)
            json_linear.put("rotation", linear.rotationAngle)
            json_configData.put("linear", json_linear)

            val json_radial = JSONObject()
            val radial = configData.radialMask
            // The radial mask's flag is read from enabled2 but saved under the same isOn key as
            // the other masks.
            json_radial.put("isOn", radial.enabled2)
            val radialCenter = JSONObject().apply {
                put("x", radial.center.x.toDouble())
                put("y", radial.center.y.toDouble())
            }
            json_radial.put("center", radialCenter)
            json_radial.put("xRadius", radial.xRadius)
            json_radial.put("yRadius", radial.yRadius)
            json_radial.put("rotation", radial.rotationAngle)
            json_radial.put("feather", radial.feather)
            json_configData.put("radial", json_radial)

            val json_subject = JSONObject()
            val subject = configData.subjectMask
            json_subject.put("isOn", subject.enabled)
            json_configData.put("subject", json_subject)

            val json_sky = JSONObject()
            val sky = configData.skyMask
            json_sky.put("isOn", sky.enabled)
            json_configData.put("sky", json_sky)

            val json_free = JSONObject()
            val free = configData.freeStyleMask
            json_free.put("isOn", free.isOn)
            json_free.put("isDrawMode", free.isDrawMode)
            json_free.put("radius", free.radius)
            json_free.put("hardness", free.hardness)
            json_configData.put("free", json_free)
            json_mask.put("configData", json_configData)

            // Both sides are saved whenever the mask section is written, even if one side has no
            // change.
            json_mask.put("adjustInfo", adjustInfo.toJson())
            json_mask.put("adjustInfo_inverted", adjustInfoInverted.toJson())

            data.put("mask", json_mask)
        }

        // 将 data 添加到 root
        root.put("data", data)
        // toJSON returns a new object on every call and does not change this instance.
        return root
    }

    fun toJsonString(): String {
        // The compact form has no whitespace between tokens; carriage returns and line feeds are
        // removed, and spaces inside string values such as name are kept.
        var jsonStr = toJSON().toString()
        // JSONObject.toString writes a newline inside a string value as the escaped \n sequence,
        // so these replacements touch only raw line-break characters.
        jsonStr = jsonStr.replace("\r","")//移除回车符
            .replace("\n","")//移除换行符
        return jsonStr
    }

    /**
     * Copies the values through copyValuesFrom and then the crop state, field by field, into the
     * current CropState. The filter, masks, bitmaps, presetId and extraInfo are not copied.
     */
    fun copyFrom(srcInfo: AdjustInfo){
        copyValuesFrom(srcInfo)

        val oldValue = cropRotate
        val newValue = srcInfo.cropRotate
        // getValues and setValues use only the first nine entries. The array only needs to hold at
        // least nine.
        val values = FloatArray(16)
        newValue.matrix.getValues(values)
        oldValue.matrix.setValues(values)
        oldValue.rotateAngle = newValue.rotateAngle
        // set copies the coordinates, so the two instances do not share rectangle objects.
        oldValue.cropRect.set(newValue.cropRect)
        oldValue.imageRect.set(newValue.imageRect)
        oldValue.hasHorizontalFlip = newValue.hasHorizontalFlip
        oldValue.hasVerticalFlip = newValue.hasVerticalFlip
        oldValue.orientation = newValue.orientation
    }

    /**
     * Compares the filter, the sliders, split tone, HSL, curves, effects and beauty. The crop,
     * masks, name and presetId are not compared, so two edits that differ only in those count as
     * equal.
     */
    override fun equals(item: Any?): Boolean {
        if (item == null) return false
        return if (item is AdjustInfo == false) {
            false
        } else {
            if(filter != item.filter){
                return false
            }
            val listSize = params.size
            for (i in 0 until listSize) {
                // Slider values are compared with a tolerance. For example, 0.5 and 0.5005 differ
                // by 0.0005 and count as equal, while 0.5 and 0.502 do not.
                if (Math.abs(params[i].progress - item.params[i].progress) > 0.001) {
                    return false
                }
            }

            if(splitTone != item.splitTone){
                return false
            }
            if(hsl != item.hsl){
                return false
            }
            if(curve != item.curve){
                return false
            }

            if(effect != item.effect){
                return false
            }

            if(faceBeauty != item.faceBeauty){
                return false
            }

            true
        }
    }

    /**
     * 复制 AdjustInfo 中的调节值数据（不含滤镜、位图、裁剪旋转和蒙版）
     */
    fun copyValuesFrom(srcInfo: AdjustInfo) {
        // The source must also be an AdjustInfo built by this class, so that its params have the
        // same order and at least as many entries.
        name = srcInfo.name
        // Copy all adjustment parameter values (progress)
        for (i in params.indices) {
            // Only progress is copied, and each slider object stays the one this instance created.
            params[i].progress = srcInfo.params[i].progress
        }

        //copy分离色调
        splitTone.copyFrom(srcInfo.splitTone)

        hsl.copyFrom(srcInfo.hsl)
        curve.copyFrom(srcInfo.curve)

        //copy效果
        effect.let { dest ->
            srcInfo.effect.let { src ->

                dest.cropState.strength = src.cropState.strength
                // For this state only strength and type exist to copy. The light and scratch
                // states also carry name and random, so their random picks carry over as well.
                dest.cropState.type = src.cropState.type

                dest.transformState.type = src.transformState.type
                dest.transformState.strength = src.transformState.strength
                dest.transformState.name = src.transformState.name
                dest.transformState.random = src.transformState.random

                dest.colorState.type = src.colorState.type
                dest.colorState.strength = src.colorState.strength

                // The date state is copied through its mosaicType and alignment, the same two
                // values toJSON saves.
                dest.mosaicState.mosaicType = src.mosaicState.mosaicType
                dest.mosaicState.alignment = src.mosaicState.alignment

                dest.strokeState.type = src.strokeState.type
                dest.strokeState.strength = src.strokeState.strength
                dest.strokeState.name = src.strokeState.name
                dest.strokeState.random = src.strokeState.random
            }
        }

        //copy人像数据
        faceBeauty.copyFrom(srcInfo.faceBeauty)
    }

    /**
     * Brightness is the only slider included. The filter's name and strength print as null when no
     * filter is set.
     */
    override fun toString(): String {
        return "$name - ${this.hashCode()} - 滤镜=${filter?.name}/${filter?.getStrength()} 亮度=${brightness.progress}"
    }
}
