/*
 * Copies the client, merchant, token, locale and parameter values out of a ListSwapper, casting
 * each one, and pairs them with a fixed experience URL. A value of the wrong type makes the
 * constructor throw ClassCastException.
 */
package app.checkout;

import java.util.Map;

import app.payment.ListSwapper;

public final class ExperienceConfig {
    public final String clientId;
    public final String merchantId;
    public final String token;
    public final String experienceUrl;
    public final String locale;
    public final Map params;

    public ExperienceConfig(ListSwapper listSwapper) {
        this.clientId = (String) listSwapper.clientId;
        this.merchantId = (String) listSwapper.merchantId;
        this.token = (String) listSwapper.token;
        this.experienceUrl = "https://uri.paypal.com/web/experience/incontextxo";
        this.locale = (String) listSwapper.locale;
        this.params = (Map) listSwapper.params;
    }
}
