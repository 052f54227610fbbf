// The rest of OperationalUtil: the Play Core review library's own requestInAppReview, which R8
// inlined into showAppReview (its review client, service connector and task source internals).
// showAppReview now asks the served library through ReviewManagerFactory.create(context)
// .requestReviewFlow(); the library holds the original. It waits here.
package app.filter2

import android.util.Log
import app.holder.TaggedHolder
import callback.CompleteCallback
import com.google.android.gms.common.api.Status
import reviewerror.ReviewErrors
import tasks.TaskSource

// in OperationalUtil.showAppReview, after `val appContext = context.applicationContext ?: context`:
            val reviewClient = com.google.android.play.core.review.f_2(appContext)
            /**
             * The client used for the rest of this block is read back from the manager's field a
             * rather than taken from reviewClient directly.
             */
            val googleReviewManager = com.google.android.play.core.review.c_2(reviewClient)
            val client = googleReviewManager.a
            val playCoreLogger: TaggedHolder = com.google.android.play.core.review.f_2.c
            /**
             * Logs the request at info level, with the client's b value filling the %s.
             */
            playCoreLogger.info("requestInAppReview (%s)", client.b)
            val googleReviewTask: PlayTask
            /**
             * A null connector in client.a takes the failure path. No task source is created, and
             * the returned task fails at once with an exception built from a Status whose code is
             * -1.
             */
            if (client.a == null) {
                // Priority 6 is Log.ERROR, so the message is only formatted when error logging is
                // enabled for the "PlayCore" tag.
                if (Log.isLoggable("PlayCore", 6)) {
                    TaggedHolder.formatMessage(
                        playCoreLogger.priCallback as String,
                        "Play Store app is either not installed or not the official version"
                    )
                }
                val errorMessages = ReviewErrors.messages
                // When ReviewErrors.messages has an entry for -1, the text reads "Review
                // Error(-1): " followed by that message and a reference suffix built from
                // codeNames[-1]. Without an entry, the part after the colon is left blank.
                val message = String.format(
                    Locale.getDefault(), "Review Error(%d): %s", -1,
                    if (!errorMessages.containsKey(-1)) ""
                    else (errorMessages[-1] as String?) +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        (ReviewErrors.codeNames[-1] as String?) + ")"
                )
                val status = Status(-1, message, null, null)
                val reviewException = com.google.android.play.core.review.a(status)
                // A fresh task that already holds the exception, so the caller gets a failure
                // through the same task variable as on the success path.
                googleReviewTask = PlayTask()
                googleReviewTask.setException(reviewException)
            } else {
                // The same source is passed twice to the request runnable, so whatever completes
                // the request completes the task returned at the end.
                val source = TaskSource()
                val connector = client.a
                val requestRunnable = com.google.android.play.core.review.d(client, source, source, 0)
                // The source is added to pendingSources and gets its completion listener in one
                // locked step. Another thread holding connector.lock therefore never sees it
                // listed without the listener.
                synchronized(connector.lock) {
                    connector.pendingSources.add(source)
                    source.task.addOnCompleteListener(CompleteCallback(11, connector, source))
                }
                synchronized(connector.lock) {
                    // getAndIncrement counts every request. A value above zero means an earlier
                    // request already raised the count, and this branch only writes a debug-level
                    // (priority 3) log line.
                    if (connector.connectCount.getAndIncrement() > 0) {
                        val connectorLogger = connector.logger
                        if (Log.isLoggable("PlayCore", 3)) {
                            TaggedHolder.formatMessage(
                                connectorLogger.priCallback as String,
                                "Already connected to the service."
                            )
                        }
                    }
                }
                // The request itself runs later on the connector's handler thread, wrapped
                // together with the connector and source. This method does not wait for it.
                connector.handler.post(com.google.android.play.core.review.d(connector, source, requestRunnable, 1))
                // The returned task completes only when that handler work finishes the source.
                googleReviewTask = source.task
            }
