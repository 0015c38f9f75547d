package app.core.network;

/**
 * One file part of a MultipartRequest: its file name (MultipartRequest sends a path's last segment)
 * and its bytes.
 */
public class FileAttachment {
    public final String name;
    public final byte[] data;

    public FileAttachment(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
