package app.gl

/** Same merged class as app.config.GlConfig (util5 picks its vendor role, id 14). */
typealias GlConfig = app.config.GlConfig
