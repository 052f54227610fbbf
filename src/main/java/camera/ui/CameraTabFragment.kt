/*
 * Hosts the camera tab screen. A bottom bar switches between an album pane and a settings pane,
 * each filled by its own child fragment, and a camera container view opens on tap, on bus events
 * or at launch. onViewCreated wires everything: it resolves the bottom bar, adds the child
 * fragments, subscribes to the activity-scoped view model and to LiveEventBus keys, and decides
 * whether the camera shows. Bottom padding is recomputed from the navigation style and the
 * effective rotation. Half a second after view creation, a one-time filter introduction popup and
 * a weekly pay prompt are considered, with their state kept in MMKV.
 */
package camera.ui

import app.camera.album.CameraAlbumFragment2
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseFragment
import camera.CameraFilterManager
import com.brabemex.lib_base.data.LoginContent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.SimpleCallback
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.album.AlbumSelectBottomView
import com.valmevik.camera.camera.view.CameraContainerView
import com.valmevik.camera.camera.view.CameraFilterIntroduceLandPopView
import com.valmevik.camera.camera.view.CameraFilterIntroducePopView
import app.exif.CameraConfig
import app.exif.LaunchMode
import app.activity.IntentResultContract
import app.filter2.FilterStorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pay.PayHelper
import app.permission.CameraPermission
import prefs.CameraPrefs
import app.camera3.CameraSettingFragment
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import app.util6.AppUtils
import app.camera.login.AlbumEvents

class CameraTabFragment : BaseFragment() {
    val tvAlbum: TextView by AppUtils.fragmentFlow(this, R.id.tv_album)
    val albumBtn: FrameLayout by AppUtils.fragmentFlow(this, R.id.fl_tab_album)
    val tvSetting: TextView by AppUtils.fragmentFlow(this, R.id.tv_setting)
    val settingBtn: FrameLayout by AppUtils.fragmentFlow(this, R.id.fl_tab_setting)
    val flAlbum: FrameLayout by AppUtils.fragmentFlow(this, R.id.fl_album)
    val flSetting: FrameLayout by AppUtils.fragmentFlow(this, R.id.fl_setting)
    val flCameraBtn: FrameLayout by AppUtils.fragmentFlow(this, R.id.fl_camera_btn)
    val selectBottom: AlbumSelectBottomView by AppUtils.fragmentFlow(this, R.id.album_select_bottom)
    val cameraContainerView: CameraContainerView by AppUtils.fragmentFlow(this, R.id.camera_container_view)
    /**
     * Scoped to the hosting activity through requireActivity(), so other fragments of that
     * activity share this AlbumEvents instance. The first access before the fragment is attached
     * throws.
     */
    val viewModel: AlbumEvents by lazy {
        ViewModelProvider(requireActivity())[AlbumEvents::class.java]
    }
    /**
     * Assigned only in onViewCreated. updateBottomBarPadding and the drag observers read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bottomBarContainer: View

    fun getCameraContainerView2(): CameraContainerView = cameraContainerView

    fun getSelectBottom2(): AlbumSelectBottomView = selectBottom
    val resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Registered at construction because activity-result registration must happen before the
     * fragment is created. Both callbacks ignore the result.
     */
    init {
        registerForActivityResult(IntentResultContract()) {
        }
        resultLauncher = registerForActivityResult(
            IntentResultContract()
        ) {
        }
    }

    /**
     * Selects the album tab: the album label turns white, the settings label turns the grey c5c5c5
     * shade, and the settings pane becomes GONE so it takes no space. The settings click handler
     * does the mirror of these steps inline.
     */
    fun updateTabSelection() {
        setTabTextColor(tvAlbum, true)
        setTabTextColor(tvSetting, false)

        // 显示对应的Fragment
        flAlbum.visibility = View.VISIBLE
        flSetting.visibility = View.GONE
    }

    fun setTabTextColor(textView: TextView, selected: Boolean) {
        if (selected) {
            textView.setTextColor(resources.getColor(com.valmevik.lib_base.R.color.white))
        } else {
            textView.setTextColor(resources.getColor(com.valmevik.lib_base.R.color.white_c5c5c5))
        }
    }

    fun updateBottomBarPadding() {
        // Effective rotation: orientation lock 1 forces 0, lock 2 forces 1, and any other lock
        // value falls back to the physical rotation. Both navigation-style branches compute it the
        // same way.
        val rotation = if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
            val orientationLock = AppUtil.userOrientationLock
            val rotation = when (orientationLock) {
                1 -> 0
                2 -> 1
                else -> AppUtil.physicalRotation
            }
            rotation
        } else {
            val orientationLock = AppUtil.userOrientationLock
            val rotation = when (orientationLock) {
                1 -> 0
                2 -> 1
                else -> AppUtil.physicalRotation
            }
            rotation
        }

        // With gesture navigation both views get a fixed bottom padding: 16dp for rotation 0 or 2
        // and 5dp otherwise. For example, lock 2 gives rotation 1 and so 5dp. The early return
        // keeps the button-bar rule below from overwriting this.
        if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
            if (rotation == 0 || rotation == 2) {
                bottomBarContainer.setPadding(0, 0, 0, DisplayHelper.dpToPxInt(16))
                selectBottom.setPadding(0, 0, 0, DisplayHelper.dpToPxInt(16))
            } else {
                bottomBarContainer.setPadding(0, 0, 0, DisplayHelper.dpToPxInt(5))
                selectBottom.setPadding(0, 0, 0, DisplayHelper.dpToPxInt(5))
            }
            return
        }
        // With a button navigation bar, rotations 0 and 2 pad by the navigation bar height so the
        // controls sit above it. Rotations 1 and 3 get no bottom padding.
        if (rotation == 0 || rotation == 2) {
            bottomBarContainer.setPadding(0, 0, 0, DisplayHelper.navigationBarHeight)
            selectBottom.setPadding(0, 0, 0, DisplayHelper.navigationBarHeight)
        } else {
            bottomBarContainer.setPadding(0, 0, 0, 0)
            selectBottom.setPadding(0, 0, 0, 0)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change delivered to the fragment can change the physical rotation, so
        // the padding is recomputed.
        updateBottomBarPadding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.camera_tab_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before updateBottomBarPadding and the drag observers below, which all use this
        // view.
        bottomBarContainer = requireView().findViewById(R.id.bottomBar)

        albumBtn.setOnClickListener {
            updateTabSelection()
        }

        settingBtn.setOnClickListener {
            setTabTextColor(tvAlbum, false)
            setTabTextColor(tvSetting, true)
            flAlbum.visibility = View.GONE
            flSetting.visibility = View.VISIBLE
        }

        flCameraBtn.setOnClickListener {
            cameraContainerView.show()
        }

        // With allowStateLoss the commit does not throw after state has been saved, but the add
        // can then be lost on restore. Each pane gets its own tagged child fragment in its
        // container.
        childFragmentManager.commit(allowStateLoss = true) {
            add(R.id.fl_album, CameraAlbumFragment2(), CameraAlbumFragment2.TAG)
        }

        childFragmentManager.commit(allowStateLoss = true) {
            add(R.id.fl_setting, CameraSettingFragment(), CameraSettingFragment.TAG)
        }

        viewModel.changeSelectModeEvent.observe(
            this,
            "changeMySelectMode",
            // The album posts (selectMode, mode) pairs; the handler also swaps the bottom bar.
            CameraTabEventHandler(this, 6),
        )

        updateBottomBarPadding()

        // Observed with the fragment's view lifecycle as owner.
        LiveEventBus.get<Any>("Camera_Show_Camera_Pop").observe(viewLifecycleOwner) {
            CameraTabEventHandler(this, 7).onChanged(it)
        }

        // The locale, large-UI and bottom-inset events (this one and those below) only re-run the
        // padding calculation.
        LiveEventBus.get<Any>("LOCAL_CHANGE").observe(this) {
            updateBottomBarPadding()
        }

        LiveEventBus.get<Any>("BIG_UI_CHANGE").observe(this) {
            updateBottomBarPadding()
        }

        // Only a payload that is a FragmentActivity opens the pay dialog; any other payload is
        // ignored.
        LiveEventBus.get<Any>("Camera_ShowPayPopView").observe(this) { value ->
            (value as? FragmentActivity)?.let { PayHelper.showPayDialog(it) }
        }

        LiveEventBus.get<Any>("Camera_Permission_Open_Camera").observe(this) {
            cameraContainerView.show()
        }

        LiveEventBus.get<Any>("SYSTEM_BOTTOM_INSET").observe(this) {
            updateBottomBarPadding()
        }

        // With all permissions granted, the launch mode decides. LastClosed reopens the camera
        // only if SP_LAST_SHOW_CAMERA was stored true (default false), Camera always opens it, and
        // Album leaves the album pane showing. Without full permission the camera view is always
        // shown.
        if (CameraConfig.cameraPermission == CameraPermission.AllDone) {
            when (CameraConfig.launchMode) {
                LaunchMode.LastClosed -> {
                    if (CameraPrefs.getBoolean("SP_LAST_SHOW_CAMERA", false)) {
                        cameraContainerView.show()
                    }
                }

                LaunchMode.Camera -> {
                    cameraContainerView.show()
                }

                LaunchMode.Album -> {

                }
            }
        } else {
            cameraContainerView.show()
        }

        // Runs 500 ms after the view is created, in the view lifecycle's scope, and
        // then on the main thread for the popups and prefs.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500L)
            withContext(Dispatchers.Main) {
                // The introduction needs permission AllDone or showQuickStart, and a stored filter
                // name other than "Forbearance". An absent key reads as the empty default, so a
                // first run qualifies.
                if ((
                        CameraConfig.cameraPermission == CameraPermission.AllDone ||
                            CameraConfig.cameraPermission ==
                            CameraPermission.showQuickStart
                    ) &&
                    MMKV.defaultMMKV().decodeString(
                        "key_new_filter_name",
                        "",
                    ) != "Forbearance"
                ) {
                    // The filter active before the popup is captured so dismissal can restore it.
                    // The restore is skipped if the fragment is no longer added.
                    val curChoose = CameraFilterManager.currentFilter
                    FilterStorageManager.getFilterById("Forbearance")?.let { it ->
                        val builder = PopupInfo().apply {
                            // Back press dismisses the popup, while outside taps and dragging do
                            // not. The view is destroyed on dismiss.
                            isDismissOnBackPressed = true
                            atView = null
                            enableDrag = false
                            isDismissOnTouchOutside = false
                            hasShadowBg = false
                            isViewMode = true
                            isDestroyOnDismiss = true
                            xPopupCallback = object : SimpleCallback() {
                                override fun onDismiss(popupView: BasePopupView?) {
                                    if (isAdded) {
                                        CameraFilterManager.currentFilter = curChoose
                                    }
                                }
                            }
                        }

                        // rotations 1 and 3 are landscape
                        val popupView: BasePopupView = when (
                            when (AppUtil.userOrientationLock) {
                                1 -> 0
                                2 -> 1
                                else -> AppUtil.physicalRotation
                            }
                        ) {
                            // Rotation follows the same lock mapping as updateBottomBarPadding.
                            // Lock 2 yields 1 and picks the landscape view; lock 1 yields 0 and
                            // picks the portrait one.
                            1, 3 -> CameraFilterIntroduceLandPopView(
                                requireActivity(),
                                it,
                                true,
                            )

                            else -> CameraFilterIntroducePopView(requireActivity(), it, true)
                        }.apply {
                            popupInfo = builder
                        }
                        popupView.show()
                    }
                }

                fun isProOk(): Boolean {
                    // Returns false when loginHolder or its data is null. Pro status needs the
                    // role name "pro" and an unexpired membership.
                    val loginContent = AppUtil.loginHolder?.data as LoginContent? ?: return false
                    return loginContent.membership_role_name == "pro" && loginContent.isProNotExpired()
                }

                val nowMs = System.currentTimeMillis()
                // Without qualifying permission the timestamp is set to now. The seven-day wait
                // therefore counts from this launch, instead of the prompt showing on the first
                // launch with permission.
                if (!(
                        CameraConfig.cameraPermission == CameraPermission.AllDone ||
                            CameraConfig.cameraPermission == CameraPermission.showQuickStart
                    )
                ) {
                    MMKV.defaultMMKV().encode("key_last_show_pay_time", nowMs)
                } else {
                    AppUtil.logInfo("CameraTabFragment", "checkAndShowPay, user is Pro? ${isProOk()}")
                    if (!isProOk()) {
                        // decodeLong gives 0 for an absent key, so delta equals the full epoch
                        // time and the first qualifying check shows the dialog. 604800000 ms is 7
                        // × 24 × 3600 × 1000. A prompt three days ago gives delta 259200000, and
                        // nothing shows.
                        val lastSavedMs = MMKV.defaultMMKV().decodeLong("key_last_show_pay_time")
                        val delta = nowMs - lastSavedMs
                        AppUtil.logDebug(
                            "CameraTabFragment",
                            "key_last_show_pay_time delta $delta",
                        )
                        if (delta > 604800000L) {
                            // 7天显示一次
                            PayHelper.showPayDialog(requireActivity())
                            MMKV.defaultMMKV().encode("key_last_show_pay_time", nowMs)
                        }
                    }
                }

                // Written whether or not the filter was found or the popup shown, so the
                // introduction is tried at most once per stored name.
                MMKV.defaultMMKV().encode("key_new_filter_name", "Forbearance")
            }
        }

        LiveEventBus.get<Any>("CameraUI_Drag").observe(this) {
            // INVISIBLE keeps the bar's layout space, so nothing shifts while dragging. The
            // release event restores VISIBLE.
            bottomBarContainer.visibility = View.INVISIBLE
        }

        LiveEventBus.get<Any>("CameraUI_Drag_Release").observe(this) {
            bottomBarContainer.visibility = View.VISIBLE
        }
        // Each drag key also has this second observer, so every post runs both the visibility
        // change above and the handler.
        LiveEventBus.get<Any>("CameraUI_Drag").observe(this, CameraTabEventHandler(this, 0))
        LiveEventBus.get<Any>("CameraUI_Drag_Release").observe(this, CameraTabEventHandler(this, 5))
    }
}
