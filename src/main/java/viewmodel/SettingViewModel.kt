package viewmodel

/** The camera screen's panel events (filter pop, fade-in of the bars) under the panel's name. */
typealias SettingViewModel = app.camera.login.FilterPanelEvents
