/*
 * Client that sends TelemetryData through a queued API call. A static API descriptor named
 * ClientTelemetry.API is built once when the class loads. sendTelemetryData wraps the data, a
 * required-feature list and a completion source into a message, posts it to the task manager's
 * handler, and returns the completion source's Task at once.
 */
package telemetry;

import tasks.CalibrationPoint;
import tasks.CameraStateCallback;
import tasks.TaskManager;
import app.ui.action.ColorJitterRecyclerListener;
import app.util3.Task;
import taskutil.TaskCompletionSource;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.manager.p_2;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;

import features.TelemetryFeatures;

import navigation.Navigator;

import filter.FilterSelectListener;

import api.ApiClient;
import api.ApiOptions;
import api.ApiSettings;

import java.util.concurrent.atomic.AtomicInteger;

public final class TelemetryClient extends ApiClient {
    public static final FilterSelectListener API;

    static {
        Navigator navigator = new Navigator(24);
        EnumEntriesFactory factory = new EnumEntriesFactory(0);
        API = new FilterSelectListener("ClientTelemetry.API", factory, navigator);
    }

    public final Task sendTelemetryData(TelemetryData telemetryData) {
        // Outer wrapper built with 1 and false. The telemetry data itself sits in a nested wrapper
        // that is set as its delegate.
        ColorJitterRecyclerListener colorJitterRecyclerListener = new ColorJitterRecyclerListener(1, false);

        // Single-entry array requiring TelemetryFeatures.feature, handed to p_2 together with the
        // wrapper and false.
        Feature[] featureArr = {TelemetryFeatures.feature};

        colorJitterRecyclerListener.delegate = new ColorJitterRecyclerListener(23, telemetryData);

        p_2 runner = new p_2(colorJitterRecyclerListener, featureArr, false);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        TaskManager taskManager = this.taskManager;

        // getClass makes a null task manager throw here, before anything is built around it or
        // queued.
        taskManager.getClass();

        CameraStateCallback cameraStateCallback = new CameraStateCallback(runner, taskCompletionSource, this.apiKey);
        AtomicInteger atomicInteger = taskManager.counter;

        // The message records the manager counter's value at send time along with this client.
        CalibrationPoint message = new CalibrationPoint(cameraStateCallback, atomicInteger.get(), this);
        Handler handler = taskManager.handler;
        // Posting means this method returns before the data is handled. The caller gets the task
        // of the completion source that went into the callback.
        handler.sendMessage(handler.obtainMessage(4, message));

        return taskCompletionSource.task;
    }

    /**
     * All setup goes to ApiClient, which supplies the taskManager and apiKey used above.
     */
    public TelemetryClient(Context context, Activity activity, FilterSelectListener filterSelectListener, ApiOptions apiOptions, ApiSettings apiSettings) {
        super(context, activity, filterSelectListener, apiOptions, apiSettings);
    }
}
