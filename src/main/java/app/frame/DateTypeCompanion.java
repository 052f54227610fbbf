package app.frame;

/**
 * Empty holder exposed as MosaicType.Companion; it has no members.
 */
public final class DateTypeCompanion {
}
