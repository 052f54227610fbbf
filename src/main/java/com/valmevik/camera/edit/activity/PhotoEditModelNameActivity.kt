/*
 * Model-name editing screen: the text field shows the name saved in MMKV, or the name passed in
 * the intent if none is saved. A RecyclerView lists past names read from one MMKV string. The
 * back, confirm and reset buttons each get a ModelNameClickListener with this activity and an
 * index from 0 to 2. They reach the field and the intent's name through modelNameInput and
 * currentModelName. The header's top margin is set from the orientation at creation.
 */
package com.valmevik.camera.edit.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import com.brabemex.lib_base.view.base.BaseImageView
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import modelhistory.ModelNameHistory
import app.filter.category.FilterCategoryDiffCallback
import app.photoedit.ModelNameAdapter
import app.photoedit.ModelNameClickListener
import app.util4.AppUtil
import com.bumptech.glide.c_2

class PhotoEditModelNameActivity : BaseActivity<ModelNameHistory>(ModelNameHistory::class.java) {

    private val backIconRef: BaseImageView
        get() = findViewById(R.id.back_iv)

    private val confirmButtonRef: TextView
        get() = findViewById(R.id.tv_confirm)

    private val editRef: EditText
        get() = findViewById(R.id.tv_edit)

    private val resetButtonRef: TextView
        get() = findViewById(R.id.btn_reset)

    private val recyclerViewRef: RecyclerView
        get() = findViewById(R.id.recycler_view)

    /**
     * Created on first access in onCreate with an empty list, which the diff below fills.
     */
    private val adapterLazy by lazy { ModelNameAdapter(LayoutInflater.from(this), ArrayList(), this) }

    private var modelName = ""

    /** The name field and the name the screen opened with, for the click listener. */
    val modelNameInput: EditText
        get() = editRef

    val currentModelName: String
        get() = modelName

    private fun getModelNameHistory(): ModelNameHistory {
        // The cast throws ClassCastException if the base class returns another view model type.
        return getViewModel() as ModelNameHistory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtil.makeStatusBarTransparent(this)
        setContentView(R.layout.activity_photo_edit_model_name)

        val orientation = resources.configuration.orientation
        updateHeaderMargin(orientation)
        modelName = intent.getStringExtra("EXTRA_EXIF_MODEL_NAME") ?: modelName
        backIconRef.setOnClickListener(ModelNameClickListener(this, 0))
        confirmButtonRef.setOnClickListener(ModelNameClickListener(this, 1))
        // decodeString returns the given default when the key is absent, so with nothing saved the
        // field shows the intent's name.
        editRef.setText(MMKV.defaultMMKV().decodeString("key_save_model_name", modelName))
        resetButtonRef.setOnClickListener(ModelNameClickListener(this, 2))

        getModelNameHistory().apply {
            val history = MMKV.defaultMMKV().decodeString("key_history_model_names", "")
            if (!history.isNullOrEmpty()) {
                // The stored history is split on the literal separator, so "A|!&~|B" gives [A, B];
                // an empty or missing value leaves historyNames as it was.
                val list = history.split("|!&~|")
                if (list.isNotEmpty()) {
                    historyNames.clear()
                    historyNames.addAll(list)
                }
            }
        }
        recyclerViewRef.layoutManager = LinearLayoutManager(this)
        recyclerViewRef.adapter = adapterLazy

        val names = getModelNameHistory().historyNames
        val items = adapterLazy.items
        // The diff must be computed while items still holds the old list; only then are items
        // replaced and the updates dispatched to the adapter.
        val diffResult = DiffUtil.calculateDiff(FilterCategoryDiffCallback(items, names, 4))
        items.clear()
        items.addAll(names)
        diffResult.dispatchUpdatesTo(adapterLazy)
    }

    private fun updateHeaderMargin(orientation: Int) {
        val headerWarpRef = findViewById<FrameLayout>(R.id.header_warp)
        val msg = "updateHeaderMargin $orientation ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(3, "PhotoEditModelNameActivity - $msg")
        // The cast requires header_warp to sit in a LinearLayout. In portrait with an 80 px status
        // bar the top margin becomes 80; in any other orientation it is 0.
        val layoutParams = headerWarpRef.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppUtil.getStatusBarHeight()
        } else  {
            0
        }
        headerWarpRef.layoutParams = layoutParams
    }
}
