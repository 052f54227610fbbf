package filter

/** Where the picture being made comes from: the live camera, or an imported image. */
enum class CreationType {
    Camera,
    Image
}
