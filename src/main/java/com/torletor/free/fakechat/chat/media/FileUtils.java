/*
 * Turns Android document, content and file Uris into file system paths, and also creates
 * directories and writes bitmaps as PNG files. getPath picks a branch by the Uri's document
 * authority or scheme. Some branches build the path from the document id; others ask a content
 * provider for one column through queryColumn. Any Uri no branch matches yields null.
 */
package com.torletor.free.fakechat.chat.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.torletor.free.fakechat.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 媒体文件工具类
 */
public class FileUtils {
    /**
     * Computed once at class initialisation from the external storage directory plus a decoded
     * suffix; appDir below is built from this value.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    public static final String appDir = externalStorageDir + StringDecoder.decode("");

    public static boolean fileExists(File aFile) {
        return aFile.exists();
    }

    /**
     * Each of these four checks compares a decoded constant with the Uri authority. Because equals
     * is called on the constant, a null authority yields false rather than an exception.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isNumericIdDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isLastSegmentUri(Uri uri) {
        return StringDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * 创建保存路径的目录
     */
    public static File createDirectory(String saveFileName) throws IOException {
        File aFile = new File(saveFileName);
        // The File is returned whether or not mkdirs succeeded, so callers that need the directory
        // must check it themselves.
        if (!fileExists(aFile))
            aFile.mkdirs();
        return aFile;
    }

    /**
     * 把本地bitmap图片保存到本地
     */
    public static  boolean saveBitmap(Bitmap bitmap, String savePathName) {
        try {
            File aFile = new File(savePathName);
            // Any existing file is deleted before a new one is written. PNG ignores the quality
            // argument of 100. Failure to open or write the file returns false.
            if (aFile.exists()) {
                aFile.delete();
            }
            FileOutputStream out = new FileOutputStream(aFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves a file path for the given Uri, or returns null.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(final Context context, final Uri uri) {
        // Below KitKat the document branch is skipped entirely, so document Uris fall through to
        // the scheme checks.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (FileUtils.isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id splits into a type in split[0] and a path in split[1]. An id
                // without the separator makes split[1] throw ArrayIndexOutOfBoundsException.
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];

                // Only one type is handled here; other storage types fall through to the final
                // return null.
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                }
            }
            else if (FileUtils.isNumericIdDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException when the document id is not a plain
                // number.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode("")), Long.valueOf(id));

                return FileUtils.queryColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if (FileUtils.isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));

                final String type = split[0];

                Uri contentUri = null;
                // The type picks the images, video or audio table on external storage; an unknown
                // type returns null at once.
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }

                StringDecoder.decode("");
                final String selection = StringDecoder.decode("");
                // The id is passed as a selection argument, bound by the provider rather than
                // concatenated into the selection text.
                final String[] selectionArgs = new String[] {
                        split[1]
                };

                return FileUtils.queryColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

            // For this authority the last path segment is returned as the path, with no provider
            // query.
            if (FileUtils.isLastSegmentUri(uri))
                return uri.getLastPathSegment();

            return FileUtils.queryColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Queries the Uri and returns the value of the projected column in the
     * first row, or null if there is none.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     */
    @SuppressLint("NewApi")
    public static String queryColumn(Context context, Uri uri,
                                     String selection, String[] selectionArgs) {
        // Only the first row's value is read. The cursor is closed in finally even when the query
        // or the column lookup throws, and those exceptions reach the caller.
        Cursor cursor = null;
        StringDecoder.decode("");
        final String[] projection = {
                StringDecoder.decode("")
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider's result
                // lacks the projected column.
                final int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

}
