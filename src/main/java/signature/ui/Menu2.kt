/*
 * Holds a title and a no-argument callback; toString labels it "Menu".
 */
package signature.ui

data class Menu2(
    val title: String,
    val onClick: () -> Unit,
) {
    override fun toString(): String = "Menu(title=$title, onClick=$onClick)"
}
