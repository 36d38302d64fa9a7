/*
 * Packs a list of field entries into one bit array, 12 bits per bitmap value, most significant bit
 * first. The first entry contributes only its extension bitmap, which must be non-null. Each later
 * entry contributes its main bitmap, followed by its extension bitmap when it has one.
 */
package app.bitmap;

import java.util.Vector;

import bits.BitmapArray;

final class FieldBitmapBuilder {
    static BitmapArray encodeBitmap(Vector<FieldEntry> fields) {
        // The first entry gives 12 bits and the rest give 24 each, so three entries reserve
        // 3*24-12 = 60 bits.
        int size = fields.size() * 12 * 2 - 12;

        // A last entry without an extension needs 12 fewer bits, so three entries then take 48.
        if (fields.lastElement().getExtBitmap() == null) {
            size -= 12;
        }

        BitmapArray bitmap = new BitmapArray(size);
        int index = 0;
        int mainBitmap = fields.elementAt(0).getExtBitmap().getValue();

        for (int i = 11; i >= 0; --i) {
            if ((mainBitmap & (1 << i)) != 0) {
                bitmap.setBit(index);
            }

            ++index;
        }

        for (int fieldIndex = 1; fieldIndex < fields.size(); ++fieldIndex) {
            FieldEntry field = fields.elementAt(fieldIndex);
            int fieldBitmap = field.getBitmap().getValue();

            for (int i = 11; i >= 0; --i) {
                if ((fieldBitmap & (1 << i)) != 0) {
                    bitmap.setBit(index);
                }

                ++index;
            }

            if (field.getExtBitmap() != null) {
                fieldBitmap = field.getExtBitmap().getValue();

                for (int i = 11; i >= 0; --i) {
                    if ((fieldBitmap & (1 << i)) != 0) {
                        bitmap.setBit(index);
                    }

                    ++index;
                }
            }
        }

        return bitmap;
    }
}
