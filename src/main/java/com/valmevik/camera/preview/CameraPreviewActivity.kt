/*
 * Full-screen preview of media handed over through the companion's sharedMediaList. onCreate takes
 * that list, resets the shared field and picks the first MediaItem as the starting item. If there
 * is one, it builds a PreviewController over album_preview_container, inflates the preview page
 * into it, binds a ViewPager to a PreviewPageAdapter and page listener, and wires each toolbar
 * button to a controller action. Fullscreen follows landscape orientation both at start and on
 * configuration changes. Finally it makes sure DCIM/Valmevik exists and loads that folder's images
 * from MediaStore, newest first, into cachedMediaList as ImageBeans.
 */
package com.valmevik.camera.preview

import app.preview.ImageBean
import app.preview.PreviewController
import app.preview.PreviewPageAdapter
import app.preview.PreviewPageChangeListener
import app.preview.PreviewViews
import android.content.ContentUris
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.base.BaseActivity
import com.valmevik.camera.R
import com.valmevik.lib_base.R as BaseR
import app.exif.MediaItem
import app.camera.login.CameraLowLevelViewModel
import app.viewutil.ViewUtils
import java.io.File
import host.HostProxy

class CameraPreviewActivity :
    BaseActivity<CameraLowLevelViewModel>(CameraLowLevelViewModel::class.java) {
    /**
     * Holds mixed entries; only MediaItem ones can become the starting item.
     */
    private var mediaList: MutableList<Any> = mutableListOf()
    /**
     * Null when the handed-over list has no MediaItem; then no preview is built.
     */
    private var selectedItem: MediaItem? = null
    private var albumPreviewController: PreviewController? = null
    /**
     * Refilled from MediaStore on each onCreate.
     */
    private val cachedMediaList = ViewUtils.createLazy { mutableListOf<Any?>() }

    /**
     * handle orientation change, delegate to PreviewController
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        albumPreviewController?.apply {
            // Landscape means fullscreen; for example, rotating to portrait clears inFullscreen
            // before updateChrome redraws.
            inFullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            updateChrome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // sharedMediaList must be read before it is reset; the activity keeps that list object and
        // a later launch starts from an empty one.
        mediaList = sharedMediaList
        selectedItem = mediaList.firstOrNull { it is MediaItem } as? MediaItem
        sharedMediaList = ArrayList()

        resources.getColor(BaseR.color.black_181818)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setContentView(R.layout.camera_layout_camera_preview_activity)


        // 初始化 Picker 沉浸式预览控制器
        val currentItem = selectedItem
        if (currentItem != null) {
            if (albumPreviewController == null) {
                albumPreviewController = PreviewController(
                    container = findViewById<ViewGroup>(R.id.album_preview_container)!!,
                    host = HostProxy(this),
                    activity = this
                )
            }
            val controller = albumPreviewController
            // The previewView check makes this setup run only once per controller.
            if (controller != null && controller.previewView == null) {
                controller.mediaList = mediaList
                val index = mediaList.indexOf(currentItem)
                // The item comes from mediaList, so the index is normally found; -1 falls back to
                // the first page. For [header, item] it is 1.
                controller.currentIndex = if (index < 0) 0 else index
                val container = controller.container
                val view = LayoutInflater.from(container.context)
                    .inflate(R.layout.camera_album_preview, container, false)
                controller.previewView = view
                container.visibility = View.VISIBLE
                container.addView(view)
                // PreviewViews is built only after previewView is attached, which views!! below
                // relies on.
                controller.views = PreviewViews(controller, view)
                view.setOnClickListener { controller.toggleChrome() }
                controller.adapter = PreviewPageAdapter(controller)
                val views = controller.views!!
                val viewPager = views.viewPager
                viewPager.adapter = controller.adapter
                // Set after the adapter so the starting page exists; offscreenPageLimit 2 keeps
                // two pages on each side alive.
                viewPager.currentItem = controller.currentIndex
                viewPager.offscreenPageLimit = 2
                viewPager.addOnPageChangeListener(PreviewPageChangeListener(controller))
                controller.views?.showItem(currentItem)
                controller.views?.backButton?.setOnClickListener { controller.onBackClick() }
                controller.views?.shareButton?.setOnClickListener { controller.onShareClick() }
                controller.views?.deleteButton?.setOnClickListener { controller.onDeleteClick() }
                controller.views?.editButton?.setOnClickListener { controller.onEditClick() }
                controller.views?.infoButton?.setOnClickListener { controller.onInfoClick() }
                controller.views?.favoriteButton?.setOnClickListener { controller.onFavoriteClick() }
                controller.views?.moreButton?.setOnClickListener { controller.onMoreClick() }
                // Applies the same landscape rule that onConfigurationChanged uses.
                controller.inFullscreen =
                    controller.activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                controller.updateChrome()
            }
        }
        // Clearing first keeps a repeated onCreate from appending duplicates.
        cachedMediaList.value.clear()
        val originalCachedList = cachedMediaList.value
        // 目标文件夹路径
        val targetFolder = "${Environment.DIRECTORY_DCIM}${File.separator}Valmevik"
        // 如果文件夹不存在，创建文件夹
        val folderFile = File(Environment.getExternalStorageDirectory(), targetFolder)
        // The result of mkdirs is not checked; the query runs either way.
        if (!folderFile.exists()) {
            folderFile.mkdirs()
        }
        val list = mutableListOf<ImageBean>()
        // RELATIVE_PATH needs API 29; LIKE with surrounding % matches "DCIM/Valmevik" anywhere in
        // the path, including subfolders, newest first by DATE_ADDED.
        val query = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            "${MediaStore.Images.Media.RELATIVE_PATH} LIKE ?",
            if (targetFolder.isEmpty()) {
                null
            } else {
                // With targetFolder filled in, the argument is "%DCIM/Valmevik%" (the separator is
                // the platform's).
                arrayOf("%$targetFolder%")
            },
            "${MediaStore.Images.Media.DATE_ADDED} desc"
        )
        query?.let {
            while (query.moveToNext()) {
                // getColumnIndexOrThrow throws if the cursor has no _ID column.
                val id =
                    query.getLong(query.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val contentUri: Uri =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                list.add(ImageBean(id, contentUri))
            }
        }
        // The cursor is closed after the loop, and a null cursor skips both the loop and the
        // close.
        query?.close()
        // Appends in DATE_ADDED descending order, as sorted by the query.
        originalCachedList.addAll(list)
    }

    companion object {
        /**
         * Callers fill this before starting the activity; onCreate takes it and then resets it.
         */
        var sharedMediaList: ArrayList<Any> = ArrayList()
    }
}
