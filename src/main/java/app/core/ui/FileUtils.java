package app.core.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

/**
 * File helpers for picked and captured attachments.
 */
public class FileUtils {

    /**
     * A file:// Uri for the file, which ImagePicker's decoders open through the content resolver.
     */
    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }

    public static Uri toUri(File file) {
        return getUri(file);
    }

    /**
     * The MIME type from the file's extension, for example "application/pdf"; a file of unknown
     * type gives "application/octet-stream".
     */
    public static String getFileType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        return type == null ? "application/octet-stream" : type;
    }

    public static String processFile(File file) {
        return getFileType(file);
    }

    /**
     * The display name of a content:// Uri as its provider reports it; for any other Uri, such as a
     * plain path, its last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }
}
