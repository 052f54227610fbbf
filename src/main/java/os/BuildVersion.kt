package os

/** media3's Util.SDK_INT under the name media3's HTML helper copy reads (= x1.BuildVersion). */
typealias BuildVersion = x1.BuildVersion
