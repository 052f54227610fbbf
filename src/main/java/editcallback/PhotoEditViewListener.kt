package editcallback

/** The editor crop panel's listener (PhotoEditCropView): the editor hands it its CropCallbacks. */
typealias PhotoEditViewListener = app.croptool.CropActionListener
