package com.valmevik.camera.data

/**
 * Body of the order-create call (Api.getGooglePayOrder): the product the order is for. Defaults to
 * an empty product, like RestoreGoogle, so it can be built with no arguments.
 */
data class GooglePayProduct(
    var product: String = ""
)
