package com.valmevik.camera.album

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.camera.login.AlbumEvents
import com.valmevik.camera.R

/**
 * The bar the album tab shows in select mode. [setMode] 0 (the album) offers share and delete,
 * 1 (recently deleted) recover and delete; a tap posts the matching AlbumEvents event with true,
 * and the open album acts on its selection.
 */
class AlbumSelectBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The activity's AlbumEvents, which the album fragments observe. */
    val viewModel: AlbumEvents by lazy {
        ViewModelProvider(context as FragmentActivity, ViewModelProvider.NewInstanceFactory())
            .get(AlbumEvents::class.java)
    }

    var mode = 0
        private set

    private val normalGroup: View
    private val recoverGroup: View

    init {
        LayoutInflater.from(context).inflate(R.layout.camera_album_select_bottom_layout, this, true)
        normalGroup = findViewById(R.id.ll_select_normal)
        recoverGroup = findViewById(R.id.ll_select_recover)
        findViewById<View>(R.id.share_btn).setOnClickListener { viewModel.shareEvent.value = true }
        findViewById<View>(R.id.tv_delete).setOnClickListener { viewModel.deleteEvent.value = true }
        findViewById<View>(R.id.tv_recover_recover).setOnClickListener { viewModel.recoverEvent.value = true }
        findViewById<View>(R.id.tv_recover_delete).setOnClickListener { viewModel.deleteRecoverEvent.value = true }
    }

    fun setMode(mode: Int) {
        this.mode = mode
        normalGroup.visibility = if (mode == 1) View.GONE else View.VISIBLE
        recoverGroup.visibility = if (mode == 1) View.VISIBLE else View.GONE
    }
}
