/*
 * Forwards each delivered texture to owner.checkPipeline, and either value of i takes the same
 * path.
 */
package app.gl.filter

class TextureListener(val owner: SpotRemovalPipeline, val i: Int) : (TextureData) -> Unit {
	override fun invoke(texture: TextureData) {
		when (i) {
			0 -> {
				owner.checkPipeline(texture)
			}
			else -> {
				owner.checkPipeline(texture)
			}
		}
	}
}
