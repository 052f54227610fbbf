/*
 * Enumerates the light-leak effect types, each paired with a lowercase name string in typeName.
 */
package app.frame

/**
 * 描述：漏光特效类型枚举类
 */
enum class LightLeakType(var typeName: String) {
    None("none"),
    Golden("golden"),
    Klein("klein"),
    Neon("neon"),
    Rainbow("rainbow"),
    Redleak("redleak"),
    RedLensBlur("redlensblur"),
    Rose("rose");
}
