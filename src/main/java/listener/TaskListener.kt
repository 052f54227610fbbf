package listener

/** The review-request completion listener (TaskDispatcher kind 16: launches the review flow). */
typealias TaskListener = app.dispatch.TaskDispatcher
