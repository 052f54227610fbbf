package app.frame;

/**
 * Empty holder exposed as TintMode.Companion; it has no members.
 */
public final class GlitchTypeCompanion {
}
