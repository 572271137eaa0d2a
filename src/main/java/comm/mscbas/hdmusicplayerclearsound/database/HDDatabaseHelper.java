/*
 * Keeps playlists in one SQLite table whose songs column holds the Gson-serialized song list.
 * Every read rebuilds HDPlaylistModel objects from the rows. All writes go through values() and
 * all reads through query(), so HDStorageUtil's GSON and SONG_LIST alone define the JSON format.
 * Recently Played is an ordinary row found by its name, created when first needed and rewritten
 * whole on every update.
 */
package comm.mscbas.hdmusicplayerclearsound.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import comm.mscbas.hdmusicplayerclearsound.model.HDPlaylistModel;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDStorageUtil;

import java.util.ArrayList;

/**
 * Playlists, one row each, their songs kept in order as JSON. "Recently Played" is one of them.
 */
public class HDDatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "playlists";
    private static final String RECENTLY_PLAYED = "Recently Played";

    public HDDatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade: raising the version would run no migration and keep
        // the old table as it is.
        super(context, "hd_playlists.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, songs TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * id is never written: inserts get a fresh AUTOINCREMENT id and updates keep the row's id, so
     * a model's -1 id is ignored here.
     */
    private ContentValues values(HDPlaylistModel playlist) {
        ContentValues values = new ContentValues();
        values.put("name", playlist.getName());
        values.put("songs", HDStorageUtil.GSON.toJson(playlist.getSongModels(), HDStorageUtil.SONG_LIST));
        return values;
    }

    private ArrayList<HDPlaylistModel> query(String selection, String[] args) {
        ArrayList<HDPlaylistModel> playlists = new ArrayList<>();
        // Rows come back ordered by id, which is creation order. try-with-resources closes the
        // cursor even if JSON parsing throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "name", "songs"},
                selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                ArrayList<HDSongModel> songs = HDStorageUtil.GSON.fromJson(cursor.getString(2),
                        HDStorageUtil.SONG_LIST);
                // The first song's file and album give the playlist its art.
                HDSongModel cover = songs.isEmpty() ? null : songs.get(0);
                // The song count comes from the parsed list and is not stored separately. Example:
                // a row with three songs gives no_of_songs 3, with the first song's data and
                // albumid as art. An empty list gives 0 and null art.
                playlists.add(new HDPlaylistModel(cursor.getInt(0), cursor.getString(1), songs.size(),
                        songs, cover == null ? null : cover.getData(),
                        cover == null ? null : cover.getAlbumid()));
            }
        }
        return playlists;
    }

    public void createPlaylist(HDPlaylistModel playlist) {
        // Duplicate names are accepted, because the table has no unique constraint on name.
        getWritableDatabase().insert(TABLE, null, values(playlist));
    }

    public ArrayList<HDPlaylistModel> getPlaylists() {
        return query(null, null);
    }

    /**
     * Stores the playlist's name and songs under its id.
     */
    public void editPlaylist(HDPlaylistModel playlist) {
        // The update matches on id, so a model still carrying -1 updates no row.
        getWritableDatabase().update(TABLE, values(playlist), "id = ?",
                new String[]{String.valueOf(playlist.getId())});
    }

    public void deletePlaylist(HDPlaylistModel playlist) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(playlist.getId())});
    }

    /**
     * The "Recently Played" playlist, oldest entry first; made again, empty, if the user deleted it.
     */
    public HDPlaylistModel getRecentlyPlayed() {
        // If several rows share this name, the one with the lowest id wins, because query orders
        // by id.
        ArrayList<HDPlaylistModel> found = query("name = ?", new String[]{RECENTLY_PLAYED});
        if (found.isEmpty()) {
            createPlaylist(new HDPlaylistModel(-1, RECENTLY_PLAYED, 0, new ArrayList<>(), null, null));
            // Reading again returns a model carrying the id SQLite just assigned, not the -1
            // passed in.
            return getRecentlyPlayed();
        }
        return found.get(0);
    }

    /**
     * Moves the song to the end of "Recently Played", so it appears once.
     */
    public void updateRecentlyPlayed(HDSongModel song) {
        HDPlaylistModel recent = getRecentlyPlayed();
        // remove drops the first element equal to song by HDSongModel.equals, so a repeat play
        // moves the song instead of duplicating it. Example: [A, B, C] after playing A becomes [B,
        // C, A].
        recent.getSongModels().remove(song);
        recent.getSongModels().add(song);
        // The whole list is serialized and written again on each call, so the cost grows with the
        // playlist's length.
        editPlaylist(recent);
    }
}
