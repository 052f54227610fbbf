/*
 * Applies a colour lookup table described by an app.filter2.LutFilter item, loading it into a
 * GL_TEXTURE_3D for the adjust.fs shader. setLutFilter stores the item, derives a path under
 * LutFile/ and takes the item's strength. setupTexture then uploads the table only when that path
 * differs from the last recorded one or the EGL context changed. The item chooses the source: a
 * 3dl text file or a cube file read from filePath, or otherwise a binary asset read from lutPath.
 * bindTextures hands the input and the table to t6_2.s with indices 0 and 1 and passes strength.
 */
package app.gl.filter

import android.opengl.GLES20
import android.opengl.GLES30
import app.filter2.FilterStorageManager
import app.filter2.LutFilter as LutFilterItem
import app.frame.getStrength
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import java.io.File
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.IntBuffer
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

class LutStrengthFilter : GLFilter() {

    private var lutTexture = 0
    /**
     * Null until setLutFilter is called; while it is null, setupTexture does nothing and
     * lutTexture stays 0.
     */
    private var lutFilter: LutFilterItem? = null
    var strength = 1f

    /**
     * Serves as the change-detection key. It is also the asset path for the binary branch, whereas
     * the 3dl and cube branches read filePath directly.
     */
    private var lutPath: String = ""

    private var appliedLutPath = ""

    override fun getFragmentShaderName(): String {
        return "adjust.fs"
    }

    /**
     * Call before prepare: setupTexture compares lutPath with the last recorded path, so a new
     * item with a different filePath triggers a reload. strength is overwritten here, replacing
     * any value set earlier.
     */
    fun setLutFilter(lutFilter: LutFilterItem) {
        this.lutFilter = lutFilter
        lutPath = "LutFile/${lutFilter.filePath}"
        strength = lutFilter.getStrength()
    }

    override fun setupTexture() {
        lutFilter?.let {
            val lutPathChanged = lutPath != appliedLutPath
            if (lutPathChanged || isContextChanged) {
                // After a context change the held name belongs to the other context, so a fresh
                // one is generated; otherwise the existing texture is re-specified.
                if (lutTexture == 0 || isContextChanged) {
                    val textureId = IntBuffer.allocate(1)
                    GLES20.glGenTextures(1, textureId)

                    c_2.b()
                    c_2.a_4.C(3, "GLHelper - genTexture ${textureId.get(0)}")

                    lutTexture = textureId.get(0)
                    c_2.a_4.C(3, "$tag - setupLutFileToTexture 生成 lutTexture $lutTexture")
                }

                GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, lutTexture)

                // Parameters are applied before the source branch runs, even when parsing later
                // finds no data.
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

                // The 3dl and cube branches clear this when they find no data, so the next
                // setupTexture retries the load; the asset branch always records.
                var shouldRecordApplied = true

                if (lutFilter!!.is3dlFile()) {
                    // The file is read from filePath, not lutPath. Both passes below walk these
                    // lines, and the mesh line's numbers also count toward the maximum.
                    val lines = File(lutFilter!!.filePath).readLines()
                    val lutData = ArrayList<Float>()
                    var maxValue = 0f
                    for (line in lines) {
                        if (!line.startsWith("#") && !line.isBlank()) {
                            val values = line.split(" ").mapNotNull { value -> value.toFloatOrNull() }
                            for (value in values) {
                                if (value > maxValue) {
                                    maxValue = value
                                }
                            }
                        }
                    }
                    c_2.a_4.C(3, "$tag - load3dlData max value: $maxValue")

                    // values are normalized by the closest 10, 11 or 12 bit maximum
                    listOf(1023f, 2047f, 4095f).minByOrNull { candidate -> abs(candidate - maxValue) }
                        ?.let { denominator -> maxValue = denominator }
                    c_2.a_4.C(3, "$tag - load3dlData denominator value: $maxValue")

                    var sizeInt = 0
                    var dataStarted = false
                    for (line in lines) {
                        if (!line.startsWith("#") && !line.isBlank()) {
                            // After the mesh line, only lines with exactly three numbers become
                            // entries; rows before it are ignored.
                            val values = line.split(" ").mapNotNull { value -> value.toFloatOrNull() }
                            // the mesh line lists the grid points, its count is the cube size
                            if (line.startsWith("0") && values.size > 3) {
                                sizeInt = values.size
                                dataStarted = true
                                continue
                            }
                            if (dataStarted && values.size == 3) {
                                val red = values[0]
                                val green = values[1]
                                // Each entry is stored as the third, second and first value over
                                // the denominator, plus alpha 1: four floats per entry for the
                                // RGBA16F upload.
                                lutData.add(values[2] / maxValue)
                                lutData.add(green / maxValue)
                                lutData.add(red / maxValue)
                                lutData.add(1f)
                            }
                        }
                    }
                    val data = lutData.toFloatArray()
                    if (sizeInt != 0 && data.isNotEmpty()) {
                        c_2.a_4.C(
                            3,
                            "$tag - setupLutFileToTexture ${lutFilter!!.filePath} 3dl Data: ${data.size} sizeInt: $sizeInt"
                        )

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
                    } else {
                        shouldRecordApplied = false
                    }
                }
                else if (lutFilter!!.isCubeFile()) {
                    val cubeData = FilterStorageManager.loadCubeData(lutFilter!!.filePath)
                    if (cubeData.isNotEmpty()) {
                        // The entry count is size/3; for example, 107811 floats give 35937 entries
                        // and an edge of 33.
                        val sizeInt = (cubeData.size / 3).toDouble().pow(1.0 / 3).roundToInt()

                        c_2.a_4.C(
                            3,
                            "$tag - setupLutFileToTexture ${lutFilter!!.filePath} cubeData: ${cubeData.size} sizeInt: $sizeInt"
                        )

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
                    } else {
                        shouldRecordApplied = false
                    }
                } else {
                    // The asset is opened through lutPath under LutFile/; use closes the stream
                    // even if reading throws.
                    val bytes = BaseApp.app.assets.open(lutPath).use { stream ->
                        // skip the header: one length byte followed by its block
                        val version = ByteArray(1)
                        stream.read(version)
                        val nextBlock = ByteArray(version[0] * 2 + 5)
                        stream.read(nextBlock)

                        // Everything after the header is texel data, and it becomes the result of
                        // the use block.
                        stream.readBytes()
                    }

                    // Each entry takes four floats of four bytes. For example, a 524288-byte body
                    // gives 32768 entries and an edge of 32.
                    val lutSize = ((bytes.size / 4 / 4).toDouble()).pow(1.0 / 3)

                    val sizeInt = lutSize.roundToInt()
                    c_2.a_4.C(
                        3,
                        "$tag - setupLutFileToTexture $lutPath bytes: ${bytes.size} lutSize: $lutSize lutSize(int): $sizeInt"
                    )

                    // GL reads the raw bytes as floats, so the asset must already hold them in the
                    // device's byte order.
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
                        ByteBuffer.wrap(bytes)
                    )
                }

                // Unbound before recording, so later GL_TEXTURE_3D calls leave the table alone.
                GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, 0)

                if (shouldRecordApplied) {
                    c_2.a_4.C(3, "$tag - setupLutFileToTexture 记录当前滤镜名称为：$lutPath")
                    appliedLutPath = lutPath
                }
            }
        }
    }

    /**
     * The input and the table go to t6_2.s with indices 0 and 1, and the samplers are set to
     * match. strength is sent on every draw, and uniform locations are looked up on every call.
     */
    override fun bindTextures(texture: Int, texture2: Int) {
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
