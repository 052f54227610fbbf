package lc

/** The merged Play/transport task (kind 2 = the review flow's completion listener). */
typealias f_2 = transport.storage.TransportDbTask
