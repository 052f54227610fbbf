package n0

/** R8-repackaged PathParser.PathDataNode: one SVG path command letter with its numeric arguments. */
class f_2(@JvmField var a: Char, @JvmField var b: FloatArray) {
    /** Deep copy of another node. */
    constructor(node: f_2) : this(node.a, node.b.copyOf())
}
