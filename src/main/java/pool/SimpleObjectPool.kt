package pool

import androidx.core.util.Pools

/**
 * A simple object pool based on array.
 */
open class SimpleObjectPool : Pools.Pool<Any> {
 
  private val elements: Array<Any?>
  
  private var size: Int = 0
  
  /**
   * When created by this constructor, all objects are recycled to an array whose size is 256,
   * which means this pool can hold up to 256 objects.
   */
  constructor() {
    this.elements = arrayOfNulls(256)
  }
  
  constructor(maxPoolSize: Int) {
    if (maxPoolSize <= 0) {
      throw IllegalArgumentException("The max pool size must be > 0")
    }
    this.elements = arrayOfNulls(maxPoolSize)
  }
  
  override fun acquire(): Any? {
    return if (size > 0) {
      // Stack order: size is decremented first so it points at the top slot, which is then nulled
      // so the pool keeps no reference to handed-out objects.
      size--
      val x = elements[size]
      elements[size] = null
      x
    } else {
      null
    }
  }
  
  /**
   * Unlike release, there is no duplicate scan and null is accepted; once the pool is full the
   * instance is dropped.
   */
  fun releaseUnchecked(instance: Any?) {
    if (size < elements.size) {
      elements[size] = instance
      size++
    }
  }
  
  override fun release(instance: Any): Boolean {
    // Identity scan over all pooled objects, so release costs O(size).
    for (i in 0 until size) {
      if (elements[i] === instance) {
        throw IllegalStateException("Already in the pool!")
      }
    }
    return if (size < elements.size) {
      elements[size] = instance
      size++
      true
    } else {
      false
    }
  }
}
