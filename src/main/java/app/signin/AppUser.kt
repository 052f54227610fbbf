/*
 * Holds a signed-in user's name as a value that Java serialization can write and read.
 */
package app.signin

import java.io.Serializable

// The e-mail is always empty
class AppUser(val name: UserName?):Serializable{

    override fun hashCode(): Int {
        // A null name hashes to 0, and the constant empty-string term keeps the hash depending on
        // name alone, which matches equals.
        var result = name.hashCode()
        result = 31 * result + "".hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is AppUser -> false
            else -> name == other.name
        }
    }

    override fun toString(): String {
        return "User(name=$name, email=)"
    }
}
