/*
 * Stands in for the device's media store in tests: a ContentProvider keeps the inserted image rows
 * in memory and answers queries from them. install() must run before any rows are inserted, since
 * it registers a fresh provider under MediaStore.AUTHORITY and resets the static cursor list and
 * gate. A query filters by at most one "column=?" selection, sorts newest-taken first and records
 * its cursor in CURSORS. A test can set the gate latch to hold queries back until it counts down.
 */
package cn.brilelix.partybuild.picture;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/**
 * The device's media store for a run: images inserted through the ContentResolver into
 * MediaStore.Images, answered to the picker's queries (one "column=?" selection, sorted by date
 * taken, newest first).
 */
public class MediaImages extends ContentProvider {

    /** Every cursor answered since install, to see that each was closed. */
    static final List<Cursor> CURSORS = new CopyOnWriteArrayList<>();
    /** When set, queries wait until it opens, as a slow media store would. */
    static volatile CountDownLatch gate;

    /**
     * Rows belong to the provider instance, so each install() starts with an empty store.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    /**
     * Clears the statics first, because they outlive the provider that install replaces and would
     * otherwise carry cursors or a closed gate over from an earlier test.
     */
    public static void install() {
        CURSORS.clear();
        gate = null;
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        // Ids count from 1 in insertion order, so the third insert gets id 3.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        try {
            if (gate != null) {
                // The wait is capped at ten seconds, and the query goes on even if the latch never
                // opens.
                gate.await(10, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it; the query then answers
            // as normal.
            Thread.currentThread().interrupt();
        }
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            // A selection such as "bucket_display_name=?" is reduced to the column name
            // "bucket_display_name", and a row matches when that column equals args[0]; a null
            // selection keeps every row.
            if (selection == null || args[0].equals(row.getAsString(selection.replace("=?", "").trim()))) {
                found.add(row);
            }
        }
        // Arguments are compared as (b, a), so the order is descending: rows taken at 100, 300 and
        // 200 come out as 300, 200, 100.
        found.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_TAKEN),
                a.getAsLong(MediaStore.Images.Media.DATE_TAKEN)));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A projected column that the row lacks is filled with null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        // Recorded before it is returned so a test can later check that the caller closed every
        // cursor.
        CURSORS.add(cursor);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
