/*
 * Base class for a single-quad OpenGL ES filter pass. prepare links the program from vertex.vs and
 * the subclass's fragment shader, then lets the subclass upload its textures. draw feeds the
 * quad's positions and texture coordinates, has the subclass bind its inputs, and draws into a
 * viewport of viewSize. The program is rebuilt when the current EGL context's hash differs from
 * the one recorded at the last completed draw. prepare must come before draw, because it records
 * the context and viewport size that draw uses.
 */
package app.gl.filter

import android.opengl.EGL14
import android.opengl.GLES20
import android.util.Size
import com.bumptech.glide.c_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import pool.ArrayPool

abstract class GLFilter {
    var frameSize: Size? = null
    /**
     * Hash of the EGL context the last completed draw ran in; it stays 0 until the first draw
     * finishes.
     */
    var drawnContext = 0
    private var currentContext = 0

    @JvmField
    var tag = "GLFilter"
    @JvmField
    var program = -1
    var pool = ArrayPool(16)
    @JvmField
    var alpha = 1f
    private val runPreDraw = true
    @JvmField
    var viewSize = Size(100, 100)

    open fun getTag(): String? {
        return tag
    }

    /** Name used in pipeline logs; subclasses give their own. */
    open var name: String = "GLFilter"

    /** The linked program, or null before the first prepare. */
    val glHandle: Int?
        get() = if (program == -1) null else program

    /** Region of the full image this pass covers (0..1), see [toUvRect]. */
    var uvRegion = android.graphics.RectF(0f, 0f, 1f, 1f)

    abstract fun getFragmentShaderName(): String

    open val inputCount: Int
        get() = -1

    open fun isDualInput(): Boolean {
        return this is EyeCenterShapeFilter
    }

    open val isMultiPass: Boolean
        get() = this is DepthMaskFilter

    /**
     * True from a prepare in a new context until the next completed draw; subclasses check it in
     * setupTexture to drop texture names that belong to the old context.
     */
    val isContextChanged: Boolean
        get() = drawnContext != currentContext

    open val texCoords: FloatArray
        get() = TEXTURE_COORDS

    protected abstract fun setupTexture()
    abstract fun bindTextures(texture: Int, texture2: Int)

    fun prepare(viewSize: Size) {
        this.viewSize = viewSize
        currentContext = EGL14.eglGetCurrentContext().hashCode()
        // Relinks on the first call or after an EGL context switch; the old program id is simply
        // overwritten.
        if (program == -1 || drawnContext != currentContext) {
            program = createProgram("vertex.vs", getFragmentShaderName())
        }
        // Runs on every prepare, so each subclass decides for itself whether an upload is needed.
        setupTexture()
    }

    fun draw(texture: Int, texture2: Int, hook: () -> Unit) {
        // The hook runs before glUseProgram, so any GL state it sets is in place before this pass
        // binds its program.
        if (runPreDraw) hook.invoke()
        // use program
        GLES20.glUseProgram(program)

        val posAtrr = GLES20.glGetAttribLocation(program, "aPosition")
        // 48 bytes hold 12 floats, which is four vertices of three components each, matching the
        // size 3 passed below; a new buffer is allocated on every draw.
        val vertexBuffer = ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        vertexBuffer.put(QUAD_VERTICES)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            posAtrr,
            3,
            GLES20.GL_FLOAT,
            false,
            STRIDE,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(posAtrr)

        val texPosAtrr = GLES20.glGetAttribLocation(program, "aTexPos")
        val texCords = texCoords
        // Sized from the current texCoords at four bytes per float, read as two floats per vertex
        // per the stride of 8 below.
        val texCordsBuffer = ByteBuffer.allocateDirect(4 * texCords.size)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        texCordsBuffer.put(texCords)
        texCordsBuffer.position(0)
        GLES20.glVertexAttribPointer(
            texPosAtrr,
            2,
            GLES20.GL_FLOAT,
            false,
            2 * 4,
            texCordsBuffer
        )
        GLES20.glEnableVertexAttribArray(texPosAtrr)

        bindTextures(texture, texture2)

        // Checked on every draw; a non-blank link log is written with the tag and shader name, and
        // drawing still goes ahead.
        val error = GLES20.glGetProgramInfoLog(program)
        if (!error.isBlank()) {
            val logTag = getTag()
            c_2.a_4.C(6, "$logTag - shader: ${getFragmentShaderName()} glGetProgramInfoLog: $error")
        }

        GLES20.glViewport(0, 0, viewSize.width, viewSize.height)

        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_FAN,
            0,
            VERTEX_COUNT
        )

        // The context is recorded only after drawing, so isContextChanged stays true through
        // setupTexture and bindTextures of the first frame in a new context.
        drawnContext = currentContext
    }

}
