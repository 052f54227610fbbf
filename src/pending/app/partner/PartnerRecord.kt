package app.partner

import android.content.Context
import android.os.Build
import app.album.DeleteMediaAction
import app.album.MediaItemAdapter
import app.camera.album.FragmentSupplier
import app.exif.MediaItem
import auth.token.TokenApi
import callback.ListCallback
import dispatch.DispatcherHolder
import record.FieldEntry
import java.util.Arrays

/**
 * The constructor chooses the role. Type 0 is a named field list for toString, type 1 holds token
 * API, context and dispatcher, and type 2 backs onDelete.
 */
class PartnerRecord : ListCallback {
    // Selects which of the three roles this instance plays
    private val type: Int
    private val value1: Any?
    private var value2: Any?
    private val value0: Any?

    constructor(str: String?) {
        // value1 stays a fixed head entry; value2 is the tail that append moves forward.
        type = 0
        val head = FieldEntry()
        value1 = head
        value2 = head
        value0 = str
    }

    constructor(partnerAuthAPIService: TokenApi, context: Context) {
        type = 1
        val dispatcher = DispatcherHolder.defaultDispatcher
        value0 = partnerAuthAPIService
        value1 = context
        value2 = dispatcher
    }

    constructor(adapter: MediaItemAdapter, supplier: FragmentSupplier, list: ArrayList<*>) {
        type = 2
        value0 = adapter
        value1 = supplier
        value2 = list
    }

    /**
     * Valid only for type 0, where value2 is the tail entry; other types fail the cast.
     */
    fun append(cargo: Any?, kind: String?) {
        val cp = FieldEntry()
        (value2 as FieldEntry).next = cp
        value2 = cp
        cp.value = cargo
        cp.name = kind
    }

    override fun onDelete(deleteList: ArrayList<*>) {
        val supplier = value1 as FragmentSupplier
        val list = value2 as ArrayList<*>
        val adapter = value0 as MediaItemAdapter
        val action = DeleteMediaAction(deleteList as ArrayList<MediaItem>, adapter, supplier, list as ArrayList<MediaItem>)
        adapter.pendingDelete = action
        // Below Android 11 the deletion runs immediately
        if (Build.VERSION.SDK_INT < 30) {
            action.invoke()
            adapter.pendingDelete = null
        }
    }

    override fun toString(): String {
        when (type) {
            0 -> {
                val buf = StringBuilder(32)
                buf.append(value0 as String?)
                buf.append('{')
                // Skips the head entry; entries print as name=value joined by ", ".
                var cp = (value1 as FieldEntry).next as FieldEntry?
                var sep = ""
                while (cp != null) {
                    val cargo = cp.value
                    val isValue = cp is RandomSource
                    buf.append(sep)
                    val kind = cp.name as String?
                    if (kind != null) buf.append(kind).append('=')
                    if (cargo != null && cargo.javaClass.isArray) {
                        // Wrapping in a one-element array lets deepToString format primitive and
                        // nested arrays; the outer brackets are cut off, e.g. "[[1, 2]]" becomes
                        // "[1, 2]".
                        val s: String = Arrays.deepToString(arrayOf<Any>(cargo))
                        buf.append(s, 1, s.length - 1)
                    } else buf.append(cargo)
                    cp = cp.next as FieldEntry?
                    sep = ", "
                }
                return buf.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
