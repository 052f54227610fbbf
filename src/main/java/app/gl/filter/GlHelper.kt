package app.gl.filter

import android.graphics.PointF
import android.graphics.RectF
import android.opengl.GLES20
import android.util.Size
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import java.nio.IntBuffer
import kotlin.math.min

/** Full-screen quad drawn as a triangle fan: four xyz vertices. */
@JvmField
val QUAD_VERTICES = floatArrayOf(
    -1f, -1f, 0f,
    1f, -1f, 0f,
    1f, 1f, 0f,
    -1f, 1f, 0f,
)

/** Texture coordinates matching [QUAD_VERTICES], one uv pair per vertex. */
@JvmField
val TEXTURE_COORDS = floatArrayOf(
    0f, 0f,
    1f, 0f,
    1f, 1f,
    0f, 1f,
)

const val VERTEX_COUNT = 4

/** Bytes per vertex in [QUAD_VERTICES]: three floats. */
const val STRIDE = 3 * 4

/** Folder under the app's assets that holds the vertex and fragment shaders. */
const val SHADER_ASSET_DIR = "shaders"

/**
 * Compiles the named vertex and fragment shaders (read from the app's assets) and links them into
 * a program. Returns 0 when compiling or linking fails; the GL log is written to the app log.
 */
fun createProgram(vertexShaderName: String, fragmentShaderName: String): Int {
    val vertex = GlHelper.loadShader(GLES20.GL_VERTEX_SHADER, GlHelper.readShaderSource(vertexShaderName))
    val fragment = GlHelper.loadShader(GLES20.GL_FRAGMENT_SHADER, GlHelper.readShaderSource(fragmentShaderName))
    val program = GLES20.glCreateProgram()
    if (program == 0) {
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        return 0
    }
    GLES20.glAttachShader(program, vertex)
    GLES20.glAttachShader(program, fragment)
    GLES20.glLinkProgram(program)
    GLES20.glDeleteShader(vertex)
    GLES20.glDeleteShader(fragment)
    val status = IntArray(1)
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
    if (status[0] != GLES20.GL_TRUE) {
        c_2.a_4.C(6, "GLHelper - link $vertexShaderName/$fragmentShaderName: ${GLES20.glGetProgramInfoLog(program)}")
        GLES20.glDeleteProgram(program)
        return 0
    }
    return program
}

/** uv rectangle (left, top, right, bottom) of a region given in 0..1 image coordinates. */
fun RectF.toUvRect(): FloatArray = floatArrayOf(left, top, right, bottom)

/** Small GL helpers shared by the filters: textures, uniforms and shader loading. */
object GlHelper {
    private const val TAG = "GLHelper"

    /** The eight pixels around a pixel, as (dx, dy). */
    @JvmField
    val neighborOffsets: List<Pair<Int, Int>> = listOf(
        -1 to -1, 0 to -1, 1 to -1,
        -1 to 0, 1 to 0,
        -1 to 1, 0 to 1, 1 to 1,
    )

    @JvmStatic
    fun readShaderSource(name: String): String {
        return BaseApp.app.assets.open("$SHADER_ASSET_DIR/$name").bufferedReader().use { it.readText() }
    }

    @JvmStatic
    fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        if (shader == 0) return 0
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            c_2.a_4.C(6, "$TAG - compile shader: ${GLES20.glGetShaderInfoLog(shader)}")
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    /** Makes an RGBA texture of the given size (no pixels), linear filtered and edge clamped. */
    @JvmStatic
    fun createTexture(width: Int, height: Int): Int {
        val ids = IntBuffer.allocate(1)
        GLES20.glGenTextures(1, ids)
        checkGlError("glGenTextures")
        val texture = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
        )
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        c_2.a_4.C(3, "$TAG - createTexture $texture ${width}x$height")
        return texture
    }

    /** Binds [texture] to texture unit [unit] and points the sampler uniform [name] at it. */
    @JvmStatic
    fun bindTextureUniform(name: String, program: Int, unit: Int, texture: Int) {
        val location = GLES20.glGetUniformLocation(program, name)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(location, unit)
    }

    @JvmStatic
    fun setUniformVec2(program: Int, name: String, value: PointF) {
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, name), value.x, value.y)
    }

    /** [value] must hold at least four floats. */
    @JvmStatic
    fun setUniformVec4(program: Int, name: String, value: FloatArray) {
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, name), value[0], value[1], value[2], value[3])
    }

    /** Logs (does not throw) any pending GL error after [op]. */
    @JvmStatic
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            c_2.a_4.C(6, "$TAG - $op: glError 0x${Integer.toHexString(error)}")
        }
    }

    /**
     * Scale of a frame against a 1080 px short side: sizes designed for a 1080p frame (blur radii,
     * watermark heights) are multiplied by it.
     */
    @JvmStatic
    fun computeBlurScale(size: Size): Float {
        return min(size.width, size.height) / 1080f
    }
}

/** The region of the full image the current pass draws (0..1), for filters that depend on it. */
object UvRectUtils {
    private var uvRect: FloatArray = floatArrayOf(0f, 0f, 1f, 1f)

    /** Sets the region as left, top, right, bottom in 0..1 image coordinates. */
    @JvmStatic
    fun setRegion(left: Float, top: Float, right: Float, bottom: Float) {
        uvRect = floatArrayOf(left, top, right, bottom)
    }

    @JvmStatic
    fun getUvRect(): FloatArray = uvRect.copyOf()

    @JvmStatic
    fun reset() = setRegion(0f, 0f, 1f, 1f)
}
