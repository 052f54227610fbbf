package app.billing

import com.android.billingclient.api.m_2
import com.google.android.gms.internal.play_billing.t_2

/** A product details query: the products asked for, all of one type. */
class ProductQuery(products: List<m_2>) {
    @JvmField
    val productList: t_2<m_2> = t_2(products)
}
