/*
 * Builds one object per call, chosen by count, and returns it as Any for the caller to cast. Codes
 * 0 to 5 give stroke paints, 6 gives a list holder, 7 to 10 give pay card color ints, and all
 * higher codes give ViewModels. Because count is fixed at construction, an instance yields the
 * same kind of result on every call. The ViewModel codes cast the context to FragmentActivity, or
 * to CameraActivity above 20, and throw if it is not one. ViewModelProvider returns the instance
 * it already keeps for that activity and class, so 11 and 12, for example, share one
 * GooglePayViewModel.
 */
package app.camera.ui

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.camera.account.ShutterSoundViewModel
import app.camera.account.SwipeViewModel
import app.camera.login.AlbumEvents
import app.camera.login.CameraLowLevelViewModel
import app.compat.ResourceCompat
import app.list.ListHolder
import app.pay.PayViewModel
import app.pay.list.ListHolderImpl
import app.payment.google.GooglePayViewModel
import app.util4.DisplayHelper
import com.valmevik.camera.launch.CameraActivity
import com.valmevik.camera.payment.PayPopView
import com.valmevik.lib_base.R
import payment.PayPalViewModel
import com.valmevik.camera.R as CameraR

/**
 * 按编号创建网格线画笔、支付卡片颜色或各页面使用的 ViewModel
 */
class ViewFactory (val context: Context, val count: Int) : Function0<Any> {
    /**
     * The view argument is not stored; only the context is kept, and count is fixed at 6.
     */
    constructor(view: PayPopView, context: Context) : this(context, 6)

    override fun invoke(): Any {
        // Negative codes fall into the else branch, just like codes above 20, and return
        // AlbumEvents.
        return when(count) {
            //CameraLineGridView
            0-> Paint().apply {
                // Codes 0 to 2 give identical 1 dp white stroke paints. Code 3 keeps 1 dp but uses
                // white_aaaaaa. Code 4 is 2 dp in white_aaaaaa, and code 5 is 2 dp white. Each
                // call builds a new Paint.
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = DisplayHelper.dpToPx(1.0f)
                color = context.resources.getColor(R.color.white)
            }

            1-> Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = DisplayHelper.dpToPx(1.0f)
                color = context.resources.getColor(R.color.white)
            }

            2-> Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = DisplayHelper.dpToPx(1.0f)
                color = context.resources.getColor(R.color.white)
            }

            3-> Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = DisplayHelper.dpToPx(1.0f)
                color = context.resources.getColor(R.color.white_aaaaaa)
            }

            4-> Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = DisplayHelper.dpToPx(2.0f)
                color = context.resources.getColor(R.color.white_aaaaaa)
            }

            5-> Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = DisplayHelper.dpToPx(2.0f)
                color = context.resources.getColor(R.color.white)
            }

            //PayPopView
            6-> {
                // Code 6 returns a new ListHolderImpl whose items start as an empty list, so each
                // call yields a separate holder.
                val holder: ListHolder = ListHolderImpl()
                holder.items = ArrayList()
                ArrayList<Any>()
                LayoutInflater.from(context)
                holder
            }

            //PayPriceView2
            7-> ResourceCompat.getColor(context, CameraR.color.pay_card_stroke)

            // Codes 7 to 10 return resolved color ints boxed as Any rather than objects. They are,
            // in order, the plain and selected card stroke colors and the plain and selected badge
            // text colors.
            8-> ResourceCompat.getColor(context, CameraR.color.pay_card_stroke_selected)

            9-> ResourceCompat.getColor(context, CameraR.color.pay_badge_text)

            10-> ResourceCompat.getColor(context, CameraR.color.pay_badge_text_selected)

            //GooglePayPopView
            11-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(GooglePayViewModel::class.java)

            //GooglePayPriceView
            12-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(GooglePayViewModel::class.java)

            //PayPalPayPopView
            13-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(PayPalViewModel::class.java)

            //PayPalPayPriceView
            14-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(PayPalViewModel::class.java)

            //PopPreViewView
            15-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(CameraLowLevelViewModel::class.java)

            //WxPayPopView
            16-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(PayViewModel::class.java)

            //WxPayPriceView
            17-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(PayViewModel::class.java)

            //CameraLoginTitleView
            18-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(CameraLowLevelViewModel::class.java)

            //CameraShutterSoundView
            19-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(ShutterSoundViewModel::class.java)

            //CameraSwipeUpDownView
            20-> ViewModelProvider(
                context as FragmentActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(SwipeViewModel::class.java)

            //AlbumSelectBottomView
            else -> ViewModelProvider(
                context as CameraActivity,
                ViewModelProvider.NewInstanceFactory()
            ).get(AlbumEvents::class.java)
        }
    }
}
