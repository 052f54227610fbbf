/*
 * Routes callbacks from many parts of the app through one object whose integer kind, fixed at
 * construction, picks which branch of each overridden method runs. The second field holds whatever
 * that branch works on, such as an image map, a consent map, a view, a popup or a loader source,
 * and each method casts it to the type its role expects. A caller must therefore only invoke the
 * methods that match the kind and target it built, or the cast fails with ClassCastException. The
 * companion object gathers device readings (volume, CPU, locale, boot time, network, lock screen,
 * battery, storage, airplane mode) as strings, turning failures into empty or zero values.
 */
package app.platform

import android.app.KeyguardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.PointF
import android.graphics.Rect
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.ResultReceiver
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.g0_2
import androidx.appcompat.widget.b2_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.o_2
import androidx.databinding.y_2
import androidx.databinding.z_2
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.alipay.sdk.app.AuthTask
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.k_2
import com.bumptech.glide.load.data.n_2
import com.google.android.gms.internal.measurement.ra_2
import com.google.android.gms.internal.measurement.t6_2
import com.google.android.gms.internal.play_billing.k3_2
import com.google.android.gms.internal.play_billing.t_2
import com.google.android.gms.internal.play_billing.x_2
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView
import com.valmevik.camera.edit.view.VLSeekBar
import com.valmevik.camera.edit.view.hsl.HSLAdjustView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import app.accessibility.AccessibilityCommand
import app.audio.AudioEventTask
import app.audio.AudioRenderer
import app.behavior.ChildLayoutParams
import app.billing.ProductQuery
import app.util.CacheKey
import app.cache.SimpleKey
import app.callbacks.HostCallback
import app.diag.DiagLog
import app.photoedit.ui.SeekBarListener
import app.effect.EffectData
import app.filter.FilterPresetHolder
import app.graphics.InsetValues
import app.host.HostComponent
import app.image.EncodedImage
import app.loader.AssetBackedLoader
import app.loader.AssetFetcherFactory
import app.loader.ContentUriLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.UriFetcherFactory
import app.log.ImageLog
import app.task.AnalyticsClient
import app.measurement.ConsentState
import app.measurement.ConsentType
import app.measurement.DeferredRunnable
import app.measurement.EventLogger
import app.measurement.LogChannel
import app.measurement.MeasurementHost
import app.measurement.MeasurementService
import app.menu.CascadingPopup
import app.menu.MenuEntry
import app.menu.MenuItemModel
import app.menu.MenuModel
import app.menu.MenuPresenterCallback
import app.pager.PagerAccessibilityHost
import app.pay.AuthTaskCallback
import app.preset.EffectDataListener
import app.refs.CloseableReference
import app.util6.AppUtils
import app.support.Guards
import app.viewsupport.InsetsListener
import app.viewsupport.WindowInsetsData
import app.widget.WidgetCallback
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.Reader
import java.lang.ref.ReferenceQueue
import java.util.EnumMap
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * One object serving many callback roles; [behaviorKind] selects the role and
 * [target] holds the object that role works on. Kind 17 is the camera thumbnail's listener
 * (CameraUiMarker): its target is the preview view, which the thumbnail's click reads.
 */
class MultiTypeDispatcher :
    AuthTaskCallback,
    EffectDataListener,
    MenuPresenterCallback,
    o_2<Any?>,
    AccessibilityCommand,
    LoaderFactory,
    AssetFetcherFactory,
    UriFetcherFactory,
    ReadOnlyProperty<Any?, Any>,
    com.lxj.xpopup.widget.d,
    ActivityResultCallback<ActivityResult>,
    com.google.android.material.button.a,
    InsetsListener,
    WidgetCallback,
    EventLogger,
    CacheHitTracker<CacheKey>,
    SeekBarListener,
    b2_2,
    app.camera.ui.CameraUiMarker {

    /**
     * Fixed at construction; branches compare it against literals such as 0x2, 0x6, 0x7, 0x9, 0xe
     * and 0x13, and methods without a branch ignore it.
     */
    @JvmField
    val behaviorKind: Int

    /**
     * Untyped so one field can serve every role; it is null only when the kind-only constructor
     * was used, which getValue relies on to detect an unset property.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        behaviorKind = kind
    }

    constructor(kind: Int, target: Any?) {
        behaviorKind = kind
        this.target = target
    }

    /**
     * Kind 11 keeps only the query's product list; firstItemValue later reads its first element,
     * so an empty list fails there rather than here.
     */
    constructor(query: ProductQuery) {
        behaviorKind = 11
        target = query.productList as t_2<*>
    }

    constructor() {
        behaviorKind = 19
        // Kind 19 starts with no entries; toString reports any missing type as UNSET, so an empty
        // map still yields a full-length string.
        target = EnumMap<ConsentType, ConsentState>(ConsentType::class.java)
    }

    constructor(map: EnumMap<ConsentType, ConsentState>) {
        behaviorKind = 19
        // Copies into a fresh map, so later setConsentState or setConsentSource calls never change
        // the caller's map and vice versa.
        val copy = EnumMap<ConsentType, ConsentState>(ConsentType::class.java)
        target = copy
        copy.putAll(map)
    }

    constructor(host: HostComponent) {
        behaviorKind = 26
        target = HostCallback(4, host)
    }

    constructor(binding: y_2, localFieldId: Int, queue: ReferenceQueue<y_2>) {
        behaviorKind = 4
        // Passes this into the z_2 instance, so that object holds a reference back to this
        // dispatcher.
        target = z_2(binding, localFieldId, this, queue)
    }

    override fun onAuthEvent() = (target as AuthTask).dismissLoading()

    /**
     * With an empty appId the event is dropped: an error is logged when the service exists, and
     * nothing happens when it is null. A non-empty appId hands the event to the client's worker.
     */
    override fun logEvent(appId: String?, eventName: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val client = target as AnalyticsClient
        if (empty) {
            val service = client.service
            if (service != null) {
                val logger = service.logger
                MeasurementService.checkReady(logger)
                logger.error.logOne(eventName, "AppId not known when logging event")
                return
            }
        } else {
            // Deferred so the caller's thread does not do the logging; this dispatcher travels
            // with the task.
            client.worker().submit(DeferredRunnable(this, appId, eventName, params))
        }
    }

    override fun onCacheHit(key: CacheKey) {
        target as CacheStatsTracker
    }

    override fun B(owner: LifecycleOwner?) {}

    /**
     * Looks up a stored image under the instance lock and returns a clone only while the stored
     * one is still valid.
     */
    fun getImage(key: SimpleKey): EncodedImage? {
        synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            val map = target as HashMap<Any, EncodedImage>
            val stored = map[key]
            if (stored != null) {
                // Locks the image itself too, so its validity cannot change between the check and
                // the clone.
                synchronized(stored) {
                    if (EncodedImage.isValid(stored)) {
                        return EncodedImage.cloneOrNull(stored)
                    }
                    // A closed image is evicted so later lookups miss cleanly instead of finding
                    // it again.
                    map.remove(key)
                    ImageLog.warn(
                        MultiTypeDispatcher::class.java,
                        "Found closed reference %d for key %s (%d)",
                        System.identityHashCode(stored),
                        key.id,
                        System.identityHashCode(key))
                }
                // Both an evicted entry and a clone that came back null give null to the caller.
                return null
            }
            // Reached only when the key is absent, so stored is null here.
            return stored
        }
    }

    @Synchronized
    fun logStats() {
        // Reports the number of cached entries at verbose level.
        ImageLog.verbose((target as HashMap<*, *>).size, MultiTypeDispatcher::class.java, "Count = %d")
    }

    /**
     * Logs the failure, then forwards it to the renderer's listeners on the dispatcher's handler
     * thread; with no handler the error is only logged.
     */
    fun onAudioSinkError(e: Exception) {
        DiagLog.error("Audio sink error", e)
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioEventTask(dispatcher, e, 1))
        }
    }

    fun hideView(view: View) {
        if (view.parent != null) {
            // 8 is View.GONE; a view with no parent is left as it is, but the holder's state is
            // reset to 0 either way.
            view.visibility = 8
        }
        (target as FilterPresetHolder).setState(0)
    }

    /**
     * Removes the entry for key only if it still holds the same buffer as image, so a newer image
     * stored under the same key survives.
     */
    @Synchronized
    fun removeImage(key: CacheKey, image: EncodedImage) {
        // The caller must pass a valid image; a closed one is rejected before the map is touched.
        if (!EncodedImage.isValid(image)) {
            throw IllegalArgumentException()
        }
        @Suppress("UNCHECKED_CAST")
        val map = target as HashMap<Any, EncodedImage>
        val stored = map[key] ?: return
        // Cloning both references keeps the buffers alive while they are compared; either clone is
        // null once its source is closed.
        val currentRef = CloseableReference.cloneOrNull(stored.byteBufferRef)
        val newRef = CloseableReference.cloneOrNull(image.byteBufferRef)
        try {
            // Only drop the entry when both images share the same underlying buffer.
            if (currentRef == null || newRef == null || currentRef.get() !== newRef.get()) {
                // Returning inside try still runs the finally block, but skips logStats, so stats
                // are logged only after a removal.
                return
            }
            map.remove(key)
        } finally {
            // Releases both temporary clones and the stored image on every path, including the
            // early return.
            CloseableReference.closeSafely(newRef)
            CloseableReference.closeSafely(currentRef)
            EncodedImage.closeSafely(stored)
        }
        logStats()
    }

    /**
     * Picks a log channel from the level's ordinal, then a call shape from the argument count.
     */
    fun logMessage(level: ra_2, message: String, args: List<*>, fromService: Boolean, remote: Boolean) {
        val host = target as MeasurementHost
        val channel: LogChannel = when (level.ordinal) {
            0 -> host.logger().debug
            // For error and warning levels fromService wins; otherwise remote false picks the
            // local channel. Example: ordinal 4, fromService false, remote false gives
            // localWarning.
            1 -> {
                if (fromService) {
                    host.logger().serviceError
                } else if (!remote) {
                    host.logger().localError
                } else {
                    host.logger().error
                }
            }
            4 -> {
                if (fromService) {
                    host.logger().serviceWarning
                } else if (!remote) {
                    host.logger().localWarning
                } else {
                    host.logger().warning
                }
            }
            // Ordinal 3 is verbose; ordinal 2 and any other value fall through to info.
            3 -> host.logger().verbose
            else -> host.logger().info
        }
        // Only one to three arguments are passed on; with none or more than three only the message
        // is logged and the arguments are dropped.
        when (args.size) {
            1 -> channel.logOne(args[0], message)
            2 -> channel.logTwo(args[0], args[1], message)
            // The three-argument form takes the message first, unlike the one- and two-argument
            // forms.
            3 -> channel.logThree(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    /**
     * Maps a numeric source code to a state, e.g. -10 gives MANIFEST, 30 gives INITIALIZATION, and
     * an unlisted code such as 10 gives UNSET.
     */
    fun setConsentSource(type: ConsentType, code: Int) {
        val state = when (code) {
            -30 -> ConsentState.TCF
            -20 -> ConsentState.API
            -10 -> ConsentState.MANIFEST
            // Codes 0 and -20 both map to API.
            0 -> ConsentState.API
            30 -> ConsentState.INITIALIZATION
            else -> ConsentState.UNSET
        }
        @Suppress("UNCHECKED_CAST")
        (target as EnumMap<ConsentType, ConsentState>)[type] = state
    }

    /**
     * Overwrites any earlier state for the type; the map keeps one state per type.
     */
    fun setConsentState(type: ConsentType, state: ConsentState) {
        @Suppress("UNCHECKED_CAST")
        (target as EnumMap<ConsentType, ConsentState>)[type] = state
    }

    /**
     * Reads element 0 of the list stored by the ProductQuery constructor and returns its a()
     * value.
     */
    fun firstItemValue(): String =
        ((target as t_2<*>).get(0) as com.android.billingclient.api.m_2).a()

    override fun containsPoint(point: PointF): Boolean {
        when (behaviorKind) {
            0x2 -> return true
            else -> return true
        }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (target as g0_2).N(menu)
    }

    override fun onCacheMiss(key: CacheKey) {
        target as CacheStatsTracker
    }

    /**
     * Kind 6 reads from an AssetManager target, kind 7 from a Resources target through the
     * registry's Uri loader, and every other kind builds a content Uri loader.
     */
    override fun build(registry: LoaderRegistry): Loader {
        when (behaviorKind) {
            0x6 -> {
                val assets = target as AssetManager
                return AssetBackedLoader(0, assets, this)
            }
            0x7 -> {
                // Kind 7 delegates the actual loading to whatever the registry returns for Uri to
                // AssetFileDescriptor.
                val loader = registry.build(Uri::class.java, AssetFileDescriptor::class.java)
                val resources = target as Resources
                return AssetBackedLoader(resources, loader)
            }
            else -> return ContentUriLoader(this)
        }
    }

    /**
     * For the HSL view, starting a drag clears its adjusting flag and redraws; other kinds ignore
     * the event.
     */
    override fun onSeekStart(bar: VLSeekBar) {
        when (behaviorKind) {
            0x2 -> {
                val view = target as HSLAdjustView
                view.adjusting = false
                view.refresh()
                return
            }
            else -> {
                return
            }
        }
    }

    /**
     * Moves the target's pager one page back from the given view's current item, smoothly, and
     * only when the pager's r is true; it reports success even when nothing moved.
     */
    override fun perform(view: View): Boolean {
        val item = (view as ViewPager2).currentItem - 1
        val pager = (target as PagerAccessibilityHost).viewPager as ViewPager2
        if (pager.r) {
            pager.e(item, true)
        }
        return true
    }

    override fun onEffectDataChanged(effectData: EffectData) {
        val cameraPresetDetailEditView: CameraPresetDetailEditView =
            target as CameraPresetDetailEditView
        // Marks the preset as changed before refreshing, so the refreshed state reflects the edit.
        cameraPresetDetailEditView.modified = true
        cameraPresetDetailEditView.updateState()
    }

    /**
     * Forwards the billing flow's result to the activity's receiver and always closes the
     * activity.
     */
    override fun onActivityResult(result: ActivityResult) {
        val proxyBillingActivityV2: ProxyBillingActivityV2 = target as ProxyBillingActivityV2
        val intent: Intent? = result.data
        var bundle: Bundle? = intent?.extras
        val resultCode = result.resultCode
        // -1 is Activity.RESULT_OK; any other code adds error details, creating a bundle when the
        // intent carried no extras.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            Log.isLoggable("ProxyBillingActivityV2", 5)
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", k3_2.ERROR_IN_ACTIVITY_RESULT.zza())
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: " + resultCode)
        }
        // The response code comes from the returned intent, independent of resultCode.
        val responseCode = x_2.d(intent, "ProxyBillingActivityV2").a_4
        val resultReceiver: ResultReceiver? = proxyBillingActivityV2.f
        if (resultReceiver != null) {
            // Without a receiver the result is not delivered anywhere, but the activity still
            // finishes.
            resultReceiver.send(responseCode, bundle)
        } else {
            Log.isLoggable("ProxyBillingActivityV2", 5)
        }
        if (responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5)
        }
        proxyBillingActivityV2.finish()
    }

    /**
     * Forwards the opened submenu to the target's window callback with feature id 108 and always
     * reports it handled.
     */
    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        (target as g0_2).l.callback?.onMenuOpened(108, subMenu)
        return true
    }

    override fun buildUriFetcher(uri: Uri): e_2<*> {
        return n_2(1, uri, target as ContentResolver)
    }

    /**
     * Backs a delegated property: returns the stored value, or throws naming the property while it
     * is still null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return target ?: throw IllegalStateException("Property ${property.name} " +
                "should be initialized before get.")
    }

    /**
     * When an item in a showing submenu is hovered, cancels all pending popup callbacks, then
     * schedules the follow-up action 200 ms later.
     */
    override fun m(menu: MenuModel, item: MenuItemModel) {
        val popup = target as CascadingPopup
        popup.handler.removeCallbacksAndMessages(null)
        val menus = popup.showingMenus
        val size = menus.size
        // Finds the menu's position among the showing menus by identity; a menu not shown leaves
        // index -1 and nothing is scheduled.
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (menus[index] as MenuEntry).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The entry after the matched menu, or null when it is the last one, goes to the deferred
        // task.
        index++
        val nextEntry: MenuEntry? = if (index < menus.size) menus[index] as MenuEntry else null
        val task = DeferredRunnable(this, nextEntry, item, menu, 6)
        val time = SystemClock.uptimeMillis() + 200L
        // Posting with menu as token lets n() cancel exactly this menu's pending task.
        popup.handler.postAtTime(task, menu, time)
    }

    /**
     * Cancels only the tasks posted with this menu as token, unlike m(), which first clears every
     * pending callback.
     */
    override fun n(menu: MenuModel, item: MenuItemModel) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * For the HSL view the value goes to its static helper; any other kind treats the target as a
     * split-tone page.
     */
    override fun onSeekProgress(bar: VLSeekBar, value: Float) {
        when (behaviorKind) {
            0x2 -> {
                HSLAdjustView.applySeekValue((target as HSLAdjustView), bar, value)
                return
            }
            else -> {
                (target as SplitTonePageView).apply {
                    // The highlight tab writes highlight; every other tab writes shadow. Listeners
                    // see the updated params before the views redraw.
                    when (currentTab) {
                        SplitTonePageView.TAB_HIGHLIGHT -> {
                            params.highlight = value
                            this.listener?.onParamsChanged(this.params)
                        }
                        else -> {
                            params.shadow = value
                            this.listener?.onParamsChanged(this.params)
                        }
                    }
                    refreshViews()
                }
            }
        }
    }

    /**
     * Both label and progress mapping are delegated to AppUtils, so these match for every kind.
     */
    override fun resolveIndex(bar: VLSeekBar, fromUser: Boolean): Int = AppUtils.defaultProgress(bar, fromUser)

    override fun buildAssetFetcher(manager: AssetManager, path: String): e_2<*> {
        return k_2(manager, path, 1)
    }

    // Never completes normally.
    override fun s(o: Any?) {
        Guards.inspect(o)
        throw NullPointerException()
    }

    /**
     * Kind 14 feeds insets to a scrim layout and consumes them; every other kind runs the
     * coordinator path.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        var current = insets
        when (behaviorKind) {
            0xe -> {
                val scrimInsetsFrameLayout: ScrimInsetsFrameLayout = (target as ScrimInsetsFrameLayout)
                // Creates the inset rectangle lazily on first use, then overwrites it with the
                // current edges on every call.
                if (scrimInsetsFrameLayout.b == null) {
                    scrimInsetsFrameLayout.b = Rect()
                }
                scrimInsetsFrameLayout.b.set(
                    current.left(), current.top(),
                    current.right(), current.bottom())
                scrimInsetsFrameLayout.a(current)
                val impl = current.impl
                // Drawing is skipped when there are no system window insets or nothing is set in
                // a_4.
                scrimInsetsFrameLayout.setWillNotDraw(
                    impl.systemWindowInsets() == InsetValues.NONE
                            || scrimInsetsFrameLayout.a_4 == null)
                scrimInsetsFrameLayout.postInvalidateOnAnimation()
                return impl.consumeSystemWindowInsets()
            }
        }
        val coordinatorLayout: CoordinatorLayout = target as CoordinatorLayout
        // Unchanged insets skip the whole pass, including the relayout.
        if (!Objects.equals(coordinatorLayout.o, current)) {
            coordinatorLayout.o = current
            // Only a positive top inset enables drawing; with no top inset and no background the
            // layout also skips drawing.
            val hasTopInset = current.top() > 0
            coordinatorLayout.p = hasTopInset
            coordinatorLayout.setWillNotDraw(!hasTopInset &&
                    coordinatorLayout.background == null)
            if (!current.impl.isConsumed()) {
                val childCount: Int = coordinatorLayout.childCount

                // Children that fit system windows get the insets in child order through their
                // behavior, each receiving the previous one's result.
                for (i: Int in 0 until childCount) {
                    val childAt: View = coordinatorLayout.getChildAt(i)
                    if (childAt.fitsSystemWindows) {
                        val behavior = (childAt.layoutParams as ChildLayoutParams).behavior

                        if (behavior != null) {
                            current = behavior.onApplyWindowInsets(coordinatorLayout, childAt, current)
                            // Once a behavior consumes the insets, later children are not offered
                            // them.
                            if (current.impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        // Returns the possibly replaced insets, or the input unchanged when the stored value was
        // equal.
        return current
    }

    override fun toString(): String {
        return when (behaviorKind) {
            // Kind 9 describes the delegated property, showing its value or that none is set yet.
            0x9 -> {
                StringBuilder().apply {
                    append("NotNullProperty(")
                    append(if (target != null) "value=$target" else "value not initialized yet")
                    append(')')
                }.toString()
            }
            0x13 -> {
                // Encodes consent as "1" followed by one code per ConsentType in declaration
                // order, using UNSET for missing types, so the length is always one plus the type
                // count.
                val str = StringBuilder("1")
                for (type: ConsentType in ConsentType.values()) {
                    @Suppress("UNCHECKED_CAST")
                    val state: ConsentState =
                        (target as EnumMap<ConsentType, ConsentState>).get(type) ?: ConsentState.UNSET
                    str.append(ConsentState.codeOf(state))
                }
                str.toString()
            }
            else -> super.toString()
        }
    }

    // Never completes normally.
    override fun u(o: Any?) {
        Guards.inspect(o)
        throw NullPointerException()
    }

    override fun formatLabel(bar: VLSeekBar, value: Float): String {
        return AppUtils.formatValue(bar, value)
    }

    /**
     * Only checks the target's type; put, hit and miss events record nothing here.
     */
    override fun onCachePut(key: CacheKey) {
        target as CacheStatsTracker
    }

    companion object {
        @JvmField
        val DEFAULT_INSTANCE: MultiTypeDispatcher = MultiTypeDispatcher(0x1c)

        @JvmStatic
        fun getVolumeInfo(context: Context): String {
            // Any failure leaves only the entries put before it, so partial or empty JSON ("{}")
            // can result.
            val obj = JSONObject()
            try {
                val audioManager =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // 1 means the ringer is silent; normal and vibrate both give 0.
                val ringerMode = if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) 0 else 1
                // Stream indices 0 to 4 are AudioManager's voice call, system, ring, music and
                // alarm streams; values are stored as strings.
                val call = audioManager.getStreamVolume(0)
                val system = audioManager.getStreamVolume(1)
                val ring = audioManager.getStreamVolume(2)
                val music = audioManager.getStreamVolume(3)
                val alarm = audioManager.getStreamVolume(4)
                obj.put("ringermode", "" + ringerMode)
                obj.put("call", "" + call)
                obj.put("system", "" + system)
                obj.put("ring", "" + ring)
                obj.put("music", "" + music)
                obj.put("alarm", "" + alarm)
            } catch (th: Throwable) {
            }
            return obj.toString()
        }

        @JvmStatic
        fun getCpuModel(): String {
            var fileReader: Reader? = null
            var bufferedReader: BufferedReader? = null
            try {
                fileReader = FileReader("/proc/cpuinfo")
                bufferedReader = BufferedReader(fileReader)
                // Reads only the first line of /proc/cpuinfo and splits once at a colon followed
                // by whitespace; e.g. "Processor\t: AArch64" returns "AArch64".
                val split = bufferedReader.readLine().split(Regex(":\\s+"), 2)
                if (split.size > 1) {
                    return split[1]
                }
            } catch (th: Throwable) {
            } finally {
                try {
                    fileReader?.close()
                } catch (th: Throwable) {
                }
                try {
                    bufferedReader?.close()
                } catch (th: Throwable) {
                }
            }
            // An empty file, a line without that separator, or any read error gives an empty
            // string.
            return ""
        }

        @JvmStatic
        fun getLocale(): String {
            return try {
                Locale.getDefault().toString()
            } catch (th: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun getBootTime(): String {
            return try {
                // Wall-clock time minus uptime gives the boot instant; the next line drops the
                // milliseconds, so 12345 becomes 12000.
                val bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime()
                "" + (bootTimeMillis - (bootTimeMillis % 1000))
            } catch (th: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun getNetworkType(context: Context): String? {
            // Without the network-state permission an empty string is returned instead of
            // querying.
            if (lacksPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                return ""
            }
            return try {
                val activeNetworkInfo =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getActiveNetworkInfo()
                if (activeNetworkInfo != null) {
                    // Type 1 is Wi-Fi and 0 is mobile; mobile subtypes map to 2G, 3G or 4G by the
                    // telephony network-type values, with 13 (LTE) as the only 4G case.
                    if (activeNetworkInfo.type == 1) {
                        return "WIFI"
                    }
                    if (activeNetworkInfo.type == 0) {
                        return when (activeNetworkInfo.subtype) {
                            1, 2, 4, 7, 11 -> {
                                "2G"
                            }
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> {
                                "3G"
                            }
                            13 -> {
                                "4G"
                            }
                            else -> {
                                "UNKNOW"
                            }
                        }
                    }
                }
                // No active network, any other network type, or an exception all give null rather
                // than an empty string.
                null
            } catch (th: Throwable) {
                null
            }
        }

        @JvmStatic
        fun getLockScreenInfo(context: Context): String {
            return try {
                // Returns "0:0" when the keyguard is not secure; otherwise "1:" plus the latest
                // modification time found among the listed files.
                if (!(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure) {
                    "0:0"
                } else {
                    val keyFiles = arrayOf(
                        "/data/system/password.key",
                        "/data/system/gesture.key",
                        "/data/system/gatekeeper.password.key",
                        "/data/system/gatekeeper.gesture.key",
                        "/data/system/gatekeeper.pattern.key")
                    var max = 0L
                    for (path in keyFiles) {
                        var lastModified = -1L
                        try {
                            // File.lastModified returns 0 for a missing or unreadable file, so the
                            // result is "1:0" when none can be read.
                            lastModified = File(path).lastModified()
                        } catch (unused: Throwable) {
                        }
                        max = Math.max(lastModified, max)
                    }
                    "1:$max"
                }
            } catch (th: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun getBatteryInfo(context: Context): String {
            return try {
                val registerReceiver: Intent? =
                    if (Build.VERSION.SDK_INT >= 33) {
                        // A null receiver returns the last sticky battery broadcast without
                        // registering; API 33 and later require an export flag.
                        context.registerReceiver(null,
                            IntentFilter("android.intent.action.BATTERY_CHANGED"),
                            Context.RECEIVER_EXPORTED)
                    } else {
                        context.registerReceiver(null,
                            IntentFilter("android.intent.action.BATTERY_CHANGED"))
                    }
                // A null intent fails here and the catch returns an empty string.
                val intExtra = registerReceiver!!.getIntExtra("level", -1)
                val intExtra2 = registerReceiver.getIntExtra("status", -1)
                "" + (if (intExtra2 != 2 && intExtra2 != 5) 0 else 1) + ":" + intExtra
            } catch (th: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun lacksPermission(context: Context, str: String): Boolean {
            // 0 is PERMISSION_GRANTED, so the result is true exactly when the permission is
            // missing.
            return true xor (context.packageManager.checkPermission(str,
                context.packageName) == 0)
        }

        @JvmStatic
        fun getInternalStorageAvailable(): String {
            var j: Long = 0
            try {
                val statFs = StatFs(Environment.getDataDirectory().path)
                // Available bytes are block size times free blocks, e.g. 4096 × 1000 = 4096000; a
                // failure leaves 0.
                j = statFs.blockSize.toLong() * statFs.availableBlocks
            } catch (th: Throwable) {
            }
            return t6_2.f(j, "")
        }

        @JvmStatic
        fun getSdcardAvailable(): String {
            var j: Long = 0
            try {
                // Uses the fixed /sdcard path; a missing mount throws and reports 0.
                val statFs = StatFs("/sdcard")
                j = statFs.blockSize.toLong() * statFs.availableBlocks
            } catch (th: Throwable) {
            }
            return t6_2.f(j, "")
        }

        @JvmStatic
        fun isAirplaneModeOn(context: Context): String {
            var i = 0
            try {
                // Unreadable settings default to 0, so only a stored 1 yields "1".
                i = Settings.System.getInt(context.contentResolver, "airplane_mode_on", 0)
            } catch (th: Throwable) {
            }
            return if (i == 1) {
                "1"
            } else {
                "0"
            }
        }
    }
}
