/*
 * Stand-in for the phone's media store (MediaStore, authority "media"), which Robolectric lacks:
 * the images and video collections in one table. A row inserted with DISPLAY_NAME and
 * RELATIVE_PATH (or _data) names the file <external storage>/<relative path>/<name>, which
 * openFile reads and writes; rows still pending (is_pending 1) stay out of queries until an update
 * clears the flag; the size is taken from the file; delete removes the file too. A delete request
 * (MediaStore.createDeleteRequest) gives a PendingIntent that the phone (Host) answers with its
 * consent dialog.
 */
package standin.host;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    /** The action of the consent screen a delete request starts; its clip data holds the URIs. */
    public static final String ACTION_DELETE_REQUEST = "standin.host.action.MEDIA_DELETE_REQUEST";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER,"
                + " _display_name TEXT, relative_path TEXT, _data TEXT, mime_type TEXT, _size INTEGER DEFAULT 0,"
                + " is_pending INTEGER DEFAULT 0, datetaken INTEGER, date_added INTEGER)");
        return true;
    }

    /** content://media/VOLUME/images/media[/ID] holds images, .../video/media[/ID] videos. */
    private static int mediaType(Uri uri) {
        List<String> seg = uri.getPathSegments();
        return seg.size() > 1 && "images".equals(seg.get(1)) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    /** The collection's rows (or the one row the URI's id names) that match the selection. */
    private static String where(Uri uri, String selection, boolean pendingToo) {
        List<String> seg = uri.getPathSegments();
        String w = "media_type=" + mediaType(uri) + (pendingToo ? "" : " AND is_pending=0");
        if (seg.size() > 3) {
            w += " AND _id=" + Long.parseLong(seg.get(3));
        }
        return selection == null || selection.isEmpty() ? w : w + " AND (" + selection + ")";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        v.put("media_type", mediaType(uri));
        if (v.getAsString(MediaStore.MediaColumns.DATA) == null) {
            String rel = v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            rel = (rel == null ? Environment.DIRECTORY_DCIM : rel.replaceAll("/+$", "")) + "/";
            v.put(MediaStore.MediaColumns.RELATIVE_PATH, rel);
            File file = new File(Environment.getExternalStorageDirectory(), rel + v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        File file = new File(v.getAsString(MediaStore.MediaColumns.DATA));
        file.getParentFile().mkdirs();
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        long id = db.insert("files", null, v);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection, false), selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String w = where(uri, selection, true);
        int n = db.update("files", values, w, selectionArgs);
        db.execSQL("UPDATE files SET _size=? WHERE _id=?", new Object[]{new File(data(uri)).length(), ContentUris.parseId(uri)});
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String w = where(uri, selection, true);
        try (Cursor c = db.query("files", new String[]{"_data"}, w, selectionArgs, null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("files", w, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String data = data(uri);
        if (data == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(data), ParcelFileDescriptor.parseMode(mode));
    }

    /** The file of the row the URI names, or null. */
    private String data(Uri uri) {
        try (Cursor c = db.query("files", new String[]{"_data"}, where(uri, null, true), null, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = db.query("files", new String[]{"mime_type"}, where(uri, null, true), null, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** MediaStore.createDeleteRequest: a PendingIntent to the phone's consent screen for the URIs. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return null;
        }
        Intent consent = new Intent(ACTION_DELETE_REQUEST);
        consent.setClipData((ClipData) extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }
}
