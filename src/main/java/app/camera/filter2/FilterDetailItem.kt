/*
 * Pairs an edit parameter with its tile icon; an icon of 0 marks a spacer row.
 */
package app.camera.filter2

data class FilterDetailItem(
    val key: FilterParameter,
    val icon: Int
)
