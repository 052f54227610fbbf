/*
 * Seeds the stored history with one earlier name, opens the model-name screen with a model extra,
 * renames and confirms, then reopens it. The second screen should show the saved name in its
 * field, list two history rows with the new name first, and put the older name back into the field
 * when its row is tapped.
 */
package com.valmevik.camera.edit

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditModelNameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Renaming the camera model on the model-name screen saves it and puts it first in the history the screen lists. */
@RunWith(RobolectricTestRunner::class)
class ModelNameRenameTest {

    @Test
    fun renameModelAndSeeItInHistory() {
        val app = RuntimeEnvironment.getApplication()
        // One earlier name in the history, so after the rename the list should hold exactly two
        // rows.
        MMKV.defaultMMKV().encode("key_history_model_names", "OLD ONE")
        val intent = Intent(app, PhotoEditModelNameActivity::class.java)
            .putExtra("EXTRA_EXIF_MODEL_NAME", "ILCE-7M4")

        val first = Robolectric.buildActivity(PhotoEditModelNameActivity::class.java, intent).setup().get()
        val edit = first.findViewById<EditText>(R.id.tv_edit)
        assertEquals("ILCE-7M4", edit.text.toString())

        edit.setText("My Camera")
        first.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertTrue(first.isFinishing)
        assertEquals("My Camera", MMKV.defaultMMKV().decodeString("key_save_model_name", null))

        // The intent still carries "ILCE-7M4", yet the field is expected to show the saved name.
        val second = Robolectric.buildActivity(PhotoEditModelNameActivity::class.java, intent).setup().get()
        assertEquals("My Camera", second.findViewById<EditText>(R.id.tv_edit).text.toString())
        val list = second.findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out give the list a size so it binds rows, and idling the main
        // looper runs pending updates before rows are looked up.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)
        val firstRow = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title)
        assertEquals("My Camera", firstRow.text.toString())
        // a history row puts its name back into the field
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("OLD ONE", second.findViewById<EditText>(R.id.tv_edit).text.toString())
    }
}
