package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.LocalEventStore;

import com.google.android.gms.common.internal.StringResourceValueReader;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The measurement service: requests (the p1_2 ... v1_2 tasks) are queued with b(task) and run
 * one after another on its own thread against the local event store. Nothing is uploaded from
 * here.
 */
public final class n1_2 {
    /** Clock for event timestamps. */
    public final Clock b;
    /** Counter added to locally made event ids. */
    public long e;

    final Context context;
    final LocalEventStore store;
    /** Start times of ad units whose exposure began. */
    final Map<String, Long> adExposureStarts = new ConcurrentHashMap<>();
    volatile String currentScreenName;
    volatile String currentScreenClass;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong eventIdCounter = new AtomicLong();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "measurement-worker");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile n1_2 instance;

    public n1_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.b = DefaultClock.getInstance();
        this.store = new LocalEventStore(this.context);
    }

    /** The one service of the process. */
    public static n1_2 a(Context context) {
        if (instance == null) {
            synchronized (n1_2.class) {
                if (instance == null) {
                    instance = new n1_2(context);
                }
            }
        }
        return instance;
    }

    /** Queues a request; requests run in the order they were queued. */
    public final void b(Runnable task) {
        executor.execute(task);
    }

    /** The app instance id, made once and kept in the measurement preferences. */
    final synchronized String appInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return id;
    }

    /** The google_app_id string resource, null when the app has none. */
    final String gmpAppId() {
        return new StringResourceValueReader(context).getString("google_app_id");
    }

    final long nextEventId() {
        return random.nextLong() + eventIdCounter.incrementAndGet();
    }
}
