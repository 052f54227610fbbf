package app.filter2

/** WatermarkPosition's companion, under the name the minifier gave it; it holds nothing. */
class PreviewController
