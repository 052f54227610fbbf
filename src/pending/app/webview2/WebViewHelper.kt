/*
 * Multi-role helper whose two untyped fields hold different objects per role. Each method casts
 * them to what it needs: a key cache and digest pool for computeKey, a lock map and lock pool for
 * release, a WebView for loadUrl, an adapter and provider for onDelete, and a context and loader
 * factory for create. The int constructor fills only the first two roles: type 3 sets up the
 * cache, and anything else sets up the locks.
 */
package app.webview2

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.album.MediaItemAdapter
import app.camera.album.AlbumViewModelProvider
import cacheutil.Checks
import cacheutil.HexUtil
import cacheutil.KeyedCache
import callback.ListCallback
import diskcache.DigestHolder
import diskcache.LockEntry
import diskcache.LockPool
import dismiss.DismissAction
import factorypool.PoolFactory
import key.CacheKey
import loader.ContextLoader
import loader.Loader
import loader.LoaderFactory
import pool.ObjectPool
import app.camera.delegate.PresetEditAction
import tasks.LoadUrlRunnable
import java.util.ArrayDeque
import java.util.Objects

class WebViewHelper : LoaderFactory, ListCallback {
    var primary: Any? = null
    var secondary: Any? = null

    constructor(type: Int) {
        when (type) {
            3 -> {
                primary = KeyedCache<CacheKey, String>(1000L)
                secondary = PoolFactory.create(10, DismissAction(24))
            }
            else -> {
                primary = HashMap<String?, LockEntry>()
                secondary = LockPool()
            }
        }
    }

    constructor()

    @Suppress("UNCHECKED_CAST")
    fun computeKey(cacheKey: CacheKey): String {
        val hexCache = primary as KeyedCache<CacheKey, String>
        var safeKey: String?
        synchronized(hexCache) {
            safeKey = hexCache.get(cacheKey) as String?
        }
        if (safeKey == null) {
            val digestPool = secondary as ObjectPool
            val messageDigest = digestPool.acquire() as DigestHolder
            try {
                cacheKey.updateDiskCacheKey(messageDigest.messageDigest)
                val bytes = messageDigest.messageDigest.digest()
                val chars = HexUtil.charBuffer
                // The shared buffer stays locked while it is filled and copied into the String.
                // String(chars) copies the whole buffer, so its length must be twice the digest
                // size.
                synchronized(chars) {
                    // Two hex digits per digest byte
                    for (i in bytes.indices) {
                        val value = bytes[i].toInt()
                        val index = i * 2
                        val digits = HexUtil.hexDigits
                        // Masking with 0xff undoes the sign extension of the byte. For example,
                        // byte -1 becomes 255, giving indexes 15 and 15 rather than a negative
                        // index.
                        chars[index] = digits[(value and 0xff) ushr 4]
                        chars[index + 1] = digits[value and 0xf]
                    }
                    safeKey = String(chars)
                }
            } finally {
                digestPool.release(messageDigest)
            }
        }
        synchronized(hexCache) {
            hexCache.put(cacheKey, safeKey)
            return safeKey!!
        }
    }

    /**
     * Off the main thread, posts a LoadUrlRunnable to a lazily created main-looper handler and
     * returns. On the main thread, it passes headers to the WebView only when they are non-empty.
     */
    fun loadUrl(url: String?, headers: Map<String, String>?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val runnable = LoadUrlRunnable(this, url, headers)
            if (MainThread.handler == null) {
                MainThread.handler = Handler(Looper.getMainLooper())
            }
            MainThread.handler!!.post(runnable)
            return
        }
        Objects.toString(headers)
        val tag = WebViewTag.TAG
        val webView = secondary as WebView
        if (headers != null && !headers.isEmpty()) {
            webView.loadUrl(url, headers)
        } else {
            webView.loadUrl(url)
        }
    }

    /**
     * Wraps the deleted items in a PresetEditAction and parks it on the adapter. Below API 30 it
     * is run and cleared at once.
     */
    override fun onDelete(deleteList: ArrayList<*>) {
        val provider = secondary as AlbumViewModelProvider
        val adapter = primary as MediaItemAdapter
        val action = PresetEditAction(deleteList, adapter, provider, 2)
        adapter.pendingDelete = action
        // Below Android 11 the deletion runs immediately
        if (Build.VERSION.SDK_INT < 30) {
            action.invoke()
            adapter.pendingDelete = null
        }
    }

    /**
     * Wraps a loader from the factory held in secondary together with the context held in primary.
     */
    override fun create(): Loader {
        val loader = (secondary as LoaderFactory).create()
        val context = primary as Context
        return ContextLoader(context, loader)
    }

    @Suppress("UNCHECKED_CAST")
    fun release(safeKey: String?) {
        val entry: LockEntry
        synchronized(this) {
            val locks = primary as HashMap<String?, Any?>
            val found = locks.get(safeKey)
            Checks.notNull(found, "Argument must not be null")
            entry = found as LockEntry
            val count = entry.interestedThreads
            if (count < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + entry.interestedThreads)
            }
            entry.interestedThreads = count - 1
            if (entry.interestedThreads == 0) {
                val removed = locks.remove(safeKey) as LockEntry
                // Checks that the map held the same entry that was just decremented.
                if (!removed.equals(entry)) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + entry
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey)
                }
                val pool = secondary as LockPool
                val queue = pool.queue as ArrayDeque<Any?>
                synchronized(queue) {
                    // Keep at most 10 released entries for reuse
                    if (queue.size < 10) {
                        queue.offer(removed)
                    }
                }
            }
        }
        entry.lock.unlock()
    }
}
