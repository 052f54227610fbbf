package app.filter2

import com.valmevik.camera.R
import filters.FilterInfo
import filters.FrameType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The filter registry's load step and the filter detail editor: an imported .cube filter, made the way the
 * registry makes it, keeps its edited values in the FILTER_LIST store and gets them back on
 * restore; the detail editor (FilterInfo) reads the same values.
 */
@RunWith(RobolectricTestRunner::class)
class LutFilterStoreTest {

    @Test
    fun importedCubeFilterIsSavedAndRestored() {
        val path = "/sdcard/Imported/Teal.cube"
        val imported = LutFilter(
            id = "Teal.cube",
            fileName = path,
            name = "Teal",
            category = 0,
            visibleDefault = false,
            thumbResId = R.drawable.lut_preview_default,
        ).apply { isCustom = true }
        assertTrue(imported.isCubeFile())
        assertFalse(imported.is3dlFile())

        imported.strength = 0.3f
        imported.exposure = 0.75f
        imported.frameType = TextBackground.darkGray.ordinal
        imported.userTime = 1234L
        imported.saveToStorage()

        val restored = LutFilter(
            id = "Teal.cube",
            fileName = path,
            name = "Teal",
            category = 0,
            visibleDefault = false,
            thumbResId = R.drawable.lut_preview_default,
        ).apply { isCustom = true }
        restored.restoreFromStorage()
        assertEquals(0.3f, restored.strength, 1e-5f)
        assertEquals(0.75f, restored.exposure, 1e-5f)
        assertTrue(restored.hasUserTime())
        assertEquals(imported, restored)

        // The detail editor's view of the same filter: EV 0.75 on the slider is +1.0 EV.
        val info: FilterInfo = restored
        assertEquals(1.0f, info.evValue(), 1e-5f)
        assertEquals(FrameType.darkGray, FrameType.fromValue(info.frameTypeValue()))
    }
}
