/*
 * Stand-in for the phone's media store (MediaStore, authority "media"), which Robolectric lacks:
 * the images and video collections of every volume in one table. A row inserted with
 * DISPLAY_NAME and RELATIVE_PATH (or _data) names the file <storage root>/<relative path>/<name>,
 * which openFile writes and reads; rows still pending (is_pending 1) stay out of queries, and an
 * update refreshes the size from the file, as on a phone; delete removes the files too. A delete
 * request (MediaStore.createDeleteRequest) gives a PendingIntent that the phone (Host) answers with
 * its consent dialog.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    /** The action of the consent screen a delete request starts; its clip data holds the URIs. */
    public static final String ACTION_DELETE_REQUEST = "standin.host.action.MEDIA_DELETE_REQUEST";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER, _display_name TEXT,"
                + " relative_path TEXT, _data TEXT, mime_type TEXT, _size INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0,"
                + " datetaken INTEGER, date_added INTEGER)");
        return true;
    }

    /** content://media/VOLUME/images/media[/ID] is type 1, .../video/media[/ID] type 3. */
    private static int mediaType(Uri uri) {
        List<String> seg = uri.getPathSegments();
        return seg.size() > 1 && "images".equals(seg.get(1)) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    /** The collection's rows, the one row when the URI ends with an id, and the caller's selection. */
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
            // The storage root the public folders are in (the phone's one root, which Host sets).
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
            File f = new File(root, rel + v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            v.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        }
        new File(v.getAsString(MediaStore.MediaColumns.DATA)).getParentFile().mkdirs();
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
        for (String[] row : rows(w, selectionArgs)) {
            ContentValues size = new ContentValues();
            size.put(MediaStore.MediaColumns.SIZE, new File(row[1]).length());
            db.update("files", size, "_id=" + row[0], null);
        }
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String w = where(uri, selection, true);
        for (String[] row : rows(w, selectionArgs)) {
            new File(row[1]).delete();
        }
        return db.delete("files", w, selectionArgs);
    }

    /** _id and _data of the rows. */
    private List<String[]> rows(String where, String[] args) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = db.query("files", new String[]{"_id", "_data"}, where, args, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        return rows;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String[]> rows = rows(where(uri, null, true), null);
        if (rows.size() != 1) {
            throw new FileNotFoundException(uri + " in " + Arrays.toString(rows.toArray()));
        }
        return ParcelFileDescriptor.open(new File(rows.get(0)[1]), ParcelFileDescriptor.parseMode(mode));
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
