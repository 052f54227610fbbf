/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.brabemex.lib_base.data;

public final class PayPalResp {
}
