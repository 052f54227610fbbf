/*
 * The rest of ClickDispatcher: roles that are R8-merged copies of libraries' own code: the PayPal checkout
 * SDK's PYPLTransactionDetailsView click (kind 12) and media3 PlayerControlView's clicks (kind 21, the
 * settings/track-selection popup rows of kinds 22-24 and the overflow buttons of kind 25); no project code
 * creates them and the served libraries hold the originals. They wait here (branches of onClick's when).
 */
package app.camera.ui

import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.R
import com.paypal.pyplcheckout.ui.feature.transactioninfo.customviews.PYPLTransactionDetailsView

class ClickDispatcher {
    override fun onClick(view: View?) {
        when (caseId) {
            12 -> PYPLTransactionDetailsView.a(target as PYPLTransactionDetailsView, view)
            21 -> PlayerControlView.a(target as PlayerControlView)
            22 -> {
                val controlView = (target as y3.h_2).d
                val player = controlView.F0
                // The settings are left untouched and the menu stays open unless a player is
                // attached and this check passes.
                if (player != null && (player as b8.j_2).i(29)) {
                    // Parameters are read from the current player, copied into a builder, changed,
                    // and written back to that same player.
                    val params = (controlView.F0 as b2.g0_2).O()
                    val currentPlayer = controlView.F0
                    val builder = m2.h_2(params)
                    builder.a(1)
                    builder.g(1)
                    val newParams = m2.i_2(builder)
                    (currentPlayer as b2.g0_2).b0(newParams)
                    val autoLabel = controlView.resources.getString(R.string.exo_track_selection_auto)
                    controlView.f.b[1] = autoLabel
                    controlView.k.dismiss()
                }
            }
            23 -> {
                val holder = target as y3.l_2
                val position = holder.bindingAdapterPosition
                val controlView = holder.d
                val anchor = controlView.z
                // Positions 0 and 1 open different views at the same anchor. Any other value
                // dismisses the popup, including RecyclerView.NO_POSITION (-1) once the holder is
                // unbound.
                if (position == 0) {
                    controlView.e(controlView.g, anchor)
                } else if (position == 1) {
                    controlView.e(controlView.i, anchor)
                } else {
                    controlView.k.dismiss()
                }
            }
            24 -> {
                val controlView = (target as y3.h_2).d
                val player = controlView.F0
                // Same guard as case 22. If it fails, the popup is not dismissed.
                if (player != null && (player as b8.j_2).i(29)) {
                    val params = (controlView.F0 as b2.g0_2).O()
                    val currentPlayer = controlView.F0
                    val builder = m2.h_2(params)
                    builder.a(3)
                    builder.v = -3
                    val newParams = m2.i_2(builder)
                    (currentPlayer as b2.g0_2).b0(newParams)
                    controlView.k.dismiss()
                }
            }
            25 -> {
                val overflow = target as y3.u_2
                // g() runs on every click, even when the id matches neither overflow button.
                overflow.g()
                // Ids other than the two overflow buttons start no animation.
                if (view!!.id == R.id.exo_overflow_show) {
                    overflow.q.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    overflow.r.start()
                }
            }
        }
    }
}
