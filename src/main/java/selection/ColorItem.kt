package selection

import comparison.ComparisonOps

/** One text track as the track selection weighs it: playable, then language match score, then default flag. */
class ColorItem(
    val playable: Boolean,
    val languageScore: Int,
    val isDefault: Boolean
) : Comparable<ColorItem> {
    override fun compareTo(other: ColorItem): Int =
        ComparisonOps.active
            .compareFalseFirst(playable, other.playable)
            .compare(languageScore, other.languageScore)
            .compareFalseFirst(isDefault, other.isDefault)
            .result()
}
