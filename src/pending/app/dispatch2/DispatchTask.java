/*
 * Runs one of many unrelated deferred jobs, chosen by the integer kind fixed at construction, so a
 * single Runnable type can be posted to any executor or handler. Each constructor stores up to two
 * untyped objects, target and payload, and run() casts them to whatever types its kind expects. A
 * wrong pairing of kind and objects fails with ClassCastException only when the task runs. The
 * jobs include finishing trigger registration, connection and error-resolution handling, analytics
 * startup and consent setup, service connect and disconnect callbacks, task completion, and
 * batched pipeline draining. Kind 21 mutates payload while it runs and may re-dispatch the same
 * instance.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.util.Consumer;
import androidx.media.MediaBrowserServiceCompat;

import app.availability.ApiAvailability;
import app.availability.PlayServicesUtils;
import app.bridge.ActionHandler;
import app.browser.BrowserServiceBinder;
import app.client.ConnectionBroker;
import app.common.ClientCallback;
import app.common.ErrorStrings;
import app.common.Preconditions;
import app.compat.CaptureSessionWrapper;
import app.concurrent.FutureHelper;
import app.coroutines.CrashLogger;
import app.coroutines.HostViewConsumer;
import app.defaults.Defaults;
import app.device.CameraViewModel;
import app.device.StateController;
import app.env.AppEnvironment;
import app.format.AuthServiceClient;
import app.holder.ArrayPool;
import app.invoke.Invoker;
import app.media.BinderWrapper;
import app.media.BrowserConnection;
import app.observe.Observer;
import app.observe.Subject;
import app.pipeline.FramePipeline;
import app.prefs.LongPreference;
import app.request.Request;
import app.service.ServiceTask;

import app.tasks.ActivityHelper;
import app.tasks.ActivityLauncher;
import app.tasks.BrokerCallback;
import app.tasks.ConnectionEntry;
import app.tasks.ConnectionKey;
import app.tasks.ResultHolder;
import app.tasks.TaskClientManager;

import app.task.AnalyticsClient;
import app.task.AnalyticsSession;
import app.task.AnalyticsLogger;
import app.task.AnalyticsConfig;
import app.task.ConsentStatus;
import app.task.ServiceManager;
import app.task.ServiceInfo;
import app.task.ServiceBridge;
import app.task.ThreadGuard;
import app.task.PreferencesManager;
import app.task.FeatureFlags;
import app.task.AnalyticsUtils;
import app.task.ConsentSettings;
import app.task.ConsentPrefListener;
import app.task.ServiceConnectionState;
import app.task.ServiceCallback;
import app.task.AnalyticsEventService;
import app.task.EventParams;
import app.task.EventProcessor;
import app.task.ReportingHelper;
import app.measurement.ConsentType;
import app.task.RefreshTask;
import app.task.AppInfo;
import app.task.AnalyticsLog;
import app.task.DmaConsentSettings;
import app.task.UploadRunnable;
import app.task.InitParams;
import app.task.CollectionHelper;
import app.task.PrefListenerWrapper;
import app.task.EventDispatcher;

import app.threading.HostView;
import app.ui.action.ThreeDsRequest;

import app.util3.Task;
import app.util3.TaskHandle;
import app.util3.TaskState;

import app.web.WebViewPayload;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.android.billingclient.api.c0_2;
import com.bumptech.glide.manager.o_2;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.zabx;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.t6_2;
import com.google.android.gms.internal.measurement.x9_2;
import com.google.android.gms.internal.measurement.zzdw;
import com.google.android.gms.internal.play_billing.k3_2;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzp;
import com.squareup.picasso.o0_2;

import ui.fab.FabException;
import ui.fab.FabManager;
import ui.fab.FabRegistry;
import ui.fab.FabTarget;
import ui.fab.ListenerKey;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A one-shot job descriptor: kind picks the branch in run() and toString(), and target and payload
 * carry that branch's inputs, so the meaning of both fields is set entirely by kind.
 */
public final class DispatchTask implements Runnable {
    /**
     * Static state shared by every instance and written only in kind 7, together with counter.
     */
    public static int sequence = 0;
    /**
     * Also static and written only in kind 7; it starts at 1.
     */
    public static int counter = 1;

    // Selects which task run() performs.
    public final int kind;
    /**
     * Usually the object acted on, though its type changes with kind; kind 27 passes it as the
     * argument to a Consumer.
     */
    public Object target;
    /**
     * Not final, because kind 21 replaces it with each next runnable pulled from the pipeline
     * before re-dispatching this instance.
     */
    public Object payload;

    /**
     * Leaves target and payload null, so it only suits kinds whose branch reads neither field.
     */
    public DispatchTask(int kind) {
        this.kind = kind;
    }

    /**
     * The first argument goes to payload and the second to target, the reverse of the
     * four-argument constructor.
     */
    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.payload = first;
        this.target = second;
    }

    /**
     * Here the first argument becomes target and the second payload; the boolean is never read and
     * only gives this overload a signature distinct from the int-first constructor.
     */
    public DispatchTask(Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.target = first;
        this.payload = second;
    }

    /**
     * Always builds a kind 8 task, with the service info as target and the referrer service proxy
     * as payload; the connection argument is not stored.
     */
    public DispatchTask(ServiceInfo serviceInfo, l0_2 referrerService, ServiceConnection connection) {
        this.kind = 8;
        this.payload = referrerService;
        this.target = serviceInfo;
    }

    /**
     * Exactly one branch runs per call, and it returns or throws without falling through; any kind
     * outside 0 to 27 reaches the default branch.
     */
    @Override
    public void run() {
        // Each case recasts target and payload itself, so the casts must match the objects the
        // matching constructor call stored.
        switch (kind) {
            // Completion of a trigger URI registration future: failures go to the handler, and
            // success updates the session's trigger state on the worker thread.
            case 0: {
                ActionHandler handler = (ActionHandler) target;
                Future future = (Future) payload;
                // The future is expected to be already done; an ExecutionException is unwrapped so
                // onFailure receives the real cause rather than the wrapper.
                try {
                    FutureHelper.getDone(future);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    handler.onFailure(cause);
                    return;
                } catch (RuntimeException | Error e) {
                    handler.onFailure(e);
                    return;
                }

                // handler.secondary holds the session and handler.primary holds the registered
                // trigger URI record.
                AnalyticsSession session = (AnalyticsSession) handler.secondary;
                session.checkOnWorkerThread();
                boolean storeTimestamps = ((AnalyticsClient) session.client).config.isFeatureEnabled(null, FeatureFlags.TRIGGER_URI_TIMESTAMPS);
                zzno triggerUri = (zzno) handler.primary;
                // With timestamp storage on, field c is the sparse-array key and b the stored
                // value, and the whole array is read, updated and written back before the queue
                // moves on.
                if (storeTimestamps) {
                    SparseArray timestamps = session.prefs().getTriggerTimestamps();
                    timestamps.put(triggerUri.c, triggerUri.b);
                    session.prefs().setTriggerTimestamps(timestamps);
                    // Both branches clear the pending flag before processTriggerQueue, so the
                    // queue is free to start the next registration; only the timestamp branch also
                    // resets the attempt count to 1.
                    session.triggerPending = false;
                    session.triggerAttempt = 1;
                    session.logger().debug.log(triggerUri.a, "Successfully registered trigger URI");
                    session.processTriggerQueue();
                } else {
                    session.triggerPending = false;
                    session.processTriggerQueue();
                    session.logger().debug.log(triggerUri.a, "registerTriggerAsync ran. uri");
                }
                return;
            }
            // Delivers a broker connection result to a client, but only while its entry is still
            // registered under the callback's key; a missing entry means the result is dropped.
            case 1: {
                BrokerCallback creator = (BrokerCallback) target;
                TaskClientManager manager = (TaskClientManager) creator.manager;
                ConnectionEntry auxiliaryCaller = (ConnectionEntry) manager.clients.get((ConnectionKey) creator.key);
                if (auxiliaryCaller != null) {
                    final ConnectionResult result = (ConnectionResult) payload;
                    // Status code 0 is treated as success; any other code is passed on unchanged
                    // to the entry's failure handler.
                    if (result.b == 0) {
                        creator.connected = true;
                        final ConnectionBroker client = (ConnectionBroker) creator.client;
                        // Clients that need sign-in fetch the remote service only once an account
                        // accessor exists, using the scopes saved on the callback; others use
                        // their own scopes and pass no accessor.
                        if (client.requiresSignIn()) {
                            if (creator.connected) {
                                ClientCallback accessor = (ClientCallback) creator.accountAccessor;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, (Set) creator.scopes);
                                }
                            }
                        } else {
                            try {
                                Set allowed = client.getScopes();
                                client.getRemoteService(null, allowed);
                                return;
                            } catch (SecurityException e) {
                                client.disconnect("Failed to get service from broker.");
                                auxiliaryCaller.handleFailure(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        auxiliaryCaller.handleFailure(result, null);
                    }
                }
                return;
            }
            // Resolves a pending connection error for an activity, trying in order a resolution
            // PendingIntent, an availability error dialog, direct failure reporting, and finally,
            // for code 18, a progress dialog plus a package-install watch.
            case 2: {
                // Nothing is done once the helper is no longer started, so a result arriving after
                // that is ignored.
                if (!((ActivityHelper) target).started) {
                    return;
                }
                ConnectionResult error = ((ResultHolder) payload).result;
                // A resolution exists only when the status code is nonzero and a PendingIntent is
                // attached.
                boolean hasResolution = (error.b == 0 || error.c == null) ? false : true;
                if (hasResolution) {
                    ActivityHelper activityHelper = (ActivityHelper) target;
                    final ActivityLauncher launcher = activityHelper.a;
                    final Activity activity = activityHelper.a();
                    final PendingIntent pendingIntent = error.c;
                    Preconditions.checkNotNull(pendingIntent);
                    int key = ((ResultHolder) payload).clientId;
                    int apiActivityCode = GoogleApiActivity.b;
                    // The PendingIntent and the failing client id travel as extras to
                    // GoogleApiActivity, launched with request code 1; notify_manager is false in
                    // this path.
                    Intent intent = new Intent(activity, GoogleApiActivity.class);
                    intent.putExtra("pending_intent", pendingIntent);
                    intent.putExtra("failing_client_id", key);
                    intent.putExtra("notify_manager", false);
                    launcher.startActivityForResult(intent, 1);
                    return;
                }
                ActivityHelper activityHelper = (ActivityHelper) target;
                // A non-null resolution intent for this code from the availability helper means a
                // standard error dialog can handle it.
                if (activityHelper.availability.getErrorResolutionIntent(activityHelper.a(), error.b, null) != null) {
                    ActivityHelper activityHelper2 = (ActivityHelper) target;
                    activityHelper2.availability.showErrorDialog(activityHelper2.a(), activityHelper2.a, error.b, (ActivityHelper) target);
                    return;
                }
                // Codes other than 18 clear the stored pending failure before reporting, so the
                // same failure is not handled twice.
                if (error.b != 18) {
                    ActivityHelper activityHelper3 = (ActivityHelper) target;
                    int clientId = ((ResultHolder) payload).clientId;
                    activityHelper3.pendingFailure.set(null);
                    activityHelper3.manager.reportFailure(error, clientId);
                    return;
                }
                ActivityHelper activityHelper4 = (ActivityHelper) target;
                final Activity activity = activityHelper4.a();

                // Code 18 gets an indeterminate large progress bar inside an AlertDialog whose
                // message is the string for that code.
                ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(0);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(progressBar);
                builder.setMessage(ErrorStrings.getMessage(activity, 18));
                builder.setPositiveButton("", null);
                final AlertDialog alertDialog = builder.create();
                ApiAvailability.showDialog(activity, alertDialog, "GooglePlayServicesUpdatingDialog", activityHelper4);
                Context appCtx = ((ActivityHelper) target).a().getApplicationContext();

                // Kind 3 of ActionHandler is given this task and the dialog, and it becomes the
                // listener that the package receiver calls.
                ActionHandler listener = new ActionHandler(3, this, alertDialog);

                // The receiver watches PACKAGE_ADDED broadcasts with the package data scheme,
                // which such broadcasts carry in their data URI.
                IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                intentFilter.addDataScheme("package");

                zabx abx = new zabx(listener);
                int sdkLevel = Build.VERSION.SDK_INT;
                // On API 33 and above the receiver is registered through the overload that takes
                // an export flag, here RECEIVER_EXPORTED.
                if (sdkLevel >= 33) {
                    int flags = sdkLevel >= 33 ? Context.RECEIVER_EXPORTED : 0;
                    appCtx.registerReceiver(abx, intentFilter, flags);
                } else {
                    appCtx.registerReceiver(abx, intentFilter);
                }
                // The context is stored only after registration; later unregistering reads it
                // under the receiver's lock and nulls it, so unregistering happens at most once.
                abx.a = appCtx;
                // When Play services is not installed, the watch is undone at once: the pending
                // failure is cleared, message 3 goes to the manager's handler, the dialog is
                // dismissed if showing, and the receiver is unregistered.
                if (!PlayServicesUtils.isPlayServicesInstalled(appCtx)) {
                    ActivityHelper helper = (ActivityHelper) target;
                    helper.pendingFailure.set(null);
                    Handler handler = helper.manager.handler;
                    handler.sendMessage(handler.obtainMessage(3));
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }

                    synchronized (abx) {
                        Context ctx = abx.a;
                        if (ctx != null) {
                            ctx.unregisterReceiver(abx);
                        }
                        abx.a = null;
                    }
                }
                return;
            }
            // Runs a JavaScript snippet in a WebView after stopping any page load in progress;
            // with a null view nothing happens.
            case 3: {
                WebView view = (WebView) target;
                if (view != null) {
                    view.stopLoading();
                }
                if (view != null) {
                    // The script is sent as a javascript: URL, which runs it in the current page.
                    view.loadUrl("javascript:" + ((WebViewPayload) payload).script);
                }
                return;
            }
            // Timeout guard for an asynchronous call: the future is interrupted only if still
            // running, and only then does the timeout runnable in target run.
            case 4: {
                Future<?> future = (Future<?>) payload;
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    int billingLogState = com.google.android.gms.internal.play_billing.x_2.a_4;
                    Log.isLoggable("BillingClient", 5);
                    Runnable runnable = (Runnable) target;
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                }
                return;
            }
            // Timeout reply: one call on payload with code 9, the result c0_2.i and reason
            // EXECUTE_ASYNC_TIMEOUT, then the same result and an empty list go to the listener in
            // target.
            case 5: {
                k3_2 timeoutReason = k3_2.EXECUTE_ASYNC_TIMEOUT;
                com.android.billingclient.api.e_2 billingResult = c0_2.i;
                ((com.android.billingclient.api.c_2) payload).y(9, billingResult, timeoutReason);
                com.google.android.gms.internal.play_billing.r_2 listSupport = t_2.b;
                com.google.android.gms.internal.play_billing.y_2 emptyList = com.google.android.gms.internal.play_billing.y_2.e;
                ((com.android.billingclient.api.k_2) target).f(billingResult, emptyList);
                return;
            }
            // Rethrows a transformation's RuntimeException with its key in the message and the
            // original kept as the cause.
            case 6: {
                throw new RuntimeException("Transformation " + ((o0_2) payload).key() + " crashed with exception.", (RuntimeException) target);
            }
            case 7: {
                // Obfuscated counter bookkeeping around the challenge view update.
                int counterValue = counter;
                // Before the view call, sequence is recomputed from counter and the view's static
                // E from its F, each reduced with % 128.
                int shared = counterValue & 0x5d;
                int doubled = (counterValue ^ 0x5d | shared) << 1;
                int negated = -((counterValue | 0x5d) & ~shared);
                sequence = ((doubled & negated) + (negated | doubled)) % 128;
                ChallengeNativeView.E = (ChallengeNativeView.F + 111) % 128;
                // The view receives the request through P and then H; a further counter update
                // follows, and each even result ends in throw null.
                ChallengeNativeView challengeNativeView = (ChallengeNativeView) target;
                challengeNativeView.P((ThreeDsRequest) payload);
                int viewCounter = ChallengeNativeView.F;
                int viewShared = viewCounter & 0x23;
                int next = t6_2.c(viewShared, ~(viewCounter ^ 0x23 | viewShared), 1, 128);
                ChallengeNativeView.E = next;
                int mixed = next & ~0x4d | ~next & 0x4d;
                int carry = -(-((next & 0x4d) << 1));
                int sum = ((mixed | carry) << 1) - (carry ^ mixed);
                ChallengeNativeView.F = sum % 128;
                if (sum % 2 == 0) {
                    challengeNativeView.H();
                    throw null;
                }
                challengeNativeView.H();
                int sequenceValue = sequence;
                int incremented = ((sequenceValue | 1) << 1) - (sequenceValue ^ 1);
                counter = incremented % 128;
                if (incremented % 2 == 0) {
                    throw null;
                }
                return;
            }
            // Queries an install referrer service over raw Binder parcels with this app's package
            // name, logging a null reply or an exception instead of propagating it.
            case 8: {
                ServiceInfo serviceInfo = (ServiceInfo) target;
                ServiceBridge bridge = serviceInfo.bridge;
                AnalyticsClient client = bridge.client;
                ThreadGuard threadGuard = client.threadGuard;
                // The client's thread guard is checked first, so the transaction runs only on the
                // thread the guard permits.
                AnalyticsClient.verifyReady(threadGuard);
                threadGuard.checkThread();

                l0_2 referrerService = (l0_2) payload;
                AnalyticsLogger logger = client.logger;
                if (referrerService != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", serviceInfo.packageName);
                    try {
                        com.google.android.gms.internal.measurement.g0_2 proxy = (n0_2) referrerService;
                        // Transaction code 1 sends a parcel that carries the package-name Bundle;
                        // the reply is read as a Bundle and the reply parcel is recycled after
                        // reading.
                        Parcel request = proxy.c();
                        i0_2.c(request, bundle);
                        Parcel reply = proxy.E(request, 1);
                        Bundle response = (Bundle) i0_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                        if (response == null) {
                            AnalyticsClient.verifyReady(logger);
                            logger.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        AnalyticsClient.verifyReady(logger);
                        String message = e.getMessage();
                        logger.error.log(message, "Exception occurred while retrieving the Install Referrer");
                    }
                } else {
                    AnalyticsClient.verifyReady(logger);
                    logger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
                }

                // Every path through this case ends here, re-checking the bridge's thread and
                // throwing IllegalStateException, so whoever calls run() for kind 8 gets that
                // exception.
                ThreadGuard bridgeGuard = bridge.client.threadGuard;
                AnalyticsClient.verifyReady(bridgeGuard);
                bridgeGuard.checkThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Full analytics startup on the client's worker thread, covering component creation,
            // consent defaults, TCF, app id bookkeeping and upload readiness, with initCompleted
            // set only at the very end.
            case 9: {
                AnalyticsClient client = (AnalyticsClient) target;
                ThreadGuard threadGuard = client.threadGuard;
                AnalyticsClient.verifyReady(threadGuard);
                threadGuard.checkThread();

                // Each new component is initialized before it is stored on the client, so other
                // code never sees a half-built one.
                ReportingHelper reportingHelper = new ReportingHelper(client);
                reportingHelper.initialize();
                client.reportingHelper = reportingHelper;

                InitParams initParams = (InitParams) payload;
                long maxEventDays = initParams.maxEventDays;
                // AppInfo starts with no instance id and lastUpdate 0, and takes its
                // event-retention limit from the init parameters.
                AppInfo appInfo = new AppInfo(client);
                appInfo.lastUpdate = 0L;
                appInfo.instanceId = null;
                appInfo.maxEventDays = maxEventDays;
                appInfo.initialize();
                client.appInfo = appInfo;

                AnalyticsEventService eventService = new AnalyticsEventService(client);
                eventService.initialize();
                client.eventService = eventService;

                ServiceManager serviceManager = new ServiceManager(client);
                serviceManager.initialize();
                client.serviceManager = serviceManager;

                AnalyticsUtils utils = client.utils;
                // Each of utils, prefs and appInfo may run onInitialize only once; a second
                // attempt throws, and each success adds one to initializedComponents.
                if (utils.initialized) throw new IllegalStateException("Can't initialize twice");
                utils.onInitialize();
                ((AnalyticsClient) utils.client).initializedComponents.incrementAndGet();
                utils.initialized = true;

                PreferencesManager prefs = client.prefs;
                if (prefs.initialized) throw new IllegalStateException("Can't initialize twice");
                prefs.onInitialize();
                ((AnalyticsClient) prefs.client).initializedComponents.incrementAndGet();
                prefs.initialized = true;

                AppInfo registeredAppInfo = client.appInfo;
                if (registeredAppInfo.initialized) throw new IllegalStateException("Can't initialize twice");
                registeredAppInfo.onInitialize();
                ((AnalyticsClient) registeredAppInfo.client).initializedComponents.incrementAndGet();
                registeredAppInfo.initialized = true;

                AnalyticsLogger analyticsLogger = client.logger;
                AnalyticsClient.verifyReady(analyticsLogger);
                AnalyticsLog analyticsLog = analyticsLogger.info;
                analyticsLog.log(106000L, "App measurement initialized, version");
                AnalyticsClient.verifyReady(analyticsLogger);
                analyticsLog.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");

                String packageName = appInfo.getPackageName();
                // The debug-mode hint is logged only when there is no custom app id; it shows the
                // disable command if this package is already the debug app, otherwise the enable
                // command with the package name.
                boolean noCustomAppId = TextUtils.isEmpty(client.customAppId);
                AnalyticsConfig config = client.config;
                if (noCustomAppId) {
                    if (utils.isDebugApp(packageName, config.debugPackage)) {
                        AnalyticsClient.verifyReady(analyticsLogger);
                        analyticsLog.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        AnalyticsClient.verifyReady(analyticsLogger);
                        analyticsLog.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + packageName);
                    }
                }

                AnalyticsClient.verifyReady(analyticsLogger);
                analyticsLogger.debug.log("Debug-level message logging enabled");

                // A mismatch between the expected and actual component counts is only logged;
                // startup still marks itself complete.
                if (client.expectedComponents != client.initializedComponents.get()) {
                    AnalyticsClient.verifyReady(analyticsLogger);
                    analyticsLogger.error.log(client.expectedComponents, client.initializedComponents.get(), "Not all components initialized");
                }
                client.startupComplete = true;

                zzdw initData = initParams.initData;
                ThreadGuard threadGuard2 = client.threadGuard;
                AnalyticsClient.verifyReady(threadGuard2);
                threadGuard2.checkThread();

                x9_2.a();

                // The trigger receiver is registered only when its feature flag is on and
                // triggerApiVersion returns 1.
                if (config.isFeatureEnabled(null, FeatureFlags.TRIGGER_RECEIVER)) {
                    AnalyticsClient.verifyInitialized(utils);
                    utils.checkOnWorkerThread();
                    boolean isFirst = utils.triggerApiVersion() == 1L;
                    if (isFirst) {
                        utils.checkOnWorkerThread();
                        IntentFilter intentFilter2 = new IntentFilter();
                        intentFilter2.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");

                        AnalyticsClient owner = (AnalyticsClient) utils.client;
                        zzp receiver = new zzp(owner);
                        CaptureSessionWrapper.registerReceiver(owner.context, receiver, intentFilter2, 2);

                        utils.logger().debug.log("Registered app receiver");
                    }
                }

                AnalyticsClient.verifyInitialized(prefs);
                ConsentSettings consentSettings = prefs.getConsentSettings();
                // Manifest defaults for ad and analytics storage are read as statuses;
                // UNINITIALIZED means the key is absent.
                ConsentStatus consentStatus = config.getConsentStatus("google_analytics_default_allow_ad_storage", false);
                ConsentStatus consentStatus2 = config.getConsentStatus("google_analytics_default_allow_analytics_storage", false);
                long creationTimestamp = client.creationTimestamp;
                AnalyticsSession session = client.session;
                ConsentSettings consentSettings2 = null;
                // Manifest defaults win, at source -10, only if canOverride(-10, stored source)
                // holds; a stored source is read as 100 when none is saved.
                if ((consentStatus != ConsentStatus.UNINITIALIZED || consentStatus2 != ConsentStatus.UNINITIALIZED)
                        && ConsentSettings.canOverride(-10, prefs.getPreferences().getInt("consent_source", 100))) {
                    EnumMap map = new EnumMap<>(ConsentType.class);
                    map.put(ConsentType.AD_STORAGE, consentStatus);
                    map.put(ConsentType.ANALYTICS_STORAGE, consentStatus2);
                    consentSettings2 = new ConsentSettings(map, -10);
                } else {
                    boolean defaultApplied = false;
                    // With a GMP app id and a stored source of 0, 10, 30 or 40, an empty default
                    // at source -10 is applied with the final flag false, and the bundle path
                    // below is skipped.
                    if (!TextUtils.isEmpty(client.getAppInfo().getGmpAppId())) {
                        int storedSource = consentSettings.source;
                        if (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40) {
                            AnalyticsClient.verifyStarted(session);
                            session.setConsent(new ConsentSettings(-10), creationTimestamp, false);
                            defaultApplied = true;
                        }
                    }
                    // Without a GMP app id, consent can come from the init bundle at source 30,
                    // but only if some status in it is not UNINITIALIZED; an all-uninitialized
                    // bundle changes nothing.
                    if (!defaultApplied && TextUtils.isEmpty(client.getAppInfo().getGmpAppId()) && initData != null) {
                        Bundle bundle = initData.g;
                        if (bundle != null && ConsentSettings.canOverride(30, prefs.getPreferences().getInt("consent_source", 100))) {
                            ConsentSettings fromBundle = ConsentSettings.fromBundle(30, bundle);
                            Iterator iterator = fromBundle.statuses.values().iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next() != ConsentStatus.UNINITIALIZED) {
                                    consentSettings2 = fromBundle;
                                    break;
                                }
                            }
                        }
                    }
                }

                // A chosen override is saved through setConsent with the flag true and also
                // replaces the local copy, so applyConsent below uses whichever settings won.
                if (consentSettings2 != null) {
                    AnalyticsClient.verifyStarted(session);
                    session.setConsent(consentSettings2, creationTimestamp, true);
                    consentSettings = consentSettings2;
                }

                AnalyticsClient.verifyStarted(session);
                session.applyConsent(consentSettings);

                prefs.checkOnWorkerThread();
                // The stored DMA consent source decides below whether manifest (-10) or bundle
                // (30) values may replace it.
                int dmaConsentVal = DmaConsentSettings.parse(prefs.getPreferences().getString("dma_consent_settings", null)).source;

                // The ad personalization default from the manifest is only logged here and not
                // applied.
                ConsentStatus adPersonalizationStatus = config.getConsentStatus("google_analytics_default_allow_ad_personalization_signals", true);
                if (adPersonalizationStatus != ConsentStatus.UNINITIALIZED) {
                    AnalyticsClient.verifyReady(analyticsLogger);
                    analyticsLogger.verbose.log(adPersonalizationStatus, "Default ad personalization consent from Manifest");
                }

                ConsentStatus adUserDataStatus = config.getConsentStatus("google_analytics_default_allow_ad_user_data", true);
                AnalyticsClient sessionClient = (AnalyticsClient) session.client;
                // Precedence runs: manifest ad-user-data default first; else, with a GMP app id
                // and stored source 0 or 30, an empty DMA setting at -10; else init-bundle values.
                if (adUserDataStatus != ConsentStatus.UNINITIALIZED && ConsentSettings.canOverride(-10, dmaConsentVal)) {
                    AnalyticsClient.verifyStarted(session);
                    EnumMap map = new EnumMap<>(ConsentType.class);
                    map.put(ConsentType.AD_USER_DATA, adUserDataStatus);
                    session.setDmaConsent(new DmaConsentSettings(map, -10, null, null), true);
                } else if (!TextUtils.isEmpty(client.getAppInfo().getGmpAppId()) && (dmaConsentVal == 0 || dmaConsentVal == 30)) {
                    AnalyticsClient.verifyStarted(session);
                    session.setDmaConsent(new DmaConsentSettings((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else {
                    if (TextUtils.isEmpty(client.getAppInfo().getGmpAppId()) && initData != null) {
                        Bundle bundle = initData.g;
                        if (bundle != null && ConsentSettings.canOverride(30, dmaConsentVal)) {
                            DmaConsentSettings fromBundle = DmaConsentSettings.fromBundle(30, bundle);
                            Iterator iterator = fromBundle.statuses.values().iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next() != ConsentStatus.UNINITIALIZED) {
                                    AnalyticsClient.verifyStarted(session);
                                    session.setDmaConsent(fromBundle, true);
                                    break;
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(client.getAppInfo().getGmpAppId()) && initData != null) {
                        Bundle bundle = initData.g;
                        // The bundle's personalization value becomes the allow_personalized_ads
                        // user property only when prefs hold no value for it yet.
                        if (bundle != null && prefs.adPersonalization.l() == null) {
                            Boolean allowPersonalized = DmaConsentSettings.adPersonalizationFromBundle(bundle);
                            if (allowPersonalized != null) {
                                AnalyticsClient.verifyStarted(session);
                                String value = allowPersonalized.toString();
                                long currentTimeMillis = System.currentTimeMillis();
                                session.setUserProperty(initData.e, "allow_personalized_ads", value, false, currentTimeMillis);
                            }
                        }
                    }
                }

                // TCF support stays on when the manifest key is missing; only an explicit false
                // turns it off.
                Boolean isEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                if (isEnabled == null) {
                    isEnabled = true;
                }
                if (isEnabled) {
                    AnalyticsClient.verifyReady(analyticsLogger);
                    analyticsLogger.debug.log("TCF client enabled.");

                    AnalyticsClient.verifyStarted(session);
                    session.checkOnWorkerThread();
                    session.logger().debug.log("Register tcfPrefChangeListener.");

                    // The observer and listener wrapper are created once per session and reused,
                    // so later runs register the same listener object.
                    if (session.tcfPrefListener == null) {
                        session.tcfObserver = new ConsentPrefListener(session, sessionClient, 1);
                        PrefListenerWrapper listener2 = new PrefListenerWrapper();
                        listener2.session = session;
                        session.tcfPrefListener = listener2;
                    }

                    session.prefs().getTcfPreferences().registerOnSharedPreferenceChangeListener(session.tcfPrefListener);
                    AnalyticsClient.verifyStarted(session);
                    session.refreshTcfData();
                }

                LongPreference firstOpen = prefs.firstOpenTime;
                // First-open time is written only when the stored value is 0, so an existing value
                // is kept across restarts.
                if (firstOpen.get() == 0L) {
                    AnalyticsClient.verifyReady(analyticsLogger);
                    analyticsLogger.verbose.log(creationTimestamp, "Persisting first open");
                    firstOpen.set(creationTimestamp);
                }

                AnalyticsClient.verifyStarted(session);
                ServiceBridge serviceBridge = session.serviceBridge;
                // With the service bridge connected and bound, the stored consent diagnostics are
                // cleared.
                if (serviceBridge.isConnected() && serviceBridge.isBound()) {
                    PreferencesManager bridgePrefs = serviceBridge.client.prefs;
                    AnalyticsClient.verifyInitialized(bridgePrefs);
                    bridgePrefs.consentDiagnostics.m(null);
                }

                // When uploading is not possible but measurement is enabled, each missing
                // permission and, outside instant apps, each disabled receiver or service is
                // logged before the general error.
                if (!client.canUpload()) {
                    if (client.isEnabled()) {
                        AnalyticsClient.verifyInitialized(utils);
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            AnalyticsClient.verifyReady(analyticsLogger);
                            analyticsLogger.error.log("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AnalyticsClient.verifyReady(analyticsLogger);
                            analyticsLogger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context = client.context;
                        if (!AppEnvironment.of(context).isInstantApp() && !config.skipsServiceChecks()) {
                            if (!AnalyticsUtils.isReceiverEnabled(context)) {
                                AnalyticsClient.verifyReady(analyticsLogger);
                                analyticsLogger.error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!AnalyticsUtils.isServiceEnabled(context)) {
                                AnalyticsClient.verifyReady(analyticsLogger);
                                analyticsLogger.error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        AnalyticsClient.verifyReady(analyticsLogger);
                        analyticsLogger.error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    // A GMP app id, or failing that an AdMob app id, is needed before stored ids
                    // are compared and rewritten.
                    boolean noGmpAppId = TextUtils.isEmpty(client.getAppInfo().getGmpAppId());
                    o_2 appInstanceId = prefs.appInstanceId;
                    boolean hasAppId = !noGmpAppId;
                    if (noGmpAppId) {
                        AppInfo current = client.getAppInfo();
                        current.checkInitialized();
                        hasAppId = !TextUtils.isEmpty(current.admobAppId);
                    }
                    if (hasAppId) {
                        client.verifyStartup();
                        String gmpAppId = client.getAppInfo().getGmpAppId();
                        prefs.checkOnWorkerThread();
                        String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
                        AppInfo current = client.getAppInfo();
                        current.checkInitialized();
                        String admobAppId = current.admobAppId;
                        prefs.checkOnWorkerThread();
                        // When the app ids differ from the stored ones, prefs are cleared apart
                        // from measurement_enabled, the local store is reset, the service
                        // reconnected, first-open reset and the instance id dropped.
                        if (AnalyticsUtils.appIdChanged(gmpAppId, storedGmpAppId, admobAppId, prefs.getPreferences().getString("admob_app_id", null))) {
                            AnalyticsClient.verifyReady(analyticsLogger);
                            analyticsLogger.info.log("Rechecking which service to use due to a GMP App Id change");
                            prefs.checkOnWorkerThread();
                            prefs.checkOnWorkerThread();
                            Boolean measurementEnabled;
                            // measurement_enabled is read before editor.clear() so it can be
                            // written back afterwards; if it was never set, it stays unset.
                            if (prefs.getPreferences().contains("measurement_enabled")) {
                                measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }
                            SharedPreferences.Editor editor = prefs.getPreferences().edit();
                            editor.clear();
                            editor.apply();
                            if (measurementEnabled != null) {
                                prefs.checkOnWorkerThread();
                                SharedPreferences.Editor editor2 = prefs.getPreferences().edit();
                                editor2.putBoolean("measurement_enabled", measurementEnabled);
                                editor2.apply();
                            }
                            client.getLocalStore().resetData();
                            client.serviceManager.disconnect();
                            client.serviceManager.connect();
                            firstOpen.set(creationTimestamp);
                            appInstanceId.m(null);
                        }
                        // The current ids are always stored afterwards, so the next startup
                        // compares against this run's values.
                        String newGmpAppId = client.getAppInfo().getGmpAppId();
                        prefs.checkOnWorkerThread();
                        SharedPreferences.Editor idEditor = prefs.getPreferences().edit();
                        idEditor.putString("gmp_app_id", newGmpAppId);
                        idEditor.apply();
                        AppInfo latest = client.getAppInfo();
                        latest.checkInitialized();
                        String newAdmobAppId = latest.admobAppId;
                        prefs.checkOnWorkerThread();
                        SharedPreferences.Editor admobEditor = prefs.getPreferences().edit();
                        admobEditor.putString("admob_app_id", newAdmobAppId);
                        admobEditor.apply();
                    }
                    // Without analytics storage consent the stored app instance id is cleared
                    // before it is given to the session.
                    if (!prefs.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        appInstanceId.m(null);
                    }
                    AnalyticsClient.verifyStarted(session);
                    session.setAppInstanceId(appInstanceId.l());
                    AnalyticsClient.verifyInitialized(utils);
                    boolean remoteConfigPresent = false;
                    // The presence of the Firebase Remote Config class is probed by name; when the
                    // class cannot be found, leftover feature rollouts are logged and cleared.
                    try {
                        ((AnalyticsClient) utils.client).context.getClassLoader()
                                .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        remoteConfigPresent = true;
                    } catch (ClassNotFoundException e) {
                        // Remote Config is not part of the app.
                    }
                    if (!remoteConfigPresent) {
                        o_2 rollouts = prefs.featureRollouts;
                        if (!TextUtils.isEmpty(rollouts.l())) {
                            AnalyticsClient.verifyReady(analyticsLogger);
                            analyticsLogger.warning.log("Remote config removed with active feature rollouts");
                            rollouts.m(null);
                        }
                    }
                    boolean hasAnyAppId = !TextUtils.isEmpty(client.getAppInfo().getGmpAppId());
                    if (!hasAnyAppId) {
                        AppInfo current = client.getAppInfo();
                        current.checkInitialized();
                        hasAnyAppId = !TextUtils.isEmpty(current.admobAppId);
                    }
                    if (hasAnyAppId) {
                        boolean enabled = client.isEnabled();
                        SharedPreferences sharedPreferences = prefs.sharedPreferences;
                        // The deferred-collection flag is written only when it was never stored
                        // and collection is not deactivated in the manifest; it holds the negation
                        // of isEnabled.
                        if (sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.getBoolean("firebase_analytics_collection_deactivated");
                            if (!(deactivated != null && deactivated)) {
                                prefs.setDeferredCollection(!enabled);
                            }
                        }
                        if (enabled) {
                            AnalyticsClient.verifyStarted(session);
                            session.onCollectionEnabled();
                        }
                        // The helper's pending task is cancelled, an instance id fetch starts, and
                        // a ServiceTask of kind 18 carrying metadata and default event parameters
                        // is queued on the service manager.
                        CollectionHelper collectionHelper = client.collectionHelper;
                        AnalyticsClient.verifyStarted(collectionHelper);
                        collectionHelper.pendingTask.cancel();
                        client.getServiceManager().fetchAppInstanceId(new AtomicReference<>());
                        ServiceManager manager = client.getServiceManager();
                        Bundle defaultParams = prefs.defaultEventParameters.get();
                        manager.checkOnWorkerThread();
                        manager.checkInitialized();
                        zzo metadata = manager.buildMetadata(false);
                        manager.enqueue(new ServiceTask(manager, metadata, defaultParams, 18));
                    }
                }

                x9_2.a();
                // The same flag and version test as the receiver setup decides whether a
                // background upload thread starts for the session.
                if (config.isFeatureEnabled(null, FeatureFlags.TRIGGER_RECEIVER)) {
                    AnalyticsClient.verifyInitialized(utils);
                    utils.checkOnWorkerThread();
                    boolean firstRun = utils.triggerApiVersion() == 1L;
                    if (firstRun) {
                        AnalyticsClient.verifyStarted(session);
                        UploadRunnable runnable = new UploadRunnable(0);
                        runnable.session = session;
                        new Thread(runnable).start();
                    }
                }

                // Set last, so initCompleted is true only after every step above has finished
                // without throwing.
                prefs.initCompleted.set(true);
                return;
            }
            // Applies a conditional user property: a null value clears it and any other value sets
            // it, provided metadata exists for the property's app id.
            case 10: {
                EventProcessor processor = (EventProcessor) target;
                processor.dispatcher.ensureRunning();
                zzae property = (zzae) payload;
                Object value = property.c.a();
                EventDispatcher dispatcher = processor.dispatcher;
                // With no metadata for the app id, neither clearing nor setting happens.
                if (value == null) {
                    String appId = property.a;
                    Preconditions.checkNotNull(appId);
                    zzo metadata = dispatcher.getMetadata(appId);
                    if (metadata != null) {
                        dispatcher.clearConditionalProperty(property, metadata);
                    }
                } else {
                    String appId = property.a;
                    Preconditions.checkNotNull(appId);
                    zzo metadata = dispatcher.getMetadata(appId);
                    if (metadata != null) {
                        dispatcher.setConditionalProperty(property, metadata);
                    }
                }
                return;
            }
            // Stores a new instance id; onInstanceIdChanged fires only when a previous id existed
            // and differs, so null to "a" does not fire, "a" to "b" does, and "a" to "a" does not.
            case 11: {
                AnalyticsClient client = (AnalyticsClient) ((AnalyticsSession) payload).client;
                AppInfo appInfo = client.getAppInfo();
                String previous = appInfo.instanceId;
                String instanceId = (String) target;
                boolean changed = previous != null && !previous.equals(instanceId);
                appInfo.instanceId = instanceId;
                if (changed) {
                    client.getAppInfo().onInstanceIdChanged();
                }
                return;
            }
            // Sets measurement enabled on the session from the Boolean payload, with the second
            // argument true.
            case 12: {
                ((AnalyticsSession) target).setMeasurementEnabled((Boolean) payload, true);
                return;
            }
            // Saves incoming DMA consent only if its source can override the stored source, then
            // asks the service side to refresh.
            case 13: {
                AnalyticsSession session = (AnalyticsSession) target;
                PreferencesManager prefs = session.prefs();
                prefs.checkOnWorkerThread();
                prefs.checkOnWorkerThread();
                DmaConsentSettings parsed = DmaConsentSettings.parse(prefs.getPreferences().getString("dma_consent_settings", null));
                DmaConsentSettings incoming = (DmaConsentSettings) payload;
                Integer source = incoming.source;
                // When the incoming source cannot override the stored one, nothing is written and
                // the ignored source is logged.
                if (ConsentSettings.canOverride(source, parsed.source)) {
                    SharedPreferences.Editor editor = prefs.getPreferences().edit();
                    editor.putString("dma_consent_settings", incoming.serialized);
                    editor.apply();
                    session.logger().verbose.log(incoming, "Setting DMA consent(FE)");
                    AnalyticsClient analyticsClient = (AnalyticsClient) session.client;
                    ServiceManager serviceManager = analyticsClient.getServiceManager();
                    serviceManager.checkOnWorkerThread();
                    serviceManager.checkInitialized();
                    // With a local service, or a Play services version of at least 241200, a
                    // RefreshTask of kind 1 is queued; otherwise refreshConsent(false) is called
                    // directly.
                    if (!serviceManager.usesRemoteService() || serviceManager.utils().playServicesVersion() >= 241200) {
                        ServiceManager serviceManager2 = analyticsClient.getServiceManager();
                        serviceManager2.checkOnWorkerThread();
                        serviceManager2.checkInitialized();
                        RefreshTask refresh = new RefreshTask(1);
                        refresh.manager = serviceManager2;
                        serviceManager2.enqueue(refresh);
                    } else {
                        analyticsClient.getServiceManager().refreshConsent(false);
                    }
                } else {
                    AnalyticsLogger logger = session.logger();
                    logger.info.log(source, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            // Sends the current screen to the connected measurement service, or logs an error when
            // no service callback is set.
            case 14: {
                ServiceManager manager = (ServiceManager) target;
                ServiceCallback serviceCallback = manager.serviceCallback;
                if (serviceCallback == null) {
                    manager.logger().error.log("Failed to send current screen to service");
                } else {
                    try {
                        EventParams params = (EventParams) payload;
                        // A null payload is sent as screen id 0 with null name and class; the
                        // package name is always included.
                        if (params == null) {
                            serviceCallback.setCurrentScreen(0L, null, null, ((AnalyticsClient) manager.client).context.getPackageName());
                        } else {
                            serviceCallback.setCurrentScreen(params.id, params.name, params.className, ((AnalyticsClient) manager.client).context.getPackageName());
                        }
                        // Activity is recorded only after a successful send; a RemoteException is
                        // logged and the send is not retried.
                        manager.recordActivity();
                    } catch (RemoteException e) {
                        manager.logger().error.log(e, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            // Service connected: under the connection state's lock, the connecting flag is
            // cleared, and if the manager is not yet connected the callback is installed, activity
            // recorded and queued work flushed.
            case 15: {
                ServiceConnectionState connectionState = (ServiceConnectionState) target;
                synchronized (connectionState) {
                    ((ServiceConnectionState) target).connecting = false;
                    if (!((ServiceConnectionState) target).manager.isConnected()) {
                        ((ServiceConnectionState) target).manager.logger().verbose.log("Connected to service");
                        ServiceManager manager = ((ServiceConnectionState) target).manager;
                        ServiceCallback callback = (ServiceCallback) payload;
                        // Installing the callback before flushQueue is what lets the queued work
                        // reach the service.
                        manager.checkOnWorkerThread();
                        manager.serviceCallback = callback;
                        manager.recordActivity();
                        manager.flushQueue();
                    }
                }
                return;
            }
            // Service disconnected: only when a callback was present is it cleared and a reconnect
            // started, so a repeated disconnect does nothing.
            case 16: {
                ServiceManager manager = ((ServiceConnectionState) target).manager;
                manager.checkOnWorkerThread();
                if (manager.serviceCallback != null) {
                    manager.serviceCallback = null;
                    ComponentName name = (ComponentName) payload;
                    manager.logger().verbose.log(name, "Disconnected from device MeasurementService");
                    manager.checkOnWorkerThread();
                    manager.connect();
                }
                return;
            }
            // Answers the request in payload with whether the dynamite flag is set; a null flag is
            // sent as false.
            case 17: {
                AppMeasurementDynamiteService service2 = (AppMeasurementDynamiteService) target;
                AnalyticsUtils utils = service2.a.utils;
                AnalyticsClient.verifyInitialized(utils);
                AnalyticsClient measurementClient = service2.a;
                boolean hasDynamite2 = measurementClient.dynamiteEnabled != null && measurementClient.dynamiteEnabled;
                utils.sendBoolean((d1_2) payload, hasDynamite2);
                return;
            }
            // Failure notice: under the task state's lock, the registered listener, if any, is
            // told of failure, and the task must hold a non-null exception.
            case 18: {
                TaskState taskState = (TaskState) target;
                synchronized (taskState.lock) {
                    TaskHandle handle = (TaskHandle) taskState.listener;
                    if (handle != null) {
                        Task task = (Task) payload;
                        Preconditions.checkNotNull(task.getException());
                        handle.onFailure();
                    }
                }
                return;
            }
            // Runs a Callable and completes the task with its result; an Exception is stored as it
            // is, any other Throwable wrapped in a RuntimeException.
            case 19: {
                Task task = (Task) payload;
                try {
                    Object value = ((Callable) target).call();
                    task.setResult(value);
                } catch (Exception e) {
                    task.setException(e);
                } catch (Throwable t) {
                    task.setException(new RuntimeException(t));
                }
                return;
            }
            // Hands the host view in target to the consumer in payload.
            case 20: {
                ((HostViewConsumer) payload).deliver((HostView) target);
                return;
            }
            // Drains a frame pipeline in batches: each queued runnable runs inline with failures
            // passed to the crash logger, and the loop ends when the queue is empty.
            case 21: {
                int n = 0;
                FramePipeline pipeline;
                do {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable t) {
                        CrashLogger.handleException(EmptyCoroutineContext.INSTANCE, t);
                    }
                    pipeline = (FramePipeline) target;
                    Runnable runnable = pipeline.nextTask();
                    if (runnable == null) return;
                    payload = runnable;
                    n = n + 1;
                } while (n < 16 || !pipeline.dispatcher.isDispatchNeeded(pipeline));
                pipeline.dispatcher.dispatch(pipeline, this);
                return;
            }
            // Uploads a report through the service in handler.secondary and keeps the reply in the
            // static lastReport.
            case 22: {
                ActionHandler handler = (ActionHandler) target;
                try {
                    ActionHandler.lastReport = ((DataReportService) handler.secondary).reportData((DataReportRequest) payload);
                } catch (Throwable e2) {
                    // On any Throwable a failed result is built instead, whose result code holds
                    // the message prefix plus the full stack trace.
                    DataReportResult result = new DataReportResult();
                    ActionHandler.lastReport = result;
                    result.success = false;
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e2.printStackTrace(pw);
                    String errorMsg = "static data rpc upload error, " + sw.toString();
                    result.resultCode = errorMsg;
                    StringWriter sw2 = new StringWriter();
                    PrintWriter pw2 = new PrintWriter(sw2);
                    e2.printStackTrace(pw2);
                    sw2.toString();
                }
                return;
            }
            // Runs the runnable and then opens the condition variable in finally, so threads
            // waiting on it wake even when the runnable throws.
            case 23: {
                ConditionVariable condition = (ConditionVariable) target;
                try {
                    ((Runnable) payload).run();
                } finally {
                    condition.open();
                }
                return;
            }
            // Removes a media browser connection keyed by the wrapper's messenger binder and drops
            // its death link; an unknown binder changes nothing.
            case 24: {
                BinderWrapper wrapper = (BinderWrapper) payload;
                IBinder wrapperBinder = wrapper.messenger.getBinder();
                BrowserConnection entry = (BrowserConnection) ((MediaBrowserServiceCompat) ((BrowserServiceBinder) target).service).e.remove(wrapperBinder);
                if (entry != null) {
                    IBinder realBinder = ((BinderWrapper) entry.callbacks).messenger.getBinder();
                    realBinder.unlinkToDeath(entry, 0);
                }
                return;
            }
            case 25: {
                // Only when the payload controller has a non-blank device id is a fresh random
                // UUID plus "R" posted to the target controller as a kind 23 ServiceTask; a
                // not-ready controller or a collision with invalidDeviceIds() stops it.
                StateController ctrl = (StateController) target;
                String deviceId = ((StateController) payload).deviceId;
                if (CameraViewModel.isBlank(deviceId)) {
                    return;
                }
                String newId = UUID.randomUUID().toString() + "R";
                Set allValues = StateController.invalidDeviceIds();
                if (!ctrl.checkReady("setDeviceId()")) return;
                if (CameraViewModel.isBlank(newId)) return;
                if (allValues.contains(newId)) return;
                ServiceTask act = new ServiceTask(ctrl, ctrl, newId, 23);
                ctrl.post(act);
                return;
            }
            // Passes the request in target to the invoker in payload.
            case 26: {
                Invoker invoker = (Invoker) payload;
                Request task = (Request) target;
                invoker.invoke(task);
                return;
            }
            // Passes target, which may be null, to the consumer in payload.
            case 27: {
                Consumer consumer = (Consumer) payload;
                Object val = target;
                consumer.accept(val);
                return;
            }
            // Delivers the current target to a subject once verification passes, holding the
            // observer's lock and then the manager's lock, and only while the subject is
            // registered under the default key.
            default: {
                Observer observer = (Observer) payload;
                observer.verifier.verify();
                synchronized (observer.lock) {
                    FabManager fab = (FabManager) target;
                    synchronized (fab) {
                        FabRegistry registry = ((FabManager) target).registry;
                        Subject subject = (Subject) payload;
                        if (registry.entries.contains(new ListenerKey(subject, Defaults.defaultKey))) {
                            FabManager fab2 = (FabManager) target;
                            Subject subj = (Subject) payload;
                            // onResult receives the target with code 5; anything it throws is
                            // wrapped in FabException and leaves both synchronized blocks.
                            try {
                                FabTarget fabTarget = fab2.currentTarget;
                                ((Observer) subj).onResult(fabTarget, 5);
                            } catch (Throwable t) {
                                throw new FabException(t);
                            }
                        }
                        ((FabManager) target).release();
                    }
                }
                return;
            }
        }
    }

    /**
     * Only kind 0 has a custom form, built from this class's simple name and the action handler in
     * target; every other kind uses Object.toString().
     */
    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                AuthServiceClient helper = new AuthServiceClient(DispatchTask.class.getSimpleName(), 23);
                // The holder is linked after the helper's current tail and becomes the new tail,
                // so helper.toString() includes the handler.
                ArrayPool holder = new ArrayPool(15, false);
                ((ArrayPool) helper.tail).next = holder;
                helper.tail = holder;
                holder.value = (ActionHandler) target;
                return helper.toString();
            }
            default: return super.toString();
        }
    }
}
