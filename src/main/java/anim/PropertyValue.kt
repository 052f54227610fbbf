package anim

/** One float property of a view animated from [from] to [to], by its property name ("scaleX"). */
class PropertyValue(val propertyName: String, val from: Float, val to: Float)
