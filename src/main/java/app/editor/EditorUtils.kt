/*
 * Gathers static editor helpers behind an abstract editor contract. It covers a process-wide
 * native library loader, which must be initialized before loadLibrary, and the parsing of saved
 * adjustment JSON into an EditState. It also picks an image cache by resize mode, clears text size
 * spans, sets up title bar button layout and runs SDK 34 error checks. The loader delegate is the
 * only field. initNativeLoader writes it and loadLibrary reads it, both while holding the
 * EditorUtils class lock. The other helpers work only on their arguments.
 */
package app.editor

import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import app.curve.ChannelCurves
import app.frame.Adjust
import app.frame.EditState
import app.photoedit.LayoutConfigurator
import app.photoedit.ui.TitleBarLayoutUpdater
import app.platform.ImageCache
import app.render.AppHelpers
import app.util6.MiscUtils
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import ia.ResourceMap
import org.json.JSONException
import org.json.JSONObject
import rb.ImageRequest
import rb.ResizeMode
import w1.TextLayoutParams
import x1.BuildVersion

public abstract class EditorUtils {

    abstract fun transformFilters(filters: Array<InputFilter>): Array<InputFilter>?

    abstract fun isActive(): Boolean

    abstract fun setEditable(editable: Boolean)

    abstract fun setCropEnabled(enabled: Boolean)

    abstract fun applyTransformation(method: TransformationMethod): TransformationMethod

    companion object {
        /**
         * Stays null until initNativeLoader stores a delegate. Both initNativeLoader and
         * loadLibrary touch it only inside synchronized(EditorUtils::class.java).
         */
        @JvmField
        var delegate: NativeLoaderDelegate? = null

        /**
         * Reads a system property by reflection on android.os.SystemProperties.get(key, default)
         * with an empty default, so an unset key and any reflection failure both give an empty
         * string.
         */
        @JvmStatic
        fun getSystemProperty(key: String): String? {
            var value: String? = ""
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = systemProperties.getMethod("get", String::class.java, String::class.java)
                value = getMethod.invoke(systemProperties, key, "") as String?
            } catch (e: Exception) {
                // Property lookup is unavailable; the empty default is returned.
            }
            return value
        }

        /**
         * Compares the resize mode by identity. SMALL gives smallSource and DEFAULT gives
         * defaultSource. DYNAMIC looks up the request's sourceKey in resourceMap and casts the hit
         * to ImageCache. Any other mode, or DYNAMIC without a key, gives null.
         */
        @JvmStatic
        fun selectForRequest(imageRequest: ImageRequest, smallSource: ImageCache?, defaultSource: ImageCache?, resourceMap: ResourceMap): ImageCache? {
            return if (imageRequest.resizeMode === ResizeMode.SMALL) {
                smallSource
            } else if (imageRequest.resizeMode === ResizeMode.DEFAULT) {
                defaultSource
            } else if (imageRequest.resizeMode !== ResizeMode.DYNAMIC) {
                null
            } else {
                val sourceKey = imageRequest.sourceKey
                if (sourceKey != null) resourceMap.get(sourceKey) as ImageCache? else null
            }
        }

        /**
         * Treats toIndex as an exclusive end, so toIndex 5 with size 5 passes while 6 throws
         * IndexOutOfBoundsException. Negative values are not checked.
         */
        @JvmStatic
        fun checkRange(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").")
            }
        }

        /**
         * The loggable check uses the tag with "TRuntime." in front, so tag "Load" is tested as
         * "TRuntime.Load" at level 3, which is Log.DEBUG.
         */
        @JvmStatic
        fun debugLog(tag: String, format: String, arg: Any?) {
            val logTag = StringBuilder()
            logTag.append("TRuntime.")
            logTag.append(tag)
            if (Log.isLoggable(logTag.toString(), 3)) {
                String.format(format, arg)
            }
        }

        /**
         * Starts from a new EditState's default adjustments and sets the progress of each one
         * found in json to the float of its "value" field. splitTone, hsl and curve are set only
         * when their objects are present. A found adjustment without "value" throws JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseAdjustments(json: JSONObject): EditState {
            val editState = EditState()
            for (adjust in editState.adjustments as ArrayList<Adjust>) {
                var valueJson: JSONObject?
                if ("sharpen" != adjust.key) {
                    if ("shadows" != adjust.key) {
                        if ("saturate" != adjust.key) {
                            if ("blackPoint" != adjust.key) {
                                valueJson = json.optJSONObject(adjust.key)
                            } else if (!json.has("blackPoint")) {
                                valueJson = json.optJSONObject("blackpoint")
                            } else {
                                valueJson = json.optJSONObject("blackPoint")
                            }
                        } else if (!json.has("saturate")) {
                            valueJson = json.optJSONObject("saturation")
                        } else {
                            valueJson = json.optJSONObject("saturate")
                        }
                    } else if (!json.has("shadows")) {
                        valueJson = json.optJSONObject("shadow")
                    } else {
                        valueJson = json.optJSONObject("shadows")
                    }
                } else if (!json.has("sharpen")) {
                    valueJson = json.optJSONObject("sharpness")
                } else {
                    valueJson = json.optJSONObject("sharpen")
                }
                if (valueJson != null) {
                    val adjustValue = valueJson.getDouble("value").toFloat()
                    adjust.progress = adjustValue
                }
            }
            val splitToneJson = json.optJSONObject("splitTone")
            if (splitToneJson != null) {
                val splitTone = MiscUtils.parseColorGrading(splitToneJson)
                editState.splitTone = splitTone
                val splitToneMessage = StringBuilder()
                splitToneMessage.append("parseFrom, \u5df2\u89e3\u6790\u51fa SplitToneData: ")
                splitToneMessage.append(editState.splitTone)
                val splitToneText = splitToneMessage.toString()
                c_2.b()
                c_2.a_4.C(4, "MaskAdjustInfo - " + splitToneText)
            }
            val hslJson = json.optJSONObject("hsl")
            if (hslJson != null) {
                val hsl = AppHelpers.parseColorPalette(hslJson)
                editState.hsl = hsl
                val hslMessage = StringBuilder()
                hslMessage.append("parseFrom, \u5df2\u89e3\u6790\u51fa hsl: ")
                hslMessage.append(editState.hsl)
                val hslText = hslMessage.toString()
                c_2.b()
                c_2.a_4.C(4, "MaskAdjustInfo - " + hslText)
            }
            val curveJson = json.optJSONObject("curve")
            // All four channel arrays (white, red, green and blue) are required through
            // getJSONArray, so a missing one throws. Each array is loaded into the matching curve
            // of a new ChannelCurves before that object is stored.
            if (curveJson != null) {
                val curves = ChannelCurves()
                val whiteCurve = curves.whiteCurve
                val whiteArray = curveJson.getJSONArray("white")
                whiteCurve.fromJson(whiteArray)
                val redCurve = curves.redCurve
                val redArray = curveJson.getJSONArray("red")
                redCurve.fromJson(redArray)
                val greenCurve = curves.greenCurve
                val greenArray = curveJson.getJSONArray("green")
                greenCurve.fromJson(greenArray)
                val blueCurve = curves.blueCurve
                val blueArray = curveJson.getJSONArray("blue")
                blueCurve.fromJson(blueArray)
                editState.curve = curves
                val curveMessage = StringBuilder()
                curveMessage.append("parseFrom, \u5df2\u89e3\u6790\u51fa curve: ")
                curveMessage.append(editState.curve)
                val curveText = curveMessage.toString()
                c_2.b()
                c_2.a_4.C(4, "MaskAdjustInfo - " + curveText)
            }
            return editState
        }

        /**
         * The first locked check returns quietly if a delegate already exists. The second locked
         * check throws only when another thread stored one between the two sections. Passing null
         * leaves the loader uninitialized.
         */
        @JvmStatic
        fun initNativeLoader(loaderDelegate: NativeLoaderDelegate?) {
            val initialized = synchronized(EditorUtils::class.java) {
                delegate != null
            }
            // An already initialized loader is left as it is.
            if (!initialized) {
                synchronized(EditorUtils::class.java) {
                    if (delegate != null) {
                        throw IllegalStateException("Cannot re-initialize NativeLoader.")
                    }
                    delegate = loaderDelegate
                }
            }
        }

        /**
         * True only on SDK 34 for a NoSuchMethodError whose message names a
         * NotProvisionedException constructor. Any other error or SDK level gives false.
         */
        @JvmStatic
        fun isNotProvisionedError(error: Throwable): Boolean {
            return BuildVersion.sdkInt == 34 && error is NoSuchMethodError && error.message != null && error.message!!.contains("Landroid/media/NotProvisionedException;.<init>(")
        }

        /**
         * Same test as isNotProvisionedError, matched against the ResourceBusyException
         * constructor.
         */
        @JvmStatic
        fun isResourceBusyError(error: Throwable): Boolean {
            return BuildVersion.sdkInt == 34 && error is NoSuchMethodError && error.message != null && error.message!!.contains("Landroid/media/ResourceBusyException;.<init>(")
        }

        /**
         * The close and OK buttons differ only in the code given to LayoutConfigurator, 16 here
         * and 15 below. Both go through ViewUtils.updateLayoutParams with true.
         */
        @JvmStatic
        fun setupCloseButton(closeButton: View) {
            val configurator = LayoutConfigurator(16)
            ViewUtils.updateLayoutParams(closeButton, true, configurator);
        }

        @JvmStatic
        fun setupOkButton(okButton: View) {
            val configurator = LayoutConfigurator(15)
            ViewUtils.updateLayoutParams(okButton, true, configurator);
        }

        /**
         * TitleBarLayoutUpdater is told whether a close button is also shown.
         */
        @JvmStatic
        fun setupResetButton(resetButton: View, hasCloseButton: Boolean) {
            val updater = TitleBarLayoutUpdater(hasCloseButton)
            ViewUtils.updateLayoutParams(resetButton, true, updater);
        }

        /**
         * Returns what the delegate reports for the library. The delegate is fetched under the
         * class lock, but the load runs outside it. Calling this before initNativeLoader throws
         * IllegalStateException.
         */
        @JvmStatic
        fun loadLibrary(libraryName: String): Boolean {
            val loaderDelegate = synchronized(EditorUtils::class.java) {
                delegate ?: throw IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).")
            }
            return loaderDelegate.loadLibrary(libraryName)
        }

        /**
         * Resets textSize to -Float.MAX_VALUE, the unset marker that scaleValue also uses, and
         * textSizeType to Int.MIN_VALUE. It then strips size spans from styled text. Text that is
         * not Spanned, null included, gets only the field reset.
         */
        @JvmStatic
        fun clearSizeSpans(params: TextLayoutParams) {
            params.textSize = -3.4028235E38f
            params.textSizeType = Int.MIN_VALUE
            val text = params.text
            val spanned = text as? Spanned ?: return

            // A read-only Spanned is copied into a SpannableString that replaces params.text, so
            // its spans can be removed.
            if (spanned !is Spannable) {
                params.text = SpannableString.valueOf(spanned)
            }

            val targetSpannable = params.text as Spannable
            val start = 0
            val end = targetSpannable.length
            // Asking for Any returns every span. Only AbsoluteSizeSpan and RelativeSizeSpan are
            // removed, and all other spans stay.
            val spans = targetSpannable.getSpans(start, end, Any::class.java)

            for (span in spans) {
                if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                    targetSpannable.removeSpan(span)
                }
            }
        }

        /**
         * Unit 0 multiplies by height, 1 by width, and 2 returns the value unchanged. Other units,
         * or an unset input, return the unset marker. For example, value 0.5 with unit 1 and width
         * 200 gives 100.
         */
        @JvmStatic
        fun scaleValue(value: Float, unit: Int, width: Int, height: Int): Float {
            val unset = -3.4028235E38f
            return if (value == unset) {
                unset
            } else {
                if (unit != 0) {
                    if (unit != 1) {
                        if (unit != 2) {
                            unset
                        } else {
                            value
                        }
                    } else {
                        value * width
                    }
                } else {
                    value * height
                }
            }
        }
    }
}
