// Stand-in for Matisse's Item (image picker library not served by Maven Central): a picked image
// with its type and size in bytes.
package com.zhihu.matisse.internal.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public class Item {
    public final Uri uri;
    public final String mimeType;
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    /** Reads the type and size of {@code uri} (a file: or content: Uri). */
    public static Item valueOf(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String name = uri.getPath().toLowerCase();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : null;
            return new Item(uri, type, new File(uri.getPath()).length());
        }
        long size = 0;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            int column = cursor == null ? -1 : cursor.getColumnIndex(OpenableColumns.SIZE);
            if (column >= 0 && cursor.moveToFirst()) {
                size = cursor.getLong(column);
            }
        }
        return new Item(uri, context.getContentResolver().getType(uri), size);
    }
}
