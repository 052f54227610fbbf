package app.frame;

/**
 * Empty holder exposed as GrainType.Companion; it has no members.
 */
public final class GrainTypeCompanion {
}
