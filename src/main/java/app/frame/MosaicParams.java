/*
 * Holds a mosaic type and an alignment, with none and right as defaults. Equality ignores the
 * alignment whenever the type is none.
 */
package app.frame;

public final class MosaicParams {
    public MosaicType mosaicType = MosaicType.none;
    public DatePosition alignment = DatePosition.right;

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof MosaicParams) {
            MosaicParams other = (MosaicParams) obj;
            if (other.mosaicType != this.mosaicType) {
                return false;
            }
            MosaicType currentType = this.mosaicType;
            MosaicType noneType = MosaicType.none;
            // Both types are already equal at this point. When they are not none the alignments
            // must match too; when both are none, none with left equals none with right.
            if (!(currentType == noneType)) {
                if (other.alignment != this.alignment) {
                    return false;
                }
                return true;
            } else if (other.mosaicType == noneType) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
