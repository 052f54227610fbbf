package params

/** A request to consume one purchase with Play (ConsumeParams): the purchase token to consume. */
class ConsumeRequest(@JvmField val id: Int, @JvmField val flag: Boolean) {
    var token: String? = null
}
