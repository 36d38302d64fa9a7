/*
 * Describes one attached file by name, MIME type, path, size and a set of tags, all stored exactly
 * as given. The size is kept as text rather than as a number.
 */
package app.model;

import java.io.Serializable;

public class AttachmentInfo implements Serializable {
    String fileName;
    String mimeType;
    String filePath;
    String fileSize;
    /**
     * setTags stores the caller's array and getTags returns that same array, so later changes a
     * caller makes to it show through here.
     */
    String[] tags;

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String[] getTags() {
        return tags;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
