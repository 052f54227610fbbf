/*
 * Routes clicks from many unrelated views and dialogs through one OnClickListener. The index
 * chosen at construction picks a branch, and that branch casts the stored target to the type it
 * expects and acts on it. Most branches do one of three things: call a static handler on a class
 * with the target, post the target's on-screen bounds to a named LiveEventBus channel, or update
 * camera state held in a view model. The listener keeps nothing between clicks beyond its two
 * constructor values, so it must be built with an index whose branch matches the target's real
 * type.
 */
package lorsanor

import camera.CameraController2
import app.camera.CaptureType
import app.camera.FlashMode
import com.paypal.android.platform.authsdk.otplogin.ui.error.OtpErrorFragment
import com.paypal.checkout.paymentbutton.PaymentButton
import com.paypal.pyplcheckout.ui.common.AutocompleteOption
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardBody
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardHeader
import com.paypal.pyplcheckout.ui.feature.addcard.view.customview.PayPalAddCardNoFIHeader
import com.paypal.pyplcheckout.ui.feature.address.view.customview.PayPalCountryPickerHeader
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalAddressBookInfoView
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressReviewView
import com.paypal.pyplcheckout.ui.feature.auth.NativeAuthParentFragment
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsInfoHeader
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.PayPalBillingAgreementsTermsHeaderView
import com.paypal.pyplcheckout.ui.feature.home.customviews.LinkTextView
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalContinueButton
import com.paypal.pyplcheckout.ui.feature.home.customviews.`PayPalContinueButton$initEvents$4`
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalCryptoCurrencyConversionView
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalPoliciesAndRightsLinkView
import com.paypal.pyplcheckout.ui.utils.DialogMaker
import com.paypal.pyplcheckout.ui.utils.view.AutocompleteOptionsAdapter
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import ui.dialog.StyledDialog
import app.camera.filter2.SetFilterAdapter
import app.util6.AppUtils
import camera.ui.LiveRoomContext
import app.util4.AppUtil
import app.util4.ClickType
import app.util4.DisplayHelper
import app.camera.login.CameraViewModel
import app.viewutil.ViewUtils

/** Shared click listener; [_mid] selects which click action runs on the target [me]. */
class CameraClickListener(val _mid:Int, val me:kotlin.Any?):android.view.View.OnClickListener{override fun onClick(v:android.view.View?):Unit{val view=v
// Each branch casts me unchecked, so a target whose type does not match its index throws
// ClassCastException on the first click. Index 0 runs me as a no-argument function.
when(_mid){0->{val method=me as Function0<*>
method()}1->{val method=me as StyledDialog
method.dismiss()}2->{val method=me as com.google.android.material.datepicker.w_2
method.A.setEnabled(method.i().o())
method.y.toggle()
// Flips n between 1 and 0: n == 1 becomes 0, and any other value, such as 0 or 2, becomes 1.
val isInTextInputFormat=!(method.n==1)
method.n=if(isInTextInputFormat)1 else 0
method.m(method.y)
// Indices 3 to 19 pass the target and the clicked view to a static method. Index 15 calls a class
// separate from its target's, and index 19 expects a placeholder option rather than an adapter.
method.l()}3->{OtpErrorFragment.i(me as OtpErrorFragment,view)}4->{PaymentButton.a(me as PaymentButton,view)}5->{PayPalAddCardBody.a(me as PayPalAddCardBody,view)}6->{PayPalAddCardHeader.b(me as PayPalAddCardHeader,view)}7->{PayPalAddCardNoFIHeader.b(me as PayPalAddCardNoFIHeader,view)}8->{PayPalCountryPickerHeader.a(me as PayPalCountryPickerHeader,view)}9->{PayPalAddressBookInfoView.e(me as PayPalAddressBookInfoView,view)}10->{PayPalNewShippingAddressReviewView.k(me as PayPalNewShippingAddressReviewView,view)}11->{NativeAuthParentFragment.i(me as NativeAuthParentFragment,view)}12->{PayPalBillingAgreementsInfoHeader.a(me as PayPalBillingAgreementsInfoHeader,view)}13->{PayPalBillingAgreementsTermsHeaderView.a(me as PayPalBillingAgreementsTermsHeaderView,view)}14->{LinkTextView.e(me as LinkTextView,view)}15->{`PayPalContinueButton$initEvents$4`.a(me as PayPalContinueButton,view)}16->{PayPalCryptoCurrencyConversionView.h(me as PayPalCryptoCurrencyConversionView,view)}17->{PayPalPoliciesAndRightsLinkView.l(me as PayPalPoliciesAndRightsLinkView,view)}18->{DialogMaker.k(me as DialogMaker,view)}19->{AutocompleteOptionsAdapter.a(me as AutocompleteOption.Placeholder,view)}20->{val method=me as com.valmevik.camera.camera.view.CameraAspectButton
// getGlobalVisibleRect writes the button's visible bounds in screen coordinates into the new Rect,
// and that Rect is the posted payload. Indices 21 and 27 do the same for their own channels.
val rect=android.graphics.Rect()
method.getGlobalVisibleRect(rect)
com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("Camera_ShowMenu_Aspect").post(rect)}21->{val method=me as com.valmevik.camera.camera.view.CameraAuxLineButton
val rect=android.graphics.Rect()
method.getGlobalVisibleRect(rect)
com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("Camera_ShowMenu_AuxLine").post(rect)}22->{val method=me as com.valmevik.camera.camera.view.CameraBasePopView
method.hide()}23->{val method=me as com.valmevik.camera.camera.view.CameraFilterButton
com.bumptech.glide.c_2.a_4.C(4,"${method.logTag} - ----- 点击 相机界面滤镜按钮 -----")
com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("Camera_ShowFilterPopView").post(true)}24->{val method=me as com.valmevik.camera.camera.view.CameraFilterSetView
// Runs only when the view has a listener and the adapter reached through it has a click handler;
// otherwise the click is ignored. The listener must be a w_2 whose c is a SetFilterAdapter, and
// its b goes to the handler's target.
val listener=method.listener
if(listener!=null){val callback=listener as com.android.billingclient.api.w_2
val clickHandler=(callback.c as SetFilterAdapter).clickHandler
if(clickHandler!=null){FilterDetailEditView.handleFilterSetClick(clickHandler.target as FilterDetailEditView,callback.b)}}}25->{val method=me as com.valmevik.camera.camera.view.CameraFlashView
val cameraContext=method.cameraContext
// Only a LiveRoomContext holds the view-model registry read below, so any other context fails with
// a plain Exception.
if(cameraContext !is LiveRoomContext){throw java.lang.Exception("this Method only support LiveRoomContext")
}
val viewModel=cameraContext.viewModels.get(CameraViewModel::class.java)
// A missing CameraViewModel stops the click with IllegalStateException instead of being skipped.
if(viewModel !is CameraViewModel){val msg="getViewModel - "+CameraViewModel::class.java.name+" was not injected !"
com.bumptech.glide.c_2.a_4.C(6,msg)
throw IllegalStateException(CameraViewModel::class.java.name+" was not injected !")
}
// Null when there is no controller or it has no parameters; then the click changes nothing, not
// even visibility.
val cameraDevice=(viewModel.cameraDevice as CameraController2?)?.parameters
// In video mode the flash toggles between torch and off, keyed on lastFlashMode. For example,
// lastFlashMode OFF sets flashMode to TORCH.
if(cameraDevice!=null){val nextFlashMode=if(cameraDevice.captureMode==CaptureType.Video){if(cameraDevice.lastFlashMode==FlashMode.FLASH_OFF){cameraDevice.flashMode=FlashMode.FLASH_TORCH
FlashMode.FLASH_TORCH
}else{cameraDevice.flashMode=FlashMode.FLASH_OFF
FlashMode.FLASH_OFF
}}else{val cameraController2=CameraController2.instance
// The back camera in photo mode cycles OFF, then ON, then TORCH, then OFF again. It records in
// lastFlashMode the value the video branch reads later, and an unknown mode falls back to OFF.
if(cameraController2!=null&&cameraController2.isBackCamera){if(cameraDevice.flashMode==FlashMode.FLASH_OFF){cameraDevice.lastFlashMode=FlashMode.FLASH_OFF
FlashMode.FLASH_ON
}else if(cameraDevice.flashMode==FlashMode.FLASH_ON){cameraDevice.lastFlashMode=FlashMode.FLASH_TORCH
FlashMode.FLASH_TORCH
}else if(cameraDevice.flashMode==FlashMode.FLASH_TORCH){cameraDevice.lastFlashMode=FlashMode.FLASH_OFF
FlashMode.FLASH_OFF
}else{FlashMode.FLASH_OFF
}}else{if(cameraDevice.frontFlashMode==FlashMode.FLASH_OFF){cameraDevice.frontFlashMode=FlashMode.FLASH_ON
FlashMode.FLASH_ON
}else if(cameraDevice.frontFlashMode==FlashMode.FLASH_ON){cameraDevice.frontFlashMode=FlashMode.FLASH_OFF
FlashMode.FLASH_OFF
}else{FlashMode.FLASH_OFF
}}}
// The chosen mode is published to the shared view model before refreshVisibility runs.
method.cameraPhotoViewModel.flashModeData.setValue(nextFlashMode)
method.refreshVisibility()}}26->{val method=me as com.valmevik.camera.camera.view.CameraFocusModeButton
// Unlike the other menu buttons, this one takes its bounds from ViewUtils.getVisibleRect.
com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("Camera_ShowMenu_FocusMode").post(ViewUtils.getVisibleRect(method))}27->{val method=me as com.valmevik.camera.camera.view.CameraFormatView
val rect=android.graphics.Rect()
method.getGlobalVisibleRect(rect)
com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("Camera_ShowMenu_PhotoSaveFormat").post(rect)}28->{val method=me as com.valmevik.camera.camera.view.CameraLockView
// The new lock state is the negation of the stored pair's first value. With no value yet, or a
// null first value, it starts as true. For example, a stored (true, 2400f) gives false.
val isLock=(method.cameraPhotoViewModel.lockData.value as Pair<*,*>?)?.first?.let{!(it as Boolean)}?:true
method.updateLockIcon(isLock)
val data=DisplayHelper.getDisplayMetrics().heightPixels.toFloat()
// Stores the new state together with the display height in pixels as a float, so a height of 2400
// becomes 2400f.
method.cameraPhotoViewModel.lockData.value=Pair(isLock,data)
val tick=ClickType.tick
val cameraController2=CameraController2.instance
// Vibration is skipped while recording but still happens when no controller instance exists. Any
// index not listed above, including negatives and values over 28, is handled as a CameraModeView
// click.
if(cameraController2==null||!cameraController2.isRecording()){AppUtil.vibrate(method,tick)}}else->{val method=me as com.valmevik.camera.camera.view.CameraModeView
val tick=ClickType.tick
val cameraController2=CameraController2.instance
if(cameraController2==null||!cameraController2.isRecording()){AppUtil.vibrate(method,tick)}
val rect=android.graphics.Rect()
method.getGlobalVisibleRect(rect)
// Builds a message from the bounds' left and top edges and AppUtils.toSize, then posts the bounds
// on the mode channel.
val msg="点击了模式按钮 origin: ${rect.left} ${rect.top} size: ${AppUtils.toSize(rect)}"
com.bumptech.glide.c_2.a_4.C(3,"${method.logTag} - $msg")
com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("Camera_ShowMenu_Mode").post(rect)}}}}
