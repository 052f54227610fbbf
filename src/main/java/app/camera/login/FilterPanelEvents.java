package app.camera.login;

import app.liveevent.AliasLiveData;

/**
 * Starts resumed via LifecycleBase, so anything observing with this owner is active as soon as it
 * is built.
 */
public final class FilterPanelEvents extends LifecycleBase {

    public final AliasLiveData refreshRadioViewEvent = new AliasLiveData("refreshRadioView", 2);
    public final AliasLiveData showOtherAppEvent = new AliasLiveData("showOtherApp", 2);
    public final AliasLiveData showFilterPopViewEvent = new AliasLiveData("showFilterPopView", 2);
    public final AliasLiveData hideAllEvent = new AliasLiveData("hideAll", 2);
    public final AliasLiveData selectFilterNameEvent = new AliasLiveData("selectFilterName", 2);
    /** The aspect button asks for the aspect-ratio menu (CameraPopToolsView opens it). */
    public final AliasLiveData showChangeCameraRatioAreaEvent = new AliasLiveData("showChangeCameraRatioArea", 2);
    /** True when the zoom view / param bar should come back transparent (to be faded in). */
    /** The popup's name for the picked name it shows (a preset's, as selectFilterNameEvent a filter's). */
    public final AliasLiveData getPresetName() {
        return selectFilterNameEvent;
    }

    public final AliasLiveData shouldFadeIn = new AliasLiveData("shouldFadeIn", 2);
}
