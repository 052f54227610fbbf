package tone

import app.frame.SplitToneData
import org.json.JSONObject

/** Reads a saved split tone (flat hh/hs/hb/sh/ss/sb keys or nested highlight/shadow objects). */
fun JSONObject.parseColorGrading(): SplitToneData = app.util6.parseColorGrading(this)
