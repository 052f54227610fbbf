package app.gl.filter;

/**
 * Uses the same glitch uniforms as GlitchFilter, drawn with the blue and yellow shader variant.
 */
public final class GlitchBlueYellowFilter extends GlitchFilter {
    @Override
    public final String getFragmentShaderName() {
        return "glitchBlueYellow.fs";
    }
}
