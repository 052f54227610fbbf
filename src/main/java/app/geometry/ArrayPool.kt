package app.geometry

/** The tiled render's tile region, under the name TileProcessor imports. */
typealias ArrayPool = app.pool.ArrayPool
