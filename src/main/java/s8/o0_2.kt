package s8

/** Firebase's ComponentContainer (the same type as app.ui.action.o0_2). */
typealias o0_2 = app.ui.action.o0_2
