package app.widget

/** Marks an object handed to widgets as their callback. */
interface WidgetCallback
