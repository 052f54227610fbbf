package app.action

import android.os.Bundle
import android.os.Parcel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.FragmentFormatter
import app.fragment.SizeTree

/**
 * Formats a fragment's saved state for the TooLargeTool log: the total size the bundle takes as a
 * Parcel and the size of each key, then the same for the fragment's arguments.
 */
class DismissAction : FragmentFormatter {

    fun formatBundle(manager: FragmentManager?, fragment: Fragment, bundle: Bundle): String {
        val message = fragment.javaClass.simpleName + ".onSaveInstanceState wrote: " + breakdown(bundle)
        val arguments = fragment.arguments ?: return message
        return message + "\n* fragment arguments = " + breakdown(arguments)
    }

    private fun breakdown(bundle: Bundle): String {
        val tree = sizeTree(bundle)
        val result = StringBuilder(
            String.format("%s contains %d keys and measures %,.1f KB when serialized as a Parcel",
                tree.key, tree.subTrees?.size ?: 0, tree.totalSize / 1000f)
        )
        tree.subTrees?.forEach {
            result.append(String.format("\n* %s = %,.1f KB", it.key, it.totalSize / 1000f))
        }
        return result.toString()
    }

    /** Measures each key by how much the bundle shrinks without it; the bundle is left as it was. */
    private fun sizeTree(bundle: Bundle): SizeTree {
        val copy = Bundle(bundle)
        val total = parcelSize(copy)
        val subTrees = ArrayList<SizeTree>()
        for (key in copy.keySet().toList()) {
            val without = Bundle(copy)
            without.remove(key)
            subTrees.add(SizeTree(key, total - parcelSize(without), emptyList()))
        }
        return SizeTree("Bundle" + System.identityHashCode(bundle), total, subTrees)
    }

    private fun parcelSize(bundle: Bundle): Int {
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            return parcel.dataSize()
        } finally {
            parcel.recycle()
        }
    }
}
