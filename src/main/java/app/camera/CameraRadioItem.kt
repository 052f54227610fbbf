/*
 * Value for one aspect-ratio radio entry: an Int image, a label text, a selection flag and its
 * AspectRatio. Equality and hashing cover all four fields.
 */
package app.camera

class CameraRadioItem (
    val image:Int,
    val text:String,
    val isSelect: Boolean,
    val type: AspectRatio){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraRadioItem) return false

        if (image != other.image) return false
        if (text != other.text) return false
        if (isSelect != other.isSelect) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // The Int image is used directly as the seed of the hash.
        var result = image
        result = 31 * result + text.hashCode()
        result = 31 * result + isSelect.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraRadioItem(img=$image, text=$text, isSelect=$isSelect, type=$type)"
    }

}
