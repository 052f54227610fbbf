package app.animation2

/** Something that shows how long an image took to load (DrawableLoadTimer reports to it). */
interface LoadTimeListener
