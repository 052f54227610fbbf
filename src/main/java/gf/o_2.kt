package gf

/** Material's ShapeAppearanceModel.CornerSizeUnaryOperator: b maps one corner size to another. */
fun interface o_2 {
    fun b(cornerSize: d): d
}
