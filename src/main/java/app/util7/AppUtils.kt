/*
 * Mostly pure helpers on android.util.Size, plus one shared timestamp that throttles repeated
 * actions. The ratio and side helpers feed the crop, fit and orientation functions. Those work in
 * long-side-first terms and swap the result back for portrait input. Other helpers derive a
 * block-sized IV from a key string and style a dialog window's system bars through an
 * API-level-specific controller. The last group walks or deletes file trees depth first.
 */
package app.util7

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.SystemClock
import android.text.InputType
import android.text.TextUtils
import android.util.Size
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import fileops.FileVisitor
import insets.JsonUtils
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import keyboard.KeyboardController
import kotlin.experimental.and
import kotlin.math.max
import kotlin.math.min
import androidx.core.view.WindowCompat as SystemUiHelper
import viewcompat.LegacyInsetsHost
import viewcompat.PreviewHost

object AppUtils {
    /**
     * Elapsed-realtime millis of the last accepted action. It starts at -1, so the first call
     * passes unless the device booted under three seconds ago.
     */
    private var lastActionTime:Long = -1

    /**
     * 快速重复
     */
    fun isRapidRepeat():Boolean {
        // The check and the update happen under the class lock, so two threads cannot both pass
        // the same window. Example: a call accepted at 10000 ms makes a call at 12000 return true,
        // and the stamp stays at 10000, so a call at 13000 is accepted again; rejected calls never
        // extend the window.
        synchronized(AppUtils::class.java) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastActionTime < 3000) {
                return true
            }
            lastActionTime = currentTime
        }
        return false
    }
    fun createIv(key:String?,cipher:Cipher):ByteArray {
        val random=SecureRandom()
        val blockSize=cipher.blockSize
        // A null or empty key is replaced by a random double's decimal text, so key!! is reached
        // only for a non-empty key.
        val newKey=if(TextUtils.isEmpty(key)) random.nextDouble().toString() else key!!
        val array=ByteArray(blockSize*2)
        val iv=ByteArray(blockSize)
        random.nextBytes(iv)
        var i=1
        // The loop starts at index 1, leaving array[0] at its initial value. Each byte is the
        // key's code point at i modulo the key length, masked to 7 bits, and bytes in the upper
        // half are then ANDed with array[0].
        while (i<array.size) {
            array[i]=((newKey.codePointAt(i%newKey.length))and 0x7F).toByte()
            if (i>=blockSize)
                array[i]=array[i] and array[0]
            ++i
        }
        // The whole upper half of the buffer is copied over the random IV, so the returned bytes
        // come from the key loop rather than from nextBytes.
        System.arraycopy(array,blockSize,iv,0,blockSize)
        return iv
    }

    /**
     * Returns silently if the fragment has no dialog or window yet. Otherwise content is laid out
     * behind the system bars on a transparent background.
     */
    fun applyDialogWindowStyle(fragment:DialogFragment,edge2edge:Boolean) {
        val dialog=fragment.dialog?:return
        val window=dialog.window?:return
        SystemUiHelper.setDecorFitsSystemWindows(window,false)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(-0x80000000.toInt())
        window.isNavigationBarContrastEnforced=false
        val compat=KeyboardController(window.decorView)
        val controller:JsonUtils
        // On API 30 and above the window's insets controller is wrapped; older versions use
        // LegacyInsetsHost on the window. Both are then driven through the same JsonUtils-typed
        // reference.
        if (Build.VERSION.SDK_INT>=30) {
            val host=PreviewHost(window.insetsController,compat)
            controller=host
            host.window=window
        } else
            controller=LegacyInsetsHost(window,compat)
        controller.setLightStatusBars(true)
        controller.setLightNavigationBars(true)
        if (edge2edge) {
            controller.hide(3)
            controller.showTransientBarsBySwipe()
        } else
            controller.show(7)
    }

    /**
     * Float division: 1920x1080 gives about 1.78, and a zero shorter side yields infinity or NaN
     * instead of an exception.
     */
    fun getLongShortRatio(size: Size):Float {
        return 1f*getLongerSide(size)/getShorterSide(size)
    }

    fun getLongerSide(size: Size):Int {
        return max(size.width, size.height)
    }

    fun getShorterSide(size: Size):Int {
        return min(size.width, size.height)
    }

    fun getArea(size: Size):Int {
        return size.width*size.height
    }

    fun getWidthHeightRatio(size: Size):Float {
        return 1f*size.width / size.height
    }

    /**
     * Divides both sides by the larger overshoot factor, so both fit and the aspect ratio is kept.
     * Example: 4000x3000 into 1920x1080 gives factor max(2.08, 2.78) = 2.78, so the result is
     * about 1440x1080 after truncation.
     */
    fun fitWithinBounds(size: Size, maxWidth: Float, maxHeight: Float):Size {
        if (size.width<=maxWidth && size.height <= maxHeight)
            return size
        val ratio=max(size.width/maxWidth,size.height/maxHeight)
        return Size((size.width/ratio).toInt(),(size.height/ratio).toInt())
    }

    /**
     * Odd sides lose one pixel, e.g. 1921x1081 becomes 1920x1080.
     */
    fun toEvenSize(size:Size):Size {
        return Size(if (size.width%2==0) size.width else size.width-1,
                if (size.height%2==0) size.height else size.height-1)
    }

    /**
     * Children are deleted first so the directory is empty when its own delete runs. Child
     * failures are ignored; only the top-level delete result is returned.
     */
    fun deleteRecursively(file:File):Boolean {
        if (file.isDirectory)
            file.listFiles()?.forEach {
                deleteRecursively(it)
            }
        return file.delete()
    }

    fun swapDimensions(size: Size):Size = Size(size.height, size.width)

    fun requireNonNegative(size: Long, name: String) {
        if (size<0)
            throw IllegalArgumentException("$name ($size) must be >= 0")
    }

    fun clampFloat(value: Float, min: Float, max: Float):Float {
        return if (value < min) min else if (value > max) max else value
    }

    fun clampInt(value: Int, min: Int, max: Int):Int {
        return if (value < min) min else if (value > max) max else value
    }

    fun hasInputType(editText: EditText):Boolean {
        return editText.inputType!=InputType.TYPE_NULL
    }

    /**
     * Shrinks one side to reach the long/short ratio. Example: 4000x3000 at ratio 1.778 is too
     * square, so the short side becomes 4000/1.778 = 2250, giving 4000x2250. A 3000x4000 input
     * gives 2250x4000.
     */
    fun cropToRatioKeepOrientation(size:Size,ratio:Float):Size {
        val resize=if(getLongShortRatio(size)>ratio) {
            val shorterSide=getShorterSide(size)
            Size((shorterSide*ratio).toInt(),shorterSide)
        } else if(getLongShortRatio(size)<ratio) {
            val longerSide=getLongerSide(size)
            Size(longerSide,(longerSide/ratio).toInt())
        } else
            size
        return if(getWidthHeightRatio(size)>=1f) resize else swapDimensions(resize)
    }

    /**
     * Grows a side instead: the same 4000x3000 at 1.778 becomes 5333x3000, and portrait input is
     * swapped back as well.
     */
    fun fitToRatioKeepOrientation(size:Size,ratio:Float):Size {
        val resize=if(getLongShortRatio(size)>ratio) {
            val longerSide=getLongerSide(size)
            Size(longerSide,(longerSide/ratio).toInt())
        } else if(getLongShortRatio(size)<ratio) {
            val shorterSide=getShorterSide(size)
            Size((shorterSide*ratio).toInt(),shorterSide)
        } else
            size
        return if(getWidthHeightRatio(size)>=1f) resize else swapDimensions(resize)
    }

    /**
     * Here ratio is width/height and orientation is not normalised. Only one side shrinks, e.g.
     * 1920x1080 at ratio 1 becomes 1080x1080.
     */
    fun adjustToRatio(size:Size, ratio:Float):Size {
        var width=size.width
        var height=size.height
        if (getWidthHeightRatio(size)>ratio)
            width=(height*ratio).toInt()
        else if (getWidthHeightRatio(size)<ratio)
            height=(width/ratio).toInt()
        return Size(width,height)
    }

    /**
     * enterDirectory runs before the children and exitDirectory after all of them. A root whose
     * listing returns null still gets both calls.
     */
    fun traverseFiles(root:File,traversePlan:FileVisitor) {
        traversePlan.enterDirectory(root)
        root.listFiles()?.forEach { file ->
            if (file.isDirectory)
                traverseFiles(file,traversePlan)
            else
                traversePlan.visitFile(file)
        }
        traversePlan.exitDirectory(root)
    }

    /**
     * 竖屏化
     */
    fun toPortrait(size: Size):Size {
        // Square sizes come back unchanged here and in toLandscape.
        return if (size.height<size.width)
            swapDimensions(size)
        else
            size
    }

    /**
     * 横屏化
     */
    fun toLandscape(size:Size):Size {
        return if (size.width<size.height)
            swapDimensions(size)
        else
            size
    }
}
