package q2

/** media3's ExtractorsFactory: c() creates a new set of extractors. */
fun interface p_2 {
    fun c(): Array<m_2>
}
