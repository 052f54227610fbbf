/*
 * Marker annotation with no members; lacking @Retention, it is not visible through reflection at
 * runtime.
 */
package annotations;

public @interface LightweightQualifier {
}
