/*
 * Serializable image record pairing a path, a name and a MIME type string with an Android Bitmap.
 * The accessors store and return each value unchanged. Nothing here loads the bitmap from the path
 * or keeps the two consistent.
 */
package app.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String path;
    private String name;
    private String mimeType;
    private Bitmap image;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }


    public void setImage(Bitmap image) {
        this.image = image;
    }
}
