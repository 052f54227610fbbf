package ui;

/** The settings tab's GPS switch (Dispatcher's settings role): the item's switch turns location on or off. */
public interface SrcViewUpdateListener extends listener.SrcViewUpdateListener {
    void onGpsSwitchChanged(boolean isChecked);

    @Override
    default void onItemSelect(boolean checked) {
        onGpsSwitchChanged(checked);
    }
}
