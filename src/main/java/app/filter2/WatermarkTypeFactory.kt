package app.filter2

/** WatermarkType's companion, under the name the minifier gave it; it holds nothing. */
class WatermarkTypeFactory
