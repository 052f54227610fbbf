/*
 * Gathers helpers that join their arguments in a fixed order and return either a String or a
 * StringBuilder for further appends. Many later members only forward to earlier ones under other
 * names. Methods that take a caller's StringBuilder append into it, so the caller's builder
 * changes as well as being read. A few helpers also call other utilities before returning.
 */
package app.text

import android.net.Uri
import androidx.datastore.preferences.protobuf.l_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import kotlin.jvm.internal.j_2

object StringUtils {
    
    fun buildStringWithAppend1(str: String, other: String): String {
        return str + other
    }
    
    /**
     * Returns str1 + str2 + str3. For example, ("handleRequest", " - ", "true 200 ok") gives
     * "handleRequest - true 200 ok". The c_2.b() call runs after the join and does not touch the
     * result.
     */
    fun buildStringWithAppend2(str1: String, str2: String, str3: String): String {
        val result = str1 + str2 + str3
        c_2.b()
        return result
    }
    
    fun buildStringWithBuilder1(str1: String, str2: String, str3: String, str4: String): String {
        return StringBuilder(str1).append(str2).append(str3).append(str4).toString()
    }
    
    /**
     * Int addition wraps on overflow: Int.MAX_VALUE, 1, 0, 0 gives Int.MIN_VALUE.
     */
    fun add4Ints(a: Int, b: Int, c: Int, d: Int): Int {
        return a + b + c + d
    }
    
    /**
     * The order is path, then ext, then the char, not the parameter order: ('x', "img", ".png")
     * gives "img.pngx".
     */
    fun formatLocalFile(formatName: Char, path: String, ext: String): String {
        return StringBuilder(path).append(ext).append(formatName).toString()
    }
    
    /**
     * The number goes after the text: (3, "page") gives "page3".
     */
    fun addIntToStr(a: Int, str: String): String {
        return StringBuilder(str).append(a).toString()
    }
    
    /**
     * (2, "part", ".zip") gives "part2.zip".
     */
    fun addIntAndLocalFile(a: Int, mime: String, ext: String): String {
        return StringBuilder(mime).append(a).append(ext).toString()
    }
    
    fun appendUriWithStr(uri: Uri, str: String): String {
        return StringBuilder(str).append(uri).toString()
    }
    
    /**
     * Appends the RecyclerView's exceptionLabel to the caller's builder, which keeps the added
     * text.
     */
    fun appendLabelForFailureState(a: RecyclerView, builder: StringBuilder): String {
        val label = a.exceptionLabel()
        builder.append(label)
        return builder.toString()
    }
    
    /**
     * The order is mime, a, ext, b: ("f", 1, "_", 2) gives "f1_2".
     */
    fun concatZipPathWithFloat(mime: String, a: Int, b: Int, ext: String): String {
        return StringBuilder(mime).append(a).append(ext).append(b).toString()
    }
    
    fun concatLocalFileWithRealPathInZip(str: String, fileSize: Fragment, path: String): String {
        return StringBuilder(str).append(fileSize).append(path).toString()
    }
    
    /**
     * A null Int is appended as the text "null": ("a", null, '!') gives "anull!".
     */
    fun concatLocalFileWithObj(a: String, str: Int?, fileSize: Char): String {
        return StringBuilder(a).append(str).append(fileSize).toString()
    }
    
    fun buildStringWithBuilder2(str1: String, str2: String): String {
        return StringBuilder(str1).append(str2).toString()
    }
    
    fun buildStringWithBuilder3(str1: String, str2: String, str3: String): String {
        return StringBuilder(str1).append(str2).append(str3).toString()
    }
    
    fun concatStrWithRuntime2(str1: String, str2: String, str3: String, str4: String): String {
        // j_2.f receives only the first two strings. The result is built from str3 and str4 alone.
        j_2.f(str1, str2)
        val result = str3 + str4
        c_2.b()
        return result
    }
    
    fun concatRemoteZipWithMimeType(other: String, str1: String, str2: String, str3: String, str4: String): String {
        return StringBuilder(other).append(str1).append(str2).append(str3).append(str4).toString()
    }
    
    /**
     * This method and the two after it append to the passed builder. Repeated calls on one builder
     * accumulate: a builder holding "x" with (1, ';') returns "x1;".
     */
    fun buildStringWithBuilder4(sb: StringBuilder, a: Int, c: Char): String {
        sb.append(a)
        sb.append(c)
        return sb.toString()
    }
    
    fun updateBuilderStatic(sb: StringBuilder, a: Int, c: String): String {
        sb.append(a)
        sb.append(c)
        return sb.toString()
    }
    
    fun updateBuilderAndSetTag(sb: StringBuilder, a: Long, c: String): String {
        sb.append(a)
        sb.append(c)
        return sb.toString()
    }
    
    fun buildStringWithAppend3(sb: StringBuilder, fmt: String, other: String): String {
        sb.append(fmt)
        sb.append(other)
        return sb.toString()
    }
    
    /**
     * The order is str, a, c, format, format2: (1, "p", "-", 2, ".z") yields a builder holding
     * "p1-2.z".
     */
    fun formatZipPathWithIndex(a: Int, str: String, format: Int, c: String, format2: String): StringBuilder {
        return StringBuilder(str).append(a).append(c).append(format).append(format2)
    }
    
    fun addIntToStrTriple(a: Int, str: String, c: String): StringBuilder {
        return StringBuilder(str).append(a).append(c)
    }
    
    fun concatFormatNameWithLowerPathAndZip(fmt: Long, str: String, c: String): StringBuilder {
        return StringBuilder(str).append(fmt).append(c)
    }
    
    fun newBuilderWithLayoutName(str1: String): StringBuilder {
        return StringBuilder().append(str1)
    }
    
    fun newBuilderWithPathFormat(path: String, a: String): StringBuilder {
        return StringBuilder().append(path).append(a)
    }
    
    fun concatStrWithRuntime3(other: String, str: String, str2: String): StringBuilder {
        return StringBuilder(other).append(str).append(str2)
    }
    
    // Fails a cast whenever a value is present.
    fun throwIfNotNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }
    
    fun appendFour(sb: StringBuilder, str1: String, str2: String, str3: String, str4: String) {
        sb.append(str1)
        sb.append(str2)
        sb.append(str3)
        sb.append(str4)
    }
    
    /**
     * l_2.M(fmt) supplies the first term. The other three ints are added to it, with overflow
     * wrapping.
     */
    fun addAllIntsWithLoadState(fmt: Int, a: Int, a2: Int, b: Int): Int {
        return l_2.M(fmt) + a + a2 + b
    }

    // The same helpers under the names their callers use.

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, str: Any?, other: String): String {
        // A null str is appended as "null".
        sb.append(str)
        sb.append(other)
        return sb.toString()
    }

    /** Appends value and the closing char to the caller's builder and returns its content. */
    @JvmStatic
    fun appendAndBuild(sb: StringBuilder, value: Any?, c: Char): String {
        sb.append(value)
        sb.append(c)
        return sb.toString()
    }

    /**
     * Forwards to addIntToStrTriple: (5, "v", "x") gives a builder holding "v5x".
     */
    fun buildIntBuilder(a: Int, str: String, c: String): StringBuilder = addIntToStrTriple(a, str, c)

    /**
     * A null other becomes "null" in the result.
     */
    @JvmStatic
    fun appendText(str: String, other: Any?): String = str + other

    fun appendIntToText(a: Int, str: String): String = addIntToStr(a, str)

    fun appendIntAndText(a: Int, str: String, ext: String): String = addIntAndLocalFile(a, str, ext)

    fun joinThreeText(str1: String, str2: String, str3: String): String = buildStringWithBuilder3(str1, str2, str3)

    /**
     * Goes through buildStringWithAppend2, so the c_2.b() call runs as well.
     */
    fun concatThreeLogged(str1: String, str2: String, str3: String): String = buildStringWithAppend2(str1, str2, str3)

    /**
     * Gives the same text as concat(str, other), followed by a c_2.b() call.
     */
    fun appendArgumentLogged(str: String, other: String): String {
        val result = buildStringWithAppend1(str, other)
        c_2.b()
        return result
    }

    /**
     * Forwards to concatStrWithRuntime2, so str1 and str2 never appear in the returned text.
     */
    fun concatChecked(str1: String, str2: String, str3: String, str4: String): String = concatStrWithRuntime2(str1, str2, str3, str4)

    fun checkAndConcat(str1: String, str2: String, str3: String, str4: String): String = concatStrWithRuntime2(str1, str2, str3, str4)

    /**
     * Throws ClassCastException for any non-null value and returns normally for null.
     */
    fun accept(value: Any?) = throwIfNotNull(value)

    @JvmStatic
    fun concat(str: String, other: String): String = buildStringWithAppend1(str, other)

    /**
     * Overloads the two-argument concat by arity and joins three strings in order.
     */
    @JvmStatic
    fun concat(str1: String, str2: String, str3: String): String = buildStringWithBuilder3(str1, str2, str3)

    /** The app's string for a resource id (ViewUtils.getString). */
    @JvmStatic
    fun getString(id: Int): String = app.viewutil.ViewUtils.getString(id)
}
