package app.camera.delegate

import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util4.AppUtil as AccountState
import app.base.ViewModelLauncher
import app.camera.account.CameraUserViewModel
import app.camera.account.DeleteUserLambda
import app.camera.filter2.FilterListView as FilterListHost
import app.camera.filter2.FilterDetailItem
import app.camera.filter2.FilterPanelCallback
import filterdetail.FilterDetailEditListener
import scale.ScaleScrollListener
import app.camera.layout.LazyValueSupplier
import app.camera.presetedit.PresetEditCallback
import app.camera.ui.TaskRunnable
import app.camera2.PresetAdapter
import app.camera2.PresetManager
import app.camera3.Dismissible
import app.dialog.DialogHandle
import app.dialog.DialogViewClickListener
import app.edit.adjust.AdjustChangeHandler
import app.edit.panel.AdjustPageListener
import app.filter2.LutFilter
import app.filterselect.FilterClickListener
import app.frame.AdjustValue
import app.gl.filter.GlSurfaceHost
import app.gl.filter.GlSurfaceProvider
import app.imaging.GLFilterManager
import app.list.ListCallback
import app.payment.google.GooglePayViewModel
import app.photoedit.ui.EditEnabledState
import app.photoedit.ui.EffectListener
import app.photoedit2.AdjustMode
import app.photoedit2.AdjustModeListener
import app.preview.PreviewDeleteAction
import app.preview.PreviewDeleteListener
import app.bridge.ActionHandler as ResultHolder
import app.seekbar.ScrollController
import prefs.CameraPrefs as Prefs
import app.viewutil.ViewUtils
import camera.CameraController2 as CameraController
import camera.CameraFilterManager as CurrentFilter
import com.android.billingclient.api.Purchase
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.view.recycler.CenterLayoutManager
import com.drakeet.multitype.Type
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import com.valmevik.camera.edit.view.AdjustSeekBarRecyclerView
import com.valmevik.camera.edit.view.adjust.PhotoEditAdjustSubControlPanelView
import com.valmevik.camera.edit.view.curve.CurveAdjustView
import com.valmevik.camera.edit.view.hsl.HSLAdjustView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity
import com.valmevik.camera.launch.CameraActivity
import com.valmevik.camera.payment.PayPopView
import com.valmevik.camera.payment.google.GooglePayPopView
import com.valmevik.camera.payment.paypal.PayPalPayPopView
import com.valmevik.camera.preview.PopPreViewView
import com.valmevik.camera.setting.CameraUserActivity
import payment.PayPalAuthorizeAction
import payment.PayPalCompletionBlock
import payment.PayPalFailureBlock
import payment.PayPalViewModel

/**
 * Serves as one adapter for many listener and provider interfaces: each override casts the shared
 * target field to the one view or activity type it works on. A given instance must only receive
 * calls that match what target holds, or the cast throws ClassCastException. The kind field picks
 * between the two branches of onViewClick. Most methods read state from the target, update a
 * filter, preset or view model, and then refresh that target's controls or adapter.
 */
class CameraDelegate : ScaleScrollListener, AdjustModeListener, FilterListHost,
    GlSurfaceProvider, Dismissible, DialogViewClickListener, FilterClickListener,
    GlSurfaceHost, ScrollController, ListCallback, PreviewDeleteListener, EffectListener,
    EditEnabledState {

    /**
     * Selects behaviour only in onViewClick, where 11 means the privacy dialog and any other value
     * means the delete-account dialog; the constructors set 10 for the list form and 28 for the
     * gesture form.
     */
    @JvmField
    val kind: Int

    /**
     * Object that every method casts before use; its runtime type must match the interface method
     * being called, since no method checks it first.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so only methods that never read target are usable until it is assigned.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Backs getItemType: target becomes an empty ArrayList whose initial capacity is size, and
     * elements are added to it from outside this class.
     */
    constructor(size: Int) {
        this.kind = 10
        this.target = ArrayList<Any?>(size)
    }

    /**
     * Wraps the listener in a new GestureDetector held in target; the null third argument passes
     * no Handler.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        this.kind = 28
        this.target = GestureDetector(context, listener, null)
    }

    /**
     * Sends a completed Google purchase to the pop view's view model for verification; a null
     * purchase skips verification entirely.
     */
    fun onGooglePurchase(purchase: Purchase?) {
        if (purchase != null) {
            val size = purchase.products.size
            var accountId = ""
            // Uses only the first product ID, or an empty string when the purchase lists none.
            val productId: String = if (size > 0) purchase.products[0] as String else ""
            val message = "notifyGooglePayInfo onPurchaseSuccess $productId"
            val line = "GooglePayPopView - " + message
            com.bumptech.glide.c_2.b()
            com.bumptech.glide.c_2.a_4.C(4, line)
            val viewModel: GooglePayViewModel = GooglePayPopView.obtainViewModel(target as GooglePayPopView)
            // Falls back to an empty account ID when the purchase carries no account identifiers
            // or that field is null, so verifyPurchase always gets a non-null string.
            val identifiers = purchase.accountIdentifiers
            if (identifiers != null) {
                val obfuscatedId = identifiers.obfuscatedAccountId
                if (obfuscatedId != null) {
                    accountId = obfuscatedId
                }
            }
            viewModel.verifyPurchase(accountId, purchase.purchaseToken, productId, LazyValueSupplier(7))
        }
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(4, "NOTAG - ")
    }

    override fun getRecyclerView(): RecyclerView {
        return (target as CameraFilterPopView).filterRecyclerView
    }

    /**
     * Builds the delete action and stores it on the preview view; the deleteList argument is not
     * read here.
     */
    override fun deleteSelected(deleteList: ArrayList<*>) {
        val popPreViewView = target as PopPreViewView
        val deleteAction = PreviewDeleteAction(popPreViewView, 1)
        popPreViewView.pendingDeleteAction = deleteAction
        // Below API 30 the action runs at once and the pending slot is cleared; on API 30 and
        // above it stays pending on the view for later code to run.
        if (Build.VERSION.SDK_INT < 30) {
            deleteAction.invoke()
            popPreViewView.pendingDeleteAction = null
        }
    }

    /**
     * Opens the advanced-adjust page for the chosen mode: ordinal 0 builds a split-tone page, 1 an
     * HSL page and 2 a curve page. Any other ordinal adds no page, but the panel state is still
     * set and the listener is still told.
     */
    override fun onAdvancedAdjustSelected(advancedAdjust: AdjustMode) {
        val index = advancedAdjust.ordinal
        val cameraPresetDetailEditView = target as CameraPresetDetailEditView
        when (index) {
            0 -> {
                // Each page is created with no AttributeSet, given the host's background colour,
                // has its own buttons hidden, and is loaded from the current preset's config when
                // a preset exists.
                val splitTonePage = SplitTonePageView(cameraPresetDetailEditView.context, null as AttributeSet?)
                splitTonePage.setBackgroundColor(cameraPresetDetailEditView.backgroundColor)
                splitTonePage.buttonsVisible = false
                splitTonePage.prepare()
                splitTonePage.updateControls()
                // Only the split-tone branch removes a previous page before storing the new one.
                val oldPage = cameraPresetDetailEditView.splitTonePage
                if (oldPage != null) {
                    cameraPresetDetailEditView.removeView(oldPage)
                }
                cameraPresetDetailEditView.splitTonePage = splitTonePage
                val preset = cameraPresetDetailEditView.preset
                if (preset != null) {
                    splitTonePage.setData(preset.config.splitToneData)
                }
                splitTonePage.listener = (
                    AdjustChangeHandler(cameraPresetDetailEditView, splitTonePage, cameraPresetDetailEditView, 14)
                )
                cameraPresetDetailEditView.addView(splitTonePage)
                // Prepares the page through the host's field after addView, then updates its
                // layout params with a mode-specific configurer before the show animation starts.
                cameraPresetDetailEditView.splitTonePage?.prepare()
                val shownPage = cameraPresetDetailEditView.splitTonePage
                if (shownPage != null) {
                    ViewUtils.updateLayoutParams(shownPage, true, LayoutParamsConfigurer(11))
                }
                CameraPresetDetailEditView.animateShow(splitTonePage, LazyValueSupplier(19))
            }

            1 -> {
                val hslPage = HSLAdjustView(cameraPresetDetailEditView.context, null as AttributeSet?)
                cameraPresetDetailEditView.hslPage = hslPage
                hslPage.setBackgroundColor(cameraPresetDetailEditView.backgroundColor)
                hslPage.buttonsVisible = false
                hslPage.updateControls()
                hslPage.listener = AdjustPageListener(cameraPresetDetailEditView, hslPage, cameraPresetDetailEditView, 13)
                val preset = cameraPresetDetailEditView.preset
                if (preset != null) {
                    hslPage.setData(preset.config.hslData)
                }
                cameraPresetDetailEditView.addView(hslPage)
                cameraPresetDetailEditView.hslPage?.prepare()
                val shownPage = cameraPresetDetailEditView.hslPage
                if (shownPage != null) {
                    ViewUtils.updateLayoutParams(shownPage, true, LayoutParamsConfigurer(10))
                }
                CameraPresetDetailEditView.animateShow(hslPage, LazyValueSupplier(19))
            }

            2 -> {
                val curvePage = CurveAdjustView(cameraPresetDetailEditView.context, null as AttributeSet?)
                cameraPresetDetailEditView.curvePage = curvePage
                curvePage.setBackgroundColor(cameraPresetDetailEditView.backgroundColor)
                curvePage.buttonsVisible = false
                curvePage.updateControls()
                curvePage.listener = AdjustChangeHandler(cameraPresetDetailEditView, curvePage, cameraPresetDetailEditView, 13)
                val preset = cameraPresetDetailEditView.preset
                if (preset != null) {
                    curvePage.setData(preset.config.curveData)
                }
                cameraPresetDetailEditView.addView(curvePage)
                cameraPresetDetailEditView.curvePage?.prepare()
                val shownPage = cameraPresetDetailEditView.curvePage
                if (shownPage != null) {
                    ViewUtils.updateLayoutParams(shownPage, true, LayoutParamsConfigurer(12))
                }
                CameraPresetDetailEditView.animateShow(curvePage, LazyValueSupplier(19))
            }

            else -> {
            }
        }
        // Runs after the switch for every ordinal, so the host records the mode even when no page
        // was built.
        cameraPresetDetailEditView.setShowingAdvancedAdjustPanel(advancedAdjust)
        val listener: PresetDetailEditListener? = cameraPresetDetailEditView.listener
        // The listener must also implement PresetEditCallback, or this cast throws.
        if (listener != null) {
            (listener as PresetEditCallback).onAdvancedAdjustShown(advancedAdjust)
        }
    }

    /**
     * Closes the pay pop only for an active pro member: role name "pro" and not expired.
     * Otherwise, when both a session and a login result exist, it selects the one-month option.
     * With no session it does nothing.
     */
    override fun dismiss() {
        val loginResult: ResultHolder? = AccountState.loginResult
        // A missing login result or data that is null makes content null, which counts as not pro.
        val content = loginResult?.data as LoginContent?
        val isPro = content != null && content.membership_role_name == "pro" && content.isProNotExpired()
        val payPopView = target as PayPopView
        if (isPro) {
            payPopView.closePop()
        } else if (AccountState.session != null && AccountState.loginResult != null) {
            payPopView.month1.select()
        }
    }

    override fun getLayoutManager(): CenterLayoutManager {
        return (target as CameraFilterPopView).filterListLayoutManger
    }

    override fun onAdjustChanged(value: Any) {
    }

    /**
     * Applies a ruler scroll value to the active property of the selected filter. The active
     * item's key converts the raw scroll value to a UI value, and the key's ordinal picks the
     * field: 1 strength, 2 EV, 3 grain, 4 vignette.
     */
    override fun onScaleScroll(value: Int) {
        val filterDetailEditView = target as FilterDetailEditView
        // With no detail items there is no active entry to index, so it returns before touching
        // the filter, the listener or the adapter.
        if (filterDetailEditView.filterDetailItemData.size == 0) {
            return
        }
        val setAdapter = filterDetailEditView.setAdapter
        val convertScrollValueToUIValue = (setAdapter.filterItems[setAdapter.activeIndex] as FilterDetailItem).key
            .convertScrollValueToUIValue(value)
        val setAdapter1 = filterDetailEditView.setAdapter
        val key = (setAdapter1.filterItems[setAdapter1.activeIndex] as FilterDetailItem).key
        val tag: String = filterDetailEditView.TAG
        when (key.ordinal) {
            1 -> {
                val selectFilter = filterDetailEditView.selectFilter
                if (selectFilter != null) {
                    // Truncates the UI value to an int, then scales to 0..1: UI 75.9 becomes 75
                    // and gives strength 0.75.
                    selectFilter.strength = convertScrollValueToUIValue.toInt() / 100.0f
                }
                val logMsg = "onScaleScroll: " + value + " selectFilter: " +
                    (filterDetailEditView.selectFilter?.hashCode() ?: 0) + " strength: " +
                    filterDetailEditView.selectFilter?.strength
                com.bumptech.glide.c_2.a_4.C(3, "$tag - $logMsg")
            }

            2 -> {
                val logMsg = "onScaleScroll: $value ev: $convertScrollValueToUIValue"
                com.bumptech.glide.c_2.a_4.C(3, "$tag - $logMsg")
                CameraController.instance?.logEvent(
                    "\u6ee4\u955c\u91cc\u7684ev\u8bbe\u7f6e",
                    convertScrollValueToUIValue
                )
                val selectFilter = filterDetailEditView.selectFilter
                if (selectFilter != null) {
                    // Maps the UI EV range onto 0..1: -2 gives 0, 0 gives 0.5 and 2 gives 1.
                    selectFilter.ev = (convertScrollValueToUIValue + 2.0f) / 4.0f
                }
            }

            3 -> {
                val selectFilter = filterDetailEditView.selectFilter
                if (selectFilter != null) {
                    // No truncation here: UI 30 gives grain 0.3.
                    selectFilter.grain = convertScrollValueToUIValue / 100.0f
                }
            }

            4 -> {
                val selectFilter = filterDetailEditView.selectFilter
                if (selectFilter != null) {
                    // Centres the truncated UI value: -100 gives 0, 0 gives 0.5 and 100 gives 1.
                    selectFilter.vignette = (convertScrollValueToUIValue.toInt() + 100) / 200.0f
                    val logMsg = "vignette.set " + selectFilter.name + " " + selectFilter.vignette +
                        " from: updateByUIVignette"
                    val line = "LutFilter - " + logMsg
                    com.bumptech.glide.c_2.b()
                    com.bumptech.glide.c_2.a_4.C(3, line)
                }
            }

            else -> {
            }
        }
        // Runs for every key, including ones the switch ignores, so the controls, the listener and
        // the active row are always refreshed after a non-empty scroll.
        filterDetailEditView.updateControls()
        val currentFilter = filterDetailEditView.selectFilter
        if (currentFilter != null) {
            val listener: FilterDetailEditListener? = filterDetailEditView.listener
            // The listener is told only when a filter is selected; the adapter row is refreshed
            // either way.
            listener?.onFilterChanged(currentFilter)
        }
        filterDetailEditView.setAdapter.notifyItemChanged(filterDetailEditView.setAdapter.activeIndex)
    }

    override fun refreshFilterDetail() {
        (target as FilterDetailEditView).updateControls()
    }

    /**
     * Reacts only to the confirm button; other views and a null view return with no effect.
     */
    override fun onViewClick(view: View?, dialog: DialogHandle) {
        when (kind) {
            11 -> {
                if (view != null && view.id == R.id.tv_confirm) {
                    (target as CameraActivity).onPrivacyAgreed()
                    Prefs.putBoolean("key_agree_private", true)
                }
                return
            }

            else -> {
                if (view != null && view.id == R.id.tv_confirm) {
                    val viewModel = (target as CameraUserActivity).viewModel as CameraUserViewModel
                    // Launches account deletion only while a session exists; confirming without
                    // one does nothing.
                    if (AccountState.session != null) {
                        ViewModelLauncher.launch(viewModel, DeleteUserLambda(viewModel, null))
                    }
                }
                return
            }
        }
    }

    /**
     * Marks the preset as edited as soon as an adjustment begins, so the revert button can reflect
     * it.
     */
    override fun onAdjustStarted(value: Any) {
        val cameraPresetDetailEditView = target as CameraPresetDetailEditView
        cameraPresetDetailEditView.modified = true
        cameraPresetDetailEditView.updateRevertButton()
    }

    override fun getGlSurfaceView(): GLSurfaceView? {
        return (target as FilterManagerActivity).glView
    }

    /**
     * A filter set shows the set panel titled with the filter's name; a single filter opens its
     * options instead.
     */
    override fun setCurrentFilter(filter: LutFilter) {
        val isFilterSet = filter.isFilterSet()
        val cameraFilterPopView = target as CameraFilterPopView
        if (isFilterSet) {
            CameraFilterPopView.showFilterSet(cameraFilterPopView, filter)
            cameraFilterPopView.tvSetTitle.setText(filter.name)
            CameraFilterPopView.showSetPanel(cameraFilterPopView)
        } else {
            CameraFilterPopView.openFilterOptions(cameraFilterPopView, filter)
        }
    }

    /**
     * Picking a filter at position i clears any preset selection in both the manager and the
     * preset list, then makes the filter current and centres it in the list.
     */
    override fun setFilterAt(i: Int, filter: LutFilter) {
        val cameraFilterPopView = target as CameraFilterPopView
        PresetManager.selectPreset(-1)
        // Copied after selectPreset(-1) has run, so it takes whatever selectedIndex that call
        // leaves.
        PresetManager.lastSelectedIndex = PresetManager.selectedIndex
        val adapter = cameraFilterPopView.presetRecyclerView.adapter
        val presetAdapter: PresetAdapter? = if (adapter is PresetAdapter) adapter else null
        presetAdapter?.setSelectedPosition(-1)
        val adapter1: RecyclerView.Adapter<*>? = cameraFilterPopView.presetRecyclerView.adapter
        adapter1?.notifyDataSetChanged()
        CurrentFilter.update(filter)
        val controller = CameraController.instance
        if (controller != null) {
            val intensity = filter.getIntensity()
            controller.logEvent("\u70b9\u51fb\u6ee4\u955c=" + filter.name, intensity)
        }
        cameraFilterPopView.scrollFilterToCenter(i, cameraFilterPopView.filterListLayoutManger)
        // Opens options only for single filters; filter sets are applied without opening a panel.
        if (!filter.isFilterSet()) {
            CameraFilterPopView.openFilterOptions(cameraFilterPopView, filter)
        }
        // Publishes the chosen name through the tools view model so observers of
        // selectFilterNameEvent see the new filter.
        cameraFilterPopView.getCameraToolsViewModel().selectFilterNameEvent.setValue(filter.name)
    }

    /**
     * Handles a slider change in the photo-edit adjust panel. Only the keys "vignette" and "grain"
     * are written straight into the GL manager's current filter, and only when the manager and a
     * current filter both exist. The listener is told for every key, and a delayed task is queued.
     */
    override fun onEffectChanged(effect: AdjustValue) {
        val panel = target as PhotoEditAdjustSubControlPanelView
        val tag: String = panel.TAG
        val key: String = effect.key
        val logMsg = "onAdjustValueChanged " + key + " " + effect.progress
        com.bumptech.glide.c_2.a_4.C(4, "$tag - $logMsg")
        val value: Float = effect.progress
        if (key == "vignette") {
            val filterRef = GLFilterManager.instanceRef
            if (filterRef != null) {
                // The reference's get() may return null, so every step of the chain is checked
                // before the value is written.
                val filterManager = filterRef.get() as GLFilterManager?
                if (filterManager != null) {
                    val currentFilter: LutFilter? = filterManager.currentFilter()
                    if (currentFilter != null) {
                        currentFilter.vignette = value
                    }
                }
            }
        } else if (key == "grain") {
            val filterRef = GLFilterManager.instanceRef
            if (filterRef != null) {
                val filterManager = filterRef.get() as GLFilterManager?
                if (filterManager != null) {
                    val currentFilter: LutFilter? = filterManager.currentFilter()
                    if (currentFilter != null) {
                        currentFilter.grain = value
                    }
                }
            }
        }
        val listener: AdjustModeListener? = panel.listener
        listener?.onAdjustStarted(effect)
        // Debounces: each change cancels the previous pending task and posts a new one 500 ms
        // later. Changes at 0, 200 and 400 ms leave only the last task, which runs at about 900
        // ms.
        val pendingTask = panel.pendingTask
        val handler = panel.handler
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask)
        }
        val task = TaskRunnable(17, panel, effect)
        handler.postDelayed(task, 500L)
        // Stores the task so the next change can cancel it before it runs.
        panel.pendingTask = task
    }

    /**
     * Allows scrolling unless scrollLocked is exactly true; a null or false lock both return true.
     */
    override fun allowScroll(): Boolean {
        val adjustSeekBarRecyclerView = target as AdjustSeekBarRecyclerView
        val scrollLocked: Boolean? = adjustSeekBarRecyclerView.scrollLocked
        var allowScroll = true
        if (scrollLocked != null) {
            if (scrollLocked) {
                allowScroll = false
            }
        }
        val logMsg = "allowScroll: $allowScroll"
        com.bumptech.glide.c_2.a_4.C(3, adjustSeekBarRecyclerView.TAG + " - " + logMsg)
        return allowScroll
    }

    /**
     * Expects target to be the list created by the size constructor, filled with Type entries; i
     * must be a valid index.
     */
    fun getItemType(i: Int): Type<*> {
        return (target as List<*>)[i] as Type<*>
    }

    fun onPayPalCanceled() {
        com.bumptech.glide.c_2.a_4.C(4, "PayPalPayPopView - onPayPalCheckoutCanceled")
    }

    fun onPayPalFailure(error: hh.k_2) {
        val logMsg = "onPayPalCheckoutFailure " + error.a + " " + error.message
        com.bumptech.glide.c_2.a_4.C(4, "PayPalPayPopView - $logMsg")
    }

    /**
     * Starts authorizing the approved PayPal checkout through the pop view's view model, passing
     * approval.a_4 along with separate failure and completion blocks.
     */
    fun onPayPalSuccess(approval: jh.f_2) {
        val logMsg = "onPayPalCheckoutSuccess " + approval.a_4 + " " + approval.b + " "
        val line = "PayPalPayPopView - " + logMsg
        com.bumptech.glide.c_2.b()
        com.bumptech.glide.c_2.a_4.C(4, line)
        val viewModel: PayPalViewModel = PayPalPayPopView.obtainViewModel(target as PayPalPayPopView)
        ViewModelLauncher.launchWithCallbacks(
            viewModel,
            PayPalAuthorizeAction(viewModel, approval.a_4, null),
            PayPalFailureBlock(2, null),
            PayPalCompletionBlock(2, null)
        )
    }
}
