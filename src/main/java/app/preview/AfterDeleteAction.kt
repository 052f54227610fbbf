package app.preview

/** The viewer's follow-up once media left the album: PreviewDeleteAction under the toolbar's name. */
typealias AfterDeleteAction = PreviewDeleteAction
