package camera

/** The lens and anamorphic-ratio state (lensType, getAspectRatio()) is CameraMode's. */
typealias AspectRatios = CameraMode
