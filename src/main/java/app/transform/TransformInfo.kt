package app.transform

/** Transform recorded with a mask's bitmaps (MaskBitmaps.transform); no reader uses its contents yet. */
class TransformInfo
