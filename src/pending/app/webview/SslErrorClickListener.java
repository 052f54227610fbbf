/*
 * Dialog click listener that routes a click to one of two WebViewUtils.Companion methods by mode.
 * Mode 0 treats target as an SslErrorHandler, and any other mode treats it as a
 * DialogOnSslErrorHandler; the dialog and the clicked button are passed along.
 */
package app.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.paypal.android.platform.authsdk.authcommon.utils.WebViewUtils;

public final class SslErrorClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * onClick casts target according to mode, so the object given here must match: an
     * SslErrorHandler for mode 0, otherwise a DialogOnSslErrorHandler, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public SslErrorClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ((WebViewUtils.Companion) null).a((SslErrorHandler) target, dialog, which);
                break;
            default:
                ((WebViewUtils.Companion) null).b((WebViewUtils.DialogOnSslErrorHandler) target, dialog, which);
                break;
        }
    }
}
