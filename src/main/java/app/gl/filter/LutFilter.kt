/*
 * Applies a 3D colour lookup table to a 2D input texture. setupTexture loads the table into a
 * GL_TEXTURE_3D with linear filtering and edge clamping. It does so only when lutPath differs from
 * the last uploaded path or the EGL context changed. Type 0 parses a .3dl text file itself; any
 * other type takes floats from FilterStorageManager.loadCubeData. bindTextures hands the input and
 * the table to t6_2.s with indices 0 and 1, points the samplers at those indices, and passes
 * strength. lutPath must be set before prepare, since prepare calls setupTexture.
 */
package app.gl.filter

import android.opengl.GLES20
import android.opengl.GLES30
import app.filter2.FilterStorageManager
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import app.log.LogUtils as LogUtil
import java.io.File
import java.nio.FloatBuffer
import java.nio.IntBuffer
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

class LutFilter(
    private val type: Int
) : GLFilter() {

    /**
     * Texture name owned by this filter; 0 means none exists in the current context yet, and a
     * nonzero name is reused across path changes.
     */
    private var lutTexture = 0
    var strength = 1f
    var lutPath: String = ""
    /**
     * Path of the last successful upload. It is left unchanged when parsing yields nothing, so the
     * same file is read again on the next setupTexture.
     */
    private var appliedLutPath = ""

    /**
     * Both branches return the same shader, so type only changes how the table is loaded.
     */
    override fun getFragmentShaderName() = when (type) {
        0 -> "adjust.fs"
        else -> "adjust.fs"
    }

    override fun setupTexture() {
        when (type) {
            0 -> {
                if (lutPath != appliedLutPath || isContextChanged) {

                    // A texture name from a previous EGL context is not valid in the new one.
                    if (isContextChanged) {
                        lutTexture = 0
                    }
                    val totalTimeStart = System.currentTimeMillis()

                    // The whole file is read once. The first pass below only finds the largest
                    // number, and numbers on the mesh line count toward it too.
                    val lines = File(lutPath).readLines()
                    val lutData = ArrayList<Float>()
                    var maxValue = 0f
                    for (line in lines) {
                        if (!line.startsWith("#") && !line.isBlank()) {
                            val values = line.split(" ").mapNotNull { it.toFloatOrNull() }
                            for (value in values) {
                                if (value > maxValue) {
                                    maxValue = value
                                }
                            }
                        }
                    }
                    c_2.a_4.C(3, "$tag - load3dlData max value: $maxValue")

                    // values are normalized by the closest 10, 11 or 12 bit maximum
                    listOf(1023f, 2047f, 4095f).minByOrNull { abs(it - maxValue) }
                        ?.let { maxValue = it }
                    // For a maximum of 4000 the nearest candidate is 4095 (95 away, against 1953
                    // for 2047); a file with no numbers leaves 0, which picks 1023.
                    c_2.a_4.C(3, "$tag - load3dlData denominator value: $maxValue")

                    var sizeInt = 0
                    var dataStarted = false
                    // In the second pass, rows before the mesh line are ignored, and after it only
                    // lines with exactly three numbers count. Splitting on single spaces leaves
                    // empty tokens for repeated spaces, and mapNotNull drops them.
                    for (line in lines) {
                        if (!line.startsWith("#") && !line.isBlank()) {
                            val values = line.split(" ").mapNotNull { it.toFloatOrNull() }
                            // the mesh line lists the grid points, its count is the cube size
                            if (line.startsWith("0") && values.size > 3) {
                                // For example, a mesh line "0 64 128 ... 1023" with 17 entries
                                // gives a 17x17x17 texture.
                                sizeInt = values.size
                                dataStarted = true
                                continue
                            }
                            if (dataStarted && values.size == 3) {
                                val red = values[0]
                                val green = values[1]
                                // Each row becomes four floats: the third value, then the second,
                                // then the first, each divided by the denominator, followed by 1
                                // as alpha, which matches the RGBA upload below.
                                lutData.add(values[2] / maxValue)
                                lutData.add(green / maxValue)
                                lutData.add(red / maxValue)
                                lutData.add(1f)
                            }
                        }
                    }
                    val data = lutData.toFloatArray()

                    val totalTimeEnd = System.currentTimeMillis()
                    LogUtil.log(tag, "loadCubeData 3dl cost ${totalTimeEnd - totalTimeStart}")

                    // With no mesh line or no data rows, nothing is uploaded and appliedLutPath
                    // keeps its previous value.
                    if (sizeInt != 0 && data.isNotEmpty()) {
                        // A name is generated only when none is held, so switching files within
                        // one context re-specifies the same texture.
                        if (lutTexture == 0) {
                            val textureId = IntBuffer.allocate(1)
                            GLES20.glGenTextures(1, textureId)

                            c_2.b()
                            c_2.a_4.C(3, "GLHelper - genTexture ${textureId.get(0)}")

                            lutTexture = textureId.get(0)
                            LogUtil.log(tag, "setupLutFileToTexture 生成 lutTexture $lutTexture")
                        }

                        // Parameters apply to whatever texture is bound, so they are set after
                        // binding and re-applied on every load.
                        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, lutTexture)

                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_MIN_FILTER,
                            GLES30.GL_LINEAR
                        )
                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_MAG_FILTER,
                            GLES30.GL_LINEAR
                        )
                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_WRAP_S,
                            GLES30.GL_CLAMP_TO_EDGE
                        )
                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_WRAP_T,
                            GLES30.GL_CLAMP_TO_EDGE
                        )
                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_WRAP_R,
                            GLES30.GL_CLAMP_TO_EDGE
                        )

                        LogUtil.log(tag, "setupLutFileToTexture $lutPath 3dl Data: ${data.size} sizeInt: $sizeInt")

                        // Expects sizeInt cubed entries of four floats each; an edge of 17 gives
                        // 4913 entries, or 19652 floats.
                        GLES30.glTexImage3D(
                            GLES30.GL_TEXTURE_3D,
                            0,
                            GLES30.GL_RGBA16F,
                            sizeInt,
                            sizeInt,
                            sizeInt,
                            0,
                            GLES20.GL_RGBA,
                            GLES20.GL_FLOAT,
                            FloatBuffer.wrap(data)
                        )

                        // Unbinding keeps later GL_TEXTURE_3D calls from changing this table.
                        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, 0)

                        appliedLutPath = lutPath
                    }
                }
            }

            else -> {
                if (lutPath != appliedLutPath || isContextChanged) {

                    // A texture name from a previous EGL context is not valid in the new one.
                    if (isContextChanged) {
                        lutTexture = 0
                    }
                    // Loaded on each path or context change; an empty result uploads nothing and
                    // keeps the old appliedLutPath.
                    val cubeData = FilterStorageManager.loadCubeData(lutPath)
                    if (cubeData.isNotEmpty()) {
                        if (lutTexture == 0) {
                            val textureId = IntBuffer.allocate(1)
                            GLES20.glGenTextures(1, textureId)

                            c_2.b()
                            c_2.a_4.C(3, "GLHelper - genTexture ${textureId.get(0)}")

                            lutTexture = textureId.get(0)
                            c_2.a_4.C(3, "$tag - setupLutFileToTexture 生成 lutTexture $lutTexture")
                        }

                        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, lutTexture)

                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_MIN_FILTER,
                            GLES30.GL_LINEAR
                        )
                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_MAG_FILTER,
                            GLES30.GL_LINEAR
                        )
                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_WRAP_S,
                            GLES30.GL_CLAMP_TO_EDGE
                        )
                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_WRAP_T,
                            GLES30.GL_CLAMP_TO_EDGE
                        )
                        GLES30.glTexParameteri(
                            GLES30.GL_TEXTURE_3D,
                            GLES30.GL_TEXTURE_WRAP_R,
                            GLES30.GL_CLAMP_TO_EDGE
                        )

                        // Entries are RGB triplets, so the edge is the cube root of size/3. For
                        // example, 107811 floats give 35937 entries and an edge of 33; rounding
                        // absorbs floating error in the root.
                        val sizeInt = (cubeData.size / 3).toDouble().pow(1.0 / 3).roundToInt()

                        c_2.a_4.C(
                            3,
                            "$tag - setupLutFileToTexture $lutPath cubeData: ${cubeData.size} sizeInt: $sizeInt"
                        )
                        // Three floats per texel here, against four in the type 0 branch.
                        GLES30.glTexImage3D(
                            GLES30.GL_TEXTURE_3D,
                            0,
                            GLES30.GL_RGB16F,
                            sizeInt,
                            sizeInt,
                            sizeInt,
                            0,
                            GLES20.GL_RGB,
                            GLES20.GL_FLOAT,
                            FloatBuffer.wrap(cubeData)
                        )

                        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, 0)

                        appliedLutPath = lutPath
                    }
                }
            }
        }
    }

    /**
     * Both branches bind the same way: the input and the table go to t6_2.s with indices 0 and 1,
     * the sampler uniforms get those same indices, and strength is set on each draw. Uniform
     * locations are looked up on every call.
     */
    override fun bindTextures(texture: Int, texture2: Int) {
        when (type) {
            0 -> {
                val textureLocation = GLES20.glGetUniformLocation(program, "uTexture")
                t6_2.s(0, GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, texture)
                GLES20.glUniform1i(textureLocation, 0)
                val lutLocation = GLES20.glGetUniformLocation(program, "lutTexture")
                t6_2.s(1, GLES20.GL_TEXTURE0, GLES30.GL_TEXTURE_3D, lutTexture)
                GLES20.glUniform1i(lutLocation, 1)
                GLES20.glUniform1f(
                    GLES20.glGetUniformLocation(program, "strength"),
                    strength
                )
            }

            else -> {
                val textureLocation = GLES20.glGetUniformLocation(program, "uTexture")
                t6_2.s(0, GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, texture)
                GLES20.glUniform1i(textureLocation, 0)
                val lutLocation = GLES20.glGetUniformLocation(program, "lutTexture")
                t6_2.s(1, GLES20.GL_TEXTURE0, GLES30.GL_TEXTURE_3D, lutTexture)
                GLES20.glUniform1i(lutLocation, 1)
                GLES20.glUniform1f(
                    GLES20.glGetUniformLocation(program, "strength"),
                    strength
                )
            }
        }
    }

}
