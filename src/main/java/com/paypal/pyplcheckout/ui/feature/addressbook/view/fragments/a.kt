package com.paypal.pyplcheckout.ui.feature.addressbook.view.fragments

import android.view.View
import app.camera.settings.SingleChoiceAdapter
import app.camera3.ChoiceData
import com.valmevik.camera.setting.view.SingleChoiceConfigView

/**
 * App code the minifier left under a library package: the row click of SingleChoiceAdapter
 * (built as a(adapter, item, view, 4)). The tapped choice becomes the only selected one, the
 * list is redrawn, and the choice's action runs with the tapped row.
 */
class a(
    private val adapter: SingleChoiceAdapter,
    private val item: ChoiceData,
    private val view: SingleChoiceConfigView,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        for (choice in adapter.items) {
            (choice as ChoiceData).isSelect = false
        }
        item.isSelect = true
        adapter.notifyDataSetChanged()
        item.clickAction(v)
    }
}
