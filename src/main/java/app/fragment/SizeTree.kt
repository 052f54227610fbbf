/*
 * Size node with a key, a total size and optional child trees.
 */
package app.fragment

data class SizeTree(val key: String, val totalSize: Int, val subTrees: List<SizeTree>?)
