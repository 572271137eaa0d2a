package comm.mscbas.hdmusicplayerclearsound.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps the queue (stored order with an index, shuffled order with a current song), the
 * favourites and the tutorial flag in SharedPreferences, songs as JSON.
 */
public class HDStorageUtil {
    /**
     * Leaves isSelected out of stored songs, as the parcel does, so a loaded song is unselected.
     */
    public static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getName().equals("isSelected");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    public static final Type SONG_LIST = new TypeToken<ArrayList<HDSongModel>>() {
    }.getType();

    private static final String AUDIO = "audioArrayList";
    private static final String INDEX = "audioIndex";
    private static final String CURRENT = "currentSong";
    private static final String SHUFFLED = "shuffledSongs";
    private static final String FAV = "favourites";
    private static final String TUTORIAL = "showTutorial";

    private final SharedPreferences preferences;

    public HDStorageUtil(Context context) {
        preferences = context.getSharedPreferences("comm.mscbas.hdmusicplayerclearsound.STORAGE",
                Context.MODE_PRIVATE);
    }

    private void storeList(String key, ArrayList<HDSongModel> songs) {
        preferences.edit().putString(key, GSON.toJson(songs, SONG_LIST)).apply();
    }

    private ArrayList<HDSongModel> loadList(String key) {
        String json = preferences.getString(key, null);
        return json == null ? new ArrayList<>() : GSON.fromJson(json, SONG_LIST);
    }

    public void storeAudio(ArrayList<HDSongModel> songs) {
        storeList(AUDIO, songs);
    }

    public ArrayList<HDSongModel> loadAudio() {
        return loadList(AUDIO);
    }

    public void storeAudioIndex(int index) {
        preferences.edit().putInt(INDEX, index).apply();
    }

    public int loadAudioIndex() {
        return preferences.getInt(INDEX, -1);
    }

    public void storeCurrent(HDSongModel song) {
        preferences.edit().putString(CURRENT, GSON.toJson(song)).apply();
    }

    /**
     * The stored current song, or null when none is stored.
     */
    public HDSongModel getCurrent() {
        return GSON.fromJson(preferences.getString(CURRENT, null), HDSongModel.class);
    }

    public void storeSuffledSongs(ArrayList<HDSongModel> songs) {
        storeList(SHUFFLED, songs);
    }

    public ArrayList<HDSongModel> getSuffledSongs() {
        return loadList(SHUFFLED);
    }

    /**
     * Shuffles the stored order with the current song moved to the front, stores the result as the
     * shuffled songs, with the current song's place in it as the index, and returns it.
     */
    public ArrayList<HDSongModel> createNewShuffle() {
        ArrayList<HDSongModel> songs = loadAudio();
        Collections.shuffle(songs);
        HDSongModel current = getCurrent();
        if (songs.remove(current)) {
            songs.add(0, current);
        }
        storeSuffledSongs(songs);
        storeAudioIndex(songs.indexOf(current));
        return songs;
    }

    /**
     * Removes the song from the stored order and returns where it stood, or -1 if it was absent.
     */
    public int deleteFromList(HDSongModel song) {
        ArrayList<HDSongModel> songs = loadAudio();
        int position = songs.indexOf(song);
        if (position != -1) {
            songs.remove(position);
            storeAudio(songs);
        }
        return position;
    }

    /**
     * Puts a song removed by deleteFromList back where it stood; -1 (it was absent) adds nothing.
     */
    public void restoreAudio(HDSongModel song, int index) {
        if (index != -1) {
            ArrayList<HDSongModel> songs = loadAudio();
            songs.add(index, song);
            storeAudio(songs);
        }
    }

    /**
     * Forgets the queue in both orders, its index and the current song.
     */
    public void clearCachedAudioPlaylist() {
        preferences.edit().remove(AUDIO).remove(INDEX).remove(CURRENT).remove(SHUFFLED).apply();
    }

    public ArrayList<HDSongModel> getFav() {
        return loadList(FAV);
    }

    public boolean isFav(HDSongModel song) {
        return getFav().contains(song);
    }

    /**
     * True when every song of the list is a favourite.
     */
    public boolean isFav(ArrayList<HDSongModel> songs) {
        return getFav().containsAll(songs);
    }

    public void storeFav(HDSongModel song) {
        storeFav(new ArrayList<>(Collections.singletonList(song)));
    }

    public void storeFav(ArrayList<HDSongModel> songs) {
        ArrayList<HDSongModel> favs = getFav();
        for (HDSongModel song : songs) {
            if (!favs.contains(song)) {
                favs.add(song);
            }
        }
        storeList(FAV, favs);
    }

    public void removeFav(HDSongModel song) {
        removeFav(new ArrayList<>(Collections.singletonList(song)));
    }

    public void removeFav(ArrayList<HDSongModel> songs) {
        ArrayList<HDSongModel> favs = getFav();
        favs.removeAll(songs);
        storeList(FAV, favs);
    }

    /**
     * Stores the tutorial flag.
     */
    public void storeBoolean(boolean value) {
        preferences.edit().putBoolean(TUTORIAL, value).apply();
    }

    /**
     * The tutorial flag: true until the tutorial has been closed.
     */
    public boolean getBoolean() {
        return preferences.getBoolean(TUTORIAL, true);
    }
}
