/*
 * Holds the fixed guide content: six bundled asset videos, each with a title and an event key,
 * plus image paths for three of those keys. It also has a function that opens a side sheet or a
 * bottom sheet depending on screen rotation. GuideVideoConfig exposes the same video list under an
 * object name.
 */
package app.guide

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.util4.AppUtil

val videos = listOf(
        VideoItem(Uri.parse("asset:///Videos/feature_intro_video_filter.mp4"), "Filter", "Guide_ShowFilterList_Fresh"),
        VideoItem(Uri.parse("asset:///Videos/feature_intro_video_manual_mode.mp4"), "Manual", "Guide_CameraChangeTo_Manual"),
        VideoItem(Uri.parse("asset:///Videos/feature_intro_video_preset1.mp4"), "Preset", "Guide_ShowPresetList_F2"),
        VideoItem(Uri.parse("asset:///Videos/feature_intro_video_frame.mp4"), "Frame", "Guide_PhotoEdit_Frame"),
        VideoItem(Uri.parse("asset:///Videos/feature_intro_video_hsl.mp4"), "HSL", "Guide_PhotoEdit_HSL"),
        VideoItem(Uri.parse("asset:///Videos/feature_intro_video_mask.mp4"), "Mask", "Guide_PhotoEdit_Mask"))
/**
 * The keys match the event keys of the last three videos, Frame, HSL and Mask.
 */
val imagePaths = hashMapOf("Guide_PhotoEdit_Frame" to "Image/frame.jpg", "Guide_PhotoEdit_HSL" to "Image/hsl.jpg", "Guide_PhotoEdit_Mask" to "Image/mask.jpg")
/**
 * A linked map keeps its insertion order: Frame, HSL, Mask.
 */
val defaultImagePaths = linkedMapOf("Guide_PhotoEdit_Frame" to "", "Guide_PhotoEdit_HSL" to "", "Guide_PhotoEdit_Mask" to "")

fun showGuideSheet(host: FragmentActivity) {
    val orientation = AppUtil.userOrientationLock
    // A user lock of 1 maps to rotation 0 and 2 maps to rotation 1. With no lock, the current
    // device rotation is used.
    val rotation = when (orientation) { 1 -> 0; 2 -> 1; else -> AppUtil.deviceRotation }
    // Rotations 1 and 3 are the landscape ones
    if (rotation == 1 || rotation == 3) {
        // The tags differ, so the two sheets can be told apart in the fragment manager.
        GuideVideoSideSheet().show(host.getSupportFragmentManager(), "YVSide")
    } else {
        GuideVideoBottomSheet().show(host.getSupportFragmentManager(), "YVBottom")
    }
}

/** The guide's video list and image paths under the object name the side sheet reads them by. */
object GuideVideoConfig {
    /**
     * A getter, so each read returns the top-level list itself.
     */
    val videos: List<VideoItem> get() = app.guide.videos
}
