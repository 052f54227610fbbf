/*
 * Assembles a fixed chain of filters and routes texture ids between them. release hands
 * inputBitmap to the source filter, then adds the source filter, the main save, preFilters, the
 * secondary save, the copy filter, postFilters and resultState, in that order. The onFilterAdded
 * and onFilterRemoved overrides copy texture ids into resultState and outputFilter. Every lateinit
 * filter and list must be set before release runs.
 */
package app.gl.filter

import android.graphics.Bitmap
import android.util.Log

import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2

class PipelineFilterGroup(
) : GlFilterPipeline() {

	override lateinit var name: String

	lateinit var preFilters: List<GLFilter>
	lateinit var postFilters: List<GLFilter>

	lateinit var sourceFilter: PrepareTextureFilter
	lateinit var mainFilter: SaveOutputFilter
	lateinit var secondaryFilter: SaveOutputFilter
	lateinit var outputFilter: CopyFilter2
	lateinit var resultState: MaskMultiBlendFilter

	var inputBitmap: Bitmap? = null

	override fun release() {
		sourceFilter.inputBitmap = inputBitmap
		addFilter(sourceFilter)
		addFilter(mainFilter)

		preFilters.forEach { addFilter(it) }

		addFilter(secondaryFilter)

		addFilter(outputFilter)

		postFilters.forEach { addFilter(it) }

		addFilter(resultState)
	}

	override fun onFilterAdded(filter: GLFilter) {
		val message = "onFilterPrepared name: " + filter.name
		c_2.a_4.C(
			Log.DEBUG,
			t6_2.m(
				t6_2.p(name, "tag", message, "msg", name),
				" - ",
				message
			)
		)
		// The prepared source texture becomes resultState's mask texture, so resultState must
		// already be assigned.
		if (filter is PrepareTextureFilter) {
			resultState.maskTexture = filter.textureId
		}
	}

	override fun onFilterRemoved(
		filter: GLFilter
	) {
		val message = "onFilterRender name: " + filter.name
		c_2.a_4.C(
			Log.DEBUG,
			t6_2.m(
				t6_2.p(name, "tag", message, "msg", name),
				" - ",
				message
			)
		)
		// Filters are matched with ==, and a SaveOutputFilter other than mainFilter or
		// secondaryFilter is ignored.
		if (filter is SaveOutputFilter) {
			if (filter == mainFilter) {
				val texture = filter.textureId
				outputFilter.textureId = texture
				resultState.originTexture = texture
			} else if (filter == secondaryFilter) {
				resultState.effectedTexture = filter.textureId
			}
		}
	}
}
