package app.ui.action

/** The outcome of checking a challenge message: valid until a field is found missing or invalid. */
class MessageFields {
    var isValid: Boolean = true

    val missingFields = ArrayList<String>()
    val invalidFields = ArrayList<String>()

    /** Records [name] as missing, which makes the message invalid. */
    fun addMissingField(name: String, required: Boolean) {
        missingFields.add(name)
        isValid = false
    }

    fun addInvalidField(name: String) {
        invalidFields.add(name)
    }
}
