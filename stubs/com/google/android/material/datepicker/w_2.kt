// Stands in for Material's date picker dialog (MaterialDatePicker) under the name the app's build gave it:
// the served picker keeps these members private. Its header toggle's click is a role of the app's merged
// click listener (lorsanor.CameraClickListener, kind 2): A is the confirm button, y the toggle, n the input
// mode (0 calendar, 1 text), i() the date selector, m() labels the toggle, l() shows the picker for n.
package com.google.android.material.datepicker

import android.widget.Button
import com.google.android.material.R
import com.google.android.material.internal.CheckableImageButton

class w_2(
    @JvmField val A: Button,
    @JvmField val y: CheckableImageButton,
    private val selector: DateSelector<*>,
    private val showPicker: (inputMode: Int) -> Unit,
) {
    @JvmField var n = 0

    fun i() = Selection()

    fun m(toggle: CheckableImageButton) {
        toggle.contentDescription = toggle.context.getString(
            if (n == 1) R.string.mtrl_picker_toggle_to_calendar_input_mode else R.string.mtrl_picker_toggle_to_text_input_mode
        )
    }

    fun l() = showPicker(n)

    /** The picker's date selector; o() tells whether a full selection is made. */
    inner class Selection {
        fun o(): Boolean = selector.isSelectionComplete
    }
}
