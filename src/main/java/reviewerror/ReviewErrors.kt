/*
 * Two lookup tables keyed by the same three ReviewErrorCode values, exposed as plain Java fields;
 * any other code gets null from either map.
 */
package reviewerror

import com.google.android.play.core.review.model.ReviewErrorCode

/** The in-app review error codes' messages and constant names, as the review library reports them. */
object ReviewErrors {
    /**
     * A guidance sentence per code; its keys match codeNames, so both maps answer the same codes.
     */
    @JvmField
    val messages: Map<Int, String> = hashMapOf(
        ReviewErrorCode.PLAY_STORE_NOT_FOUND to "The Play Store app is either not installed or not the official version.",
        ReviewErrorCode.INVALID_REQUEST to "Call first requestReviewFlow to get the ReviewInfo.",
        ReviewErrorCode.INTERNAL_ERROR to "Retry with an exponential backoff. Consider filing a bug if fails consistently."
    )

    /**
     * Each code maps to its constant's name as a string, e.g. INVALID_REQUEST to
     * "INVALID_REQUEST".
     */
    @JvmField
    val codeNames: Map<Int, String> = hashMapOf(
        ReviewErrorCode.PLAY_STORE_NOT_FOUND to "PLAY_STORE_NOT_FOUND",
        ReviewErrorCode.INVALID_REQUEST to "INVALID_REQUEST",
        ReviewErrorCode.INTERNAL_ERROR to "INTERNAL_ERROR"
    )
}
