/*
 * Invoking it calls createWatermarkImage on each given signature model, in list order.
 */
package app.filter2

class RunTasksLambda(private val tasks: List<SignatureModel>) {
    operator fun invoke(){
        tasks.forEach { model ->
            model.createWatermarkImage()
        }
    }
}
