package app.filter2;

import app.filter.category.TaggedHolder;
import app.popup.FilterPopStyle;

/**
 * Volatile makes writes visible across threads, but set-if-absent is not atomic.
 */
public final class ResourceCache {
    public volatile lg.a primaryCache;
    public volatile TaggedHolder secondaryCache;
    public volatile FilterPopStyle tertiaryCache;
}
