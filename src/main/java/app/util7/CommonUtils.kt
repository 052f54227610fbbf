/*
 * Helpers for DESede encryption, view setup, file operations and throwables. A key built from the
 * package name is cached in a field. The decrypt3Des and encrypt3Des pair share one cipher setup,
 * with the IV from AppUtils.createIv, and return null on any failure. View helpers rebuild or
 * select page-indicator dots and tint a TextInputLayout end icon for the combined states of layout
 * and icon. File helpers create directories and rename files, reporting failures through fileops
 * exception types; the throwable helpers attach suppressed exceptions and render stack traces.
 */
package app.util7

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.gms.internal.measurement.q5_2
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.valmevik.camera.R
import dialogs.ActionDialog
import app.camera.layout2.DensityUtil
import drawables.DrawableTintHelper
import fileops.CreateDirectoryException
import fileops.FileOperationException
import fileops.ParentDirectoryMissingException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import logging.ErrorLogger
import platform.SdkVersionHolder
import reflection.ThrowableMethods
import viewcompat.ViewRegistry

object CommonUtils {
    /**
     * Recomputed until a non-empty value is stored. Access is unsynchronised, so concurrent first
     * calls may each compute it.
     */
    private var cipherKey: String? = null

    fun getPackageKey(context: Context): String? {
        if (TextUtils.isEmpty(cipherKey)) {
            // If reading the package name throws, the error is logged and an empty name is used
            // instead of propagating.
            val packageName = try {
                context.applicationContext.packageName
            } catch (e: Throwable) {
                ErrorLogger.log(e)
                ""
            }
            // The padding lets substring(0, 24) succeed for short package names; longer names are
            // truncated to 24 characters.
            cipherKey = (packageName+"0000000000000000000000000000").substring(0, 24)
        }
        return cipherKey
    }

    fun decrypt3Des(key: String?, iv: String, data: ByteArray): ByteArray? {
        try {
            // Key setup, cipher lookup, init and doFinal share one catch, so any failure,
            // including a null key, ends in a null return.
            val secretKeySpec = SecretKeySpec(key?.toByteArray(), "DESede")
            val instance = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            // For a non-empty iv string createIv yields the same bytes on every call. That is what
            // lets this decrypt data produced by encrypt3Des with the same string.
            instance.init(2, secretKeySpec, IvParameterSpec(AppUtils.createIv(iv, instance)))
            return instance.doFinal(data)
        } catch (e: Exception) {
        }
        return null
    }

    fun encrypt3Des(key: String?, iv: String, data: ByteArray?): ByteArray? {
        var result: ByteArray? = null
        try {
            val secretKeySpec = SecretKeySpec(key?.toByteArray(), "DESede")
            val instance = Cipher.getInstance("DESede/CBC/PKCS5Padding")
            // Same setup as decrypt3Des; result stays null if any step throws.
            instance.init(1, secretKeySpec, IvParameterSpec(AppUtils.createIv(iv, instance)))
            result = instance.doFinal(data)
            return result
        } catch (e: Exception) {
            return result
        }
    }

    /**
     * Rebuilds the container from scratch: one 6dp dot per page, with the first marked active.
     * Every dot but the last gets an 8dp right margin. A pageCount of 0 leaves it empty.
     */
    fun addPageIndicators(indicatorContainer:LinearLayout, pageCount:Int) {
        indicatorContainer.removeAllViews()
        val indicatorSize = DensityUtil.dpToPx(8)
        for (i in 0 until pageCount) {
            val dot = View(indicatorContainer.context)
            dot.setBackgroundResource(if (i == 0) R.drawable.dot_active else R.drawable.dot_inactive)
            val size = DensityUtil.dpToPx(6)
            val params = LinearLayout.LayoutParams(size, size)
            if(i!=pageCount-1)
                params.rightMargin = indicatorSize
            dot.layoutParams = params
            indicatorContainer.addView(dot)
        }
    }

    /**
     * Value 4 and any unlisted value fall through to CENTER.
     */
    fun toScaleType(value: Int): ImageView.ScaleType {
        return when (value) {
            0->ImageView.ScaleType.FIT_XY
            1->ImageView.ScaleType.FIT_START
            2->ImageView.ScaleType.FIT_CENTER
            3->ImageView.ScaleType.FIT_END
            5->ImageView.ScaleType.CENTER_CROP
            6->ImageView.ScaleType.CENTER_INSIDE
            else->ImageView.ScaleType.CENTER
        }
    }

    /**
     * Listeners run in list order and their return values are ignored. An exception from one skips
     * the rest.
     */
    fun notifyListeners(listeners:List<(ActionDialog) -> Any?>,content:ActionDialog) {
        listeners.forEach {
            it(content)
        }
    }

    /**
     * A plain file at the path is deleted first so a directory can take its place. A false from
     * mkdirs is accepted when the directory exists anyway.
     */
    fun ensureDirectory(dir:File) {
        if (dir.exists() && !dir.isDirectory) {
            if (!dir.delete()) {
                throw CreateDirectoryException(dir.absolutePath).apply {initCause(q5_2(dir.absolutePath))}
            }
        }
        if (!dir.mkdirs() && !dir.isDirectory)
            throw CreateDirectoryException(dir.absolutePath)
    }

    /**
     * A thread with id 12 named main gives "12-main".
     */
    fun getThreadLabel(thread:Thread):String = "${thread.id}-${thread.name}"

    /**
     * Reads in chunks until read returns a negative count. Only the StringWriter is closed; the
     * reader stays open for the caller.
     */
    fun readText(reader:Reader):String {
        StringWriter().use { writer ->
            val cs=CharArray(DEFAULT_BUFFER_SIZE)
            var n: Int
            while (true) {
                n = reader.read(cs)
                if (n<0) break
                writer.write(cs,0,n)
            }
            return writer.toString()
        }
    }

    /**
     * Focusable exactly when clickable or long-clickable, and accessibility importance follows
     * focusability. Long-click state comes from the listener argument, not from the view.
     */
    fun updateClickableState(it:CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
        val viewMap=ViewRegistry.viewMap
        val isClickable=it.hasOnClickListeners()
        val isLongClickable=onLongClickListener!=null
        var isFocusable=false
        if (isClickable || isLongClickable)
            isFocusable=true
        it.isFocusable=isFocusable
        it.isClickable=isClickable
        it.isPressable=isClickable
        it.isLongClickable=isLongClickable
        it.importantForAccessibility=if (isFocusable)
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        else
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Acts only for a present icon with a stateful tint list. It applies a single colour resolved
     * for the current states, so it must run again whenever those states change.
     */
    fun applyStatefulTint(textInputLayout:TextInputLayout,endIconView:CheckableImageButton, tintList:ColorStateList?) {
        var endIcon: Drawable? = endIconView.drawable
        if (endIconView.drawable != null && tintList!=null && tintList.isStateful) {
            val mutate = DrawableTintHelper.wrap(endIcon).mutate()
            val textInputStates=textInputLayout.drawableState
            val iconStates=endIconView.drawableState
            // Layout states come first, then icon states; e.g. [focused] plus [checked] becomes
            // [focused, checked].
            val combinedState=Arrays.copyOf(textInputStates, textInputStates.size+ iconStates.size)
            System.arraycopy(iconStates,0,combinedState,textInputStates.size, iconStates.size)
            DrawableTintHelper.setTintList(
                mutate,
                ColorStateList.valueOf(tintList.getColorForState(combinedState, tintList.defaultColor))
            )
            endIcon=mutate
            endIconView.setImageDrawable(endIcon)
        }
    }

    /**
     * Unlike applyStatefulTint, this also applies null or non-stateful tint lists directly and
     * sets the tint mode when one is given.
     */
    fun tintEndIcon(textInputLayout:TextInputLayout, endIconView:CheckableImageButton, endIconTintList:ColorStateList?, endIconTintMode:PorterDuff.Mode?) {
        var endIcon: Drawable? = endIconView.drawable
        if (endIcon != null) {
            endIcon = DrawableTintHelper.wrap(endIcon).mutate()
            if(endIconTintList!=null && endIconTintList.isStateful) {
                val textInputStates=textInputLayout.drawableState
                val iconStates=endIconView.drawableState
                val combinedState=Arrays.copyOf(textInputStates, textInputStates.size+ iconStates.size)
                System.arraycopy(iconStates,0,combinedState,textInputStates.size, iconStates.size)
                DrawableTintHelper.setTintList(
                    endIcon,
                    ColorStateList.valueOf(endIconTintList.getColorForState(combinedState, endIconTintList.defaultColor))
                )
            } else
                DrawableTintHelper.setTintList(endIcon, endIconTintList)
            if (endIconTintMode!=null) DrawableTintHelper.setTintMode(endIcon, endIconTintMode)
        }
        // Identity comparison: the drawable is reset only when wrapping produced a different
        // instance.
        if (endIconView.drawable !== endIcon)
            endIconView.setImageDrawable(endIcon)
    }

    /**
     * An index outside 0 until childCount leaves every dot inactive.
     */
    fun selectPageIndicator(indicatorContainer:LinearLayout, index:Int) {
        for (i in 0 until indicatorContainer.childCount) {
            indicatorContainer.getChildAt(i).setBackgroundResource(
                if (i == index) R.drawable.dot_active else R.drawable.dot_inactive
            )
        }
    }

    /**
     * Self-suppression is skipped because Throwable.addSuppressed rejects it. Below API 19 the
     * call goes through reflection and does nothing if the method is null; a null sdkVersion takes
     * the direct call.
     */
    fun addSuppressedCompat(throwable: Throwable,exception:Throwable) {
        if(throwable!==exception) {
            val sdkVersion=SdkVersionHolder.sdkVersion
            if(sdkVersion!=null && sdkVersion<19) {
                val suppressedMethod=ThrowableMethods.addSuppressed
                suppressedMethod?.invoke(throwable, exception)
            } else
                throwable.addSuppressed(exception)
        }
    }

    /**
     * Any existing dst is deleted first, and a failed rename always throws FileOperationException.
     * Its cause is chosen as follows: a dst that still exists gets q5_2; a missing source parent
     * gets ParentDirectoryMissingException; a missing source gets FileNotFoundException; otherwise
     * the cause is null.
     */
    fun renameFile(src:File, dst:File) {
        dst.delete()
        if (!src.renameTo(dst)) {
            var exception: IOException?=null
            if (!dst.exists())
                exception=if (src.parentFile!!.exists()) {
                    if(!src.exists()) FileNotFoundException(src.absolutePath) else null
                } else ParentDirectoryMissingException(src.absolutePath)
            else
                exception= q5_2(dst.absolutePath)
            throw FileOperationException(
                "Unknown error renaming ${src.absolutePath} to ${dst.absolutePath}").apply {initCause(exception)}
        }
    }

    /**
     * The PrintWriter is flushed into the StringWriter before its text is read.
     */
    fun stackTraceToString(th:Throwable):String {
        return StringWriter().apply {
            PrintWriter(this).run{
                th.printStackTrace(this)
                flush()
            }
        }.toString()
    }

    fun stackTraceString(th: Throwable): String = stackTraceToString(th)

    /**
     * A null context returns at once. The choices are passed through a static field on the
     * activity class rather than through the Intent.
     */
    fun openConfigActivity(context:Context?,it: app.camera3.PageChoicesData?) {
        context?:return
        com.valmevik.camera.setting.SingleChoiceConfigActivity.textSize = it
        context.startActivity(android.content.Intent(context, com.valmevik.camera.setting.SingleChoiceConfigActivity::class.java))
    }
}
