// The rest of EffectTouchListener: roles that are R8-merged copies of PayPal checkout's own code
// (kind 2: PayPalNewShippingAddressSearchView's touch listener); no project code creates them and
// the served libraries hold the originals. They wait here.
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressSearchView

            2 -> {
                return PayPalNewShippingAddressSearchView.d(target as PayPalNewShippingAddressSearchView, view, event)
            }
