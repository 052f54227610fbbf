package app.filter2

import android.os.Looper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 45: the filter registry's start-up as the program runs it, on the first access to
 * FilterStorageManager: the built-in filters, then the LUTs imported into filesDir/Imported, then
 * the fixed favourites order, and the category list posted for the filter panels. The .cube data
 * is parsed on the CPU; applying a LUT to pixels is done only on the GPU (LutFilter's 3D texture),
 * the code has no CPU path for it.
 *
 * Its own sandbox (the instrumented-package option only sets it apart), so that this access is
 * the registry's first in the process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.filter2"])
class FilterRegistryTest {

    @Test
    fun registryStartsWithBuiltinsImportedLutsAndSortOrder() {
        // A 2x2x2 .cube imported on an earlier run: the identity cube with red and blue swapped.
        val imported = File(RuntimeEnvironment.getApplication().filesDir, "Imported/Teal.cube")
        imported.parentFile!!.mkdirs()
        val rows = (0 until 8).map { i -> listOf(i shr 2 and 1, i shr 1 and 1, i and 1).joinToString(" ") { "$it.0" } }
        imported.writeText("# Teal\nLUT_3D_SIZE 2\n\n" + rows.joinToString("\n") + "\n")

        val filters = FilterStorageManager.filters

        // Built-ins in registration order, the import after them in category 0.
        assertEquals(listOf("Nature", "Young", "Japanese_Fresh"), filters.keys.take(3))
        assertTrue(filters.keys.containsAll(listOf("kodak_portra_400", "master_GR", "DUNE", "Log")))
        val teal = filters.getValue("Teal.cube")
        assertEquals("Teal.cube", filters.keys.last())
        assertEquals(0, teal.category)
        assertEquals("Teal", teal.name)
        assertTrue(teal.isCustom && teal.isCubeFile())

        // Sort order: the seven favourites, Nature first; the sorted list groups by category as text ("0" first).
        assertEquals(listOf("Nature", "Young", "Japanese_Fresh", "After_Rain", "Sunrise", "Kodak_Film", "B&W"),
            FilterStorageManager.getFavouriteFilters())
        val sorted = FilterStorageManager.getSortedFilters().map { it.category.toString() }
        assertEquals("0", sorted.first())
        assertEquals(sorted.sorted(), sorted)

        // The category list reaches the panels in the default order (favourites, imported, film, ...).
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (FilterStorageManager.categoryLiveData.value != null) break
            Thread.sleep(100)
        }
        val categories = FilterStorageManager.categoryLiveData.value!!.map { it.value!! }
        assertEquals(listOf(11, 0, 8, 9, 10, 1, 2, 3, 5, 6, 7), categories.map { it.id })
        assertEquals(listOf("Teal.cube"), categories[1].filters)

        // The imported cube's data as the GPU upload reads it: three floats per row, in file order.
        val data = FilterStorageManager.loadCubeData(imported.absolutePath)
        assertEquals(24, data.size)
        assertEquals(listOf(1f, 0f, 0f), data.slice(12 until 15))
    }
}
