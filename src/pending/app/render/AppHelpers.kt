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
import com.bumptech.glide.h_2

import app.frame.HslData
import app.bridge.ActionHandler
import app.photo.PhotoFeatureHelper
import app.subtitle.SubtitleDecoderFactory
import bitmap.BitmapDecoderAdapter
import bitmap.BitmapDownsampler
import bitmap.BitmapEncoder
import bitmap.DirectBitmapDecoder
import bitmap.FrameBitmapDecoder
import bitmap.PassThroughDecoder
import bitmap.PrimaryHeaderParser
import bitmap.SampledBitmapDecoder
import bitmap.SecondaryHeaderParser
import bitmap.VideoFrameDecoder
import version.library.ByteHolder
import camera.ui.LiveRoomContext
import convert.DrawableBytesTranscoder
import decode.SourceDecoder
import drawable.AnimatedDecoder
import drawable.UriDrawableDecoder
import encode.GifEncoder
import frame.FrameSource
import gif.GifBufferDecoder
import gif.GifDrawable
import gif.GifStreamDecoder
import loader.SourceInitializer
import loader.SourceLoaderFactory
import media.MediaStoreFactory
import model.ContextLoaderFactory
import model.FileLoaderFactory
import model.ModelFactory
import model.RemoteUrl
import model.ResourceAssetFactory
import model.ResourceFactory
import net.UrlLoaderFactory
import os.BuildVersion
import provider.UriLoaderFactory
import app.util6.TextDrawer
import transcode.BytesTranscoder
import app.text.StringUtils
import app.ui.action.ColorJitterRecyclerListener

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

    fun getPublicKey(keyStr: String): PublicKey {
        when (kind) {
            0 -> throw NullPointerException()
            else -> return generatePublicKey(keyStr)
        }
    }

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
                if (((((((e is KeyStoreException) || (e is IOException)) || (e is NoSuchAlgorithmException)) || (e is CertificateException)) || (e is UnrecoverableEntryException)) || (e is InvalidKeyException))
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
         * Glide的Registry代码
         */
        @JvmStatic
        fun buildGlideRegistry(glide: b_2, appGlideModules: List<*>): h_2 {
            val bitmapPool = glide.a_4
            val glideContext = glide.c

            val context = glideContext.applicationContext
            val factories = glideContext.h

            val registry = h_2()
            val mVar = PrimaryHeaderParser()
            synchronized(registry.g) {
                (registry.g.parsers as ArrayList<Any?>).add(
                    mVar
                )
            }

            val uVar = SecondaryHeaderParser()
            synchronized(
                registry.g
            ) { (registry.g.parsers as ArrayList<Any?>).add(uVar) }

            val resources = context.resources

            val list = registry.e()
            val arrayPool = glide.d
            val byteBufferGifDecoder = GifBufferDecoder(
                context, list, bitmapPool, arrayPool
            )

            val videoDecoder: VideoFrameDecoder = VideoFrameDecoder(bitmapPool, SourceInitializer(4))
            val bitmapDecoder = BitmapDownsampler(
                registry.e(),
                resources.displayMetrics,
                bitmapPool,
                arrayPool
            )

            val byteBufferBitmapDecoder: SourceDecoder
            val streamBitmapDecoder: SourceDecoder
            if ((factories.options as Map<*, *>).containsKey(
                    TextDrawer::class.java
                )
            ) {
                streamBitmapDecoder = DirectBitmapDecoder(
                    1
                )
                byteBufferBitmapDecoder = DirectBitmapDecoder(
                    0
                )
            } else {
                byteBufferBitmapDecoder =
                    SampledBitmapDecoder(
                        bitmapDecoder, 0
                    )
                streamBitmapDecoder =
                    BitmapDecoderAdapter(
                        2, bitmapDecoder, arrayPool
                    )
            }

            registry.d(
                "Animation",
                InputStream::class.java,
                Drawable::class.java,
                AnimatedDecoder(ActionHandler(list, arrayPool, 21, false), 1)
            )
            val gifDrawableByteBufferDecoder =
                AnimatedDecoder(ActionHandler(list, arrayPool, 21, false), 0)
            registry.d(
                "Animation",
                ByteBuffer::class.java,
                Drawable::class.java,
                gifDrawableByteBufferDecoder
            )

            val uriDrawableDecoder = UriDrawableDecoder(context)
            val bitmapEncoder = BitmapEncoder(arrayPool)

            val bitmapBytesTranscoder = w_2(6)
            val gifBytesTranscoder = BytesTranscoder(1)
            val contentResolver = context.contentResolver
            registry.b(
                ByteBuffer::class.java,
                ModelFactory(
                    5
                )
            )
            registry.b(
                InputStream::class.java, ByteHolder(
                    8, arrayPool
                )
            )

            registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
            registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamBitmapDecoder)
            if ("robolectric" != Build.FINGERPRINT) {
                registry.d(
                    "Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java,
                    SampledBitmapDecoder(bitmapDecoder, 1)
                )
            }
            registry.d(
                "Bitmap",
                ParcelFileDescriptor::class.java,
                Bitmap::class.java,
                videoDecoder
            )
            registry.d(
                "Bitmap",
                AssetFileDescriptor::class.java,
                Bitmap::class.java,
                VideoFrameDecoder(
                    bitmapPool, PhotoFeatureHelper(
                        4
                    )
                )
            )
            registry.a(Bitmap::class.java, Bitmap::class.java, ModelFactory.identity)
            registry.d(
                "Bitmap",
                Bitmap::class.java,
                Bitmap::class.java,
                PassThroughDecoder(0)
            )
            registry.c(Bitmap::class.java, bitmapEncoder)
            registry.d(
                "BitmapDrawable",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                BitmapDecoderAdapter(
                    resources,
                    byteBufferBitmapDecoder
                )
            )
            registry.d(
                "BitmapDrawable",
                InputStream::class.java,
                BitmapDrawable::class.java,
                BitmapDecoderAdapter(resources, streamBitmapDecoder)
            )
            registry.d(
                "BitmapDrawable",
                ParcelFileDescriptor::class.java,
                BitmapDrawable::class.java,
                BitmapDecoderAdapter(resources, videoDecoder)
            )
            registry.c(
                BitmapDrawable::class.java,
                ActionHandler(
                    bitmapPool,
                    bitmapEncoder,
                    14,
                    false
                )
            )

            registry.d(
                "Animation", InputStream::class.java, GifDrawable::class.java,
                GifStreamDecoder(list, byteBufferGifDecoder, arrayPool)
            )
            registry.d(
                "Animation",
                ByteBuffer::class.java,
                GifDrawable::class.java,
                byteBufferGifDecoder
            )
            registry.c(
                GifDrawable::class.java, GifEncoder(
                    15
                )
            )

            registry.a(FrameSource::class.java, FrameSource::class.java, ModelFactory.identity)
            registry.d(
                "Bitmap",
                FrameSource::class.java,
                Bitmap::class.java,
                FrameBitmapDecoder(bitmapPool)
            )

            registry.d(
                "legacy_append",
                Uri::class.java,
                Drawable::class.java,
                uriDrawableDecoder
            )
            registry.d(
                "legacy_append", Uri::class.java, Bitmap::class.java,
                BitmapDecoderAdapter(1, uriDrawableDecoder, bitmapPool)
            )
            registry.h(com.bumptech.glide.load.data.h_2(2))
            registry.a(File::class.java, ByteBuffer::class.java, ModelFactory(6))
            registry.a(
                File::class.java,
                InputStream::class.java,
                FileLoaderFactory(
                    ModelFactory(9)
                )
            )

            registry.d("legacy_append", File::class.java, File::class.java, PassThroughDecoder(2))
            registry.a(
                File::class.java,
                ParcelFileDescriptor::class.java,
                FileLoaderFactory(ModelFactory(8))
            )
            registry.a(File::class.java, File::class.java, ModelFactory.identity)

            registry.h(com.bumptech.glide.load.data.m_2(arrayPool))

            if ("robolectric" != Build.FINGERPRINT) {
                registry.h(com.bumptech.glide.load.data.h_2(1))
            }

            val resourceStreamLoader = androidx.biometric.c_2(context, 1, false)
            val resourceAssetLoader = ResourceAssetFactory(context)
            val resourceDrawableLoader = ContextLoaderFactory(context, 0)

            registry.a(Int::class.javaPrimitiveType, InputStream::class.java, resourceStreamLoader)
            registry.a(Int::class.javaObjectType, InputStream::class.java, resourceStreamLoader)
            registry.a(Int::class.javaPrimitiveType, AssetFileDescriptor::class.java, resourceAssetLoader)
            registry.a(Int::class.javaObjectType, AssetFileDescriptor::class.java, resourceAssetLoader)
            registry.a(Int::class.javaPrimitiveType, Drawable::class.java, resourceDrawableLoader)
            registry.a(Int::class.javaObjectType, Drawable::class.java, resourceDrawableLoader)

            registry.a(
                Uri::class.java,
                InputStream::class.java,
                androidx.biometric.c_2(context, 2, false)
            )
            registry.a(Uri::class.java, AssetFileDescriptor::class.java, ContextLoaderFactory(context, 1))

            val resourceLoader = ResourceFactory(resources, false)
            val resourceAssetFactory = SourceLoaderFactory(7, resources)
            val resourceStreamFactory = ByteHolder(7, resources)
            registry.a(
                Int::class.javaObjectType, Uri::class.java,
                resourceLoader
            )
            registry.a(
                Int::class.javaPrimitiveType, Uri::class.java,
                resourceLoader
            )

            registry.a(
                Int::class.javaObjectType, AssetFileDescriptor::class.java,
                resourceAssetFactory
            )
            registry.a(
                Int::class.javaPrimitiveType, AssetFileDescriptor::class.java,
                resourceAssetFactory
            )

            registry.a(
                Int::class.javaObjectType, InputStream::class.java,
                resourceStreamFactory
            )
            registry.a(
                Int::class.javaPrimitiveType, InputStream::class.java,
                resourceStreamFactory
            )

            registry.a(String::class.java, InputStream::class.java, ByteHolder(6))
            registry.a(Uri::class.java, InputStream::class.java, ByteHolder(6))
            registry.a(String::class.java, InputStream::class.java, ModelFactory(13))
            registry.a(
                String::class.java,
                ParcelFileDescriptor::class.java,
                ModelFactory(12)
            )
            registry.a(
                String::class.java,
                AssetFileDescriptor::class.java,
                ModelFactory(
                    11
                )
            )
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                SourceLoaderFactory(
                    6,
                    context.assets
                )
            )
            registry.a(
                Uri::class.java, AssetFileDescriptor::class.java,
                UriLoaderFactory(
                    6,
                    context.assets
                )
            )
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                ContextLoaderFactory(
                    context,
                    2
                )
            )
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                androidx.biometric.c_2(
                    context,
                    3,
                    false
                )
            )
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                MediaStoreFactory(context, InputStream::class.java)
            )
            registry.a(
                Uri::class.java,
                ParcelFileDescriptor::class.java,
                MediaStoreFactory(context, ParcelFileDescriptor::class.java)
            )
            registry.a(
                Uri::class.java,
                InputStream::class.java,
                SourceLoaderFactory(8, contentResolver)
            )
            registry.a(
                Uri::class.java,
                ParcelFileDescriptor::class.java,
                UriLoaderFactory(8, contentResolver)
            )
            registry.a(
                Uri::class.java,
                AssetFileDescriptor::class.java,
                ColorJitterRecyclerListener(
                    8,
                    contentResolver
                )
            )
            registry.a(Uri::class.java, InputStream::class.java, ModelFactory(14))
            registry.a(
                URL::class.java,
                InputStream::class.java,
                UrlLoaderFactory(2)
            )
            registry.a(
                Uri::class.java,
                File::class.java,
                androidx.emoji2.text.m_2(context, 0.toByte())
            )
            registry.a(
                RemoteUrl::class.java,
                InputStream::class.java,
                ColorJitterRecyclerListener(10)
            )
            registry.a(
                ByteArray::class.java,
                ByteBuffer::class.java,
                ModelFactory(
                    2
                )
            )
            registry.a(
                ByteArray::class.java, InputStream::class.java,
                ModelFactory(
                    4
                )
            )
            registry.a(Uri::class.java, Uri::class.java, ModelFactory.identity)
            registry.a(Drawable::class.java, Drawable::class.java, ModelFactory.identity)
            registry.d(
                "legacy_append", Drawable::class.java, Drawable::class.java,
                PassThroughDecoder(1)
            )

            registry.i(Bitmap::class.java, BitmapDrawable::class.java, ResourceFactory(resources, false))
            registry.i(
                Bitmap::class.java,
                ByteArray::class.java,
                bitmapBytesTranscoder
            )
            registry.i(
                Drawable::class.java,
                ByteArray::class.java, DrawableBytesTranscoder(
                    bitmapPool,
                    bitmapBytesTranscoder,
                    gifBytesTranscoder,
                    17
                )
            )
            registry.i(
                GifDrawable::class.java,
                ByteArray::class.java,
                gifBytesTranscoder
            )
            val byteBufferVideoDecoder = VideoFrameDecoder(
                bitmapPool, SubtitleDecoderFactory(
                    4
                )
            )
            registry.d(
                "legacy_append",
                ByteBuffer::class.java,
                Bitmap::class.java,
                byteBufferVideoDecoder
            )
            registry.d(
                "legacy_append",
                ByteBuffer::class.java,
                BitmapDrawable::class.java,
                BitmapDecoderAdapter(resources, byteBufferVideoDecoder)
            )

            // Any manually supplied module aborts the registration
            val iterator = appGlideModules.iterator()
            if (iterator.hasNext()) {
                StringUtils.accept(iterator.next())
                throw NullPointerException()
            }

            return registry
        }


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
