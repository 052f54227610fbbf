package app.camera.login;

import camera.CameraController2;
import camera.CameraControl;
import app.camera.CameraMode;
import app.camera.CameraParam;
import app.camera.CaptureType;
import app.camera.FocusMode;
import app.camera.MeteringMode;
import app.camera.ShootModeLookup;
import app.camera.VideoResolution;
import app.camera.ui.CameraState2;
import app.camera.ui.MovingAverageFilter;
import app.liveevent.AliasLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;

import prefs.CameraPrefs;

public final class CameraViewModel extends LifecycleBase {

    public final String tag = "CameraViewModel";
    public final AliasLiveData initShowEvent;

    {
        AliasLiveData aliasLiveData = new AliasLiveData("initShow", 2);
        this.initShowEvent = aliasLiveData;
        this.takePhotoEvent = new AliasLiveData("takePhoto", 2);
        this.cameraRatioTypeEvent = new AliasLiveData("CameraRatioType", 2);
        this.changeTimerEvent = new AliasLiveData("changeTimer", 2);
        this.changeFlashEvent = new AliasLiveData("changeFlash", 2);
        this.lockScreenEvent = new AliasLiveData("lockScreen", 2);
        this.transitionEvent = new AliasLiveData("transition", 2);
        this.filterPopShowEvent = new AliasLiveData("filterPopShow", 2);
        this.auxLineConfigsEvent = new AliasLiveData("auxLineConfigs", 2);
        this.nineGridLineEnableEvent = new AliasLiveData("nineGridLineEnable", 2);
        this.histogramEnableEvent = new AliasLiveData("histogramEnable", 2);
        this.modeEvent = new AliasLiveData("mode", 2);
        this.focusModeEvent = new AliasLiveData("FocusMode", 2);
        this.meteringMethodEvent = new AliasLiveData("MeteringMethod", 2);
        this.captureModeEvent = new AliasLiveData("captureMode", 2);
        this.photoSaveFileTypeEvent = new AliasLiveData("photoSaveFileType", 2);
        // These state holders take a null name and flag 3, unlike the named events built with flag
        // 2.
        this.previewResolution = new AliasLiveData(null, 3);
        this.focusRange = new AliasLiveData(null, 3);
        this.isActive = new AliasLiveData(null, 3);
        this.flashAvailable = new AliasLiveData(null, 3);
        this.touchEnabled = new AliasLiveData(null, 3);
        this.adjustEVShowEvent = new AliasLiveData("adjustEVShow", 2);
        AliasLiveData changeFlash = this.changeFlashEvent;
        this.adjustEVValueEvent = new AliasLiveData("adjustEVValue", 2);
        AliasLiveData aliasLiveData2 = this.touchEnabled;
        Boolean bool = Boolean.FALSE;
        // Touch input and flash both start disabled; the same Boolean.FALSE is shared.
        aliasLiveData2.setValue(bool);
        AliasLiveData aliasLiveData3 = this.flashAvailable;
        aliasLiveData3.setValue(bool);
        AliasLiveData aliasLiveData4 = this.previewResolution;
        // cameraDevice has not been assigned when this block runs, so it is null and each chained
        // lookup below falls back: 1080P, AFC and Auto metering.
        CameraControl cameraControl = this.cameraDevice;
        // The cast requires cameraDevice to be a CameraController2; any other CameraControl would
        // throw ClassCastException.
        CameraParam param = cameraControl == null ? null : ((CameraController2) cameraControl).settings;
        VideoResolution resolution = param == null ? null : param.getVideoResolutionForBackCam();
        aliasLiveData4.setValue(resolution == null ? VideoResolution._1080P : resolution);
        AliasLiveData aliasLiveData5 = this.captureModeEvent;
        aliasLiveData5.setValue(CaptureType.Photo);
        AliasLiveData aliasLiveData6 = this.photoSaveFileTypeEvent;
        aliasLiveData6.setValue(CameraPrefs.getInt(0, "key_photo_save_format", null));
        CameraMode.Companion shootModeLookup = CameraMode.Companion;
        // Restores the last-used mode from its stored ordinal.
        int lastMode = CameraPrefs.getInt(0, "key_last_use_mode", null);
        shootModeLookup.getClass();
        CameraMode lastUsedMode = ShootModeLookup.fromOrdinal(lastMode);
        AliasLiveData aliasLiveData7 = this.modeEvent;
        aliasLiveData7.setValue(lastUsedMode);
        FocusMode focusMode = (cameraControl == null ? null : ((CameraController2) cameraControl).settings) == null ? null : ((CameraController2) cameraControl).settings.getFocusMode();
        FocusMode fcsSteps = focusMode == null ? FocusMode.AFC : focusMode;
        this.focusModeEvent.setValue(fcsSteps);
        MeteringMode meteringMode = (cameraControl == null ? null : ((CameraController2) cameraControl).settings) == null ? null : ((CameraController2) cameraControl).settings.getMeteringMethod();
        this.meteringMethodEvent.setValue(meteringMode == null ? MeteringMode.Auto : meteringMode);
        AliasLiveData aliasLiveData8 = this.nineGridLineEnableEvent;
        aliasLiveData8.setValue(CameraPrefs.getBoolean("key_nine_grid_enable", false));
        AliasLiveData aliasLiveData9 = this.histogramEnableEvent;
        aliasLiveData9.setValue(CameraPrefs.getBoolean("key_histogram_enable", false));
        AliasLiveData aliasLiveData10 = this.adjustEVShowEvent;
        aliasLiveData10.setValue(bool);
        AliasLiveData aliasLiveData11 = this.adjustEVValueEvent;
        // EV adjustment starts hidden at an offset of 0.0.
        aliasLiveData11.setValue(Float.valueOf(0.0f));
        // Observers attach after the initial values are set; each handler is picked by the second
        // argument, numbered 0 to 10 once each.
        changeFlash.observe(this, "changeFlash", new CameraEventObserver(this, 0));
        this.photoSaveFileTypeEvent.observe(this, "photoSaveFileType", new CameraEventObserver(this, 3));
        this.modeEvent.observe(this, "mode", new CameraEventObserver(this, 4));
        this.histogramEnableEvent.observe(this, "histogram", new CameraEventObserver(this, 5));
        // Handlers 6 and 9 both listen on CameraView_VisibleChanged, so every post to that key
        // reaches both.
        LiveEventBus.get("CameraView_VisibleChanged").observe(this, new CameraEventObserver(this, 6));
        LiveEventBus.get("CameraUI_Pinch").observe(this, new CameraEventObserver(this, 7));
        LiveEventBus.get("CameraUI_SetEVByFocusSun").observe(this, new CameraEventObserver(this, 8));
        LiveEventBus.get("CameraView_VisibleChanged").observe(this, new CameraEventObserver(this, 9));
        LiveEventBus.get("Camera_BigRotate").observe(this, new CameraEventObserver(this, 10));
        // Bus observers are bound to this owner's lifecycle, which starts resumed, so they receive
        // posts from construction on.
        LiveEventBus.get("UPDATE_USERINFO").observe(this, new CameraEventObserver(this, 1));
        LiveEventBus.get("CameraUI_Drag").observe(this, new CameraEventObserver(this, 2));
    }

    public final CameraState2 scheduler;
    public final AliasLiveData adjustEVShowEvent;
    public final AliasLiveData adjustEVValueEvent;
    public final AliasLiveData focusRange;
    /** True while the last capture result had both AF and AE off (CameraCommandRunnable 7/8). */
    public final AliasLiveData isActive;
    public final AliasLiveData flashAvailable;
    public final AliasLiveData touchEnabled;
    public final AliasLiveData previewResolution;
    public final AliasLiveData auxLineConfigsEvent;
    public final AliasLiveData nineGridLineEnableEvent;
    public final AliasLiveData histogramEnableEvent;
    public final AliasLiveData transitionEvent;
    public final AliasLiveData changeFlashEvent;
    public final AliasLiveData cameraRatioTypeEvent;
    public final AliasLiveData lockScreenEvent;

    public final AliasLiveData takePhotoEvent;

    public boolean isReady;

    public long lastTimestamp;

    public kotlin.Pair config;

    public CameraControl cameraDevice;
    public final AliasLiveData captureModeEvent;
    public final AliasLiveData changeTimerEvent;
    public final AliasLiveData focusModeEvent;
    public final AliasLiveData meteringMethodEvent;
    public int currentIndex;
    public final AliasLiveData filterPopShowEvent;

    public final AliasLiveData photoSaveFileTypeEvent;

    public final AliasLiveData modeEvent;

    /** Timer seconds the timer menu picked (0: off). */
    public final AliasLiveData timerTime = new AliasLiveData("timerTime", 2);
    /** Posted by the grid menu when the guide lines change. */
    public final AliasLiveData changeLineEvent = new AliasLiveData("changeLine", 2);
    /** The frame rate the controller last set on its session. */
    public final AliasLiveData fps = new AliasLiveData("fps", 2);

    // The names the camera views read these members by.
    public final CameraController2 getController() {
        return (CameraController2) cameraDevice;
    }

    public final CameraController2 getCameraController() {
        return (CameraController2) cameraDevice;
    }

    /** The focus views' name for the camera device. */
    public final CameraControl getCameraControl() {
        return cameraDevice;
    }

    public final CameraControl getControl() {
        return cameraDevice;
    }

    public final AliasLiveData getMode() {
        return modeEvent;
    }

    public final AliasLiveData getModeLiveData() {
        return captureModeEvent;
    }

    public final AliasLiveData getCaptureMode() {
        return captureModeEvent;
    }

    public final AliasLiveData getCaptureType() {
        return captureModeEvent;
    }

    public final AliasLiveData getLockScreen() {
        return lockScreenEvent;
    }

    public final AliasLiveData getLockState() {
        return transitionEvent;
    }

    public final AliasLiveData getLockData() {
        return transitionEvent;
    }

    public final AliasLiveData getFlashModeData() {
        return changeFlashEvent;
    }

    /** The filter popup's name for the timer it follows ("changeTimer"). */
    public final AliasLiveData getTimer() {
        return changeTimerEvent;
    }

    public final AliasLiveData getInitShow() {
        return initShowEvent;
    }

    public final AliasLiveData getTakePhoto() {
        return takePhotoEvent;
    }

    // The names the controller posts its settings by.
    public final AliasLiveData getAspectRatio() {
        return cameraRatioTypeEvent;
    }

    public final AliasLiveData getCameraMode() {
        return modeEvent;
    }

    public final AliasLiveData getFocusMode() {
        return focusModeEvent;
    }

    /** The param-adjust panel's name for the focus mode it follows (focusModeEvent). */
    public final AliasLiveData getParamState() {
        return this.focusModeEvent;
    }

    /** The view finder's name for the grid switch it shows or hides its line grid by. */
    public final AliasLiveData getMeteringLiveData() {
        return nineGridLineEnableEvent;
    }

    /** The view finder's name for the guide-line configs it follows. */
    public final AliasLiveData getStatusLiveData() {
        return auxLineConfigsEvent;
    }

    public final AliasLiveData getMeteringMode() {
        return meteringMethodEvent;
    }

    /** When the last drag step changed the EV (the gesture listener steps at most every 16 ms). */
    public long lastDragDiffTime;

    /** The latest dragged EV values; the gesture listener posts their mean. */
    public final MovingAverageFilter evAverager = new MovingAverageFilter(1);

    /** The gesture listener's name for the EV value it steps (adjustEVValueEvent, a Float). */
    @SuppressWarnings("unchecked")
    public final androidx.lifecycle.MutableLiveData<Float> getEvValueEvent() {
        return (androidx.lifecycle.MutableLiveData) adjustEVValueEvent;
    }

    public CameraViewModel() {
        // Created after the initializer, so nothing in that block may read scheduler.
        CameraState2 scheduler = new CameraState2(1);

        this.scheduler = scheduler;
    }

    /** Events the focus overlay follows on focusModeEvent besides the focus modes. */
    public enum AdjustEvent {
        /** The exposure-point animation finished: the sun returns to the focus point. */
        ANIMATE_EXPOSURE_POINT_VIEW
    }

    /** The EV value kept when an EV drag starts, restored when the drag is dropped. */
    public Float valueBeforeDrag;

    /** The gesture detector's name for the EV panel switch (adjustEVShowEvent): false ends a drag adjustment. */
    public final AliasLiveData getDragAdjustingEvent() {
        return adjustEVShowEvent;
    }

    /** The gesture detector's name for the EV value (adjustEVValueEvent). */
    public final AliasLiveData getAdjustValueEvent() {
        return adjustEVValueEvent;
    }

    /** The fps button's name for the video fps (fps). */
    public final AliasLiveData getFpsLiveData() {
        return fps;
    }

    /** The resolution button's name for the video resolution (previewResolution). */
    public final AliasLiveData getResolutionLiveData() {
        return previewResolution;
    }

    /** The flash button's camera-state trigger: it relays itself out on each capture mode change. */
    public final AliasLiveData getCameraState() {
        return captureModeEvent;
    }
}
