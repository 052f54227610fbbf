/*
 * Stores the three parts of a person's name, any of which may be null; being a data class gives it
 * equals, hashCode and copy over those three fields.
 */
package app.signin

import java.io.Serializable

data class UserName(val firstName: String?, val middleName: String?, val lastName: String?):Serializable{
    /**
     * Replaces the generated text so the output is labelled "Name".
     */
    override fun toString(): String {
        return "Name(firstName=$firstName, middleName=$middleName, lastName=$lastName)"
    }
}
