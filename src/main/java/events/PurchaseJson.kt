package events

import com.android.billingclient.api.Purchase
import org.json.JSONObject

/** The purchase's JSON as Play sent it (purchaseState, acknowledged, ...). */
val Purchase.c: JSONObject
    get() = JSONObject(originalJson)
