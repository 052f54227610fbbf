/*
 * Fixed catalogue of three purchasable products, plus a mapping from Google Play ids to catalogue
 * names.
 */
package com.brabemex.lib_base.data

class PayProduct {
    var orderType = 0//1会员 0预付费
    var product_sku_id = 0
    var product_name=""
    var product_title = ""

    companion object {
        /**
         * getList and getProductList both return this same shared instance; sku ids are 1, 3 and
         * 4, with no 2.
         */
        private val list: ArrayList<PayProduct> = arrayListOf(
            PayProduct().apply {
                product_sku_id = 1; product_name = "Valmevik.Pro.Monthly.Subscribe"; product_title = "Valmevik Pro 月度 订阅";orderType = 1
            },
            PayProduct().apply {
                product_sku_id = 3; product_name = "Valmevik.Pro.Annually.Subscribe"; product_title = "Valmevik Pro 年度 订阅";orderType = 1

            },
            PayProduct().apply {
                product_sku_id = 4; product_name = "Valmevik.Pro.Prepay"; product_title = "Valmevik Pro 预付费"
            }
        )
        fun getList(): ArrayList<PayProduct> {
            return list
        }
        fun getProductList(): List<PayProduct> = getList()
        /**
         * Exact, case-sensitive match on two ids; any other id, including empty, falls back to the
         * prepaid name, e.g. "x" gives Valmevik.Pro.Prepay.
         */
        fun getProductName(id: String):String{
            return if (id == "valmevik.pro.monthly.subscribe.googleplay") "Valmevik.Pro.Monthly.Subscribe"
            else if (id=="valmevik.pro.annually.subscribe.google") "Valmevik.Pro.Annually.Subscribe"
            else "Valmevik.Pro.Prepay"
        }
    }
}
