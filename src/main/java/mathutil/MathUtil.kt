package mathutil

/** The number helpers under the name ExifUtils imports (app.math.MathUtils holds them). */
typealias MathUtil = app.math.MathUtils
