package app.frame;

/**
 * Empty holder exposed as DatePosition.Companion; it has no members.
 */
public final class DatePositionCompanion {
}
