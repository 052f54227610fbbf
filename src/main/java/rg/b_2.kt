package rg

/** Firebase's DefaultUserAgentPublisher: the registered library versions and the global registrar. */
class b_2(@JvmField val infos: Set<*>, @JvmField val registrar: c_2?)
