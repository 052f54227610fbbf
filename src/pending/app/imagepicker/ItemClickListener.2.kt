// The rest of ItemClickListener: roles that are R8-merged copies of PayPal checkout's and media3
// PlayerControlView's own code (kinds 1 and else/5: the country picker row click, and the
// playback-speed list row click of OptionListAdapter's PlayerControlView mode, itself a copy of
// media3's settings adapter that nothing in the project creates); no project code creates them
// and the served libraries hold the originals. They wait here.
import com.paypal.pyplcheckout.ui.feature.address.view.adapter.PayPalCountryPickerAdapter
import androidx.media3.ui.PlayerControlView

            1 -> {
                val adapter = owner as PayPalCountryPickerAdapter
                PayPalCountryPickerAdapter.a(adapter, position, v)
            }


            else -> {
                val adapter = owner as OptionListAdapter
                val lastSelectedPosition = adapter.selectedPosition
                val tvRatio = adapter.ownerHolder as PlayerControlView
                // Clicking the option that is already selected skips applying the payload value;
                // position indexes the FloatArray.
                if (position != lastSelectedPosition) {
                    PlayerControlView.b(tvRatio, (adapter.payload as FloatArray)[position])
                }
                // Dismissed in both cases.
                tvRatio.k.dismiss()
            }
