package mathutil

/** The number helpers under the name the camera wheel imports (app.math.MathUtils holds them). */
typealias MathUtils = app.math.MathUtils
