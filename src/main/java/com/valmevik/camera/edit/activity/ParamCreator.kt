/*
 * Rebuilds a PhotoEditActivity.Param from a Parcel by reading the edit mode ordinal, path, uri and
 * sub-panel ordinal in that fixed order, so the parcel must have been written in the same order.
 */
package com.valmevik.camera.edit.activity

import android.os.Parcel
import android.os.Parcelable
import app.photoedit.EditMode
import app.photoedit.ToolSubPanel

class ParamCreator: Parcelable.Creator<PhotoEditActivity.Param> {

    override fun createFromParcel(parcel: Parcel): PhotoEditActivity.Param {
        val param = PhotoEditActivity.Param()
        val editModeOrdinal = parcel.readInt()
        // first throws NoSuchElementException if no constant has the stored ordinal.
        param.editMode = EditMode.values().first { it.ordinal == editModeOrdinal }
        param.path = parcel.readString() ?: ""
        param.uri = parcel.readString() ?: ""
        val extraModeOrdinal = parcel.readInt()
        param.extraMode = ToolSubPanel.values().first { it.ordinal == extraModeOrdinal }
        return param
    }

    override fun newArray(size: Int): Array<PhotoEditActivity.Param?> {
        return arrayOfNulls(size)
    }
}
