// Stands in for the device's media store (authority "media"), which Robolectric lacks: it scans the
// audio files of a folder (System property "music", default stubs/music) with jaudiotagger into an
// in-memory table that answers queries on MediaStore.Audio.Media with the callers' own projection,
// selection and sort order.
package standin.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Reads every file of the folder that jaudiotagger reads; album_id is the album's place among
     * the sorted album names, from 1.
     */
    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so a projection, selection or sort naming any other MediaStore
        // column fails here, though the device media store has such columns.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, duration INTEGER, year INTEGER, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, date_modified INTEGER)");
        File[] files = new File(System.getProperty("music", "stubs/music")).getAbsoluteFile().listFiles();
        Arrays.sort(files);
        List<ContentValues> rows = new ArrayList<>();
        TreeSet<String> albums = new TreeSet<>();
        for (File file : files) {
            AudioFile audio;
            try {
                audio = AudioFileIO.read(file);
            } catch (CannotReadException e) {
                continue;
            } catch (Exception e) {
                throw new IllegalStateException(file.getPath(), e);
            }
            Tag tag = audio.getTagOrCreateDefault();
            String name = file.getName();
            String title = tag.getFirst(FieldKey.TITLE);
            ContentValues row = new ContentValues();
            row.put("title", title.isEmpty() ? name.substring(0, name.lastIndexOf('.')) : title);
            row.put("artist", tag.getFirst(FieldKey.ARTIST));
            row.put("album", tag.getFirst(FieldKey.ALBUM));
            row.put("duration", Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
            row.put("year", tag.getFirst(FieldKey.YEAR));
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
            rows.add(row);
            albums.add(row.getAsString("album"));
        }
        List<String> albumNames = new ArrayList<>(albums);
        for (ContentValues row : rows) {
            row.put("album_id", albumNames.indexOf(row.getAsString("album")) + 1);
            db.insert("audio", null, row);
        }
        return true;
    }

    /**
     * The uri is ignored, so every query runs on the one song table, whatever its path or id; the
     * device media store answers album, artist or single-item uris with their own rows.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // This gives the directory type for every uri, while the platform store gives an item type
        // for a uri that names one song.
        return "vnd.android.cursor.dir/audio";
    }

    /**
     * Writes always throw here, while the device media store accepts inserts, updates and deletes
     * from apps with the needed access.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only media store");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store");
    }
}
