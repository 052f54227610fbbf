package view.poolingcontainer

/** The release listeners a view holds under POOLING_CONTAINER_LISTENER_HOLDER_TAG_KEY, in order added. */
class PoolingContainerListenerHolder {
    val listeners = ArrayList<() -> Unit>()
}
