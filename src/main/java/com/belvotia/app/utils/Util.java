/*
 * Turns a Uri into a local file path that java.io can open. getFilePath resolves file URIs
 * directly and tries the media store's data column for content URIs, using the document id for
 * documents-provider URIs. When no readable path comes back, copyToCache streams the content into
 * the cache directory and returns the copy's path.
 */
package com.belvotia.app.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class Util {

    /**
     * 由 Uri 得到文件路径. file: URIs give their path; content: URIs give the media store's file
     * path when it is readable, else the content is copied into the app's cache directory and
     * that copy's path is returned. Returns null when nothing can be read.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            // A Uri without a scheme is taken as a plain path.
            return uri.getPath();
        }
        if ("file".equalsIgnoreCase(scheme)) {
            return new File(new URI(uri.toString())).getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids here have the form "type:rest", e.g. "primary:DCIM/a.jpg" or
            // "image:42". split[0] selects the volume or media type and split[1] holds the path or
            // row id.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())
                    && split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                // Only the primary volume is mapped. Other volumes leave path null and end in the
                // copy.
                path = Environment.getExternalStorageDirectory() + File.separator + split[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                path = queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        } else {
            // Content URIs that are not documents are queried directly for their data column.
            path = queryDataColumn(context, uri, null, null);
        }
        // An empty path, or one that exists but cannot be read, falls through to the copy.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor. A null cursor from the resolver is handled by the
        // check below.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Providers without a _data column (e.g. on Android 10+) throw here.
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        // The timestamp prefix keeps repeated copies of one name apart. Characters other than word
        // characters, dot and hyphen become "_", so "my photo(1).jpg" gives
        // "<millis>_my_photo_1_.jpg".
        name = System.currentTimeMillis() + "_" + (name == null ? "file" : name.replaceAll("[^\\w.\\-]", "_"));
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The output file has not been opened yet, so returning here leaves no file behind.
            if (in == null) {
                return null;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
            return out.getPath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // Deletes a partly written copy so a failed read leaves no truncated file behind.
            out.delete();
            return null;
        }
    }
}
