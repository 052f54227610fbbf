package app.effect

/** The effect values an effect editor reports to its listener (EffectListener.onEffectChanged). */
typealias EffectData = app.frame.AdjustValue
