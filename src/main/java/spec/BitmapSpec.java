package spec;

/**
 * A field's 12-bit bitmap.
 */
public class BitmapSpec {

    private final int value;

    public BitmapSpec(int value) {
        this.value = value & 0xFFF;
    }

    public int getValue() {
        return value;
    }
}
