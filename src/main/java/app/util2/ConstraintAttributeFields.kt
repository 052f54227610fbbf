package app.util2

import androidx.constraintlayout.widget.ConstraintAttribute
import androidx.constraintlayout.widget.ConstraintAttribute.AttributeType

// ConstraintAttribute's fields under the names this package reads them by.

/** The attribute name, e.g. "BackgroundColor" (its setter is "set" + name). */
val ConstraintAttribute.b: String
    get() = name

/** The attribute's value type. */
val ConstraintAttribute.c: AttributeType
    get() = type
