// The rest of AppHelpers: roles that are R8-merged copies of libraries' own code
// (the companion's rc4Crypt = the Alipay SDK's device-id RC4 helper, com.alipay.sdk.m.l0.e.a(byte[]), its state class
// private there); no project code calls them and the served libraries hold the originals. They wait here.
package app.render

import crypto.Rc4State

        @JvmStatic
        fun rc4Crypt(inputBlob: ByteArray?): ByteArray? {
            var inputBlob: ByteArray? = inputBlob

            var rc4State: Rc4State? = Rc4State(0)
            rc4State.table = IntArray(256)
            for (i in 0..255) {
                (rc4State.table as IntArray)[i] = i
            }
            rc4State.i = 0
            rc4State.j = 0
            val keyStr =
                "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK"
            try {
                var j = 0
                var next: Int
                for (i in 0..255) {
                    val table = rc4State.table as IntArray
                    j = (keyStr[i].code + table[i] + j) % 256
                    next = table[i]
                    table[i] = table[j]
                    table[j] = next
                }
            } catch (e: Exception) {
                rc4State = null
            }
            if (rc4State != null) {
                var i = rc4State.i
                var j = rc4State.j
                var next: Int
                for (index in inputBlob!!.indices) {
                    i++
                    i = i and 255
                    val table = rc4State.table as IntArray
                    next = table[i]
                    j = j + next and 255
                    table[i] = table[j]
                    table[j] = next
                    inputBlob[index] =
                        (table[(table[i] + next) and 255] xor inputBlob[index].toInt()).toByte()
                }
                rc4State.i = i
                rc4State.j = j
                return inputBlob
            }
            return null
        }

