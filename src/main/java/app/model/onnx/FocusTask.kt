package app.model.onnx

/** Orders (box index, probability) pairs by probability, highest first, for the NMS pass. */
class FocusTask : Comparator<Pair<Int, Float>> {
    override fun compare(a: Pair<Int, Float>, b: Pair<Int, Float>): Int = b.second.compareTo(a.second)
}
