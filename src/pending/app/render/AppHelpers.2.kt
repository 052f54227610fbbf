// The rest of AppHelpers: roles that are R8-merged copies of libraries' own code
// (the companion's rc4Crypt = the Alipay SDK's device-id RC4 helper, com.alipay.sdk.m.l0.e.a(byte[]), its state class
// private there; buildGlideRegistry = Glide's RegistryFactory.createAndInitRegistry, over Glide's minified internals);
// no project code calls them and the served libraries hold the originals. They wait here.
package app.render

import crypto.Rc4State
import app.photo.PhotoFeatureHelper
import app.subtitle.SubtitleDecoderFactory
import app.ui.action.ColorJitterRecyclerListener
import com.bumptech.glide.h_2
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
import provider.UriLoaderFactory
import app.util6.TextDrawer
import transcode.BytesTranscoder

        /**
         * Runs RC4 over the input with a fixed built-in key. A 256-entry state table is keyed
         * first, then each byte is XORed with the next keystream byte. Every call rebuilds the
         * state from scratch, so passing the output through again restores the original bytes.
         */
        @JvmStatic
        fun rc4Crypt(inputBlob: ByteArray?): ByteArray? {
            // The array is changed in place. On success, the returned array is the same object
            // that was passed in, not a copy.
            var inputBlob: ByteArray? = inputBlob

            var rc4State: Rc4State? = Rc4State(0)
            // The table starts as the identity permutation, table[i] = i for 0..255, and the key
            // schedule below then shuffles it.
            rc4State.table = IntArray(256)
            for (i in 0..255) {
                (rc4State.table as IntArray)[i] = i
            }
            // Both counters start at zero, so the first byte processed uses i = 1 after the
            // increment below.
            rc4State.i = 0
            rc4State.j = 0
            // The key schedule reads keyStr[i] for i up to 255, so this string must hold at least
            // 256 characters. Only its first 256 take part.
            val keyStr =
                "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK"
            // Any exception in the key schedule is caught and sets the state to null, which makes
            // the method return null. A key shorter than 256 characters would throw
            // StringIndexOutOfBoundsException here.
            try {
                var j = 0
                var next: Int
                for (i in 0..255) {
                    val table = rc4State.table as IntArray
                    // The char code, the table value and the previous j are all non-negative, so %
                    // 256 keeps j in 0..255. For example, a code of 100 with table[i] = 5 and j =
                    // 200 gives 305 % 256 = 49, and entries i and 49 are swapped next.
                    j = (keyStr[i].code + table[i] + j) % 256
                    next = table[i]
                    table[i] = table[j]
                    table[j] = next
                }
            } catch (e: Exception) {
                rc4State = null
            }
            if (rc4State != null) {
                var i = rc4State.i
                var j = rc4State.j
                var next: Int
                // The !! means a null input throws NullPointerException outside the try. An empty
                // array skips the loop and comes back unchanged.
                for (index in inputBlob!!.indices) {
                    // The mask wraps i from 255 back to 0, so it always indexes inside the table.
                    i++
                    i = i and 255
                    val table = rc4State.table as IntArray
                    next = table[i]
                    // In Kotlin, infix and binds looser than +, so this is (j + next) and 255. For
                    // example, j = 200 and next = 100 give 300 and 255 = 44.
                    j = j + next and 255
                    table[i] = table[j]
                    table[j] = next
                    // After the swap, table[j] holds next, so the index is table[i] + table[j]
                    // masked to 0..255. The byte is sign-extended by toInt, but the XOR with a
                    // value under 256 followed by toByte keeps only the low 8 bits, so the result
                    // is unaffected.
                    inputBlob[index] =
                        (table[(table[i] + next) and 255] xor inputBlob[index].toInt()).toByte()
                }
                rc4State.i = i
                rc4State.j = j
                return inputBlob
            }
            // Reached only when the key schedule threw.
            return null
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

            // Every decoder, loader, encoder and transcoder below is handed to this one registry
            // object in call order. Where the same source and target classes appear in more than
            // one call, moving a call changes which object is added first for that pair.
            val registry = h_2()
            val mVar = PrimaryHeaderParser()
            // The lock is taken on the same object whose parsers list is changed. Because parsers
            // is cast to ArrayList, any other list type throws ClassCastException.
            // PrimaryHeaderParser is added before SecondaryHeaderParser.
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
            // This one GifBufferDecoder instance is shared. It is passed directly for ByteBuffer
            // to GifDrawable, and wrapped in GifStreamDecoder for InputStream to GifDrawable.
            val byteBufferGifDecoder = GifBufferDecoder(
                context, list, bitmapPool, arrayPool
            )

            // This instance is reused for ParcelFileDescriptor to Bitmap and, wrapped with
            // resources, for ParcelFileDescriptor to BitmapDrawable.
            val videoDecoder: VideoFrameDecoder = VideoFrameDecoder(bitmapPool, SourceInitializer(4))
            // The byte-buffer and stream decoders wrap this downsampler only in the else branch
            // below. The sampled ParcelFileDescriptor decoder uses it either way.
            val bitmapDecoder = BitmapDownsampler(
                registry.e(),
                resources.displayMetrics,
                bitmapPool,
                arrayPool
            )

            val byteBufferBitmapDecoder: SourceDecoder
            val streamBitmapDecoder: SourceDecoder
            // With a TextDrawer key in the options map, both decoders are DirectBitmapDecoder:
            // kind 1 for streams and kind 0 for byte buffers. Otherwise both wrap the same
            // BitmapDownsampler. The pair chosen here is reused for the Bitmap and BitmapDrawable
            // entries below.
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

            // Each animated decoder gets its own ActionHandler built with identical arguments.
            // Kind 1 is paired with InputStream here, and the ByteBuffer one below uses kind 0.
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

            // This single transcoder serves Bitmap to ByteArray and is also wrapped into the
            // Drawable to ByteArray transcoder.
            val bitmapBytesTranscoder = w_2(6)
            // This single transcoder serves GifDrawable to ByteArray and is also wrapped into the
            // Drawable to ByteArray transcoder.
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
            // Build.FINGERPRINT is "robolectric" under Robolectric tests. There, this sampled
            // ParcelFileDescriptor decoder is left out and only videoDecoder is passed for that
            // pair.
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
            // AssetFileDescriptor input gets its own VideoFrameDecoder whose second argument is
            // PhotoFeatureHelper(4), unlike the SourceInitializer(4) used by videoDecoder.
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
            // ModelFactory.identity is one shared object. It is passed again wherever the source
            // and target class are the same: FrameSource, File, Uri and Drawable.
            registry.a(Bitmap::class.java, Bitmap::class.java, ModelFactory.identity)
            registry.d(
                "Bitmap",
                Bitmap::class.java,
                Bitmap::class.java,
                PassThroughDecoder(0)
            )
            // bitmapEncoder is used directly for Bitmap and again inside the ActionHandler passed
            // for BitmapDrawable.
            registry.c(Bitmap::class.java, bitmapEncoder)
            // Each BitmapDrawable entry wraps the matching Bitmap decoder from above with
            // resources, so the TextDrawer choice carries through to drawables.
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

            // FrameSource gets the same-class pairing plus a FrameBitmapDecoder over the bitmap
            // pool.
            registry.a(FrameSource::class.java, FrameSource::class.java, ModelFactory.identity)
            registry.d(
                "Bitmap",
                FrameSource::class.java,
                Bitmap::class.java,
                FrameBitmapDecoder(bitmapPool)
            )

            // uriDrawableDecoder serves Uri to Drawable. Wrapped with the bitmap pool in
            // BitmapDecoderAdapter kind 1, it also serves Uri to Bitmap.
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

            // This is the same fingerprint check as above. h_2(1) is passed only when the
            // fingerprint is not "robolectric", while h_2(2) and m_2 are passed in every case.
            if ("robolectric" != Build.FINGERPRINT) {
                registry.h(com.bumptech.glide.load.data.h_2(1))
            }

            val resourceStreamLoader = androidx.biometric.c_2(context, 1, false)
            val resourceAssetLoader = ResourceAssetFactory(context)
            val resourceDrawableLoader = ContextLoaderFactory(context, 0)

            // Int::class.javaPrimitiveType (int) and Int::class.javaObjectType (Integer) are
            // different Class objects, so each loader is passed once for each form.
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

            // A second set of int loaders follows. As a result, int to InputStream and int to
            // AssetFileDescriptor each receive two loaders, with the ones above passed first.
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

            // String to InputStream receives ByteHolder(6) and then ModelFactory(13). A separate
            // ByteHolder(6) is also passed for Uri.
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
            // Uri to InputStream collects loaders across many calls. After the ones above come, in
            // this order: the assets loader, ContextLoaderFactory kind 2, c_2 kind 3, the
            // MediaStore factory, the content resolver loader, and last ModelFactory(14).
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
            // MediaStoreFactory is built separately for each target class, InputStream and
            // ParcelFileDescriptor.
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
            // Byte arrays get ModelFactory kind 2 toward ByteBuffer and kind 4 toward InputStream.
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

            // This is a new ResourceFactory with the same arguments as resourceLoader, used here
            // for Bitmap to BitmapDrawable.
            registry.i(Bitmap::class.java, BitmapDrawable::class.java, ResourceFactory(resources, false))
            registry.i(
                Bitmap::class.java,
                ByteArray::class.java,
                bitmapBytesTranscoder
            )
            // Drawable to ByteArray combines both byte transcoders from above with the bitmap
            // pool, so replacing either instance also changes this path.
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
            // This third VideoFrameDecoder uses SubtitleDecoderFactory(4). It is reused for
            // ByteBuffer to Bitmap and, wrapped with resources, for ByteBuffer to BitmapDrawable.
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
            // Only the first element is looked at. When the list is non-empty, that element is
            // passed to StringUtils.accept, and if that returns, the NullPointerException below is
            // thrown, so the registry is not returned.
            if (iterator.hasNext()) {
                StringUtils.accept(iterator.next())
                throw NullPointerException()
            }

            // Reached only when appGlideModules is empty.
            return registry
        }

