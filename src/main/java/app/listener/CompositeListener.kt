/*
 * Passes each event on to the CompositeListener instances in listeners, so composites can be
 * nested into a tree. Every method runs the same loop. The index range is fixed from
 * listeners.size when the loop starts, and each element is fetched by index. An exception thrown
 * by one listener is caught and dropped, so the rest still receive the event.
 */
package app.listener

import app.activity.ActivityCallback
import app.session.CaptureSessionWrapper

class CompositeListener {
    /**
     * Initial capacity is 2 only, and the list grows as callers add listeners directly through
     * this public property.
     */
    val listeners : ArrayList<CompositeListener> = ArrayList(2)

    fun onError(id : String, e : Throwable?, callback : ActivityCallback?){
        // If the list shrinks during the loop, the stale upper bound makes listeners[i] throw and
        // the method returns, skipping the rest. If the list grows, listeners past the starting
        // size are not notified this time.
        for (i in 0 until listeners.size){
            val listener : CompositeListener; //遍历中列表被改动时直接结束
            try {
                listener = listeners[i];
            } catch (ignored: IndexOutOfBoundsException) {
                return;
            }
            try {
                // Any Exception is swallowed without logging. Throwables that are not Exceptions,
                // such as Errors, still propagate.
                listener.onError(id, e, callback);
            } catch (ignored: Exception) {
            }
        }
    }
    fun onComplete(id : String, session : CaptureSessionWrapper?, callback : ActivityCallback?){
        for (i in 0 until listeners.size){
            val listener : CompositeListener;
            try {
                listener = listeners[i];
            } catch (e: IndexOutOfBoundsException) {
                return;
            }
            try {
                listener.onComplete(id, session, callback);
            } catch (e: Exception) {
            }
        }
    }
    fun onStart(id : String){
        for (i in 0 until listeners.size){
            val listener : CompositeListener;
            try {
                listener = listeners[i];
            } catch (e: IndexOutOfBoundsException) {
                return;
            }
            try {
                listener.onStart(id);
            } catch (e: Exception) {
            }
        }
    }
    fun onProgress(id : String, session : CaptureSessionWrapper?){
        for (i in 0 until listeners.size){
            val listener : CompositeListener;
            try {
                listener = listeners[i];
            } catch (e: IndexOutOfBoundsException) {
                return;
            }
            try {
                listener.onProgress(id, session);
            } catch (e: Exception) {
            }
        }
    }
    fun onStop(id : String, callback : ActivityCallback?){
        for (i in 0 until listeners.size){
            val listener : CompositeListener;
            try {
                listener = listeners[i];
            } catch (e: IndexOutOfBoundsException) {
                return;
            }
            try {
                listener.onStop(id, callback);
            } catch (e: Exception) {
            }
        }
    }
    fun onResult(id : String, data : Any?, callback: ActivityCallback?){
        for (i in 0 until listeners.size){
            val listener : CompositeListener;
            try {
                listener = listeners[i];
            } catch (e: IndexOutOfBoundsException) {
                return;
            }
            try {
                listener.onResult(id, data, callback);
            } catch (e: Exception) {
            }
        }
    }
}
