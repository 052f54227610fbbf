/*
 * Runs one of many small, unrelated jobs chosen by an integer type. Each branch fixes what job and
 * arg must be and enforces it only by casts, so a mismatched pair throws ClassCastException.
 * Branches hand a surface texture to a camera controller, schedule delayed work, stamp views with
 * times, run work at background priority, size a prepared video, finish a scheduled job, deliver
 * typefaces and ids, and forward panel events. Type 12 computes a histogram and posts a type 13
 * task that shows it. Type 14 restores a saved edit state, and type 20 loads media through a
 * shared cache and posts results to the main thread.
 */
package app.camera.ui

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.View

import androidx.media3.common.C
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.c_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.camera.view.ValmevikSurfaceView
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.adjust.PhotoEditAdjustSubControlPanelView
import com.valmevik.camera.edit.view.ai.PhotoEditAISubControlPanelView

import async.AsyncHandlers
import base.IdSource
import common.ListDiffCallback
import config.SurfaceConfig
import controller.CameraController
import crop.CropState
import editdata.AdjustItem
import editdata.EditInfo
import editor.AiPanelCallback
import editor.EditMode
import app.camera.album.MediaLoader
import app.filter2.ResourceCache
import gallery.MediaPostRunnable
import gallery.MediaQuery
import list.ItemListAdapter
import app.photoedit.ui.EditOption
import photo.PhotoMathUtil
import app.camera2.Preset
import preset.PresetRepository
import store.FilterType
import store.MediaFilter
import store.MediaStoreCache
import store.TaskCounter
import text.TypefaceTarget
import text.onTypefaceLoaded
import tracking.IdCallback
import util.Logs
import util.MainThread
import util.PlayerCallbacks
import viewtag.ViewTimestampTagger
import app.preview.HistogramData
import widget.PlayState
import widget.VideoPlayerView

import java.util.ArrayList
import java.util.Random

/**
 * Any type without its own branch, including gaps such as 4, 7 and 9, falls to the last branch,
 * which needs a Runnable job and a TaskCounter arg.
 */
class TaskRunnable(val type: Int, val job: Any, val arg: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (job as ValmevikSurfaceView).let {
                    val texture = it.surfaceTexture

                    // Nothing is delivered until both the view's surfaceTexture and its listener
                    // are set.
                    if (texture != null) {
                        val listener = it.listener
                        if (listener != null) {
                            (listener as CameraController).onSurfaceTextureReady(texture, (arg as SurfaceConfig))
                        }
                    }
                }
            }
            1 -> {
                // The delay is 5000 ms plus Random().nextInt(1000), since max(1000, 1) is 1000, so
                // the post runs on the main looper between 5000 and 5999 ms later.
                AsyncHandlers.create(Looper.getMainLooper()).postDelayed(
                    androidx.appcompat.app.p_2(arg as Context, 1), (5000 + Random().nextInt(
                        Math.max(1000, 1))).toLong()
                )
            }
            2 -> {
                (job as ViewTimestampTagger).apply {
                    // A tag id of -1 turns that step off: each view first gets stampTagId set to
                    // the current System.nanoTime, then has clearTagId set to null.
                    val turnOnKey = stampTagId

                    (arg as Array<View>).forEach {
                        if (turnOnKey != -1) it.setTag(stampTagId, System.nanoTime())
                    }
                    val turnOffKey = clearTagId
                    if (turnOffKey != -1) {
                        (arg as Array<View>).forEach { it.setTag(turnOffKey, null) }
                    }
                }
            }
            3 -> {
                (arg as Runnable).apply {
                    try {
                        // The priority applies to whichever thread runs this task; failing to
                        // change it is ignored so the work still runs.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    } catch (_: Throwable) {
                    }
                    // Inside apply the nearest receiver is the arg Runnable, so this calls arg's
                    // run, not this TaskRunnable's, and there is no recursion.
                    run()
                }
            }
            5 -> {
                val callback = (job as PlayerCallbacks).preparedListener
                val mediaPlayer = arg as MediaPlayer
                val videoWidth = mediaPlayer.videoWidth
                val videoHeight = mediaPlayer.videoHeight
                val videoPlayer = callback.target as VideoPlayerView
                // The render view is sized from the prepared player's video dimensions before the
                // player view is shown and marked ready.
                videoPlayer.resize(videoPlayer.renderView, videoWidth, videoHeight)
                videoPlayer.showPlayView()
                videoPlayer.state = PlayState.READY
            }
            6 -> {
                (job as JobInfoSchedulerService).jobFinished(arg as JobParameters, false)
            }
            8 -> {
                (job as TypefaceTarget).apply {
                    onTypefaceLoaded(arg as Typeface)
                }
            }
            12 -> {
                val histogramData = PhotoMathUtil.getHistogramData(
                    (job as Bitmap),
                    128,
                    20
                )
                // A null histogram posts nothing; otherwise View.post on root2 runs the type 13
                // update on the UI thread, whichever thread ran this branch.
                if (histogramData != null) {
                    val activity = arg as PhotoEditActivity
                    activity.root2.post(TaskRunnable(13, activity, histogramData))
                }
            }
            13 -> {
                (job as PhotoEditActivity).mPhotoEditHistogramView?.setHistogramData(arg as HistogramData)
            }
            14 -> {
                (job as PhotoEditActivity).apply {
                    // Every part of the saved EditInfo is applied first (adjustments, effects,
                    // crop matrix, aspect ratio, angle, crop state, flips, preset, mask), and the
                    // preview refresh and render request come last so they see the whole restored
                    // state.
                    val cameraCommand = arg as EditInfo
                    filterManager.applyAdjustments(cameraCommand.adjustments)
                    filterManager.editInfo = cameraCommand
                    getEditControlView().getEffectEditView().setData(cameraCommand.effects)
                    val cropView = getCropView()
                    cropView.getCropImageView()
                        .setPresetInitMatrix(cameraCommand.cropInfo.initMatrix)
                    val cropRect = cameraCommand.cropInfo.cropRect
                    // A crop rect with zero or negative width or height keeps the old aspect ratio
                    // instead of dividing by zero; a 300 by 200 rect gives 1.5.
                    if (cropRect.width() > 0.0f && cropRect.height() > 0.0f) {
                        cropView.aspectRatio = cropRect.width() / cropRect.height()
                    }
                    getRulerView().setRulerToAngle(cameraCommand.cropInfo.angle)
                    val cropManager = imageCropManager
                    val cropInfo = cameraCommand.cropInfo
                    cropManager.cropState =
                        CropState(
                            cropInfo.cropRect,
                            cropInfo.boundsRect,
                            cropInfo.angle,
                            cropInfo.initMatrix
                        )
                    cropManager.flipHorizontal = cropInfo.flipHorizontal
                    cropManager.flipVertical = cropInfo.flipVertical
                    // When no preset matches presetId, currentPreset becomes null and the copyFrom
                    // below is skipped.
                    val presetInfo = PresetRepository.find(cameraCommand.presetId)
                    currentPreset = presetInfo?.copy()
                    currentPreset?.editInfo?.copyFrom(cameraCommand)
                    getMaskPanel().applyConfig(cameraCommand.maskConfig, cameraCommand.maskData)
                    getMaskConfigView().configData = cameraCommand.maskConfig
                    getMaskConfigView().updateViews()

                    updateAdjustViews()
                    if (editState.mode == EditMode.Filter && filterManager.currentFilter().id != "") {
                        getFilterPanel().setSelectTab(1)
                    }

                    // With an empty current filter id, neither the filter tab nor the preset list
                    // selection is changed.
                    if (filterManager.currentFilter().id != "") {
                        val list = PresetRepository.all() as ArrayList<Preset>
                        // If no preset matches, -1 is passed to setSelectedIndex as is.
                        var index = -1
                        // First preset whose id matches the current filter
                        for (i in list.indices) {
                            if (list[i].editInfo.presetId == filterManager.currentFilter().id) {
                                index = i
                                break
                            }
                        }
                        getFilterPanel().getPresetListView().setSelectedIndex(index)
                    }

                    refreshPreview()
                    requestRender("onParseOutAdjustInfo")
                }
            }
            16 -> {
                (job as ItemListAdapter).apply {
                    run {
                        val newItems = arg as List<EditOption>
                        val callback = ListDiffCallback(
                            items, newItems, 5
                        )
                        // calculateDiff runs now, while items still holds the old entries; only
                        // then is the list replaced and the updates dispatched to this adapter, so
                        // its contents match what the dispatched changes describe.
                        val result = DiffUtil.calculateDiff(callback)
                        items.clear()
                        items.addAll(newItems)
                        result.dispatchUpdatesTo(this)
                    }
                }
            }
            17 -> {
                (job as PhotoEditAdjustSubControlPanelView).adjustListener?.onAdjustChanged(
                    arg as AdjustItem
                )
            }
            18 -> {
                val listener = (job as PhotoEditAISubControlPanelView).aiListener
                // With no listener nothing happens; otherwise the listener is cast to
                // AiPanelCallback and its activity's preview is refreshed.
                if (listener != null) {
                    (listener as AiPanelCallback).activity.refreshPreview()
                }
            }
            19 -> {
                (job as IdSource).apply {
                    (arg as IdCallback).onId(nextId())
                }
            }
            20 -> {
                (job as ResourceCache).apply {
                    // Loads media for one query through MediaStoreCache, keyed by "Filter" plus
                    // the filter type's text, or an empty key with no filter. A non-empty cached
                    // list is posted at once with code 0 if dataCallback is set, then the store is
                    // loaded or refreshed. On a cache miss a fresh query is cached and posted with
                    // code 0; on a hit, a refresh that reports changes re-queries and posts code 2
                    // only when the result differs.
                    val filterInfo = arg as MediaQuery
                    var dataUpdated = true

                    Logs.debug("MediaLoader", "start.execute")

                    val loadTime = SystemClock.uptimeMillis()

                    try {
                        val textFilter = filterInfo.filter as MediaFilter?
                        val filterType = textFilter?.let {
                            "Filter" + (it.type as FilterType).getText()
                        } ?: ""

                        val cache = MediaStoreCache.resultCache
                        val medias = cache[filterType] as List<*>?
                        if (((medias?.size ?: 0) > 0) && this.dataCallback != null) {
                            MediaStoreCache.logTime(loadTime, "Post data with cache in ")
                            Logs.debug("MediaLoader", "Post data with cache in  " + ((medias?.size ?: 0) > 0))
                            if (medias != null && this.dataCallback != null) {
                                MainThread.handler.post(
                                    MediaPostRunnable(
                                        this,
                                        medias, 0
                                    )
                                )
                            }
                        }

                        // The first run does a full load and marks it done; later runs refresh,
                        // and the refresh result decides whether a cache hit is re-queried below.
                        if (!MediaStoreCache.loaded) {
                            MediaStoreCache.load(this)
                            MediaStoreCache.loaded = true
                            MediaStoreCache.logTime(loadTime, "Load time:")
                        } else {
                            dataUpdated = MediaStoreCache.refresh(this)
                            MediaStoreCache.logTime(loadTime, "Refresh time:")
                        }

                        // With a non-empty cache and both callbacks null no query is made; for
                        // example 10 cached items and no callbacks go straight to the extra load.
                        if ((((medias?.size ?: 0) == 0) || this.dataCallback != null) || this.updateCallback != null) {
                            if (medias == null || medias.isEmpty()) {
                                val mediaArr2 = MediaStoreCache.query(filterInfo)
                                MediaStoreCache.logTime(loadTime, "Post new data in ")
                                cache[filterType] = mediaArr2
                                if (this.dataCallback != null) {
                                    MainThread.handler.post(
                                        MediaPostRunnable(
                                            this,
                                            mediaArr2, 0
                                        )
                                    )
                                }
                            } else if (dataUpdated) {
                                val mediaArr3 = MediaStoreCache.query(filterInfo)
                                // Kotlin != uses equals, so a result equal to the cached list
                                // posts nothing and leaves the cache entry as it was.
                                if (medias != mediaArr3) {
                                    MediaStoreCache.logTime(loadTime, "Post update data in ")
                                    cache[filterType] = mediaArr3
                                    if (this.updateCallback != null) {
                                        MainThread.handler.post(
                                            MediaPostRunnable(
                                                this,
                                                mediaArr3, 2
                                            )
                                        )
                                    }
                                }
                            } else {
                                Logs.debug("MediaLoader", "No data changed")
                            }
                        }

                        Logs.debug("MediaLoader", "Media count:" + MediaStoreCache.medias.size)
                        // loadExtra is called whenever extraLoaded is still false at this point.
                        if (!MediaStoreCache.extraLoaded) {
                            MediaStoreCache.loadExtra(this, loadTime)
                        }
                    } catch (th: Throwable) {
                        // Any failure, including a failed cast or query, is logged with its stack
                        // trace and not rethrown, so the thread running this task carries on.
                        val message = t6_2.h("MediaLoader - ", "start, error: " + Logs.stackTraceOf(th))
                        c_2.a_4.C(6, message)
                    }
                }
            }
            else -> {
                val task = job as Runnable
                val counter = arg as TaskCounter
                try {
                    // The finally block calls finish on the counter even when the task throws; the
                    // exception still propagates after that.
                    task.run()
                } finally {
                    counter.finish()
                }
            }
        }
    }

}
