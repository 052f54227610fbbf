package auth;

/**
 * The pay popup's life callbacks (XPopup's popup callback, fh.f_2) under the names Dispatcher's
 * popup role gives them: shown = showPayPopup, dismiss begins = showFilterPopup, created = reset.
 */
public interface AuthResult extends fh.f_2 {
    void showPayPopup();

    void showFilterPopup();

    void reset();

    @Override
    default void q() {
        showPayPopup();
    }

    @Override
    default void i() {
        showFilterPopup();
    }

    @Override
    default void x() {
        reset();
    }
}
