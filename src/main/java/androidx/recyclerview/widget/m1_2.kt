package androidx.recyclerview.widget

/** RecyclerView.LayoutParams under its minified name (ctor(width, height)). */
typealias m1_2 = RecyclerView.LayoutParams
