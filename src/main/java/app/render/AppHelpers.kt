/*
 * Collects standalone helpers used across the app. One group works with EC P-256 signing keys in
 * the Android Keystore: generatePublicKey creates a key pair under an alias and returns its public
 * half, and createSigningSignature later loads the private key under that same alias and readies a
 * SHA256withECDSA signer. Another group does directional focus geometry on Rect values: gap,
 * beam-overlap and center-distance measures that isBetterFocusCandidate combines to rank two
 * candidates. The rest parses HSL palettes from JSON, formats colors as CSS rgba strings and
 * narrows a Context.
 */
package app.render

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.view.View

import com.android.billingclient.api.w_2
import com.bumptech.glide.b_2

import app.frame.HslData
import app.bridge.ActionHandler
import version.library.ByteHolder
import camera.ui.LiveRoomContext
import os.BuildVersion
import app.text.StringUtils

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.security.spec.ECGenParameterSpec
import java.util.Locale
import java.util.Objects

import kotlin.math.abs
import kotlin.math.max

import org.json.JSONException
import org.json.JSONObject

class AppHelpers(val kind: Int) {

    /**
     * When kind is 0 this throws NullPointerException instead of creating a key; any other kind
     * delegates to generatePublicKey.
     */
    fun getPublicKey(keyStr: String): PublicKey {
        when (kind) {
            0 -> throw NullPointerException()
            else -> return generatePublicKey(keyStr)
        }
    }

    /**
     * Creates the key pair inside the Android Keystore under alias keyId, for signing only, with a
     * SHA-256 digest and no user authentication, so the private key stays there under that alias
     * and only the public key is returned. The three checked generator exceptions are rethrown
     * wrapped in RuntimeException.
     */
    fun generatePublicKey(keyId: String?): PublicKey {
        Objects.requireNonNull(keyId)
        val locale = Locale.getDefault()
        try {
            val keyPairGenerator =
                KeyPairGenerator.getInstance("EC", "AndroidKeyStore")
            keyPairGenerator.initialize(
                KeyGenParameterSpec.Builder(
                    keyId,
                    KeyProperties.PURPOSE_SIGN
                )
                    .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setUserAuthenticationRequired(false)
                    .build()
            )
            return keyPairGenerator.generateKeyPair().public
        } catch (cause: NoSuchAlgorithmException) {
            throw RuntimeException(cause)
        } catch (cause: NoSuchProviderException) {
            throw RuntimeException(cause)
        } catch (cause: InvalidAlgorithmParameterException) {
            throw RuntimeException(cause)
        }
    }

    companion object {
        @JvmField
        var enabled = true

        @JvmStatic
        fun createSigningSignature(keystoreId: String, providerName: String?): Signature? {

            var signature: Signature? = null

            try {
                val keystore = KeyStore.getInstance(KEYSTORE_PROVIDER_ANDROID_KEYSTORE)
                // An AndroidKeyStore instance must be loaded, here with a null parameter, before
                // getKey can be called.
                keystore.load(null)
                val key = keystore.getKey(keystoreId, null) as PrivateKey?

                if (key != null) {
                    val keyStr = key.toString()
                }

                if (TextUtils.isEmpty(providerName)) {
                    signature = Signature.getInstance(EC_SIGNATURE_ALGORITHM)
                } else {
                    signature = Signature.getInstance(EC_SIGNATURE_ALGORITHM, providerName)
                }

                if (signature != null) {
                    val signatureStr = signature.toString()

                    if (signature.provider != null) {
                        val provider = signature.provider.name
                    }

                    val algrithm = signature.algorithm
                }

                signature!!.initSign(key)
            } catch (e: Exception) {
                if ((((((((e is KeyStoreException) || (e is IOException)) || (e is NoSuchAlgorithmException)) || (e is CertificateException)) || (e is UnrecoverableEntryException)) || (e is InvalidKeyException)) && (e.javaClass.name != "android.security.keystore.UserNotAuthenticatedException"))
                ) {
                    val fOException = e.toString()
                    throw RuntimeException(e)
                }

                // A key that needs user authentication yields the signature without failing
                if (e.javaClass.name != "android.security.keystore.UserNotAuthenticatedException") {
                    val fOException = e.toString()
                    throw RuntimeException(e)
                }
            }

            return signature
        }


        /**
         * Matches the keys from generatePublicKey, which are EC and allow the SHA-256 digest.
         */
        private const val EC_SIGNATURE_ALGORITHM = "SHA256withECDSA"
        private const val KEYSTORE_PROVIDER_ANDROID_KEYSTORE = "AndroidKeyStore"

        @JvmStatic
        fun hashLong(value: Long): Int {
            return (value xor (value ushr 32)).toInt()
        }

        @JvmStatic
        fun isBetterFocusCandidate(
            direction: Int, source: Rect,
            rect1: Rect, rect2: Rect
        ): Boolean {
            val candidateInBeam =
                isOverlappingInDirection(direction, source, rect1)
            val currentInBeam =
                isOverlappingInDirection(direction, source, rect2)

            if (currentInBeam || !candidateInBeam) {
                return false
            }

            // rect2 does not lie entirely past the source edge in the search direction
            if (((direction == View.FOCUS_LEFT) && (source.left < rect2.right))
                || ((direction == View.FOCUS_UP) && (source.top < rect2.bottom))
                || ((direction == View.FOCUS_RIGHT) && (source.right > rect2.left))
                || ((direction == View.FOCUS_DOWN) && (source.bottom > rect2.top))
            ) {
                return true
            }

            // Horizontally, a beam candidate always wins once rect2 lies fully past the source
            // edge; vertically the distances are compared next.
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                return true
            }

            /*
             * Compare the gap to rect1 with the distance to the far edge of rect2.
             */
            val distToRect1 =
                getGapInDirection(direction, source, rect1)
            val farEdgeDistToRect2 = when (direction) {
                View.FOCUS_LEFT -> source.left - rect2.left
                View.FOCUS_UP -> source.top - rect2.top
                View.FOCUS_RIGHT -> rect2.right - source.right
                View.FOCUS_DOWN -> rect2.bottom - source.bottom
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
            // max(1, ...) keeps a far-edge distance of zero or less from ruling rect1 out whenever
            // its gap is 0. For FOCUS_DOWN with source.bottom 100, rect1.top 120 and rect2.bottom
            // 150, the gap is 20 and the far-edge distance is 50, so this returns true.
            return distToRect1 < max(1, farEdgeDistToRect2)
        }

        @JvmStatic
        fun isOverlappingInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> return dest.bottom >= source.top && dest.top <= source.bottom

                View.FOCUS_UP, View.FOCUS_DOWN -> return dest.right >= source.left && dest.left <= source.right

                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        /**
         * Whether candidateRect lies in the given direction from currentRect.
         */
        @JvmStatic
        fun isFullyBeyond(
            direction: Int, currentRect: Rect,
            candidateRect: Rect
        ): Boolean {
            // Each branch accepts a candidate whose leading edge is past the current rect's
            // leading edge or at or beyond its trailing edge, and whose trailing edge is strictly
            // further along. Partial overlap is allowed: for FOCUS_DOWN, current 0..100 and
            // candidate 50..150 give true.
            val result = when (direction) {
                View.FOCUS_DOWN -> (currentRect.top < candidateRect.top || currentRect.bottom <= candidateRect.top) && currentRect.bottom < candidateRect.bottom
                View.FOCUS_UP -> (currentRect.bottom > candidateRect.bottom || currentRect.top >= candidateRect.bottom) && currentRect.top > candidateRect.top
                View.FOCUS_RIGHT -> (currentRect.left < candidateRect.left || currentRect.right <= candidateRect.left) && currentRect.right < candidateRect.right
                View.FOCUS_LEFT -> (currentRect.right > candidateRect.right || currentRect.left >= candidateRect.right) && currentRect.left > candidateRect.left

                else ->
                    throw IllegalArgumentException(
                        "direction must be one of "
                                + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
            }

            return result
        }

        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, dest: Rect): Int {
            // Overlapping rects give a negative raw gap, which is clamped to 0. For FOCUS_RIGHT
            // with source.right 100 and dest.left 90 the result is 0, not -10.
            when (direction) {
                View.FOCUS_LEFT -> return max(0, source.left - dest.right)
                View.FOCUS_RIGHT -> return max(0, dest.left - source.right)
                View.FOCUS_UP -> return max(0, source.top - dest.bottom)
                View.FOCUS_DOWN -> return max(0, dest.top - source.bottom)
                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        @JvmStatic
        fun getCenterDistance(direction: Int, source: Rect, destination: Rect): Int {
            // Measures the center offset across the direction of movement. Integer halves
            // truncate: tops 0 and 10 with heights 5 and 4 give centers 2 and 12, so a distance of
            // 10.
            when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> return abs(
                    (source.top + source.height() / 2) -
                            (destination.top + destination.height() / 2)
                )

                View.FOCUS_UP, View.FOCUS_DOWN -> return abs(
                    (source.left + source.width() / 2) -
                            (destination.left + destination.width() / 2)
                )

                else -> throw IllegalArgumentException(
                    "direction must be one of "
                            + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                )
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseColorPalette(colorParams: JSONObject): HslData {
            // Every one of the eight color keys must be present and hold an object, or
            // getJSONObject throws JSONException and no palette is returned.
            val colorPalette = HslData()
            colorPalette.red.fromJson(colorParams.getJSONObject("red"))
            colorPalette.orange.fromJson(colorParams.getJSONObject("orange"))
            colorPalette.yellow.fromJson(colorParams.getJSONObject("yellow"))
            colorPalette.green.fromJson(colorParams.getJSONObject("green"))
            colorPalette.cyan.fromJson(colorParams.getJSONObject("cyan"))
            colorPalette.blue.fromJson(colorParams.getJSONObject("blue"))
            colorPalette.purple.fromJson(colorParams.getJSONObject("purple"))
            colorPalette.pink.fromJson(colorParams.getJSONObject("pink"))
            return colorPalette
        }

        @JvmStatic
        fun colorToRgbaString(color: Int): String {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            val alpha = Color.alpha(color)
            val version = BuildVersion.value
            return String.format(
                Locale.US, "rgba(%d,%d,%d,%.3f)",
                red, green, blue, alpha / 255.0
            )
        }

        @JvmStatic
        fun asLiveRoomContext(context: Context): LiveRoomContext {
            if (context is LiveRoomContext) {
                return context
            }
            throw Exception("this Method only support LiveRoomContext")
        }
    }
}
