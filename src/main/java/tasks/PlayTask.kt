package tasks

import com.google.android.gms.tasks.Task

/** The in-app review request's task, as OperationalUtil hands it to its completion listener. */
typealias PlayTask = Task<Any?>
