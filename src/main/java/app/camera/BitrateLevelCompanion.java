package app.camera;

/** Companion holder of BitrateLevel (BitrateLevel.Companion). */
public final class BitrateLevelCompanion {
}
