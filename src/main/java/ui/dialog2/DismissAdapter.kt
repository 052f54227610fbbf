/*
 * Acts as a function reference to ActionDialog.dismiss bound to the receiver, and invoking it
 * dismisses that dialog and returns Unit.
 */
package ui.dialog2

import dialog.ActionDialog
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class DismissAdapter(arity: Int, receiver: Any?) : FunctionReference(arity, receiver), kotlin.jvm.functions.Function0<Any?> {
    /**
     * Name, owner and signature are the metadata the reference reports about itself.
     */
    override val name: String
        get() = "dismiss"

    override fun getOwner(): KDeclarationContainer = ActionDialog::class

    override fun getSignature(): String = "dismiss()V"

    override fun invoke(): Any? {
        (this.receiver as ActionDialog).dismiss()
        return Unit
    }
}
