package core;

/**
 * Wraps one adapter; the reference is set once in the constructor and is final.
 */
public final class Holder {

    public final HeaderFooterAdapter delegate;

    public Holder(HeaderFooterAdapter headerFooterAdapter) {
        this.delegate = headerFooterAdapter;
    }
}
