package app.sdk;

import android.app.Activity;
import android.webkit.WebView;

import valuedata.c_2;

import com.bumptech.glide.manager.p_2;
import com.paypal.checkout.error.ErrorReason;
import com.paypal.checkout.error.OnError;
import com.paypal.pyplcheckout.data.model.DebugConfigManager;
import com.paypal.pyplcheckout.instrumentation.constants.PEnums;
import com.paypal.pyplcheckout.ui.utils.PYPLCheckoutUtils;

import transport.event.EventPayload;
import transport.event.TransportEvent;

import java.util.logging.Logger;

import app.providers.ModuleDispatcher;

import callback.TransportCallback;
import http.ClientBuilder;
import jc.b_2;
import scheduling.EventDispatchTask;
import transport.backend.EventBackend;
import transport.storage.LogEventStore;
import transport.sync.EventExecutor;

import okhttp3.Call;

import analytics.AmplitudeException;
import analytics.EventStorage;
import analytics.HttpClient;
import analytics.StateController;
import analytics.StorageListener;

/** Runs one of several deferred SDK tasks, chosen by {@code kind}, on the captured arguments. */
public final class SdkTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SdkTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public SdkTask(StateController state, StateController state2) {
        this.kind = 4;
        this.first = state;
        this.second = null;
        this.third = null;
        this.fourth = state2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DebugConfigManager.a((OnError) this.first, (Exception) this.second, (ErrorReason) this.third, (DebugConfigManager) this.fourth);
                return;
            case 1:
                PYPLCheckoutUtils.h((String) this.first, (PYPLCheckoutUtils) this.second, (String) this.third, (WebView) this.fourth);
                return;
            case 2:
                PYPLCheckoutUtils.d((PYPLCheckoutUtils) this.first, (Activity) this.second, (PEnums.EventCode) this.third, (String) this.fourth);
                return;
            case 3:
                TransportEvent event = (TransportEvent) this.second;
                TransportCallback listener = (TransportCallback) this.third;
                EventPayload payload = (EventPayload) this.fourth;
                b_2 scheduler = (b_2) this.first;
                Logger logger = b_2.logger;
                try {
                    EventBackend backend = scheduler.backends.get(event.backendName);
                    if (backend == null) {
                        String msg = "Transport backend '" + event.backendName + "' is not registered";
                        logger.warning(msg);
                        new IllegalArgumentException(msg);
                        listener.getClass();
                    } else {
                        EventPayload prepared = ((c_2) backend).prepare(payload);
                        EventExecutor eventExecutor = scheduler.executor;
                        EventDispatchTask eventDispatchTask = new EventDispatchTask(scheduler, event, prepared, 0);
                        ((LogEventStore) eventExecutor).runGuarded(eventDispatchTask);
                        listener.getClass();
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    listener.getClass();
                    return;
                }
            default:
                StateController state = (StateController) this.first;
                Call.Factory factory = (Call.Factory) this.second;
                String userId = (String) this.third;
                StateController state2 = (StateController) this.fourth;
                if (!state.initialized) {
                    try {
                        if (factory == null) {
                            ModuleDispatcher dispatcher = new ModuleDispatcher(18);
                            ClientBuilder builder = new ClientBuilder();
                            builder.mode = ClientBuilder.DEFAULT_MODE;
                            builder.dispatcher = dispatcher;
                            state.callFactory = new HttpClient(builder);
                        } else {
                            state.callFactory = factory;
                        }
                        p_2 tracker = new p_2(9, '\u0000');
                        tracker.c = state.context;
                        tracker.b = state.config;
                        state.tracker = tracker;
                        state.sessionId = state.newSessionId();
                        state.tracker.h();
                        if (userId != null) {
                            state2.userId = userId;
                            state.storage.put("user_id", userId);
                        } else {
                            EventStorage eventStorage = state.storage;
                            String storedUserId;
                            synchronized (eventStorage) {
                                storedUserId = (String) eventStorage.get("store", "user_id");
                            }
                            state2.userId = storedUserId;
                        }
                        EventStorage eventStorage2 = state.storage;
                        Long l;
                        synchronized (eventStorage2) {
                            l = (Long) eventStorage2.get("long_store", "opt_out");
                        }
                        state.optedOut = (l == null || l.longValue() != 1) ? false : true;
                        long readLong = state.readLong(-1L, "previous_session_id");
                        state.previousSessionId = readLong;
                        if (readLong >= 0) {
                            state.lastSessionId = readLong;
                        }
                        state.sequenceNumber = state.readLong(0L, "sequence_number");
                        state.lastEventId = state.readLong(-1L, "last_event_id");
                        state.lastIdentifyId = state.readLong(-1L, "last_identify_id");
                        state.lastEventTime = state.readLong(-1L, "last_event_time");
                        state.storage.listener = new StorageListener(state, state2);
                        state.initialized = true;
                        return;
                    } catch (AmplitudeException e2) {
                        StateController.logger.error("s6.i", "Failed to initialize Amplitude SDK due to: " + e2.getMessage());
                        state2.deviceId = null;
                        return;
                    }
                }
                return;
        }
    }
}
