/*
 * Bundles several small platform hooks into one class that implements four interfaces: a device-ID
 * provider that reads an OpenID through a content provider behind a time-limited cache, a
 * lifecycle that starts each added listener at once, a native-library loader, and a focus-sound
 * switch that updates and stores a camera setting. The companion adds static helpers. Two pick
 * random assets from FrameCatalog maps, one deletes input-method text while keeping emoji spans
 * whole, and one mixes the shared counters. Instances hold no state beyond variant, so their
 * methods need no call order, but the companion's public fields are shared by every caller.
 */
package app.ui.action

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.PowerManager
import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import app.exif.CameraConfig
import app.frame.FrameCatalog
import app.frame.LightLeakType
import app.frame.OverlayType
import cache.OpenIdEntry
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import loader.LibraryLoader
import openid.OpenIdManager
import prefs.CameraPrefs
import reflect.ReflectionCache

/**
 * variant is fixed at construction, and the Context constructor always sets it to 1.
 */
class TransactionHandler(@JvmField val variant: Int) : DeviceIdProvider, Lifecycle,
    LibraryLoader, FocusSoundSwitch {

    constructor(context: Context) : this(1) {
        val systemService = context.applicationContext.getSystemService("power") as PowerManager?
    }

    /**
     * Reads the OpenID from the Flyme content provider, refreshing the cached value once it has expired.
     */
    override fun getDeviceId(context: Context?): String? {
        // Stays null unless a valid cached value or a fresh query result is found, so every
        // failure path below returns null.
        var s: String? = null
        if (context == null) {
            return null
        }
        var context1: Context?
        try {
            // The reflective lookup of ActivityThread.currentApplication runs once and is kept in
            // ReflectionCache, and later calls reuse the stored Method.
            if (ReflectionCache.currentApplicationMethod == null) {
                val method = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                ReflectionCache.currentApplicationMethod = method
                method.isAccessible = true
            }
            context1 = ReflectionCache.currentApplicationMethod!!.invoke(null) as Context?
        } catch (e: Exception) {
            e.toString()
            context1 = null
        }
        if (context1 == null || !OpenIdManager.getInstance().isSupported(context1, false)) {
            return null
        }
        val manager = OpenIdManager.getInstance()
        val applicationContext = context.applicationContext
        // With no cached entry nothing is queried and null is returned.
        val cached = manager.cachedId as OpenIdEntry?
        if (cached != null) {
            // A still-valid entry is returned without touching the provider; an expireTime one
            // minute ahead of now returns the stored value.
            if (cached.expireTime > System.currentTimeMillis()) {
                s = cached.value as String?
            } else if (manager.isSupported(applicationContext, true)) {
                val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
                var cursor: Cursor? = null
                try {
                    // The entry's queryArg is the single selection argument, and the parsed result
                    // overwrites both the cached value and its expiry, even when the result code
                    // is not a success.
                    cursor = applicationContext.contentResolver
                        .query(uri, null, null, arrayOf(cached.queryArg as String?), null)
                    if (cursor == null) {
                        if (manager.isSupported(applicationContext, false)) {
                            "forceQuery isSupported : ".plus(manager.isSupported(applicationContext, true).toString())
                        }
                    } else {
                        val result = OpenIdManager.parseResult(cursor)
                        s = result.value as String?
                        cached.value = s
                        cached.expireTime = result.expireTime
                        // A code other than 1000 calls updateSupport, so the support state is
                        // re-evaluated.
                        if (result.code != 1000) {
                            manager.updateSupport(applicationContext)
                            if (!manager.isSupported(applicationContext, false)) {
                                "not support, forceQuery isSupported: "
                                    .plus(manager.isSupported(applicationContext, true).toString())
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An exception from the query or from parsing is swallowed, and the cursor is
                    // still closed in finally.
                    e.message
                } finally {
                    cursor?.close()
                }
            }
        }
        return s
    }

    /**
     * Listeners are started at once and never stored, so removeListener has nothing to undo and no
     * later lifecycle events reach them.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {}

    /**
     * System.loadLibrary throws UnsatisfiedLinkError when the library cannot be loaded, so true is
     * returned only after a successful load.
     */
    override fun loadLibrary(name: String): Boolean {
        System.loadLibrary(name)
        return true
    }

    /**
     * Updates the live CameraConfig flag first, then writes the same value through CameraPrefs
     * under the focus-sound key.
     */
    override fun onChanged(enabled: Boolean) {
        CameraConfig.needFocusSound = enabled
        CameraPrefs.putBoolean("CAMERA_SET_CONFIG_NEED_FOCUS_SOUND", enabled)
    }

    companion object {

        @JvmField
        var instance: TransactionHandler? = null

        // Branch counters mixed by the arithmetic in the static and callback methods.
        @JvmField
        var flowCounter = 0

        /**
         * Holds the last value computed by advanceFlowState, which lies between 0 and 127 after a
         * call with a non-negative flowCounter.
         */
        @JvmField
        var flowState = 1

        /**
         * Returns an empty string for LightLeakType.None and otherwise a uniformly random entry
         * from that type's list; a type missing from FrameCatalog.lightAssets throws at the !!,
         * and an empty list throws on indexing.
         */
        @JvmStatic
        fun pickLightAsset(lightType: LightLeakType): String {
            var s = ""
            if (lightType != LightLeakType.None && "" == "") {
                val assets = FrameCatalog.lightAssets
                val list = assets[lightType]!!
                // Math.random lies in [0, 1), so the truncated index runs from 0 to size minus 1;
                // with three assets, 0.7 gives index 2.
                val i = (Math.random() * list.size).toInt()
                s = assets[lightType]!![i]
            }
            return s
        }

        /**
         * Same selection as pickLightAsset, but over FrameCatalog.textureAssets, and
         * OverlayType.none yields an empty string.
         */
        @JvmStatic
        fun pickTextureAsset(textureType: OverlayType): String {
            var s = ""
            if (textureType != OverlayType.none && "" == "") {
                val assets = FrameCatalog.textureAssets
                val list = assets[textureType]!!
                val i = (Math.random() * list.size).toInt()
                s = assets[textureType]!![i]
            }
            return s
        }

        /** The effect editor's names for the two pickers: a random variant of the light-leak type. */
        @JvmStatic
        fun pickRandomLight(lightType: LightLeakType): String = pickLightAsset(lightType)

        /** A random variant of the overlay texture type (the effect editor's texture list). */
        @JvmStatic
        fun pickRandomTexture(textureType: OverlayType): String = pickTextureAsset(textureType)

        /**
         * Deletes text around a collapsed selection, widening the range so that emoji spans are removed whole.
         */
        @JvmStatic
        fun handleDeleteSurroundingText(
            inputConnection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            var deleted = false
            // A negative length, a null editable or connection, or a selection that is not
            // collapsed returns false without editing.
            if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var length: Int
                    // In code-point mode a surrogate pair counts as one unit, so both walks turn
                    // counts into char offsets.
                    if (inCodePoints) {
                        // Walk back by code points; -1 marks an unpaired surrogate.
                        val startLength = editable.length
                        // Take text "a" followed by one surrogate-pair emoji at chars 1 and 2,
                        // with the cursor at 3 and beforeLength 1. Char 2 is a low surrogate and
                        // sets pendingSurrogate, char 1 is its high half, remaining reaches 0, and
                        // the start becomes 1.
                        selectionStart = run {
                            var position = selectionStart
                            var remaining = Math.max(beforeLength, 0)
                            if (position >= 0 && startLength >= position && remaining >= 0) {
                                var pendingSurrogate = false
                                while (true) {
                                    if (remaining == 0) {
                                        return@run position
                                    }
                                    position--
                                    if (position < 0) {
                                        // Reaching the text start with code points still owed
                                        // gives offset 0, unless a low surrogate was left without
                                        // its high half.
                                        return@run if (pendingSurrogate) -1 else 0
                                    }
                                    val charAt = editable[position]
                                    if (pendingSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            return@run -1
                                        }
                                        remaining--
                                        pendingSurrogate = false
                                        continue
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--
                                        continue
                                    }
                                    // A high surrogate met first while walking back has no low
                                    // half after it inside the range, so the walk fails with -1.
                                    if (Character.isHighSurrogate(charAt)) {
                                        return@run -1
                                    }
                                    pendingSurrogate = true
                                }
                            }
                            -1
                        }
                        // Walk forward by code points; -1 marks an unpaired surrogate.
                        val textLength = editable.length
                        // length holds the end offset of the range, not a count. Walking forward,
                        // each high surrogate must be followed by a low one, and running off the
                        // end gives the text length.
                        length = run {
                            var position = selectionEnd
                            var remaining = Math.max(afterLength, 0)
                            if (position >= 0 && textLength >= position && remaining >= 0) {
                                var pendingSurrogate = false
                                while (true) {
                                    if (remaining == 0) {
                                        return@run position
                                    }
                                    if (position >= textLength) {
                                        return@run if (pendingSurrogate) -1 else textLength
                                    }
                                    val charAt = editable[position]
                                    if (pendingSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            return@run -1
                                        }
                                        remaining--
                                        position++
                                        pendingSurrogate = false
                                        continue
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--
                                        position++
                                        continue
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        return@run -1
                                    }
                                    position++
                                    pendingSurrogate = true
                                }
                            }
                            -1
                        }
                        // A broken surrogate in either direction returns false and leaves the text
                        // unchanged.
                        if (selectionStart == -1 || length == -1) {
                            return deleted
                        }
                    } else {
                        // In char mode the offsets are only clamped: cursor 5, beforeLength 10 and
                        // afterLength 2 in six chars of text give the range 0 to 6.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        length = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // Only ranges that touch at least one EmojiSpan are deleted here; text without
                    // emoji spans returns false and is left as is.
                    val spans = editable.getSpans(selectionStart, length, EmojiSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Each overlapping span widens the range to its full bounds, so a
                            // partly covered emoji is removed whole.
                            selectionStart = Math.min(spanStart, selectionStart)
                            length = Math.max(spanEnd, length)
                        }
                        // Clamping keeps the range inside the text even if a span bound falls
                        // outside it; getSpanStart returns -1 for a span that is no longer
                        // attached.
                        val max = Math.max(selectionStart, 0)
                        val min = Math.min(length, editable.length)
                        // The batch edit groups the deletion into one update for the input
                        // connection.
                        inputConnection.beginBatchEdit()
                        editable.delete(max, min)
                        inputConnection.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        @JvmStatic
        fun advanceFlowState() {
            // The bit steps reduce to d plus 47. The second line is d xor 47, and (a and b) + (a
            // or b) equals a + b. From flowCounter 0, i3 is 47 and flowState becomes 47. Since 47
            // is odd there is no exception, and flowCounter becomes (47 + 67) % 128 = 114.
            val d = flowCounter
            val i = d and 0x2f
            val i1 = (d or 0x2f) and i.inv()
            val i2 = i shl 1
            val i3 = (i1 and i2) + (i1 or i2)
            var i4 = i3 % 128
            flowState = i4
            // Since 47 is odd, i3 has the opposite parity to d, and adding 67 to an odd remainder
            // keeps the new counter even. The throw is therefore reached only when flowCounter is
            // odd on entry.
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            i4 += 67
            flowCounter = i4 % 128
        }
    }

}
