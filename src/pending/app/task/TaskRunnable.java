/*
 * Runs one of thirteen jobs, chosen by the kind code fixed at construction and applied to a target
 * object that each branch casts to the type it expects. The jobs include starting an analytics
 * session thread, sliding a drawer to a peek position, releasing media slots, wiping a key store's
 * char buffers, posting an HTTPS request, swapping and dispatching a task list, draining a
 * reference queue and reloading a WebView. The key wipe and the request path read and rewrite the
 * static counters tickCount, seedA, seedB and seedC, which every instance shares, and some of
 * their steps run only when a counter has the right parity. Any throwable that escapes the request
 * path is thrown on unchanged through rethrow.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.auth.AuthServiceClient;
import app.binder.BinderHandle;
import app.binder.BinderRegistry;
import app.drawer.DrawerAutoCloser;
import app.drawer.DrawerLayoutParams;
import app.extract.AdjustChangeHandler;
import app.handler.Disposable;
import app.media.ResourceGroup;
import app.media.ResourceSlot;
import app.parser.ReleasableResource;
import app.pool.ArrayPool;
import app.refresh.DelayedRefresh;
import app.release.Releasable;
import app.state.StateController;
import app.state.StateHolder;
import app.swap.ListSwapper;
import app.swap.QueuedTask;
import app.ui.action.CharArrayWiper;
import app.ui.action.CharKeyStore;
import app.ui.action.ErrorCode;
import app.ui.action.HttpTransport;
import app.ui.action.PayloadFormat;
import app.webview2.WebViewHelper;
import com.google.android.gms.internal.measurement.t6_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import ui.fab.CleanableRef;
import view.bitmap.ImageViewUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.ReferenceQueue;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * A Runnable whose behaviour is decided entirely by kind. A target of the wrong type for its kind
 * fails with ClassCastException at the cast at the top of that branch, before any work is done.
 */
public final class TaskRunnable implements Runnable {
    // Counters mixed into the parity checks that guard the branches below.
    public static int tickCount = 0;
    /**
     * seedA is set from tickCount at the start of the key wipe and folded back into tickCount at
     * its end; nothing else in this class reads it.
     */
    public static int seedA = 1;
    /**
     * seedB and seedC are rewritten by the request path at almost every step. They are static and
     * are updated without a lock, so concurrent kind 9 runs interleave their updates.
     */
    public static int seedB = 0;
    public static int seedC = 1;

    /**
     * Selects the branch in run. Any value not matched by a case, including 12, every larger value
     * and every negative one, reaches the default WebView branch.
     */
    public final int kind;
    /**
     * Every branch reads and casts this. It is not final, so it may be assigned after
     * construction, but it must hold the right object before run is called.
     */
    public Object target;

    /**
     * Leaves target null. Because every branch reads target, it has to be assigned before this
     * runnable runs.
     */
    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * The default branch uses this form to repost itself as kind 12 with the same helper.
     */
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0: ensureReady runs before the eligibility is read. Only eligibility 1 starts
            // the session worker; any other value logs a warning and starts nothing.
            case 0: {
                AnalyticsClient owner = (AnalyticsClient) target;
                EligibilityTracker eligibility = owner.tracker;
                AnalyticsClient.checkTracker(eligibility);
                eligibility.ensureReady();
                if (eligibility.getEligibility() == 1) {
                    AnalyticsSession session = owner.session;
                    AnalyticsClient.checkSession(session);
                    // The session runs on a fresh thread as IndexedTask kind 3, so this branch
                    // returns without waiting for it.
                    IndexedTask task = new IndexedTask(3);
                    task.target = session;
                    new Thread(task).start();
                } else {
                    ClickListener logger = owner.logger;
                    AnalyticsClient.checkLogger(logger);
                    logger.warning.log("registerTrigger called but app not eligible");
                }
                return;
            }
            case 1: {
                // Kind 1: slides a drawer so that paddingPx of it stays inside the layout, using
                // the edge size of the drag helper as that padding.
                DrawerAutoCloser autoCloser = (DrawerAutoCloser) target;
                int paddingPx = autoCloser.dragHelper.edgeSize;
                boolean isStart = autoCloser.gravity == 3;
                DrawerLayout layout = autoCloser.drawerLayout;
                int targetX;
                View drawer;
                if (isStart) {
                    View startDrawer = layout.d(3);
                    // For gravity 3 the target left edge is minus the drawer width plus paddingPx.
                    // A 300 px drawer with a 20 px edge goes to -280 and shows 20 px. When no
                    // drawer is found the target is paddingPx alone, but needsMove is then false.
                    targetX = (startDrawer != null ? -startDrawer.getWidth() : 0) + paddingPx;
                    drawer = startDrawer;
                } else {
                    drawer = layout.d(5);
                    // For any other gravity the left edge goes to the layout width minus
                    // paddingPx, for example 1080 - 20 = 1060, which leaves 20 px showing at the
                    // right.
                    targetX = layout.getWidth() - paddingPx;
                }
                // Only a drawer lying further out than the target is moved; one already at or
                // inside it is left alone. A drawer for which g returns non-zero is also left
                // alone.
                boolean needsMove = drawer != null && ((isStart && drawer.getLeft() < targetX)
                        || (!isStart && drawer.getLeft() > targetX));
                if (!needsMove || layout.g(drawer) != 0) {
                    return;
                }
                DrawerLayoutParams params = (DrawerLayoutParams) drawer.getLayoutParams();
                // After the slide starts, the params are marked peeking and the layout is
                // invalidated so it redraws.
                autoCloser.dragHelper.slideViewTo(drawer, targetX, drawer.getTop());
                params.peeking = true;
                layout.invalidate();
                // The drawer on the other side, if there is one, is passed to b with true.
                View empty = layout.d(autoCloser.gravity == 3 ? 5 : 3);
                if (empty != null) {
                    layout.b(empty, true);
                }
                // Sends one MotionEvent with action 3, which MotionEvent defines as ACTION_CANCEL,
                // to every child. Setting q to true afterwards keeps this block from running again
                // while q stays true.
                if (!layout.q) {
                    long now = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                    int count = layout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        layout.getChildAt(i).dispatchTouchEvent(cancel);
                    }
                    // The obtained event is recycled only after all children have received it,
                    // which returns it to MotionEvent's pool.
                    cancel.recycle();
                    layout.q = true;
                }
                return;
            }
            case 2: {
                // Kind 2: each slot is reset with true. A slot's disposable, when set, is disposed
                // with the slot's eventTarget, and then it and the attachment are cleared, so a
                // later run skips slots already disposed. An empty slots array skips the loop.
                ResourceGroup owner = (ResourceGroup) target;
                ResourceSlot[] slots = owner.slots;
                int count = slots.length;
                for (int i = 0; i < count; i++) {
                    ResourceSlot slot = slots[i];
                    slot.reset(true);
                    Disposable visibility = slot.disposable;
                    if (visibility != null) {
                        visibility.dispose(slot.eventTarget);
                        slot.disposable = null;
                        slot.attachment = null;
                    }
                }
                AdjustChangeHandler adjustHandler = owner.changeHandler;
                // The change handler's resource is released at most once because it is nulled
                // right after. Input is cleared whether or not a resource was present.
                ReleasableResource resource = (ReleasableResource) adjustHandler.resource;
                if (resource != null) {
                    resource.release();
                    adjustHandler.resource = null;
                }
                adjustHandler.input = null;
                return;
            }
            case 3: {
                // Kind 3: scroll state 0 is the idle state of ViewPager; r is called after the
                // state is set.
                ViewPager pager = (ViewPager) target;
                pager.setScrollState(0);
                pager.r();
                return;
            }
            case 4:
                try {
                    // Kind 4: any Exception thrown while draining the pool is logged and
                    // swallowed, so this kind returns normally unless an Error is thrown.
                    ArrayPool.drain((ArrayPool) target);
                } catch (Exception ignored) {
                    ImageViewUtils.logThrowable(ignored);
                }
                return;
            case 5: {
                SmartRefreshLayout layout = (SmartRefreshLayout) target;
                // Calling getClass() here makes a null target fail with NullPointerException
                // before anything is posted.
                layout.getClass();
                DelayedRefresh rebound = new DelayedRefresh(0, layout, false);
                // The DelayedRefresh is posted on S0 to run 2000 ms later, and this branch returns
                // at once.
                layout.S0.postDelayed(rebound, 2000);
                return;
            }
            case 6: {
                BinderRegistry registry = (BinderRegistry) target;
                // Kind 6: removes the entry keyed by the IBinder that the handle's callback
                // returns from getBinder, out of the service's callbacks collection.
                registry.service.callbacks.remove(((BinderHandle) registry.handle).callback.getBinder());
                return;
            }
            case 7: {
                StateController state = ((StateHolder) target).controller;
                // Kind 7: hands the controller's own pendingState back to applyState.
                state.applyState(state.pendingState);
                return;
            }
            case 8: {
                // Wipes every char buffer of the key store, interleaved with parity checks.
                seedA = (tickCount + 35) % 128;
                int state = CharKeyStore.mixState;
                // ((s | 0x7a) << 1) - (s ^ 0x7a) equals s + 0x7a, so mix1 is mixState + 121. With
                // mixState 7 it is 128, so mixResult is 0, parity is 0 and the wipes go ahead. An
                // odd mix1 makes the branch throw before any buffer is touched.
                int mix1 = ((state | 0x7a) << 1) - (state ^ 0x7a) - 1;
                CharKeyStore.mixResult = mix1 % 128;
                int parity = mix1 % 2;
                CharKeyStore keyStore = (CharKeyStore) target;
                if (parity != 0) {
                    char[] key = keyStore.inputChars;
                    throw null;
                }
                // The ten buffers are wiped in a fixed order: input, output, encoded, decoded,
                // key, nonce, data, label, hash and iv. A check that fails partway leaves every
                // later buffer unwiped.
                CharArrayWiper.wipe(keyStore.inputChars);
                int state1 = CharKeyStore.mixState;
                // mix2 is s XOR 0x4f and mix3 is (s & 0x4f) << 1. Since (x ^ y) + ((x & y) << 1)
                // equals x + y, mix4 is (mixState + 79) % 128.
                int mix2 = state1 & ~0x4f | ~state1 & 0x4f;
                int mix3 = -(-((state1 & 0x4f) << 1));
                int mix4 = ((mix2 ^ mix3) + ((mix3 & mix2) << 1)) % 128;
                CharKeyStore.mixResult = mix4;
                char[] outputChars = keyStore.outputChars;
                // The same sum identity gives mixState = (mixResult + 67) % 128, and it is stored
                // before outputChars is wiped.
                int mix5 = mix4 ^ 0x43;
                int mix6 = (mix4 & 0x43) << 1;
                CharKeyStore.mixState = ((mix5 & mix6) + (mix5 | mix6)) % 128;
                CharArrayWiper.wipe(outputChars);
                // mix7 is mixState + 57. encodedChars is wiped only when that is even; otherwise
                // the branch throws.
                int mix7 = CharKeyStore.mixState + 57;
                CharKeyStore.mixResult = mix7 % 128;
                if (mix7 % 2 != 0) {
                    throw null;
                }
                CharArrayWiper.wipe(keyStore.encodedChars);
                int state2 = CharKeyStore.mixState;
                // mix9 is s | 0x49, and (s & b) + (s | b) equals s + b, so mixResult becomes
                // (mixState + 73) % 128.
                int mix8 = state2 & 0x49;
                int mix9 = state2 ^ 0x49 | mix8;
                int mix10 = CharKeyStore.mixResult = ((mix8 & mix9) + (mix9 | mix8)) % 128;
                char[] decodedChars = keyStore.decodedChars;
                int mix11 = mix10 + 104;
                // ~x + (x << 1) equals x - 1, so mix12 is mixResult + 103. decodedChars is wiped
                // only when that is odd.
                int mix12 = ~mix11 + (mix11 << 1);
                CharKeyStore.mixState = mix12 % 128;
                if (mix12 % 2 == 0) {
                    throw null;
                }
                CharArrayWiper.wipe(decodedChars);
                int result = CharKeyStore.mixResult;
                // mix14 is r | 0xb, so mix15 is mixResult + 11. keyChars is wiped only when mix15
                // is odd.
                int mix13 = result & 0xb;
                int mix14 = -(-(result ^ 0xb | mix13));
                int mix15 = (mix13 & mix14) + (mix14 | mix13);
                CharKeyStore.mixState = mix15 % 128;
                if (mix15 % 2 == 0) {
                    throw null;
                }
                CharArrayWiper.wipe(keyStore.keyChars);
                int result2 = CharKeyStore.mixResult;
                char[] nonceChars = keyStore.nonceChars;
                int mix16 = result2 & 0x25;
                // The value from c is stored in mixState, and nonceChars is then wiped with no
                // parity check between them.
                CharKeyStore.mixState = t6_2.c(mix16, ~-(-(result2 ^ 0x25 | mix16)), 1, 128);
                CharArrayWiper.wipe(nonceChars);
                int result3 = CharKeyStore.mixResult;
                int combined = t6_2.c(result3 & ~0x47 | ~result3 & 0x47, ~((result3 & 0x47) << 1), 1, 128);
                CharKeyStore.mixState = combined;
                char[] dataChars = keyStore.dataChars;
                int mix17 = combined & 0x61;
                // mix18 is combined XOR 0x61 and mix19 is (combined & 0x61) << 1, so mixResult
                // becomes (combined + 97) % 128 and dataChars is wiped unconditionally.
                int mix18 = (combined | 0x61) & ~mix17;
                int mix19 = -(-(mix17 << 1));
                CharKeyStore.mixResult = (((mix18 | mix19) << 1) - (mix18 ^ mix19)) % 128;
                CharArrayWiper.wipe(dataChars);
                int result4 = CharKeyStore.mixResult;
                int mix20 = result4 & 0x43;
                // a - ~b - 1 equals a + b, so mix21 is mixResult + 67. labelChars is wiped only
                // when it is odd.
                int mix21 = mix20 - ~(result4 ^ 0x43 | mix20) - 1;
                CharKeyStore.mixState = mix21 % 128;
                if (mix21 % 2 == 0) {
                    throw null;
                }
                CharArrayWiper.wipe(keyStore.labelChars);
                int state4 = CharKeyStore.mixState;
                char[] hashChars = keyStore.hashChars;
                int mix22 = state4 & 0x4b;
                int mix23 = (state4 | 0x4b) & ~mix22;
                int mix24 = mix22 << 1;
                // mix25 works out to mixState + 75, and hashChars is wiped only when it is even.
                int mix25 = ((mix23 | mix24) << 1) - (mix23 ^ mix24);
                CharKeyStore.mixResult = mix25 % 128;
                if (mix25 % 2 != 0) {
                    throw null;
                }
                CharArrayWiper.wipe(hashChars);
                int result5 = CharKeyStore.mixResult;
                char[] ivChars = keyStore.ivChars;
                int mix26 = (result5 | 0x13) << 1;
                int mix27 = -(~result5 & 0x13 | result5 & ~0x13);
                // 2(r | 0x13) - (r ^ 0x13) equals r + 19, so mixState becomes (mixResult + 19) %
                // 128. ivChars is wiped only when mix28 is odd.
                int mix28 = (mix26 ^ mix27) + ((mix27 & mix26) << 1);
                CharKeyStore.mixState = mix28 % 128;
                if (mix28 % 2 == 0) {
                    int value = 1 / 0;
                }
                CharArrayWiper.wipe(ivChars);
                // tickCount is written only here, so it changes only when all ten buffers have
                // been wiped.
                tickCount = ((seedA ^ 0x57) + ((seedA & 0x57) << 1)) % 128;
                return;
            }
            case 9:
                // Kind 9: the whole HTTPS exchange runs on the calling thread and blocks until the
                // response is read, a timeout ends it or the request fails. Android rejects
                // network calls made on the main thread.
                postRequest();
                return;
            case 10: {
                ArrayList<Object> swapped;
                // Kind 10: only the swap holds the lock. The list that was pending becomes
                // processing and is dispatched after the lock is released, while the list just
                // processed becomes the new pending list.
                synchronized (((ListSwapper) target).lock) {
                    ListSwapper swapper = (ListSwapper) target;
                    ArrayList<Object> source = (ArrayList<Object>) swapper.processing;
                    ArrayList<Object> sink = (ArrayList<Object>) swapper.pending;
                    swapper.processing = sink;
                    swapper.pending = source;
                    swapped = sink;
                }
                // The size comes from the list swapped in, but each element is read through the
                // processing field. After dispatch, processing is cleared so that it starts empty
                // when it next becomes pending.
                int size = swapped.size();
                for (int i = 0; i < size; i++) {
                    ((Releasable) (QueuedTask) ((ArrayList) ((ListSwapper) target).processing).get(i)).dispatch();
                }
                ((ArrayList) ((ListSwapper) target).processing).clear();
                return;
            }
            case 11: {
                AuthServiceClient owner = (AuthServiceClient) target;
                owner.getClass();
                // This returns only when the thread is interrupted. remove() blocks until a reference
                // is enqueued, and each one is passed to cleanUp. The thread that runs this kind is
                // used for nothing else.
                while (true) {
                    try {
                        owner.cleanUp((CleanableRef) ((ReferenceQueue) owner.queue).remove());
                    } catch (InterruptedException e) {
                        // remove() clears the interrupt flag when it throws, so it is set again
                        // here so that code further up this thread can still see the interrupt.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            default: {
                // Default and kind 12: WebView methods must run on the main thread. On any other
                // thread, a new kind 12 runnable with the same helper is posted to helper.handler,
                // and when it runs it goes through this same check.
                WebViewHelper helper = (WebViewHelper) target;
                helper.getClass();
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ((WebView) helper.webView).reload();
                } else {
                    ((Handler) helper.handler).post(new TaskRunnable(12, helper));
                }
                return;
            }
        }
    }

    /**
     * Posts the transport's payload, hands the response or the failure back to it and
     * then releases the connection, reader, writer and stream.
     */
    private final void postRequest() {
        // This outer try exists only to pass every throwable, checked or not, to rethrow.
        try {
            HttpTransport transport = (HttpTransport) target;
            BufferedReader reader = null;
            // failure records which IOException subtype was caught, and that picks the release
            // branch below. It stays null after success, after a non-200 response and when an
            // unexpected throwable leaves early.
            IOException failure = null;

            try {
                try {
                    // The connection is stored on the transport before anything else can fail, so
                    // that both release paths can disconnect it. A URL that is not https yields a
                    // connection that fails this cast with ClassCastException, which goes to the
                    // Throwable release path.
                    URL targetUrl = new URL(HttpTransport.getUrl(transport));
                    HttpTransport.setConnection(transport, (HttpsURLConnection) targetUrl.openConnection());
                    HttpTransport.getConnection(transport).setRequestMethod("POST");
                    HttpTransport.getConnection(transport).setRequestProperty("Content-Type", (String) HttpTransport.getHeaders(transport).get("Content-Type"));
                    HttpTransport.getConnection(transport).setRequestProperty("Accept", (String) HttpTransport.getHeaders(transport).get("Accept"));
                    // One timeout value, in milliseconds, bounds both connecting and each read;
                    // HttpURLConnection treats 0 as no limit.
                    HttpTransport.getConnection(transport).setReadTimeout(HttpTransport.getTimeout(transport));
                    HttpTransport.getConnection(transport).setConnectTimeout(HttpTransport.getTimeout(transport));

                    // The charset header is sent only when the headers map has that key, and both
                    // sides of the parity check set it the same way.
                    if (HttpTransport.getHeaders(transport).containsKey("charset")) {
                        int charsetStep = seedC + 85;
                        seedB = charsetStep % 128;
                        if (charsetStep % 2 != 0) {
                            HttpTransport.getConnection(transport).setRequestProperty("charset", (String) HttpTransport.getHeaders(transport).get("charset"));
                            int value = 3 / 0;
                        } else {
                            HttpTransport.getConnection(transport).setRequestProperty("charset", (String) HttpTransport.getHeaders(transport).get("charset"));
                        }
                    }

                    // JOSE payloads go out as raw bytes through a DataOutputStream. Every other
                    // format is written as text through an OutputStreamWriter using the platform
                    // default charset. Each stream is stored on the transport so that the release
                    // code can close it.
                    if (HttpTransport.getPayloadFormat(transport) == PayloadFormat.JOSE) {
                        HttpTransport.setDataStream(transport, new DataOutputStream(HttpTransport.getConnection(transport).getOutputStream()));
                        HttpTransport.getDataStream(transport).write(HttpTransport.getBodyBytes(transport));
                        HttpTransport.getDataStream(transport).flush();
                    } else {
                        HttpTransport.setWriter(transport, new OutputStreamWriter(HttpTransport.getConnection(transport).getOutputStream()));
                        HttpTransport.getWriter(transport).write(HttpTransport.getBody(transport));
                        HttpTransport.getWriter(transport).flush();
                    }

                    // getResponseCode blocks for the status line. Only exactly 200 is read as
                    // success, so 201 or 204 go to onHttpError.
                    if (HttpTransport.getConnection(transport).getResponseCode() == 200) {
                        reader = new BufferedReader(new InputStreamReader(HttpTransport.getConnection(transport).getInputStream()));
                        StringBuilder response = new StringBuilder();
                        // Each line has "\n" added after it, so a body of "a\nb" reaches
                        // onResponse as "a\nb\n", and an empty body gives an empty string.
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                transport.onResponse(response.toString());
                                int low = seedC & 0x2b;
                                int high = seedC ^ 0x2b | low;
                                seedB = ((low & high) + (high | low)) % 128;
                                break;
                            }
                            seedC = (seedB + 87) % 128;
                            response.append(line).append("\n");
                        }
                    } else {
                        // Calling getResponseCode a second time returns the status the connection
                        // already received.
                        transport.onHttpError(HttpTransport.getConnection(transport).getResponseCode());
                        int low = seedB & 0x27;
                        seedC = (low + (seedB ^ 0x27 | low)) % 128;
                    }
                } catch (ProtocolException ex) {
                    // ProtocolException, MalformedURLException and SocketTimeoutException are all
                    // IOException subtypes, so Java requires them to be caught before IOException.
                    // Each is reported once through onError with its own code.
                    failure = ex;
                    transport.onError(ex, ErrorCode.PROTOCOL_EXCEPTION);
                } catch (MalformedURLException ex) {
                    failure = ex;
                    transport.onError(ex, ErrorCode.MALFORMED_URL_EXCEPTION);
                } catch (SocketTimeoutException ex) {
                    failure = ex;
                    transport.onError(ex, ErrorCode.SOCKET_TIMEOUT_EXCEPTION);
                } catch (IOException ex) {
                    failure = ex;
                    transport.onError(ex, ErrorCode.IO_EXCEPTION);
                }
            } catch (Throwable error) {
                // Release everything before the unexpected failure is passed on.
                if (HttpTransport.getConnection(transport) != null) {
                    HttpTransport.getConnection(transport).disconnect();
                    int step = (seedC ^ 0x1c) + ((seedC & 0x1c) << 1);
                    seedB = (~step + (step << 1)) % 128;
                }
                // reader is opened only after a 200 response, so in every other outcome this close
                // is skipped.
                if (reader != null) {
                    int biased = seedC + 22;
                    int step = ~biased + (biased << 1);
                    seedB = step % 128;
                    try {
                        reader.close();
                        if (step % 2 != 0) {
                            throw null;
                        }
                        int high = (seedB ^ 0x63 | seedB & 0x63) << 1;
                        int negated = -(~seedB & 0x63 | seedB & ~0x63);
                        seedC = ((high ^ negated) + ((negated & high) << 1)) % 128;
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getWriter(transport) != null) {
                    seedB = ((seedC & ~0x3f | ~seedC & 0x3f) + ((seedC & 0x3f) << 1)) % 128;
                    try {
                        HttpTransport.getWriter(transport).close();
                        seedC = ((seedB & 0xf) + (seedB | 0xf)) % 128;
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getDataStream(transport) != null) {
                    int high = (seedC | 0x25) << 1;
                    int negated = -(~seedC & 0x25 | seedC & ~0x25);
                    int step = (high ^ negated) + ((negated & high) << 1);
                    seedB = step % 128;
                    try {
                        HttpTransport.getDataStream(transport).close();
                        if (step % 2 != 0) {
                            throw null;
                        }
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                // The original error is thrown on after the releases. An IOException from any
                // close here is only reported through onError, never thrown.
                throw error;
            }

            // This branch and each failure branch below release the same four resources in the
            // same order: connection, reader, writer, data stream. Only their seedB and seedC
            // updates differ.
            if (failure == null) {
                if (HttpTransport.getConnection(transport) != null) {
                    int low = seedB & 0x29;
                    int high = seedB | 0x29;
                    seedC = ((low & high) + (high | low)) % 128;
                    HttpTransport.getConnection(transport).disconnect();
                    seedC = ((seedB ^ 0x5f) + ((seedB & 0x5f) << 1)) % 128;
                }
                if (reader != null) {
                    int low = seedC & 0xb;
                    int high = (seedC | 0xb) & ~low;
                    int shifted = low << 1;
                    int step = (high & shifted) + (high | shifted);
                    seedB = step % 128;
                    try {
                        reader.close();
                        if (step % 2 != 0) {
                            throw null;
                        }
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getWriter(transport) != null) {
                    seedB = ((seedC & 0xb) + (seedC | 0xb)) % 128;
                    try {
                        HttpTransport.getWriter(transport).close();
                        seedB = ((seedC & 0x51) + (seedC | 0x51)) % 128;
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                // When a data stream exists, each branch returns right after closing it and skips
                // the tail update below. If closing it fails, the failure is reported and the
                // method returns at once.
                if (HttpTransport.getDataStream(transport) != null) {
                    int low = seedC & 0x4d;
                    int high = seedC ^ 0x4d | low;
                    int step = (low ^ high) + ((high & low) << 1);
                    seedB = step % 128;
                    try {
                        HttpTransport.getDataStream(transport).close();
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                        return;
                    }
                    if (step % 2 != 0) {
                        int value = 98 / 0;
                    }
                    return;
                }
            } else if (failure instanceof ProtocolException) {
                if (HttpTransport.getConnection(transport) != null) {
                    HttpTransport.getConnection(transport).disconnect();
                    int low = seedB & 0x7b;
                    seedC = (((seedB ^ 0x7b | low) << 1) - ((seedB | 0x7b) & ~low)) % 128;
                }
                if (reader != null) {
                    int low = seedB & 0x53;
                    int step = low - ~(seedB ^ 0x53 | low) - 1;
                    seedC = step % 128;
                    try {
                        reader.close();
                        if (step % 2 == 0) {
                            throw null;
                        }
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getWriter(transport) != null) {
                    seedB = (((seedC | 0x45) << 1) - (seedC ^ 0x45)) % 128;
                    try {
                        HttpTransport.getWriter(transport).close();
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getDataStream(transport) != null) {
                    int mixed = seedB ^ 0x3d;
                    int carry = (seedB & 0x3d) << 1;
                    seedC = ((mixed ^ carry) + ((carry & mixed) << 1)) % 128;
                    try {
                        HttpTransport.getDataStream(transport).close();
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                    return;
                }
            } else if (failure instanceof MalformedURLException) {
                if (HttpTransport.getConnection(transport) != null) {
                    HttpTransport.getConnection(transport).disconnect();
                    int step = seedC + 40;
                    seedB = (~step + (step << 1)) % 128;
                }
                if (reader != null) {
                    seedB = ((seedC & 0x7b) + (seedC | 0x7b)) % 128;
                    try {
                        reader.close();
                        int low = seedC & 9;
                        int high = (seedC ^ 9 | low) << 1;
                        int negated = -((seedC | 9) & ~low);
                        seedB = (((high | negated) << 1) - (negated ^ high)) % 128;
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getWriter(transport) != null) {
                    int high = (seedC ^ 0xd | seedC & 0xd) << 1;
                    int negated = -(~seedC & 0xd | seedC & ~0xd);
                    int step = (high & negated) + (negated | high);
                    seedB = step % 128;
                    try {
                        HttpTransport.getWriter(transport).close();
                        if (step % 2 != 0) {
                            throw null;
                        }
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getDataStream(transport) != null) {
                    int low = seedC & 0x49;
                    int step = ((seedC | 0x49) & ~low) + (low << 1);
                    seedB = step % 128;
                    try {
                        HttpTransport.getDataStream(transport).close();
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                        return;
                    }
                    if (step % 2 != 0) {
                        int value = 20 / 0;
                    }
                    return;
                }
            } else if (failure instanceof SocketTimeoutException) {
                if (HttpTransport.getConnection(transport) != null) {
                    HttpTransport.getConnection(transport).disconnect();
                    int low = seedB & 0x29;
                    int high = -(-(seedB ^ 0x29 | low));
                    seedC = ((low ^ high) + ((high & low) << 1)) % 128;
                }
                if (reader != null) {
                    int step = (seedB ^ 0x2d) - ~-(-((seedB & 0x2d) << 1)) - 1;
                    seedC = step % 128;
                    try {
                        reader.close();
                        if (step % 2 == 0) {
                            throw null;
                        }
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getWriter(transport) != null) {
                    int low = seedB & 0x61;
                    int step = ((seedB ^ 0x61 | low) << 1) - ((seedB | 0x61) & ~low);
                    seedC = step % 128;
                    try {
                        HttpTransport.getWriter(transport).close();
                        if (step % 2 == 0) {
                            int value = 91 / 0;
                        }
                        seedB = (((seedC ^ 0x39 | seedC & 0x39) << 1) - (~seedC & 0x39 | seedC & ~0x39)) % 128;
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getDataStream(transport) != null) {
                    int low = seedB & 0x49;
                    int high = -(-(seedB | 0x49));
                    int step = (low ^ high) + ((high & low) << 1);
                    seedC = step % 128;
                    try {
                        HttpTransport.getDataStream(transport).close();
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                        return;
                    }
                    if (step % 2 == 0) {
                        throw null;
                    }
                    seedB = ((seedC & ~0x7b | ~seedC & 0x7b) + ((seedC & 0x7b) << 1)) % 128;
                    return;
                }
            } else {
                if (HttpTransport.getConnection(transport) != null) {
                    HttpTransport.getConnection(transport).disconnect();
                    seedC = (-2 - ~(seedB + 118)) % 128;
                }
                if (reader != null) {
                    int step = (seedC & ~0x23 | ~seedC & 0x23) + ((seedC & 0x23) << 1);
                    seedB = step % 128;
                    try {
                        reader.close();
                        if (step % 2 != 0) {
                            throw null;
                        }
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getWriter(transport) != null) {
                    seedB = ((seedC ^ 0x52) + ((seedC & 0x52) << 1) - 1) % 128;
                    try {
                        HttpTransport.getWriter(transport).close();
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                    }
                }
                if (HttpTransport.getDataStream(transport) != null) {
                    int low = seedC & 0x53;
                    int step = low - ~(seedC ^ 0x53 | low) - 1;
                    seedB = step % 128;
                    try {
                        HttpTransport.getDataStream(transport).close();
                    } catch (IOException closeError) {
                        transport.onError(closeError, ErrorCode.IO_EXCEPTION);
                        return;
                    }
                    if (step % 2 != 0) {
                        int value = 97 / 0;
                    }
                    return;
                }
            }

            // Reached only when no data stream was opened: either the text writer path was used,
            // or the request failed before a stream was made. tailStep is seedC + 13 by the sum
            // identity.
            int tailStep = (seedC ^ 0xd) + ((seedC & 0xd) << 1);
            seedB = tailStep % 128;
            if (tailStep % 2 != 0) {
                int value = 59 / 0;
            }
        } catch (Throwable ex) {
            // rethrow always throws, so this throw is never reached; it only tells the compiler
            // that the method ends here.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The call site infers T as RuntimeException, so a checked throwable passes through with
        // no throws clause. The cast is unchecked and erased, so the object thrown is the original
        // one.
        throw (T) thrown;
    }
}
