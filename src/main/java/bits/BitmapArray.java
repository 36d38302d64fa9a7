package bits;

import java.util.BitSet;

/**
 * A fixed number of bits, all clear at first.
 */
public class BitmapArray {

    private final BitSet bits;
    private final int size;

    public BitmapArray(int size) {
        this.size = size;
        this.bits = new BitSet(size);
    }

    public void setBit(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("bit " + index + " of " + size);
        }
        bits.set(index);
    }
}
