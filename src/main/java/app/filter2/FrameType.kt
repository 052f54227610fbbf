package app.filter2

typealias FrameType = TextBackground
