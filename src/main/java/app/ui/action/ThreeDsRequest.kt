package app.ui.action

/**
 * A 3-D Secure challenge response (CRes) as the challenge screen receives it: the ids of the
 * transaction, its status and what the ACS asks the screen to show.
 */
class ThreeDsRequest(
    val threeDsServerTransId: String?,
    val acsCounterAtoS: String?,
    val acsTransId: String?,
    val challengeCompletionInd: String?,
    val transStatus: String?,
    val messageVersion: String?,
    val sdkTransId: String?,
    /** "01" text, "02" single select, "03" multi select, "04" out of band, "05" HTML. */
    val acsUiType: String?,
    val acsHtml: String?,
    val challengeInfoText: String?,
    val challengeSelectInfo: List<Any>?,
    val submitAuthenticationLabel: String?,
    val oobContinueLabel: String?,
) {
    /** The transaction status ("Y" authenticated, "N" not). */
    fun status(): String? = transStatus
}
