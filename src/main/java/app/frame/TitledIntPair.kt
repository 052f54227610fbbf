package app.frame

class TitledIntPair @JvmOverloads constructor(val primaryValue: Int, val secondaryValue: Int, val title: String = "")
