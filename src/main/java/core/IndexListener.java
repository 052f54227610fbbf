package core;

public interface IndexListener {
    /**
     * Receives the new index after a position change.
     */
    void onIndexChanged(int i);
}
