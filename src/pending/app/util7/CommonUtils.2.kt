/*
 * Stores string preferences in the default SharedPreferences in encrypted, text-encoded form and
 * reads them back, using encrypt3Des or decrypt3Des keyed by getPackageKey(context) and the
 * preference key, with TextCodec for the text form. Both methods are synchronized on the object,
 * so a read never overlaps a write. An event is reported when a non-empty value fails to convert,
 * and other exceptions are logged, not thrown.
 */
package app.util7

import analytics.EventReporter
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.text.TextUtils
import codec.TextCodec
import logging.ErrorLogger
import tracking.EventTracker

// The rest of CommonUtils.kt: the encrypted preferences wait on the event reporting
// (analytics.EventReporter, tracking.EventTracker, which app.util3 calls tracking.Tracker) and
// codec.TextCodec. Move them back into CommonUtils.kt once those compile, then delete this file.

object CommonUtils {
    @Synchronized
    fun getDecryptedPreference(context: Context, key: String, defaultValue:String?, reporter: EventTracker):String? {
        // Stays null when nothing is stored or decryption fails. A defaultValue goes through the
        // same decoding, so a plain-text default also gives null.
        var decryptedPreference: String? = null
        try {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val preference = sharedPreferences.getString(key,defaultValue)
            if (!TextUtils.isEmpty(preference)) {
                try {
                    // A failure here is swallowed and is caught by the check below.
                    decryptedPreference = String(decrypt3Des(getPackageKey(context), key, TextCodec.decode(preference))!!)
                } catch (e: Exception) {
                }
            }
            if (!TextUtils.isEmpty(preference) && TextUtils.isEmpty(decryptedPreference)) {
                EventReporter.report(reporter,"cp", "TriDesEncryptError", "$key,$preference")
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return decryptedPreference
    }

    @Synchronized
    fun putEncryptedPreference(context: Context, key: String, value:String?, reporter: EventTracker) {
        try {
            val encryptedString: String? = try {
                // A null value makes value!! throw inside this try, so encryptedString becomes
                // null.
                TextCodec.encode(encrypt3Des(getPackageKey(context), key,value!!.toByteArray()))
            } catch (e: Exception) {
                null
            }
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encryptedString)) {
                EventReporter.report(reporter,"cp", "TriDesDecryptError", "$key,$value")
            }
            // Runs even when encryption failed. Putting null removes the key, so the earlier value
            // is erased.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encryptedString).apply()
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }
}
