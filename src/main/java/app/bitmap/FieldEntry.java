/*
 * Immutable holder for one field's main bitmap spec, optional extension bitmap spec, type and
 * active flag. A null extension marks a single field, as isSingle reports, and the bitmap builder
 * then writes no second 12-bit group for it.
 */
package app.bitmap;

import spec.BitmapSpec;
import spec.FieldType;

final class FieldEntry {
    private final BitmapSpec bitmap;
    private final BitmapSpec extBitmap;
    private final FieldType type;
    private final boolean active;

    FieldEntry(BitmapSpec bitmap, BitmapSpec extBitmap, FieldType type, boolean active) {
        this.bitmap = bitmap;
        this.extBitmap = extBitmap;
        this.type = type;
        this.active = active;
    }

    FieldType getType() {
        return type;
    }

    BitmapSpec getBitmap() {
        return bitmap;
    }

    BitmapSpec getExtBitmap() {
        return extBitmap;
    }

    boolean isActive() {
        return active;
    }

    public boolean isSingle() {
        return extBitmap == null;
    }
}
