package app.gl.filter

import android.opengl.GLES20

/** A skin-masked beauty pass ([SkinMaskFilter]) whose strength is the shader's strength. */
class SkinSmoothingFilter : SkinMaskFilter("skinSmoothing.fs") {
    var strength = 0f

    override fun bindStrength() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "strength"), strength)
    }
}
