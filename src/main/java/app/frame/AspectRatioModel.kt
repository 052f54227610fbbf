/*
 * Holds an aspect ratio choice: its title, icon resource and ratio value.
 */
package app.frame

data class AspectRatioModel(val title: String, val icon: Int, val ratio: Float)
