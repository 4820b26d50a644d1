// Stand-in for Matisse's entry point (image picker library not served by Maven Central): the
// picking is done by the system picker, see SelectionCreator.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The Uris the picker returned, without those of another known type or turned down by a filter
     * of the last selection (each refusal is toasted), at most maxSelectable of them.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        SelectionCreator spec = SelectionCreator.last;
        if (spec == null) {
            return picked;
        }
        List<Uri> result = new ArrayList<>();
        for (Uri uri : picked) {
            if (result.size() >= spec.maxSelectable) {
                break;
            }
            Item item = Item.valueOf(spec.context, uri);
            // An unknown type passes: the system picker was already limited to the chosen types.
            IncapableCause cause = item.mimeType == null || spec.mimeTypes.contains(MimeType.forName(item.mimeType))
                    ? null : new IncapableCause("不支持该图片格式");
            for (int i = 0; cause == null && i < spec.filters.size(); i++) {
                Filter filter = spec.filters.get(i);
                cause = filter.filter(spec.context, item);
            }
            if (cause == null) {
                result.add(uri);
            } else {
                Toast.makeText(spec.context, cause.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    /**
     * The picked images as file paths: a file: Uri as it is, any other Uri copied into the cache
     * dir first. An image that cannot be read is left out.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        SelectionCreator spec = SelectionCreator.last;
        for (Uri uri : obtainResult(data)) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else if (spec != null) {
                String path = copyToCache(spec.context, uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    private static String copyToCache(Context context, Uri uri, int index) {
        MimeType type = MimeType.forName(context.getContentResolver().getType(uri));
        String ext = type == MimeType.PNG ? ".png" : type == MimeType.GIF ? ".gif" : ".jpg";
        File file = new File(context.getCacheDir(), "matisse_" + System.currentTimeMillis() + "_" + index + ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
