package app.camera.album

import app.filter2.ExifUtils
import camera.SortingComparator

/** The album list's order: newest album (highest latest media id) first (SortingComparator kind 20). */
val ExifUtils.cache: Comparator<Any?>
    get() = SortingComparator(20)
