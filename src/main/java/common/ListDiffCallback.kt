package common

/** The project's kind-switched list diff under TaskRunnable's (kind 16) name. */
typealias ListDiffCallback = app.filter.category.FilterCategoryDiffCallback
