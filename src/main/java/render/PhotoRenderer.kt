package render

/** The editor's renderer is the GL renderer the camera uses, named by its owner ("photoEdit"). */
typealias PhotoRenderer = app.gl.filter.CameraGlRenderer
