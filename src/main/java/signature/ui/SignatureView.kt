package signature.ui

/**
 * The view a HandwritingView reports its changes to (SignatureHandwritingView, which refreshes the
 * signature image shortly after the last change).
 */
interface SignatureView
