/*
 * Declares the analytics calls: logging events and user properties under an origin, reading the
 * app instance and app ids and the current screen, and setting, listing or clearing conditional
 * user properties.
 */
package app.task;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** The measurement calls the app makes: events, user properties, ids and screen state. */
public interface AnalyticsApi {
    void logEvent(String origin, String name, Bundle params);

    String getAppInstanceId();

    int getMaxUserProperties(String origin);

    /**
     * The raw List and Map return types leave element types unchecked, so callers must cast them.
     */
    List getConditionalUserProperties(String name, String origin);

    void clearConditionalUserProperty(String name);

    String getCurrentScreenName();

    void setConditionalUserProperty(Bundle bundle);

    long generateEventId();

    void beginAdUnitExposure(String adUnitId);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    String getGmpAppId();

    void setUserProperty(String origin, String name, Bundle params);

    String getCurrentScreenClass();
}
