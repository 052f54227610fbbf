package app.gl.filter;

/**
 * Same uniforms as GlitchFilter; only the fragment shader file differs.
 */
public final class GlitchPurpleGreenFilter extends GlitchFilter {
    @Override
    public final String getFragmentShaderName() {
        return "glitchPurpleGreen.fs";
    }
}
