package app.frame

class TitledResId @JvmOverloads constructor(val resId: Int, val title: String = "")
