package androidx.databinding

/** Data binding's ViewDataBinding, as the weak listeners refer to it. */
abstract class y_2
