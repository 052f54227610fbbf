package bg

import com.google.firebase.components.Component

/** Firebase's Component under its shrunk name. */
typealias c_2 = Component<*>

/** The component's factory, seen as the shrunk ComponentFactory (d = create). */
val Component<*>.f: f_2
    get() = f_2 { container -> factory.create(container) }
