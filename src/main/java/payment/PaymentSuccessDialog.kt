/*
 * Builds and shows a bottom-anchored dialog after a payment succeeds, reusing an existing dialog
 * layout and filling its four text views with success strings; only the confirm button is wired to
 * an ActionDispatcher that carries the view model.
 */
package payment

import app.camera.filter2.ActionDispatcher
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.valmevik.camera.R
import com.valmevik.lib_base.R as LibR
import app.util4.DisplayHelper
import app.viewutil.ViewUtils

class PaymentSuccessDialog(
    private val context: Context,
    private val viewModel: PayPalViewModel,
) {

    suspend operator fun invoke() {
        val paymentSucceedDialog = ViewUtils.createPreloadedDialog(context, R.layout.launch_private_agreement_dialog_layout).apply {
            // Anchors the dialog to the bottom edge, 55 dp up, converted to pixels for the current
            // density.
            this.setPosition(
                Gravity.BOTTOM,
                DisplayHelper.dpToPxInt(55)
            )
            this.setAnimationStyle("bottom")
            this.setCornerColor(this@PaymentSuccessDialog.context.resources.getColor(LibR.color.gray_282828))
            this.setCornerRadii(25f, 25f, 25f, 25f)
            this.setDimBackground()
            this.setTextOf(R.id.tv_title, ViewUtils.getString2(R.string.payment_succeed))
            this.setTextOf(R.id.tv_content, ViewUtils.getString2(R.string.payment_content))
            this.setTextOf(R.id.tv_confirm, ViewUtils.getString2(R.string.done))
            this.setTextOf(R.id.tv_cancel, ViewUtils.getString2(R.string.not_yet))
            this.addClickableIds(R.id.tv_cancel, R.id.tv_confirm)
            val confirmColor = ViewUtils.getColor2(LibR.color.yellow_ffd600)
            (this.getCachedView(R.id.tv_confirm)!! as TextView).setTextColor(confirmColor)
            // Cancel is made clickable above but is not in this id array, so only confirm reaches
            // the dispatcher.
            this.bindClickListeners(ActionDispatcher(12, viewModel), intArrayOf(R.id.tv_confirm))
        }

        paymentSucceedDialog.show()
    }

}
