/*
 * Builds ordered lists of GPU filter objects for photo editing from a LUT preset, AI face-beauty
 * settings and manual adjustment settings. It also holds small helpers for index checks, JSON
 * conversion, instant-app detection and interpolator creation. The three add methods share one
 * pattern. Each looks up a filter in the caller's string-keyed map, creates and stores it on the
 * first miss, copies the current settings onto it, and appends it to the caller's list. The map
 * therefore keeps filter instances alive across calls, while the list collects the filters chosen
 * for this call. Keys such as "vignette" and "grain" appear in more than one method, so passing
 * one map to several of them makes them share an instance. The class is also the abstract base for
 * the interpolators that createInterpolator returns.
 */
package app.photo.filter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.opengl.EGL14
import beauty.FaceBeautyData
import app.camera.layout2.AnimatorEndListener
import app.curve.ConstantInterpolator
import app.curve.LinearInterpolator
import app.curve.MonotoneInterpolator
import app.exif.CameraConfig
import app.filter2.LutFilter
import app.format.TextFormat
import app.frame.AdjustInfo
import app.frame.AiAdjustItem
import app.frame.FaceDetectResult
import app.frame.HslAdjustment
import app.frame.TintMode
import app.gl.filter.BrightnessFilter
import app.gl.filter.ColorMatrixFilter
import app.gl.filter.ContrastFilter
import app.gl.filter.CurveFilter
import app.gl.filter.DenoiseFilter
import app.gl.filter.EyeCenterShapeFilter
import app.gl.filter.EyeCenterShapeNarrowFilter
import app.gl.filter.EyeCenterShapeWideFilter
import app.gl.filter.EyeYShapeFilter
import app.gl.filter.GammaFilter
import app.gl.filter.GlitchBlueYellowFilter
import app.gl.filter.GlitchCyanPurpleFilter
import app.gl.filter.GlitchFilter
import app.gl.filter.GlitchPurpleGreenFilter
import app.gl.filter.GrainFilter
import app.gl.filter.HairColorFilter
import app.gl.filter.HighlightShadowsFilter
import app.gl.filter.HslFilter
import app.gl.filter.IrisBlendFilter
import app.gl.filter.LipsCenterShapeFilter
import app.gl.filter.LipsEnlargeFilter
import app.gl.filter.LipsHeightFilter
import app.gl.filter.LipsPositionFilter
import app.gl.filter.LipsRosyFilter
import app.gl.filter.LogFilter
import app.gl.filter.LutStrengthFilter
import app.gl.filter.OverlapTextureFilter
import app.gl.filter.SharpenFilter
import app.gl.filter.SkinSmoothingFilter
import app.gl.filter.SkinWarmthFilter
import app.gl.filter.SkinWhiteningFilter
import app.gl.filter.SlimFaceFilter
import app.gl.filter.SplitToneFilter
import app.gl.filter.TeethWhiteningFilter
import app.gl.filter.VibranceFilter
import app.gl.filter.VignetteFilter
import app.gl.filter.WhiteBalanceFilter
import app.json.JsonDeserializer
import app.json.JsonSerializer
import app.math.MathUtils
import app.onnx.ONNXModelDataConvertor
import app.util4.DebugLogStore
import app.util6.AppUtils
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.brabemex.lib_base.base.BaseApp
import com.google.android.gms.internal.measurement.t6_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.regex.Pattern

abstract class FilterUtils {
    /**
     * Shared mutable state lives here: appContext and instantAppCache are read and written by
     * isInstantApp2 under the companion's lock.
     */
    companion object {
        /**
         * Validates a half-open range [start, end) against size and returns normally when 0 <=
         * start <= end <= size. On failure the message names the bound that broke. start=-1 picks
         * the negative start message, start=0, end=7, size=5 picks end greater than size, and
         * start=2, end=1, size=5 picks end less than start. A negative size makes
         * outOfBoundsMessage throw IllegalArgumentException first. For example, start=0, end=0,
         * size=-1 throws that instead of IndexOutOfBoundsException.
         */
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // end == start is allowed, so an empty range passes, and end == size is allowed
            // because end is exclusive.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        // With both ends individually inside 0..size, the only failure left is end
                        // < start.
                        if (end >= 0 && end <= size) {
                            TextFormat.lenientFormat(
                                "end index (%s) must not be less than start index (%s)",
                                end,
                                start
                            )
                        } else {
                            outOfBoundsMessage(end, size, "end index")
                        }
                    } else {
                        outOfBoundsMessage(start, size, "start index")
                    }
                )
            }
        }

        /**
         * Requires 0 <= index < size, the stricter element rule, so index == size fails: index=5,
         * size=5 gives the must-be-less-than-size message. A negative index is reported as
         * negative without looking at size. A non-negative index with a negative size throws
         * IllegalArgumentException carrying the size instead of IndexOutOfBoundsException. With
         * size=0 every index fails.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                // Negative size is detected only on this branch, so index=-1, size=-3 still
                // reports the negative index.
                val message = if (index >= 0) {
                    if (size < 0) {
                        throw IllegalArgumentException(
                            StringBuilder(0x1a).append("negative size: ").append(size).toString()
                        )
                    }
                    TextFormat.lenientFormat(
                        "%s (%s) must be less than size (%s)",
                        "index",
                        index,
                        size
                    )
                } else {
                    TextFormat.lenientFormat("%s (%s) must not be negative", "index", index)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        /**
         * Builds, but does not throw, the message for a single position check, preferring the
         * negative-index message and otherwise the greater-than-size message. It does throw
         * IllegalArgumentException when index is non-negative and size is negative, which callers
         * then see in place of their own exception. checkPositionIndexes calls it only after a
         * bound is already known to be out of range, so there the non-negative case means index >
         * size.
         */
        @JvmStatic
        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                TextFormat.lenientFormat("%s (%s) must not be negative", desc, index)
            } else if (size >= 0) {
                TextFormat.lenientFormat(
                    "%s (%s) must not be greater than size (%s)",
                    desc,
                    index,
                    size
                )
            } else {
                throw IllegalArgumentException(
                    StringBuilder(0x1a).append("negative size: ").append(size).toString()
                )
            }
        }

        /**
         * Returns false for a null layout and true as soon as any action button is visible. With
         * no visible buttons, the answer comes from the call made on layout.checkBoxPrompt.
         */
        @JvmStatic
        fun hasVisibleButtons(layout: DialogActionButtonLayout?): Boolean {
            if (layout == null) {
                return false
            }
            return layout.visibleButtons.size != 0 || com.bumptech.glide.c_2.j(layout.checkBoxPrompt)
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            // Normalizing to the application context lets calls from any Activity or Service of
            // the same app hit the same cache entry.
            val applicationContext = context.getApplicationContext()
            val cachedContext = appContext
            if (cachedContext != null) {
                val instant = instantAppCache
                if (instant != null && cachedContext === applicationContext) {
                    return instant
                }
            }
            // Clearing first means that if the PackageManager call throws, the next call finds a
            // null answer and queries again instead of reusing a stale value.
            instantAppCache = null
            val isInstantApp = applicationContext.packageManager.isInstantApp
            // Both fields are written only after the query returns, the answer before the context.
            instantAppCache = isInstantApp
            appContext = applicationContext
            return isInstantApp
        }

        /**
         * True only for content URIs whose authority is exactly "media", the MediaStore authority.
         * Null, file URIs and other providers give false, and both comparisons are case-sensitive.
         */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /**
         * Strips generic arguments from a reflected type. A plain Class is returned as is, and a
         * ParameterizedType such as List<String> resolves through its raw type to List. Any other
         * Type, such as a wildcard, type variable or generic array type, ends in
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toRawClass(type: Type): Class<*> {
            return if (type is Class<*>) {
                type
            } else if (type is ParameterizedType) {
                toRawClass(type.rawType)
            } else {
                throw IllegalArgumentException("TODO")
            }
        }

        /**
         * Returns null for null or empty input. Otherwise it trims the ends and chooses a path by
         * the outer delimiters. Text that starts with [ and ends with ] is first passed to the a
         * constructor, and text that starts with { and ends with } to the b_2 constructor. That
         * result then goes to JsonDeserializer with the target type. Anything else, such as a bare
         * number or an unbalanced "[1,2", reaches the deserializer as the trimmed string. So does
         * input made only of spaces, since it is not caught by the empty check.
         */
        @JvmStatic
        fun fromJson(str: String?, clazz: Type): Any? {
            return if (str == null || str.length == 0) {
                null
            } else {
                // The predicate it <= ' ' strips tabs, newlines and other control characters as
                // well as spaces.
                val trim = str.trim { it <= ' ' }
                if (trim.startsWith("[") && trim.endsWith("]")) {
                    JsonDeserializer.deserialize(org.json.alipay.a(trim), clazz)
                } else if (trim.startsWith("{") && trim.endsWith("}")) {
                    JsonDeserializer.deserialize(org.json.alipay.b_2(trim), clazz)
                } else {
                    JsonDeserializer.deserialize(trim, clazz)
                }
            }
        }

        @JvmStatic
        fun toJson(any: Any?): String? {
            var str: String? = null
            if (any != null) {
                val json = JsonSerializer.serialize(any)
                if (isSimpleType(json.javaClass)) {
                    str = org.json.alipay.b_2.d(json.toString())
                } else if (MutableCollection::class.java.isAssignableFrom(json.javaClass)) {
                    str = org.json.alipay.a(json as List<*>).toString()
                } else if (MutableMap::class.java.isAssignableFrom(json.javaClass)) {
                    str = org.json.alipay.b_2(json as Map<*, *>).toString()
                } else {
                    throw IllegalArgumentException(
                        StringBuilder("Unsupported Class : ").append(
                            json.javaClass
                        ).toString()
                    )
                }
            }
            return str
        }

        /**
         * True for Java primitive classes, their boxed wrappers, String and Void, compared by
         * exact class. BigDecimal, arrays and any other class return false, and toJson then tries
         * them as collections or maps.
         */
        @JvmStatic
        fun isSimpleType(cls: Class<*>): Boolean {
            // Integer::class.java here is the boxed java.lang.Integer, while the primitive int
            // class is covered by isPrimitive.
            if (cls.isPrimitive ||
                cls == String::class.java ||
                cls == Integer::class.java ||
                cls == java.lang.Long::class.java ||
                cls == java.lang.Double::class.java ||
                cls == java.lang.Float::class.java ||
                cls == java.lang.Boolean::class.java ||
                cls == java.lang.Short::class.java ||
                cls == java.lang.Character::class.java ||
                cls == java.lang.Byte::class.java ||
                cls == Void::class.java
            ) {
                return true
            }
            return false
        }

        /**
         * Appends the filters for a LUT preset to result, reusing instances from filterMap under
         * the fixed keys "log", "3dlut", "vignette" and "grain". A preset with id "Log" adds at
         * most the LogFilter. A preset for which isPathValid, is3dlFile or isCubeFile holds adds
         * the LutStrengthFilter, then optionally vignette and grain, in that order. A null preset
         * or any other preset adds nothing. The LUT path and the no-filter path each write a debug
         * line tagged with the hash of the current EGL context.
         */
        @JvmStatic
        fun addLutFilters(
            lutFilter: LutFilter?,
            filterMap: HashMap<String, Any>,
            result: ArrayList<Any>
        ) {
            if (lutFilter != null && lutFilter.id == "Log") {
                // Created lazily and stored before use, so later calls with the same map update
                // this one instance instead of allocating a new filter.
                var filterCached = filterMap["log"]
                if (filterCached == null) {
                    filterCached = LogFilter()
                    filterMap["log"] = filterCached
                }
                val logFilter = filterCached as? LogFilter
                if (logFilter != null) {
                    logFilter.strength = MathUtils.lerp(0.0f, 1.0f, lutFilter.getStrength())
                }
                // A strength of 0 or less keeps the LogFilter cached in the map but leaves it out
                // of result.
                if ((logFilter?.strength ?: 0.0f) > 0.0f) {
                    result.add(logFilter!!)
                }
            } else if (lutFilter != null && (lutFilter.isPathValid() || lutFilter.is3dlFile() || lutFilter.isCubeFile())) {
                // All three source checks share the single "3dlut" instance, and setLutFilter
                // receives the whole preset rather than separate fields.
                var filterCached = filterMap["3dlut"]
                if (filterCached == null) {
                    filterCached = LutStrengthFilter()
                    filterMap["3dlut"] = filterCached
                }
                val lutStrengthFilter = filterCached as? LutStrengthFilter
                if (lutStrengthFilter != null) {
                    lutStrengthFilter.setLutFilter(lutFilter)
                }
                // The LUT filter is always appended before the optional vignette and grain.
                result.add(lutStrengthFilter!!)
                // 0.5 is the neutral vignette value and skips the filter. Other values are lerped
                // onto -1..1, so 0.75 gives 0.5 and 0.25 gives -0.5, with 0.5 itself landing on 0.
                if (lutFilter.getVignette() != 0.5f) {
                    var filterCached2 = filterMap["vignette"]
                    if (filterCached2 == null) {
                        filterCached2 = VignetteFilter()
                        filterMap["vignette"] = filterCached2
                    }
                    val vignetteFilter = filterCached2 as? VignetteFilter
                    if (vignetteFilter != null) {
                        vignetteFilter.strength = MathUtils.lerp(-1.0f, 1.0f, lutFilter.getVignette())
                    }
                    result.add(vignetteFilter!!)
                }
                val grainStrength = lutFilter.grainStrength
                val defaultGrainStrength = lutFilter.defaultGrainStrength
                // Grain is added only when grainStrength is above zero, so a preset with strength
                // 0 adds no grain even when it carries a grain size.
                if ((if (grainStrength == defaultGrainStrength) defaultGrainStrength else grainStrength) > 0.0f) {
                    var filterCached3 = filterMap["grain"]
                    if (filterCached3 == null) {
                        filterCached3 = GrainFilter()
                        filterMap["grain"] = filterCached3
                    }
                    val grainFilter = filterCached3 as? GrainFilter
                    if (grainFilter != null) {
                        // Size and strength are copied from the preset on every call, overwriting
                        // what any other user of the "grain" key set earlier.
                        grainFilter.grainSize = lutFilter.grainSize
                    }
                    if (grainFilter != null) {
                        val strength = lutFilter.grainStrength
                        val defaultStrength = lutFilter.defaultGrainStrength
                        grainFilter.strength = if (strength == defaultStrength) {
                            defaultStrength
                        } else {
                            strength
                        }
                    }
                    result.add(grainFilter!!)
                }
                DebugLogStore.logIfChanged(
                    "PhotoEditGLFilterManager",
                    "addAboutLutFilterGLFilter(glContext=" + EGL14.eglGetCurrentContext()
                        .hashCode() + ") " + lutFilter.name
                            + " lut=" + lutFilter.getStrength() + " vignette=" + lutFilter.getVignette()
                )
            } else {
                // Reached for a null preset, or one that is neither Log nor backed by a usable LUT
                // source; result is left unchanged.
                DebugLogStore.logIfChanged(
                    "PhotoEditGLFilterManager",
                    "addAboutLutFilterGLFilter(glContext=" + EGL14.eglGetCurrentContext()
                        .hashCode() + ") 无滤镜"
                )
            }
        }

        @JvmStatic
        fun addAiAdjustFilters(
            aiAdjustInfo: FaceBeautyData,
            map: HashMap<String, Any>,
            irisMap: HashMap<Int, Bitmap?>,
            result: ArrayList<Any>
        ) {
            // When the AI tab is off in CameraConfig, the method returns before touching map or
            // result: filters cached earlier stay in map, but none are appended.
            if (!CameraConfig.aiTabEnabled) {
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(4, "PhotoEditGLFilterManager - AI tab开关未开启, addGLFilterFromAIAdjustValue 跳过")
                return
            }
            // Skin smoothing
            val skinSmoothing = aiAdjustInfo.skinSmoothing as AiAdjustItem
            // isChanged gates each block, so an unchanged item adds nothing even when its filter
            // is already cached.
            val skinSmoothingChanged = skinSmoothing.isChanged()
            // faceResult is cast once and shared by every block below, so every filter reads its
            // masks and points from this one detection result.
            val faceResult = aiAdjustInfo.faceResult as FaceDetectResult
            if (skinSmoothingChanged) {
                val label = skinSmoothing.label
                var filterCached = map[label]
                if (filterCached == null) {
                    val created = SkinSmoothingFilter()
                    // The mask texture handle is set to -1 only on creation; reused instances keep
                    // whatever handle they already hold.
                    created.skinMaskTexHandle = -1
                    filterCached = created
                    map[label] = created
                }
                val skinSmoothingFilter = filterCached as? SkinSmoothingFilter
                if (skinSmoothingFilter != null) {
                    skinSmoothingFilter.strength = skinSmoothing.getValue()
                }
                if (skinSmoothingFilter != null) {
                    // The mask bitmap is reassigned on every call, so a newer detection result
                    // replaces the one from an earlier image.
                    skinSmoothingFilter.skinMaskBitmap = faceResult.skinMaskBitmap
                }
                // Used only for the log line; a missing mask logs null.
                val maskSize = skinSmoothingFilter?.skinMaskBitmap?.let { AppUtils.bitmapSize(it) }
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(4, "PhotoEditGLFilterManager - " + "skinSmoothing ${skinSmoothingFilter?.strength} $maskSize")
                // The contains check keeps the same instance from being listed twice when result
                // already holds it.
                if (!result.contains(skinSmoothingFilter!!)) {
                    result.add(skinSmoothingFilter)
                }
            }
            // Skin whitening
            val skinWhitening = aiAdjustInfo.skinWhitening as AiAdjustItem
            if (skinWhitening.isChanged()) {
                val label = skinWhitening.label
                var whiteningCached = map[label]
                if (whiteningCached == null) {
                    val created = SkinWhiteningFilter()
                    created.skinMaskTexHandle = -1
                    whiteningCached = created
                    map[label] = created
                }
                val skinWhiteningFilter = whiteningCached as? SkinWhiteningFilter
                if (skinWhiteningFilter != null) {
                    // Whitening drives the filter's brightness field rather than a strength field.
                    skinWhiteningFilter.brightness = skinWhitening.getValue()
                }
                if (skinWhiteningFilter != null) {
                    skinWhiteningFilter.skinMaskBitmap = faceResult.skinMaskBitmap
                }
                val maskSize = skinWhiteningFilter?.skinMaskBitmap?.let { AppUtils.bitmapSize(it) }
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "skinWhitening ${skinWhiteningFilter?.brightness} $maskSize")
                if (!result.contains(skinWhiteningFilter!!)) {
                    result.add(skinWhiteningFilter)
                }
            }
            // Skin warmth
            val skinWarmth = aiAdjustInfo.skinWarmth as AiAdjustItem
            if (skinWarmth.isChanged()) {
                val label = skinWarmth.label
                var warmthCached = map[label]
                if (warmthCached == null) {
                    val created = SkinWarmthFilter()
                    created.skinMaskTexHandle = -1
                    warmthCached = created
                    map[label] = created
                }
                val skinWarmthFilter = warmthCached as? SkinWarmthFilter
                if (skinWarmthFilter != null) {
                    // warmthFactor takes the raw item value with no rescaling.
                    skinWarmthFilter.warmthFactor = skinWarmth.getValue()
                }
                if (skinWarmthFilter != null) {
                    skinWarmthFilter.skinMaskBitmap = faceResult.skinMaskBitmap
                }
                val maskSize = skinWarmthFilter?.skinMaskBitmap?.let { AppUtils.bitmapSize(it) }
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "skinWarmth ${skinWarmthFilter?.warmthFactor} $maskSize")
                if (!result.contains(skinWarmthFilter!!)) {
                    result.add(skinWarmthFilter)
                }
            }
            // Slim face
            if ((aiAdjustInfo.faceSlim as AiAdjustItem).isChanged() && faceResult.faceCount > 0) {
                var faceShapeCached = map["slimFace"]
                if (faceShapeCached == null) {
                    val created = SlimFaceFilter()
                    // New instances start with an aspect ratio of 1 and empty point arrays until
                    // the assignments below fill them from faceResult.
                    created.aspectRatio = 1.0f
                    created.faceKeyPoints = arrayOf()
                    created.faceTargetPoints = arrayOf()
                    created.tag = "GLFilterSlimFace"
                    faceShapeCached = created
                    map["slimFace"] = created
                }
                val slimFaceFilter = faceShapeCached as? SlimFaceFilter
                if (slimFaceFilter != null) {
                    slimFaceFilter.thinFaceDelta = (aiAdjustInfo.faceSlim as AiAdjustItem).getValue()
                }
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "slimFace ${slimFaceFilter?.thinFaceDelta}")
                if (slimFaceFilter != null) {
                    // Key points and target points both come from the same faceResult and are
                    // copied after the strength is set.
                    slimFaceFilter.faceKeyPoints = faceResult.faceKeyPoints
                }
                if (slimFaceFilter != null) {
                    slimFaceFilter.faceTargetPoints = faceResult.faceTargetPoints
                }
                if (!result.contains(slimFaceFilter!!)) {
                    result.add(slimFaceFilter)
                }
            }
            // Lips rosy
            val lipsRosyFrame = aiAdjustInfo.lipsRosy as AiAdjustItem
            if (lipsRosyFrame.isChanged()) {
                val label = lipsRosyFrame.label
                var rosyCached = map[label]
                if (rosyCached == null) {
                    val created = LipsRosyFilter()
                    created.upperLipPoints = arrayOf()
                    created.lowerLipPoints = arrayOf()
                    rosyCached = created
                    map[label] = created
                }
                val lipsRosyFilter = rosyCached as? LipsRosyFilter
                // The intensity is read outside the null check, so the log shows it even if the
                // cached entry is not a LipsRosyFilter.
                val intensity = lipsRosyFrame.getValue()
                if (lipsRosyFilter != null) {
                    // Lip landmark lists are copied into arrays, and the counts are taken from
                    // those arrays, so each count matches its array length.
                    val upperLip = faceResult.lipLandmarks.upperLipPoints.toTypedArray()
                    val lowerLip = faceResult.lipLandmarks.lowerLipPoints.toTypedArray()
                    lipsRosyFilter.upperLipCount = upperLip.size
                    lipsRosyFilter.lowerLipCount = lowerLip.size
                    lipsRosyFilter.upperLipPoints = upperLip
                    lipsRosyFilter.lowerLipPoints = lowerLip
                    lipsRosyFilter.intensity = intensity
                }
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "lipsRosy " + intensity + "}")
                if (!result.contains(lipsRosyFilter!!)) {
                    result.add(lipsRosyFilter)
                }
            }
            // Teeth whitening
            val teethFrame = aiAdjustInfo.teethWhitening as AiAdjustItem
            if (teethFrame.isChanged()) {
                val label = teethFrame.label
                var teethCached = map[label]
                if (teethCached == null) {
                    val created = TeethWhiteningFilter()
                    created.teethPoints = arrayOf()
                    teethCached = created
                    map[label] = created
                }
                val teethWhiteningFilter = teethCached as? TeethWhiteningFilter
                val brightness = teethFrame.getValue()
                if (teethWhiteningFilter != null) {
                    // Teeth points get the same copy-then-count handling as the lip points,
                    // keeping teethCount equal to the array length.
                    val teethKeyPoints = faceResult.lipLandmarks.teethPoints.toTypedArray()
                    teethWhiteningFilter.teethCount = teethKeyPoints.size
                    teethWhiteningFilter.teethPoints = teethKeyPoints
                    teethWhiteningFilter.brightness = brightness
                }
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "teethWhitening " + brightness + "}")
                if (!result.contains(teethWhiteningFilter!!)) {
                    result.add(teethWhiteningFilter)
                }
            }
            // Eye shape
            val eyeFrame = aiAdjustInfo.eyeShape as AiAdjustItem
            if (eyeFrame.isChanged()) {
                // One filter per position in weights: 0 enlarge, 1 width, 2 height, 3 vertical
                // position. Positions past 3 are ignored, and a shorter weights list simply
                // creates fewer filters. getValueAt(index) supplies each filter's own strength.
                eyeFrame.weights.forEachIndexed { index, _ ->
                    val intensity = eyeFrame.getValueAt(index)
                    // Enlarge and position read the full eye contour points and counts, while
                    // width and height read their own point sets. The first three share
                    // eyeTargetPoints, and position uses eyePositionTargetPoints.
                    when (index) {
                        0 -> {
                            var eyeEnlargeCached = map["EyeEnlarge"]
                            if (eyeEnlargeCached == null) {
                                val created = EyeCenterShapeFilter()
                                created.aspectRatio = 1.0f
                                // eyeDelta starts at 0.5 on creation and is replaced by the slider
                                // value below within the same call.
                                created.eyeDelta = 0.5f
                                created.rightEyePoints = arrayOf()
                                created.leftEyePoints = arrayOf()
                                created.targetPoints = arrayOf()
                                created.tag = "GLFilterEyeEnlarge"
                                eyeEnlargeCached = created
                                map["EyeEnlarge"] = created
                            }
                            val eyeCenterShapeFilter = eyeEnlargeCached as? EyeCenterShapeFilter
                            if (eyeCenterShapeFilter != null) {
                                eyeCenterShapeFilter.rightEyePoints = faceResult.rightEyePoints
                            }
                            if (eyeCenterShapeFilter != null) {
                                eyeCenterShapeFilter.leftEyePoints = faceResult.leftEyePoints
                            }
                            if (eyeCenterShapeFilter != null) {
                                eyeCenterShapeFilter.targetPoints = faceResult.eyeTargetPoints
                            }
                            if (eyeCenterShapeFilter != null) {
                                eyeCenterShapeFilter.rightEyeCount = faceResult.rightEyePointCount
                            }
                            if (eyeCenterShapeFilter != null) {
                                eyeCenterShapeFilter.leftEyeCount = faceResult.leftEyePointCount
                            }
                            if (eyeCenterShapeFilter != null) {
                                eyeCenterShapeFilter.eyeDelta = intensity
                            }
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "EyeEnlarge " + intensity + "}")
                            if (!result.contains(eyeCenterShapeFilter!!)) {
                                result.add(eyeCenterShapeFilter)
                            }
                        }
                        1 -> {
                            var eyeWidthCached = map["EyeWidth"]
                            if (eyeWidthCached == null) {
                                val created = EyeCenterShapeWideFilter()
                                created.aspectRatio = 1.0f
                                created.eyeDelta = 0.5f
                                created.rightEyePoints = arrayOf()
                                created.leftEyePoints = arrayOf()
                                created.targetPoints = arrayOf()
                                // Width, height and position name their program through
                                // programName, whereas the enlarge filter sets tag.
                                created.programName = "GLFilterEyeWidth"
                                eyeWidthCached = created
                                map["EyeWidth"] = created
                            }
                            val eyeCenterShapeWideFilter = eyeWidthCached as? EyeCenterShapeWideFilter
                            if (eyeCenterShapeWideFilter != null) {
                                // Width swaps in the width-specific landmark arrays and counts but
                                // keeps the shared eye target points.
                                eyeCenterShapeWideFilter.rightEyePoints = faceResult.rightEyeWidthPoints
                            }
                            if (eyeCenterShapeWideFilter != null) {
                                eyeCenterShapeWideFilter.leftEyePoints = faceResult.leftEyeWidthPoints
                            }
                            if (eyeCenterShapeWideFilter != null) {
                                eyeCenterShapeWideFilter.targetPoints = faceResult.eyeTargetPoints
                            }
                            if (eyeCenterShapeWideFilter != null) {
                                eyeCenterShapeWideFilter.rightEyeCount = faceResult.rightEyeWidthCount
                            }
                            if (eyeCenterShapeWideFilter != null) {
                                eyeCenterShapeWideFilter.leftEyeCount = faceResult.leftEyeWidthCount
                            }
                            if (eyeCenterShapeWideFilter != null) {
                                eyeCenterShapeWideFilter.eyeDelta = intensity
                            }
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "EyeWidth " + intensity + "}")
                            if (!result.contains(eyeCenterShapeWideFilter!!)) {
                                result.add(eyeCenterShapeWideFilter)
                            }
                        }
                        2 -> {
                            var eyeHeightCached = map["EyeHeight"]
                            if (eyeHeightCached == null) {
                                val created = EyeCenterShapeNarrowFilter()
                                created.aspectRatio = 1.0f
                                created.eyeDelta = 0.5f
                                created.rightEyePoints = arrayOf()
                                created.leftEyePoints = arrayOf()
                                created.targetPoints = arrayOf()
                                created.programName = "GLFilterEyeHeight"
                                eyeHeightCached = created
                                map["EyeHeight"] = created
                            }
                            val eyeCenterShapeNarrowFilter = eyeHeightCached as? EyeCenterShapeNarrowFilter
                            if (eyeCenterShapeNarrowFilter != null) {
                                // Height uses its own landmark arrays and counts in the same way,
                                // again with the shared eye target points.
                                eyeCenterShapeNarrowFilter.rightEyePoints = faceResult.rightEyeHeightPoints
                            }
                            if (eyeCenterShapeNarrowFilter != null) {
                                eyeCenterShapeNarrowFilter.leftEyePoints = faceResult.leftEyeHeightPoints
                            }
                            if (eyeCenterShapeNarrowFilter != null) {
                                eyeCenterShapeNarrowFilter.targetPoints = faceResult.eyeTargetPoints
                            }
                            if (eyeCenterShapeNarrowFilter != null) {
                                eyeCenterShapeNarrowFilter.rightEyeCount = faceResult.rightEyeHeightCount
                            }
                            if (eyeCenterShapeNarrowFilter != null) {
                                eyeCenterShapeNarrowFilter.leftEyeCount = faceResult.leftEyeHeightCount
                            }
                            if (eyeCenterShapeNarrowFilter != null) {
                                eyeCenterShapeNarrowFilter.eyeDelta = intensity
                            }
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "EyeHeight " + intensity + "}")
                            if (!result.contains(eyeCenterShapeNarrowFilter!!)) {
                                result.add(eyeCenterShapeNarrowFilter)
                            }
                        }
                        3 -> {
                            var eyePositionCached = map["EyePosition"]
                            if (eyePositionCached == null) {
                                val created = EyeYShapeFilter()
                                created.aspectRatio = 1.0f
                                created.eyeDelta = 0.5f
                                created.rightEyePoints = arrayOf()
                                created.leftEyePoints = arrayOf()
                                created.targetPoints = arrayOf()
                                created.programName = "GLFilterEyePosition"
                                eyePositionCached = created
                                map["EyePosition"] = created
                            }
                            val eyeYShapeFilter = eyePositionCached as? EyeYShapeFilter
                            if (eyeYShapeFilter != null) {
                                eyeYShapeFilter.rightEyePoints = faceResult.rightEyePoints
                            }
                            if (eyeYShapeFilter != null) {
                                eyeYShapeFilter.leftEyePoints = faceResult.leftEyePoints
                            }
                            if (eyeYShapeFilter != null) {
                                // Position reuses the contour points of the enlarge case but pairs
                                // them with eyePositionTargetPoints.
                                eyeYShapeFilter.targetPoints = faceResult.eyePositionTargetPoints
                            }
                            if (eyeYShapeFilter != null) {
                                eyeYShapeFilter.rightEyeCount = faceResult.rightEyePointCount
                            }
                            if (eyeYShapeFilter != null) {
                                eyeYShapeFilter.leftEyeCount = faceResult.leftEyePointCount
                            }
                            if (eyeYShapeFilter != null) {
                                eyeYShapeFilter.eyeDelta = intensity
                            }
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "EyePosition " + intensity + "}")
                            if (!result.contains(eyeYShapeFilter!!)) {
                                result.add(eyeYShapeFilter)
                            }
                        }
                    }
                }
            }
            // Lips shape
            val lipsShapeFrame = aiAdjustInfo.lipsShape as AiAdjustItem
            if (lipsShapeFrame.isChanged()) {
                // Same index scheme as the eyes: 0 enlarge, 1 width, 2 height, 3 position, each
                // under its own fixed map key; extra weights are ignored.
                lipsShapeFrame.weights.forEachIndexed { index, _ ->
                    val intensity = lipsShapeFrame.getValueAt(index)
                    when (index) {
                        0 -> {
                            var enlargeCached = map["LipsEnlarge"]
                            if (enlargeCached == null) {
                                // Lip shape filters get no setup on creation, because every point
                                // set is assigned from faceResult on each call.
                                enlargeCached = LipsEnlargeFilter()
                                map["LipsEnlarge"] = enlargeCached
                            }
                            val lipsEnlargeFilter = enlargeCached as? LipsEnlargeFilter
                            if (lipsEnlargeFilter != null) {
                                lipsEnlargeFilter.setKeyPoints(faceResult.lipsEnlargeKeyPoints)
                            }
                            if (lipsEnlargeFilter != null) {
                                lipsEnlargeFilter.setTargetPoints(faceResult.lipsTargetPoints)
                            }
                            if (lipsEnlargeFilter != null) {
                                // lipsPointCount is taken from faceResult rather than from the
                                // array length, so the detection result must supply a count that
                                // matches its key points.
                                lipsEnlargeFilter.lipsPointCount = faceResult.lipsEnlargePointCount
                            }
                            if (lipsEnlargeFilter != null) {
                                lipsEnlargeFilter.strength = intensity
                            }
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "LipsEnlarge " + intensity + "}")
                            if (!result.contains(lipsEnlargeFilter!!)) {
                                result.add(lipsEnlargeFilter)
                            }
                        }
                        1 -> {
                            var widthCached = map["LipsWidth"]
                            if (widthCached == null) {
                                widthCached = LipsCenterShapeFilter()
                                map["LipsWidth"] = widthCached
                            }
                            val lipsCenterShapeFilter = widthCached as? LipsCenterShapeFilter
                            if (lipsCenterShapeFilter != null) {
                                lipsCenterShapeFilter.setLipsKeyPoints(faceResult.lipsWidthKeyPoints)
                            }
                            if (lipsCenterShapeFilter != null) {
                                lipsCenterShapeFilter.setTargetPoints(faceResult.lipsTargetPoints)
                            }
                            if (lipsCenterShapeFilter != null) {
                                lipsCenterShapeFilter.numPoints = faceResult.lipsWidthPointCount
                            }
                            if (lipsCenterShapeFilter != null) {
                                lipsCenterShapeFilter.lipsWidth = intensity
                            }
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "LipsWidth " + intensity + "}")
                            if (!result.contains(lipsCenterShapeFilter!!)) {
                                result.add(lipsCenterShapeFilter)
                            }
                        }
                        2 -> {
                            var heightCached = map["LipsHeight"]
                            if (heightCached == null) {
                                heightCached = LipsHeightFilter()
                                map["LipsHeight"] = heightCached
                            }
                            val lipsHeightFilter = heightCached as? LipsHeightFilter
                            if (lipsHeightFilter != null) {
                                // Height is the only lip shape filter here that receives no point
                                // count.
                                lipsHeightFilter.setKeyPoints(faceResult.lipsHeightKeyPoints)
                            }
                            if (lipsHeightFilter != null) {
                                lipsHeightFilter.setTargetPoints(faceResult.lipsHeightTargetPoints)
                            }
                            if (lipsHeightFilter != null) {
                                lipsHeightFilter.strength = intensity
                            }
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "LipsHeight " + intensity + "}")
                            if (!result.contains(lipsHeightFilter!!)) {
                                result.add(lipsHeightFilter)
                            }
                        }
                        3 -> {
                            var positionCached = map["LipsPosition"]
                            if (positionCached == null) {
                                positionCached = LipsPositionFilter()
                                map["LipsPosition"] = positionCached
                            }
                            val lipsPositionFilter = positionCached as? LipsPositionFilter
                            if (lipsPositionFilter != null) {
                                // Position takes its key points from the lip outline list and its
                                // count from lipLandmarks.pointCount.
                                lipsPositionFilter.setKeyPoints(faceResult.lipLandmarks.outlinePoints.toTypedArray())
                            }
                            if (lipsPositionFilter != null) {
                                lipsPositionFilter.setTargetPoints(faceResult.lipsPositionTargetPoints)
                            }
                            if (lipsPositionFilter != null) {
                                lipsPositionFilter.lipsPointCount = faceResult.lipLandmarks.pointCount
                            }
                            if (lipsPositionFilter != null) {
                                lipsPositionFilter.strength = intensity
                            }
                            com.bumptech.glide.c_2.b()
                            com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "LipsPosition " + intensity + "}")
                            if (!result.contains(lipsPositionFilter!!)) {
                                result.add(lipsPositionFilter)
                            }
                        }
                    }
                }
            }
            // Hair color
            val hairFrame = aiAdjustInfo.hairColor as AiAdjustItem
            if (hairFrame.isChanged()) {
                // Selecting entry 0 adds no filter even when the item is changed. A positive index
                // selects the colour string stored as that image's payload.
                val index = hairFrame.index
                if (index > 0) {
                    // A payload that is not a String is treated as having no colour text.
                    val hairColor = hairFrame.images[index].payload as? String ?: ""
                    val label = hairFrame.label
                    var hairColorCached = map[label]
                    if (hairColorCached == null) {
                        hairColorCached = HairColorFilter()
                        map[label] = hairColorCached
                    }
                    val hairColorFilter = hairColorCached as? HairColorFilter
                    if (hairColorFilter != null) {
                        hairColorFilter.intensity = hairFrame.getValue()
                    }
                    if (hairColorFilter != null) {
                        // Hair colour uses the hair mask from faceResult, not the skin mask used
                        // by the skin filters.
                        hairColorFilter.maskBitmap = faceResult.hairMaskBitmap
                    }
                    if (hairColorFilter != null) {
                        // Removes every # and uppercases, so "#a3c", "a3c" and "#A3C" all
                        // normalize to "A3C".
                        var hexString = hairColor.replace("#", "").uppercase()
                        // Expands the short form "RGB" to "RRGGBB"
                        if (hexString.length == 3) {
                            // Each character is doubled in order, e.g. A3C becomes AA33CC.
                            val doubled = ArrayList<String>(hexString.length)
                            for (i in 0 until hexString.length) {
                                val ch = hexString[i]
                                doubled.add("" + ch + ch)
                            }
                            hexString = doubled.joinToString("")
                        }

                        // Reads the two hex digits at start as a channel in 0..1
                        fun parseHexComponent(start: Int): Float? =
                            hexString.substring(start, start + 2).toIntOrNull(16)?.let { it / 255.0f }

                        var targetColor: Array<Float>? = null
                        // Only a six-digit result is parsed; eight-digit colours with alpha, or
                        // any other length, fall back to black. For AA33CC the channels are
                        // 170/255 ≈ 0.667, 51/255 = 0.2 and 204/255 = 0.8.
                        if (hexString.length == 6) {
                            // The regex rejects any non-hex character before substring parsing,
                            // and the uppercase step above lets lowercase input pass.
                            val pattern = Pattern.compile("^[0-9A-F]+$")
                            if (pattern.matcher(hexString).matches()) {
                                try {
                                    val red = parseHexComponent(0)
                                    if (red != null) {
                                        val green = parseHexComponent(2)
                                        if (green != null) {
                                            val blue = parseHexComponent(4)
                                            if (blue != null) {
                                                targetColor = arrayOf(red, green, blue)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                        // Any parse failure, including a swallowed exception, leaves targetColor
                        // null and sends black (0, 0, 0) to the filter.
                        hairColorFilter.targetColor = targetColor ?: arrayOf(0.0f, 0.0f, 0.0f)
                    }
                    val maskSize = hairColorFilter?.maskBitmap?.let { AppUtils.bitmapSize(it) }
                    com.bumptech.glide.c_2.b()
                    com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "hairColor ${hairColorFilter?.intensity} targetColorStr $hairColor $maskSize")
                    if (!result.contains(hairColorFilter!!)) {
                        result.add(hairColorFilter)
                    }
                }
            }
            // Pupil
            val irisFrame = aiAdjustInfo.pupil as AiAdjustItem
            if (irisFrame.isChanged()) {
                val index = irisFrame.index
                // As with hair colour, entry 0 adds nothing; the chosen entry supplies the
                // drawable resource ID of the iris texture.
                if (index > 0) {
                    val irisImageResId = irisFrame.images[index].resId
                    val label = irisFrame.label
                    var irisBlendCached = map[label]
                    if (irisBlendCached == null) {
                        val created = IrisBlendFilter()
                        created.rightIrisPoints = arrayOf()
                        created.leftIrisPoints = arrayOf()
                        // effectedTexHandle is set to -1 only when the filter is created.
                        created.effectedTexHandle = -1
                        irisBlendCached = created
                        map[label] = created
                    }
                    val irisBlendFilter = irisBlendCached as? IrisBlendFilter
                    if (irisBlendFilter != null) {
                        // Both eyes' iris points and the item value go in through one setter.
                        irisBlendFilter.setIrisPoints(faceResult.rightIrisPoints, faceResult.leftIrisPoints, irisFrame.getValue())
                    }
                    if (irisBlendFilter != null) {
                        // The overlay bitmap is cached by resource ID alone. A hit skips rendering
                        // entirely, so the bitmap reflects the face points and image size in
                        // effect when it was first drawn.
                        var effectedBitmap = irisMap[irisImageResId]
                        if (effectedBitmap == null) {
                            val context = BaseApp.appHolder.getContext()
                            val imageSize = faceResult.imageSize
                            val rightIrisKeyPoints = faceResult.rightIrisPoints
                            val leftIrisKeyPoints = faceResult.leftIrisPoints
                            var renderedBitmap: Bitmap? = null
                            // Each eye needs at least four iris key points before irisRect is
                            // called; otherwise an error is logged and no overlay is drawn.
                            if (rightIrisKeyPoints.size >= 4 && leftIrisKeyPoints.size >= 4) {
                                val rightRect = ONNXModelDataConvertor.irisRect(rightIrisKeyPoints, imageSize)
                                val leftRect = ONNXModelDataConvertor.irisRect(leftIrisKeyPoints, imageSize)
                                val resources = context.resources
                                val options = BitmapFactory.Options()
                                // inScaled = false decodes the drawable at its stored pixel size
                                // instead of scaling it for screen density, and ARGB_8888 keeps an
                                // alpha channel.
                                options.inScaled = false
                                val config = Bitmap.Config.ARGB_8888
                                options.inPreferredConfig = config
                                val irisBitmap = BitmapFactory.decodeResource(resources, irisImageResId, options)
                                if (irisBitmap == null) {
                                    com.bumptech.glide.c_2.b()
                                    com.bumptech.glide.c_2.a_4.C(6, "ONNXModelDataConvertor - Failed to decode drawable resource")
                                } else if (imageSize.width > 0 && imageSize.height > 0) {
                                    DebugLogStore.debug("ONNXModelDataConvertor", "IrisDebug RightRect: $rightRect")
                                    DebugLogStore.debug("ONNXModelDataConvertor", "IrisDebug LeftRect: $leftRect")
                                    val bitmap = Bitmap.createBitmap(imageSize.width, imageSize.height, config)
                                    // eraseColor(0) makes every pixel fully transparent, so only
                                    // the two drawn irises show in the overlay.
                                    bitmap.eraseColor(0)
                                    val canvas = Canvas(bitmap)
                                    // Anti-aliasing and bitmap filtering smooth the iris texture
                                    // as it is drawn into each rect.
                                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                                    paint.isFilterBitmap = true
                                    ONNXModelDataConvertor.drawIris(canvas, irisBitmap, paint, rightRect)
                                    ONNXModelDataConvertor.drawIris(canvas, irisBitmap, paint, leftRect)
                                    renderedBitmap = bitmap
                                } else {
                                    val message = t6_2.h("ONNXModelDataConvertor - ", "Invalid image size: $imageSize")
                                    com.bumptech.glide.c_2.a_4.C(6, message)
                                }
                            } else {
                                com.bumptech.glide.c_2.b()
                                com.bumptech.glide.c_2.a_4.C(6, "ONNXModelDataConvertor - Invalid key points array size")
                            }
                            // A failed render stores null, and a null lookup counts as a miss, so
                            // the next call retries the render.
                            effectedBitmap = renderedBitmap
                            irisMap[irisImageResId] = effectedBitmap
                        }
                        // The filter receives the bitmap on every call, or null after a failed
                        // render.
                        irisBlendFilter.effectedBitmap = effectedBitmap
                    }
                    val bitmapSize = irisBlendFilter?.effectedBitmap?.let { AppUtils.bitmapSize(it) }
                    com.bumptech.glide.c_2.b()
                    com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "pupilBeautify ${irisBlendFilter?.strength} resId $irisImageResId} effectedBitmap size $bitmapSize")
                    if (!result.contains(irisBlendFilter!!)) {
                        result.add(irisBlendFilter)
                    }
                }
            }
        }

        @JvmStatic
        fun addAdjustFilters(adjustInfo: AdjustInfo, avgLum: Float, angle: Int, map: HashMap<String, Any>, out: ArrayList<Any>) {
            //Brightness
            val brightnessFrame = adjustInfo.brightness
            if (brightnessFrame.isChanged()) {
                val label = brightnessFrame.label
                var brightnessCached = map[label]
                if (brightnessCached == null) {
                    brightnessCached = BrightnessFilter()
                    map[label] = brightnessCached
                }
                val brightnessFilter = brightnessCached as? BrightnessFilter
                if (brightnessFilter != null) {
                    // interpolate() supplies the value, which is used as is with no further
                    // scaling here; the plain sliders below follow the same rule.
                    brightnessFilter.brightness = brightnessFrame.interpolate()
                }
                out.add(brightnessFilter!!)
            }

            //Contrast
            val contrastFrame = adjustInfo.contrast
            if (contrastFrame.isChanged()) {
                val label = contrastFrame.label
                var contrastCached = map[label]
                if (contrastCached == null) {
                    contrastCached = ContrastFilter()
                    map[label] = contrastCached
                }
                val contrastFilter = contrastCached as? ContrastFilter
                if (contrastFilter != null) {
                    contrastFilter.contrast = contrastFrame.interpolate()
                }
                if (contrastFilter != null) {
                    // Contrast also receives the caller's average luminance, so avgLum should
                    // describe the image being edited.
                    contrastFilter.averageLuminance = avgLum
                }
                out.add(contrastFilter!!)
            }

            //Highlight&Shadows
            val highlightFrame = adjustInfo.highlight
            val highlightChanged = highlightFrame.isChanged()
            val shadowsFrame = adjustInfo.shadows
            // Highlights and shadows share one filter under a fixed key. A change to either sets
            // both values, so the unchanged one still receives its interpolated value.
            if (highlightChanged || shadowsFrame.isChanged()) {
                val label = "GLFilterHighlightShadows"
                var highlightShadowCached = map[label]
                if (highlightShadowCached == null) {
                    highlightShadowCached = HighlightShadowsFilter()
                    map[label] = highlightShadowCached
                }
                val highlightShadowsFilter = highlightShadowCached as? HighlightShadowsFilter
                if (highlightShadowsFilter != null) {
                    highlightShadowsFilter.highlights = highlightFrame.interpolate()
                }
                if (highlightShadowsFilter != null) {
                    highlightShadowsFilter.shadows = shadowsFrame.interpolate()
                }
                if (highlightShadowsFilter != null) {
                    highlightShadowsFilter.avgLum = avgLum
                }
                out.add(highlightShadowsFilter!!)
            }

            //BlackPoint
            val blackPointFrame = adjustInfo.blackPoint
            if (blackPointFrame.isChanged()) {
                val label = blackPointFrame.label
                var blackPointCached = map[label]
                if (blackPointCached == null) {
                    // Black point is applied through a GammaFilter's gamma value.
                    blackPointCached = GammaFilter()
                    map[label] = blackPointCached
                }
                val gammaFilter = blackPointCached as? GammaFilter
                if (gammaFilter != null) {
                    gammaFilter.gamma = blackPointFrame.interpolate()
                }
                out.add(gammaFilter!!)
            }

            //Saturate
            val saturateFrame = adjustInfo.saturate
            if (saturateFrame.isChanged()) {
                val label = saturateFrame.label
                var saturateCached = map[label]
                if (saturateCached == null) {
                    saturateCached = ColorMatrixFilter()
                    map[label] = saturateCached
                }
                val colorMatrixFilter = saturateCached as? ColorMatrixFilter
                if (colorMatrixFilter != null) {
                    // Saturation is applied through a general colour matrix filter via
                    // setSaturation.
                    colorMatrixFilter.setSaturation(saturateFrame.interpolate())
                }
                out.add(colorMatrixFilter!!)
            }

            //Vibrance
            val vibranceFrame = adjustInfo.vibrance
            if (vibranceFrame.isChanged()) {
                val label = vibranceFrame.label
                var vibranceCached = map[label]
                if (vibranceCached == null) {
                    vibranceCached = VibranceFilter()
                    map[label] = vibranceCached
                }
                val vibranceFilter = vibranceCached as? VibranceFilter
                if (vibranceFilter != null) {
                    vibranceFilter.vibrance = vibranceFrame.interpolate()
                }
                out.add(vibranceFilter!!)
            }

            //WhiteBalance
            val temperetureFrame = adjustInfo.temperature
            val temperatureChanged = temperetureFrame.isChanged()
            val tintFrame = adjustInfo.tint
            // Temperature and tint share one white balance filter, in the same way as highlights
            // and shadows.
            if (temperatureChanged || tintFrame.isChanged()) {
                val label = "whiteBalance"
                var whiteBalanceCached = map[label]
                if (whiteBalanceCached == null) {
                    whiteBalanceCached = WhiteBalanceFilter()
                    map[label] = whiteBalanceCached
                }
                val whiteBalanceFilter = whiteBalanceCached as? WhiteBalanceFilter
                if (whiteBalanceFilter != null) {
                    whiteBalanceFilter.temperature = temperetureFrame.interpolate()
                }
                if (whiteBalanceFilter != null) {
                    whiteBalanceFilter.tint = tintFrame.interpolate()
                }
                out.add(whiteBalanceFilter!!)
            }

            //Vignette
            val vignetteFrame = adjustInfo.vignette
            if (vignetteFrame.isChanged()) {
                // The fixed key "vignette" is the one addLutFilters uses, so a preset vignette and
                // this slider can share one instance. The value written last wins, and the
                // contains check stops a duplicate entry.
                val label = "vignette"
                var vignetteCached = map[label]
                if (vignetteCached == null) {
                    vignetteCached = VignetteFilter()
                    map[label] = vignetteCached
                }
                val vignetteFilter = vignetteCached as? VignetteFilter
                if (vignetteFilter != null) {
                    vignetteFilter.strength = vignetteFrame.interpolate()
                }
                if (!out.contains(vignetteFilter!!)) {
                    out.add(vignetteFilter)
                }
            }

            //Sharpen
            val sharpenFrame = adjustInfo.sharpen
            if (sharpenFrame.isChanged()) {
                val label = sharpenFrame.label
                var sharpenCached = map[label]
                if (sharpenCached == null) {
                    sharpenCached = SharpenFilter()
                    map[label] = sharpenCached
                }
                val sharpenFilter = sharpenCached as? SharpenFilter
                if (sharpenFilter != null) {
                    sharpenFilter.sharpness = sharpenFrame.interpolate()
                }
                out.add(sharpenFilter!!)
            }

            //NoiseReduce
            val noiseFrame = adjustInfo.noiseReduce
            if (noiseFrame.isChanged()) {
                // Noise reduction splits at 0.5 and uses raw progress rather than interpolate().
                // Above 0.5, denoise sigma maps 0.5..1 onto 0..1, so 0.75 gives 0.5. At or below
                // 0.5, a grain filter gets a strength mapped from 0..0.5 onto 0.1..0, so 0 gives
                // 0.1, 0.25 gives 0.05 and 0.5 gives 0.
                if (noiseFrame.progress > 0.5f) {
                    val label = noiseFrame.label
                    var denoiseCached = map[label]
                    if (denoiseCached == null) {
                        denoiseCached = DenoiseFilter()
                        map[label] = denoiseCached
                    }
                    val denoiseFilter = denoiseCached as? DenoiseFilter
                    if (denoiseFilter != null) {
                        denoiseFilter.sigma = MathUtils.mapRange(0.5f, 1.0f, 0.0f, 1.0f, noiseFrame.progress)
                    }
                    out.add(denoiseFilter!!)
                } else {
                    // A separate key keeps this grain apart from the "grain" slider and the preset
                    // grain, so they can hold different strengths in one list.
                    val denoiseLabel = "grainForNoiseReduce"
                    var grainCached = map[denoiseLabel]
                    if (grainCached == null) {
                        grainCached = GrainFilter()
                        map[denoiseLabel] = grainCached
                    }
                    val grainFilter = grainCached as? GrainFilter
                    if (grainFilter != null) {
                        grainFilter.strength = MathUtils.mapRange(0.0f, 0.5f, 0.1f, 0.0f, noiseFrame.progress)
                    }
                    out.add(grainFilter!!)
                }
            }

            //Grain
            val grainFrame = adjustInfo.grain
            if (grainFrame.isChanged()) {
                // Shares the "grain" key with addLutFilters, hence the contains check. This slider
                // overwrites the strength the preset set but leaves the preset's grain size in
                // place.
                val label = "grain"
                var grainCached = map[label]
                if (grainCached == null) {
                    grainCached = GrainFilter()
                    map[label] = grainCached
                }
                val grainFilter = grainCached as? GrainFilter
                if (grainFilter != null) {
                    grainFilter.strength = grainFrame.interpolate()
                }
                if (!out.contains(grainFilter!!)) {
                    out.add(grainFilter)
                }
            }

            //HSL
            if (adjustInfo.hsl.hasAdjustments()) {
                // One HslFilter per selected target, keyed "hsl-" plus the target, so several
                // colour ranges can be adjusted at once. Each is loaded from its HslAdjustment and
                // appended without a contains check.
                for (hslData in adjustInfo.hsl.changedAdjustments() as ArrayList<HslAdjustment>) {
                    val targetName = "hsl-" + hslData.selectedTarget
                    var hslCached = map[targetName]
                    if (hslCached == null) {
                        hslCached = HslFilter()
                        map[targetName] = hslCached
                    }
                    val hslFilter = hslCached as? HslFilter
                    hslFilter!!.loadConfig(hslData)
                    out.add(hslFilter)
                }
            }

            //Curve
            if (adjustInfo.curve.isChanged()) {
                val curveLabel = "curve"
                var curveCached = map[curveLabel]
                if (curveCached == null) {
                    curveCached = CurveFilter()
                    map[curveLabel] = curveCached
                }
                val curveFilter = curveCached as? CurveFilter
                // All four channel curves are replaced together from each curve's lut: alpha feeds
                // the luminance curve, followed by red, green and blue.
                curveFilter!!.lumCurve = adjustInfo.curve.alpha.lut
                curveFilter.redCurve = adjustInfo.curve.red.lut
                curveFilter.greenCurve = adjustInfo.curve.green.lut
                curveFilter.blueCurve = adjustInfo.curve.blue.lut
                out.add(curveFilter)
            }

            //SplitTone
            if (adjustInfo.splitTone.isChanged()) {
                val splitToneLabel = "splittone"
                var splitToneCached = map[splitToneLabel]
                if (splitToneCached == null) {
                    splitToneCached = SplitToneFilter()
                    map[splitToneLabel] = splitToneCached
                }
                val splitToneFilter = splitToneCached as? SplitToneFilter
                // The six split-tone values are copied one by one on every call, highlights first
                // and then shadows.
                if (splitToneFilter != null) {
                    splitToneFilter.highlightHue = adjustInfo.splitTone.highlightHue
                }
                if (splitToneFilter != null) {
                    splitToneFilter.highlightStrength = adjustInfo.splitTone.highlightStrength
                }
                if (splitToneFilter != null) {
                    splitToneFilter.highlightBalance = adjustInfo.splitTone.highlightBalance
                }
                if (splitToneFilter != null) {
                    splitToneFilter.shadowHue = adjustInfo.splitTone.shadowHue
                }
                if (splitToneFilter != null) {
                    splitToneFilter.shadowStrength = adjustInfo.splitTone.shadowStrength
                }
                if (splitToneFilter != null) {
                    splitToneFilter.shadowBalance = adjustInfo.splitTone.shadowBalance
                }
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "splitToneData: ${adjustInfo.splitTone}")
                out.add(splitToneFilter!!)
            }

            if (adjustInfo.effect.glitch.isChanged()) {
                // Each glitch colour mode has its own filter class and map key, so switching modes
                // leaves the old instance cached but unused. Modes other than these four add
                // nothing.
                when (adjustInfo.effect.glitch.mode) {
                    TintMode.redBlue -> {
                        var cached = map["effect-glitch-redblue"]
                        if (cached == null) {
                            cached = GlitchFilter()
                            map["effect-glitch-redblue"] = cached
                        }
                        val filter = cached as? GlitchFilter
                        if (filter != null) {
                            filter.strength = adjustInfo.effect.glitch.strength
                        }
                        if (filter != null) {
                            // The glitch filter's rotation follows the caller's angle on every
                            // call.
                            filter.rotation = angle
                        }
                        out.add(filter!!)
                    }
                    TintMode.blueYellow -> {
                        var cached = map["effect-glitch-blueyellow"]
                        if (cached == null) {
                            cached = GlitchBlueYellowFilter()
                            map["effect-glitch-blueyellow"] = cached
                        }
                        // Typed as GlitchFilter so the shared strength and rotation setters apply,
                        // which requires GlitchBlueYellowFilter to extend GlitchFilter.
                        val filter: GlitchFilter? = cached as? GlitchBlueYellowFilter
                        if (filter != null) {
                            filter.strength = adjustInfo.effect.glitch.strength
                        }
                        if (filter != null) {
                            filter.rotation = angle
                        }
                        out.add(filter!!)
                    }
                    TintMode.cyanPurple -> {
                        var cached = map["effect-glitch-cyanpurple"]
                        if (cached == null) {
                            cached = GlitchCyanPurpleFilter()
                            map["effect-glitch-cyanpurple"] = cached
                        }
                        val filter: GlitchFilter? = cached as? GlitchCyanPurpleFilter
                        if (filter != null) {
                            filter.strength = adjustInfo.effect.glitch.strength
                        }
                        if (filter != null) {
                            filter.rotation = angle
                        }
                        out.add(filter!!)
                    }
                    TintMode.purpleGreen -> {
                        var cached = map["effect-glitch-purpleGreen"]
                        if (cached == null) {
                            cached = GlitchPurpleGreenFilter()
                            map["effect-glitch-purpleGreen"] = cached
                        }
                        val filter: GlitchFilter? = cached as? GlitchPurpleGreenFilter
                        if (filter != null) {
                            filter.strength = adjustInfo.effect.glitch.strength
                        }
                        if (filter != null) {
                            filter.rotation = angle
                        }
                        out.add(filter!!)
                    }
                    else -> {
                    }
                }
            }

            if (adjustInfo.effect.texture.isChanged()) {
                // Texture and light both use OverlapTextureFilter but under separate keys. They
                // are two instances with independent image, intensity and strength.
                var overlapCached = map["effect-texture"]
                if (overlapCached == null) {
                    overlapCached = OverlapTextureFilter()
                    map["effect-texture"] = overlapCached
                }
                val overlapFilter = overlapCached as? OverlapTextureFilter
                if (overlapFilter != null) {
                    overlapFilter.intensity = adjustInfo.effect.texture.intensity
                }
                if (overlapFilter != null) {
                    overlapFilter.strength = adjustInfo.effect.texture.strength
                }
                if (overlapFilter != null) {
                    overlapFilter.imageName = adjustInfo.effect.texture.imageName
                }
                out.add(overlapFilter!!)
            }
            if (adjustInfo.effect.grain.isChanged()) {
                // "effect-grain" differs from "grain" and "grainForNoiseReduce", giving a third
                // independent GrainFilter, and it is the only one of them here that also sets
                // grainSize.
                var grainCached = map["effect-grain"]
                if (grainCached == null) {
                    grainCached = GrainFilter()
                    map["effect-grain"] = grainCached
                }
                val grainFilter = grainCached as? GrainFilter
                if (grainFilter != null) {
                    grainFilter.strength = adjustInfo.effect.grain.strength
                }
                if (grainFilter != null) {
                    grainFilter.grainSize = adjustInfo.effect.grain.grainSize()
                }
                out.add(grainFilter!!)
            }

            if (adjustInfo.effect.light.isChanged()) {
                var lightCached = map["effect-light"]
                if (lightCached == null) {
                    lightCached = OverlapTextureFilter()
                    map["effect-light"] = lightCached
                }
                val lightFilter = lightCached as? OverlapTextureFilter
                if (lightFilter != null) {
                    lightFilter.intensity = adjustInfo.effect.light.intensity
                }
                if (lightFilter != null) {
                    lightFilter.strength = adjustInfo.effect.light.strength
                }
                if (lightFilter != null) {
                    lightFilter.imageName = adjustInfo.effect.light.imageName
                }
                // Light is appended after texture and effect grain, making it the last filter this
                // method can add.
                out.add(lightFilter!!)
                com.bumptech.glide.c_2.b()
                com.bumptech.glide.c_2.a_4.C(3, "PhotoEditGLFilterManager - " + "添加 light 效果")
            }
        }

        /**
         * Wraps callback in an AnimatorEndListener and registers it. ObjectAnimator keeps every
         * added listener, so calling this twice on one animator registers two listeners.
         */
        @JvmStatic
        fun addAnimatorListener(animator: ObjectAnimator, callback: () -> Unit) {
            animator.addListener(AnimatorEndListener(callback, 0))
        }

        // Type 0 is linear, 2 (or a single point) is constant, anything else is monotone
        @JvmStatic
        fun createInterpolator(interpolation: Int, x: DoubleArray, y: Array<DoubleArray>): FilterUtils {
            // x holds the time points and y one value row per time point. A single time point
            // always yields a ConstantInterpolator, whatever type was requested. Every non-linear
            // path reads y[0], so y needs at least one row. Each returned object is a FilterUtils
            // and answers the abstract members below.
            var type = interpolation
            if (x.size == 1) {
                type = 2
            }
            if (type != 0) {
                if (type != 2) {
                    // The monotone interpolator sizes its buffer to the row width y[0].size, so
                    // every row is expected to hold that many values.
                    val monotone = MonotoneInterpolator()
                    val length = y[0].size
                    monotone.buffer = DoubleArray(length)
                    monotone.times = x
                    monotone.values = y
                    if (length > 2) {
                        var prevK = 0.0
                        var i = 0
                        while (i < x.size) {
                            val k = y[i][0]
                            if (i > 0) {
                                Math.hypot(k - prevK, k - prevK)
                            }
                            i++
                            prevK = k
                        }
                    }
                    return monotone
                }
                // The constant case uses only the first time point and the first row; any further
                // points are ignored.
                val constant = ConstantInterpolator()
                constant.time = x[0]
                constant.value = y[0]
                return constant
            }
            // Type 0 hands both arrays straight to LinearInterpolator.
            return LinearInterpolator(x, y)
        }

        // True unless the byte is a UTF-8 continuation byte (0x80..0xBF)
        @JvmStatic
        fun isNotTrailingByte(value: Byte): Boolean {
            // Kotlin's Byte is signed, so 0x80..0xBF arrive as -128..-65. 0x80 (-128) and 0xBF
            // (-65) give false, while ASCII 0x41 (65) and the lead byte 0xC3 (-61) give true.
            return value > -65
        }

        /**
         * The application context whose answer sits in instantAppCache; isInstantApp2 compares it
         * by identity, not equality.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * The cached isInstantApp result for appContext. Null means there is no usable answer,
         * either because no query has run or because a refresh cleared it.
         */
        @JvmField
        var instantAppCache: Boolean? = null
    }

    /**
     * Evaluated by the interpolators that createInterpolator builds, which receive their times as
     * x and their values as rows of y.
     */
    abstract fun valueAt(t: Double): Double

    /**
     * Writes the components at t into the caller-supplied out array instead of allocating a
     * result.
     */
    abstract fun valuesAt(t: Double, out: DoubleArray)

    /**
     * Same contract as valuesAt, but fills a FloatArray.
     */
    abstract fun valuesAtFloat(t: Double, out: FloatArray)

    abstract fun derivativeAt(t: Double): Double

    /**
     * Like valuesAt, fills the caller-supplied out array rather than returning a new one.
     */
    abstract fun derivativesAt(t: Double, out: DoubleArray)

    abstract fun timePoints(): DoubleArray
}
