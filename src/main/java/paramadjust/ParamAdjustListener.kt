package paramadjust

/** What a parameter wheel reports its changes to. */
interface ParamAdjustListener
