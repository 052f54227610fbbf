package app.photoedit;

/** Companion holder of EditMode (EditMode.Companion). */
public final class FilterCategories {
}
