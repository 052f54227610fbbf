package app.providers

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.installations.FirebaseInstallationsApi

/**
 * The Firebase installations registrar's component factory under its shrunk name: a(container)
 * builds the FirebaseInstallationsApi from the container, as the library's registrar does.
 */
object FirebaseInstallationsRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer): Any {
        val api = Qualified.unqualified(FirebaseInstallationsApi::class.java)
        val component = com.google.firebase.installations.FirebaseInstallationsRegistrar().components
            .first { it.providedInterfaces.any { type -> type == api } }
        return component.factory.create(container) as Any
    }
}
