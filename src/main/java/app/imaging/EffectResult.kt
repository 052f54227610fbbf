package app.imaging

/**
 * One item passed between the stages of the tiled render: a tile source, a rendered tile, or a
 * tile ready to be written back (see SourceResult, BitmapResult, WriteJob).
 */
abstract class EffectResult
