package meta

/**
 * The extra record of a photo opened in the editor (AdjustInfo.extraInfo); the editor gives each
 * opened photo a fresh one.
 */
class ExtraInfo
