/*
 * The rest of CameraDelegate: roles that are R8-merged copies of libraries' own code: media3's
 * Mp4WebvttParser (the (flag, kind) constructor's kind 25, b() and q(); its only creator is
 * SubtitleDecoderFactory, itself media3's subtitle decoder factory copy), the PayPal auth SDK's
 * authentication context / tokens provider (authHeaders ... resultServiceMetadata) and auth-core's token
 * broadcast (sendTokenResult; its only caller is TaggedHolder's PayPal auth-core onTokenResult role), an
 * unknown library's payload builder (createPayload, kind 22), Fresco's leak handler (l), DrawerLayout's
 * accessibility close command (g) and Material's window-insets listeners (t: kind 5 and
 * CollapsingToolbarLayout); no project code creates them and the served libraries hold the originals.
 * They wait here.
 * Supertypes only these roles implement: ma.a, w0.v_2, x0.s_2, AuthenticationContext, m3.m_2,
 * AuthenticationTokensProvider.
 */
package app.camera.delegate

import android.content.Intent
import android.util.Log
import androidx.drawerlayout.widget.DrawerLayout
import app.image.ReferenceLeakReporter
import app.payload.PayloadHeader
import app.random.RandomProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.paypal.android.platform.authsdk.authinterface.AuthenticationContext
import com.paypal.android.platform.authsdk.authinterface.AuthenticationPrompt
import com.paypal.android.platform.authsdk.authinterface.AuthenticationState
import com.paypal.android.platform.authsdk.authinterface.AuthenticationTokensProvider
import com.paypal.android.platform.authsdk.authinterface.FlowContext
import java.io.UnsupportedEncodingException
import java.util.Arrays
import java.util.Collections
import java.util.Objects

class CameraDelegate {
    /**
     * The flag byte is not read. Kind 25 gets a new x1.q_2 around an empty ParsableByteArray (its
     * default argument), which b() fills for each sample; every other kind gets fb.a(17).
     */
    constructor(flag: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                target = x1.q_2()
            }

            else -> {
                target = fb.a(17)
            }
        }
    }

    /**
     * authHeaders and resultServiceMetadata are always empty, flowContext is always null and
     * loginPrompt is always Login; only authState, flowName and publicCredential read the target.
     */
    override val authHeaders: Map<String, String>
        get() = emptyMap()

    override val authState: AuthenticationState
        get() {
            // Only a LoggedIn status maps to LoggedIn; every other status is reported as
            // Remembered.
            val status = (target as nh.b_2).a
            return if (status == nh.d.LoggedIn) {
                AuthenticationState.LoggedIn
            } else {
                AuthenticationState.Remembered
            }
        }

    override val flowContext: FlowContext?
        get() = null

    override val flowName: String
        get() = (target as nh.b_2).c.toString()

    override val loginPrompt: AuthenticationPrompt
        get() = AuthenticationPrompt.Login

    override val publicCredential: String
        get() = (target as nh.b_2).b

    /**
     * accessToken and idToken both return the target's d.a field.
     */
    override val accessToken: String
        get() = (target as wh.d).d.a

    override val idToken: String
        get() = (target as wh.d).d.a

    override val resultServiceMetadata: Map<String, String>
        get() = emptyMap()

    companion object {
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun createPayload(
            code: String,
            timestamp: Long,
            header: PayloadHeader,
            shortValue: Short,
            reporter: ReferenceLeakReporter
        ): CameraDelegate {
            // The payload is twelve parts joined in this order: version 1, two code bytes, eight
            // timestamp bytes, two random bytes, kind, flag, content, two short bytes, two random
            // bytes, a zero byte, an empty part and four random bytes.
            val versionBytes = byteArrayOf(1)
            // Only the low 8 bits of the first two chars are kept, so a char above 0xFF loses its
            // high byte; a code shorter than two chars throws StringIndexOutOfBoundsException
            // here.
            val codeBytes = byteArrayOf((code[0].code and 0xff).toByte(), (code[1].code and 0xff).toByte())
            // Little-endian timestamp
            val timestampBytes = byteArrayOf(
                timestamp.toInt().toByte(),
                (timestamp shr 8).toInt().toByte(),
                (timestamp shr 16).toInt().toByte(),
                (timestamp shr 24).toInt().toByte(),
                (timestamp shr 32).toInt().toByte(),
                (timestamp shr 40).toInt().toByte(),
                (timestamp shr 48).toInt().toByte(),
                (timestamp shr 56).toInt().toByte()
            )
            val nonce = ByteArray(2)
            RandomProvider.secureRandom().nextBytes(nonce)
            // validate() is called before kindByte, flagByte and content are read, and after the
            // code, timestamp and first random bytes have been made.
            header.validate()
            val kindBytes = byteArrayOf(header.kindByte)
            val flagBytes = byteArrayOf(header.flagByte)
            val contentBytes = header.content.clone()
            // The short is written low byte first: 0x1234 gives 0x34 and then 0x12.
            val shortBytes = byteArrayOf(shortValue.toByte(), (shortValue.toInt() shr 8).toByte())
            val secondNonce = ByteArray(2)
            RandomProvider.secureRandom().nextBytes(secondNonce)
            val emptyBytes = ByteArray(0)
            val zeroBytes = byteArrayOf(0)
            val emptyCopy = emptyBytes.clone()
            val trailingNonce = ByteArray(4)
            RandomProvider.secureRandom().nextBytes(trailingNonce)
            val parts = arrayOf(
                versionBytes, codeBytes, timestampBytes,
                nonce, kindBytes, flagBytes,
                contentBytes, shortBytes, secondNonce,
                zeroBytes, emptyCopy, trailingNonce
            )
            // The total length is 24 fixed bytes plus the content size (1+2+8+2+1+1+2+2+1+0+4 =
            // 24), so a 10-byte content gives 34.
            var totalLength = 0
            var i = 0
            while (i < 12) {
                totalLength += parts[i].size
                i++
            }
            var result: ByteArray? = null
            var offset = 0
            for (k in 0 until 12) {
                val part = parts[k]
                if (result == null) {
                    // The first part seeds the result through copyOf padded with zeros to the full
                    // length, and each later part is copied in at the running offset; after the
                    // last part the offset equals totalLength.
                    result = Arrays.copyOf(part, totalLength)
                    offset = part.size
                } else {
                    System.arraycopy(part, 0, result, offset, part.size)
                    offset += part.size
                }
            }
            return CameraDelegate(22, result)
        }

        // The intent carries only the action string and the TokenRequestSuccess boolean, and it is
        // handed to r1.b_2.a(context).c.
        @JvmStatic
        fun sendTokenResult(context: Context, success: Boolean) {
            val intent = Intent()
            intent.putExtra("TokenRequestSuccess", success)
            intent.setAction("com.paypal.authcore.authentication")
            r1.b_2.a(context).c(intent)
        }
    }

    override fun b(data: ByteArray, offset: Int, length: Int, outputOptions: m3.l_2, output: x1.c_2<m3.a>) {
        val parsed = target as x1.q_2
        // The buffer is reset to the sample's bytes and positioned at offset, so bytesLeft counts
        // from offset up to offset + length.
        parsed.E(length + offset, data)
        parsed.G(offset)
        val cues = ArrayList<w1.b_2>()
        while (parsed.a() > 0) {
            // Each top-level box starts with two ints, its size and its type (8 bytes), so at
            // least 8 bytes must remain before they are read.
            x1.a.e("Incomplete Mp4Webvtt Top Level box header found.", parsed.a() >= 8)
            val boxSize = parsed.g()
            // 'vttc' cue box
            if (parsed.g() == 1987343459) {
                // boxSize counts its own 8 header bytes, which are already read, so remaining is
                // the size of the child boxes: a 40-byte vttc box leaves 32.
                var remaining = boxSize - 8
                var cueText: CharSequence? = null
                var cueBuilder: w1.a? = null
                while (remaining > 0) {
                    x1.a.e("Incomplete vtt cue box header found.", remaining >= 8)
                    val cueBoxSize = parsed.g()
                    val cueBoxType = parsed.g()
                    remaining -= 8
                    // Child sizes also include their 8-byte header: a 20-byte child carries 12
                    // bytes of payload.
                    val payloadLength = cueBoxSize - 8
                    // Decodes payloadLength bytes of a_4 from b with the rf.g_2.c charset, before
                    // H is called with the same length.
                    val cueBox = String(parsed.a_4, parsed.b, payloadLength, rf.g_2.c)
                    parsed.H(payloadLength)
                    remaining -= payloadLength
                    // 'sttg' settings box
                    if (cueBoxType == 1937011815) {
                        val builder = u3.g_2()
                        u3.h_2.e(cueBox, builder)
                        cueBuilder = builder.a()
                        continue
                    }
                    // 'payl' payload box
                    if (cueBoxType == 1885436268) {
                        cueText = u3.h_2.f(null, cueBox.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // A vttc box with no payload box still yields a cue, with empty text.
                if (cueText == null) {
                    cueText = ""
                }
                val cue: w1.b_2
                // With a settings box, its builder gets the text; without one, a new u3.g_2 gets
                // the text in c and is built through a() twice.
                if (cueBuilder != null) {
                    cueBuilder.a = cueText
                    cue = cueBuilder.a()
                } else {
                    val builder = u3.g_2()
                    builder.c = cueText
                    cue = builder.a().a()
                }
                cues.add(cue)
                continue
            }
            // A top-level box of any other type is passed over with boxSize - 8, the part after
            // the header already read.
            parsed.H(boxSize - 8)
        }
        // All cues of the sample go out in one call, with the same constant passed for both times.
        output.accept(m3.a(cues, -9223372036854775807L, -9223372036854775807L))
    }

    override fun g(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        // b(view, true) is called only when DrawerLayout.j(view) is true and g(view) is not 2, and
        // only then is true returned.
        if (DrawerLayout.j(view) && drawerLayout.g(view) != 2) {
            drawerLayout.b(view, true)
            return true
        }
        return false
    }

    /**
     * The cast only checks the target's type. The log shows this object's and the reference's
     * identity hashes in hex, the class name of the referenced value or "<value is null>", and the
     * stack trace when e is given, else an empty string.
     */
    override fun l(reference: ma.d<Any>, e: Throwable?) {
        target as ReferenceLeakReporter
        val value = reference.b()
        val typeName = if (value != null) value.javaClass.name else "<value is null>"
        ja.a.h(
            "Fresco",
            "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
            System.identityHashCode(this),
            System.identityHashCode(reference),
            typeName,
            if (e == null) "" else Log.getStackTraceString(e)
        )
    }

    /**
     * q() always returns 2, whatever the kind.
     */
    override fun q(): Int {
        return 2
    }

    override fun t(view: View, insets: w0.z1_2): w0.z1_2 {
        when (kind) {
            // Kind 5 copies three inset values into the target's m, n and o, calls e() and returns
            // the insets it received.
            5 -> {
                val bottomInset = insets.a()
                val bar = target as if_.f_2
                bar.m = bottomInset
                bar.n = insets.b()
                bar.o = insets.c()
                bar.e()
                return insets
            }

            else -> {
                val toolbarLayout = target as CollapsingToolbarLayout
                // The toolbar layout keeps the insets only while it fits system windows, else
                // null. Layout is requested only when that stored value changes, so repeated equal
                // insets cause no layout pass. The method returns insets.a.c(), not the insets it
                // received.
                val newInsets: w0.z1_2? = if (toolbarLayout.fitsSystemWindows) insets else null
                if (!Objects.equals(toolbarLayout.A, newInsets)) {
                    toolbarLayout.A = newInsets
                    toolbarLayout.requestLayout()
                }
                return insets.a.c()
            }
        }
    }

}
