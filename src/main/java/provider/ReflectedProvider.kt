package provider

import android.content.Context
import java.lang.reflect.Method

/**
 * Xiaomi's identity provider, reached by reflection (it exists only on MIUI/HyperOS builds): the
 * provider class, an instance of it, and its getter of the open anonymous device id. All stay null
 * where the provider is missing.
 */
object ReflectedProvider {
    @JvmField
    var providerClass: Class<*>? = null

    @JvmField
    var instance: Any? = null

    @JvmField
    var getterMethod: Method? = null

    init {
        try {
            val cls = Class.forName("com.android.id.impl.IdProviderImpl")
            providerClass = cls
            instance = cls.getDeclaredConstructor().newInstance()
            getterMethod = cls.getMethod("getOAID", Context::class.java)
        } catch (e: Exception) {
        }
    }
}
