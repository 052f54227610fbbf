package pointutil

/** The point helpers under the name the camera wheel imports. */
typealias PointUtils = geometry.GeometryUtils
