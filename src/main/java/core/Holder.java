/*
 * Wraps a HeaderFooterAdapter, set at construction, typed to its ViewHolder kind.
 */
package core;

public final class Holder<T extends ViewHolder> {

    public final HeaderFooterAdapter<T> delegate;

    public Holder(HeaderFooterAdapter<T> headerFooterAdapter) {
        this.delegate = headerFooterAdapter;
    }
}
