package bankstub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the bank server's captcha: draws the digits of a code into a PNG with a small
 * built-in 3x5 bitmap font (no system fonts needed, works headless).
 */
final class Captcha {

    /** Rows of each digit 0-9, three bits a row, top row first. */
    private static final int[][] FONT = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 2, 2, 2}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};
    private static final int SCALE = 6;

    private Captcha() {
    }

    static byte[] png(String code) throws IOException {
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * SCALE, 7 * SCALE, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xF4F1E8);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int[] rows = FONT[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((rows[row] >> (2 - col) & 1) != 0) {
                        fill(image, (i * 4 + 1 + col) * SCALE, (row + 1) * SCALE);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void fill(BufferedImage image, int left, int top) {
        for (int x = left; x < left + SCALE; x++) {
            for (int y = top; y < top + SCALE; y++) {
                image.setRGB(x, y, 0x1B3A6B);
            }
        }
    }
}
