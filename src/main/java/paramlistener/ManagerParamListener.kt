package paramlistener

import paramadjust.ParamAdjustListener
import ui.ParamAdjustLayout

/** The wheel's listener that forwards to the panel managing it. */
class ManagerParamListener(val manager: ParamAdjustLayout) : ParamAdjustListener
