package com.android.billingclient.api;

/**
 * Minified holder class of the app (not part of the billing library): a plain bag of fields that
 * several unrelated callers fill. SplittingIterator reads b as the trim matcher and a_4 as the
 * piece limit.
 */
public class t_2 {
    public Object b;
    public int a_4;
}
