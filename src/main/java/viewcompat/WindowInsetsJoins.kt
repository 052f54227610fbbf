package viewcompat

import androidx.core.view.WindowInsetsCompat as CoreWindowInsetsCompat

/** androidx.core's window-insets API under the names TaggedHolder's ViewPager insets role uses. */
typealias OnApplyWindowInsetsListener = androidx.core.view.OnApplyWindowInsetsListener
typealias ViewCompat = androidx.core.view.ViewCompat
typealias WindowInsetsCompat = CoreWindowInsetsCompat
typealias WindowInsetsCompatBuilder = CoreWindowInsetsCompat.Builder

/** The API 30 builder: androidx.core's public Builder picks it itself on API 30+. */
fun WindowInsetsCompatBuilderApi30(insets: CoreWindowInsetsCompat): CoreWindowInsetsCompat.Builder =
    CoreWindowInsetsCompat.Builder(insets)

/** The insets' implementation, read for isConsumed: the public WindowInsetsCompat answers it. */
val CoreWindowInsetsCompat.impl: CoreWindowInsetsCompat
    get() = this
