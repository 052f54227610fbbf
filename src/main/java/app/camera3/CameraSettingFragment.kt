/*
 * Builds the camera settings screen: it inflates camera_setting_fragment, binds each row through
 * lazy view delegates, seeds switches and descriptions from CameraConfig, MediaUtils and
 * AppLanguageManager, and attaches a listener to each row. Tapped rows get a
 * SettingsItemClickListener built with this fragment and a distinct integer, while switch rows get
 * their own select listeners. Two CameraSettingObserver instances subscribe to LiveEventBus keys
 * at the end of onViewCreated and are removed in onDestroyView. When those events fire, they
 * refresh the login title, the shutter description and the GPS switch. The shutter description is
 * also read again on every resume.
 */
package app.camera3

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.device.DeviceInfoProvider
import app.exif.CameraConfig
import app.filter2.AppLanguageManager
import app.filter2.ExifUtils
import app.filter2.ImageLoader
import app.media.MediaUtils
import app.photo.PhotoFeatureHelper
import app.subtitle.SubtitleDecoderFactory
import app.ui.action.TransactionHandler
import app.ui.base.BaseFragment
import app.camera.ui.QuickActionClickListener
import app.util.Dispatcher
import app.util.SharedHelper
import app.util4.DateUtils
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.view.ProgressHeader2
import com.brabemex.lib_base.view.SettingItemView
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraLoginTitleView
import app.config.GlConfig
import events.EventHandler
import java.util.Calendar

class CameraSettingFragment : BaseFragment() {

    companion object {
        const val TAG = "CameraSettingFragment"
        val defaultSize = DeviceInfoProvider(20)
    }

    private val lazyValue: Any? by ViewUtils.createLazy(LazyFragmentProvider(this, 0))

    // ========== View delegates ==========
    val refreshLayout: SmartRefreshLayout by AppUtils.fragmentFlow(this, R.id.refreshLayout)
    private val latticsImage: BaseImageView by AppUtils.fragmentFlow(this, R.id.iv_lattics)
    private val zineImage: BaseImageView by AppUtils.fragmentFlow(this, R.id.iv_zine)
    private val watermarkItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_watermark)
    private val signatureItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_signature)
    private val leftItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_left)
    private val focusSoundItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_focus_sound)
    private val frontCameraMirrorItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_front_camera_mirror)
    private val shutterSoundItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_shuttter_sound)
    private val shutterSoundSelectItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_shuttter_sound_select)
    private val gpsItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_gps_select)
    private val selectLanguageItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_select_language)
    private val feedbackItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_feedback)
    private val redemptionCodeItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_redemption_code)
    private val quickStartItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_quick_start)
    private val advancedPreferenceItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_advanced_preference)
    private val kolItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_kol)
    private val versionItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_version)
    private val rulesText: TextView by AppUtils.fragmentFlow(this, R.id.tv_rules)
    private val policyText: TextView by AppUtils.fragmentFlow(this, R.id.tv_policy)
    private val appDescText: TextView by AppUtils.fragmentFlow(this, R.id.app_desc)
    private val likeItem: SettingItemView by AppUtils.fragmentFlow(this, R.id.set_like)
    private val latticsContainer: ConstraintLayout by AppUtils.fragmentFlow(this, R.id.cl_lattics)
    private val zineContainer: ConstraintLayout by AppUtils.fragmentFlow(this, R.id.cl_zine)
    /**
     * loginTitle is public so CameraSettingObserver can call updateUserState on it when a login,
     * user-info or signature event arrives.
     */
    val loginTitle: CameraLoginTitleView by AppUtils.fragmentFlow(this, R.id.loginTitleView)
    private val filingNumberText: TextView by AppUtils.fragmentFlow(this, R.id.tv_filing_number)

    /**
     * Mode 0 serves the four login, user and signature keys and mode 1 serves
     * LOCATION_PERMISSION_CHANGE. The same instances must reach both observeForever and
     * removeObserver, which is why they are kept as fields rather than created inline.
     */
    private val loginObserver = CameraSettingObserver(this, 0)
    private val locationObserver = CameraSettingObserver(this, 1)

    // ========== Lifecycle ==========

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.camera_setting_fragment, container, false)

    /**
     * observeForever subscriptions are not bound to a lifecycle, so every key registered in
     * onViewCreated is removed here. Without this, the observers would keep this fragment
     * reachable and could still be called after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LiveEventBus.get<Boolean>("LOGIN_OUT").removeObserver(loginObserver)
        LiveEventBus.get<Boolean>("LOGIN_IN").removeObserver(loginObserver)
        LiveEventBus.get<Boolean>("UPDATE_USERINFO").removeObserver(loginObserver)
        LiveEventBus.get<Boolean>("SETTING_SIGNATURE").removeObserver(loginObserver)
        LiveEventBus.get<Boolean>("LOCATION_PERMISSION_CHANGE").removeObserver(locationObserver)
    }

    /**
     * Reads the selected shutter again on every resume, falling back to default_text when
     * getSelectedShutter returns null. This keeps the row in step with a selection changed while
     * this screen was not visible.
     */
    override fun onResume() {
        super.onResume()
        getShutterSoundSelectView().setRightDesc(
            MediaUtils.getSelectedShutter()?.name ?: getString(R.string.default_text)
        )
    }

    // ========== Helpers ==========

    fun getGpsItemView(): SettingItemView = gpsItem

    /**
     * Exposed so CameraSettingObserver can rewrite the shutter description from outside the
     * fragment.
     */
    fun getShutterSoundSelectView(): SettingItemView = shutterSoundSelectItem

    /**
     * The switch shows on only when the stored CameraConfig.openGps flag and the permission signal
     * are both true. In any other case the stored flag is cleared as well, so a later permission
     * grant does not turn GPS back on by itself. A non-null value is that signal from a
     * LOCATION_PERMISSION_CHANGE event, and null means the permission is checked directly.
     * Example: openGps true and value false gives setOpenGps(false) and an unchecked switch.
     */
    fun updateGpsSwitch(value: Boolean?) {
        c_2.a_4.C(3, "$TAG - updateGpsSwitch")
        if (value != null) {
            val open = CameraConfig.openGps && value
            if (open) {
                getGpsItemView().setSwitcherChecked(true)
            } else {
                CameraConfig.setOpenGps(false)
                getGpsItemView().setSwitcherChecked(false)
            }
        } else {
            // Only fine location counts here, so a coarse-only grant leaves the switch off and
            // clears the flag.
            val hasPermission = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val open = CameraConfig.openGps && hasPermission
            if (open) {
                getGpsItemView().setSwitcherChecked(true)
            } else {
                CameraConfig.setOpenGps(false)
                getGpsItemView().setSwitcherChecked(false)
            }
        }
    }

    // ========== Init ==========

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshLayout.setRefreshHeader(ProgressHeader2(requireContext()))
        refreshLayout.setOnRefreshListener(EventHandler(8, this))

        // App icons
        ImageLoader.loadImage(zineImage, R.drawable.icon_app_zine_en, requireContext())
        ImageLoader.loadImage(latticsImage, R.drawable.icon_app_lattics_en, requireContext())

        // Left action
        leftItem.setSwitcherChecked(CameraConfig.isLeftHandLayout)
        leftItem.setOnItemSelectListener(SharedHelper(21))

        // Focus sound
        focusSoundItem.setSwitcherChecked(CameraConfig.isFocusSoundEnabled)
        focusSoundItem.setOnItemSelectListener(TransactionHandler(20))

        // Front camera mirror
        frontCameraMirrorItem.setSwitcherChecked(CameraConfig.isShowGrid)
        frontCameraMirrorItem.setOnItemSelectListener(GlConfig(20))

        // Shutter sound
        shutterSoundItem.setSwitcherChecked(CameraConfig.isSoundEnabled)
        shutterSoundItem.setOnItemSelectListener(SubtitleDecoderFactory(21))
        // This is the same lookup as onResume, done here too so the row is filled before the first
        // resume.
        getShutterSoundSelectView().setRightDesc(
            MediaUtils.getSelectedShutter()?.name ?: getString(R.string.default_text)
        )
        getShutterSoundSelectView().setOnClickListener(SettingsItemClickListener(this, 2))

        // GPS
        updateGpsSwitch(null)
        // updateGpsSwitch(null) has just reconciled the switch with the live permission, possibly
        // clearing CameraConfig.openGps, before this select listener is attached.
        getGpsItemView().setOnItemSelectListener(Dispatcher(21))

        // Feedback
        feedbackItem.setOnClickListener(SettingsItemClickListener(this, 6))

        // Other actions
        redemptionCodeItem.setOnClickListener(SettingsItemClickListener(this, 3))
        quickStartItem.setOnClickListener(SettingsItemClickListener(this, 0))
        advancedPreferenceItem.setOnClickListener(SettingsItemClickListener(this, 4))
        kolItem.setOnClickListener(SettingsItemClickListener(this, 1))

        // Version
        val app = BaseApp.appHolder.get()
        // Looks up this app's own package. On NameNotFoundException the stack trace is printed and
        // null is used. Either that null or a null versionName from a found package makes the row
        // show "1".
        val versionName = try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        versionItem.setRightText(versionName ?: "1")

        // Language
        selectLanguageItem.setRightDesc(
            AppLanguageManager.getDisplayName(AppLanguageManager.getSavedLanguageSetting())
        )
        selectLanguageItem.setOnClickListener(SettingsItemClickListener(this, 5))

        // Filing number
        context?.let { ctx ->
            filingNumberText.setVisibility(
                if (AppLanguageManager.isMainlandChina(ctx)) View.VISIBLE else View.GONE
            )
            // Runs only when context is non-null. The filing row is visible only if
            // AppLanguageManager.isMainlandChina is true for that context; otherwise it is GONE
            // and takes no layout space.
            filingNumberText.setOnClickListener(QuickActionClickListener(ctx, 1))
        }

        // App description
        DateUtils.locale
        // The description string is formatted with the current calendar year from the device
        // clock, passed as a decimal string.
        appDescText.text = getString(
            com.valmevik.lib_base.R.string.app_descrip,
            Calendar.getInstance().get(Calendar.YEAR).toString()
        )

        // Like
        likeItem.setOnClickListener(SettingsItemClickListener(this, 12))

        // Watermark
        watermarkItem.setSwitcherChecked(CameraConfig.isWatermarkEnabled)
        watermarkItem.setOnItemSelectListener(PhotoFeatureHelper(21))

        // Signature
        signatureItem.setOnClickListener(SettingsItemClickListener(this, 11))

        // Rules/Policy
        rulesText.setOnClickListener(SettingsItemClickListener(this, 7))
        policyText.setOnClickListener(SettingsItemClickListener(this, 8))
        // Tap handlers for zineContainer and latticsContainer are attached even in the case where
        // the block below hides both containers.
        zineContainer.setOnClickListener(SettingsItemClickListener(this, 9))
        latticsContainer.setOnClickListener(SettingsItemClickListener(this, 10))

        // Hide special items for certain tags
        if (ExifUtils.commonTag == "honor") {
            zineContainer.visibility = View.GONE
            latticsContainer.visibility = View.GONE
        }

        // Observe live events
        LiveEventBus.get<Boolean>("LOGIN_OUT").observeForever(loginObserver)
        LiveEventBus.get<Boolean>("LOGIN_IN").observeForever(loginObserver)
        LiveEventBus.get<Boolean>("UPDATE_USERINFO").observeForever(loginObserver)
        LiveEventBus.get<Boolean>("SETTING_SIGNATURE").observeForever(loginObserver)
        LiveEventBus.get<Boolean>("LOCATION_PERMISSION_CHANGE").observeForever(locationObserver)
    }
}
