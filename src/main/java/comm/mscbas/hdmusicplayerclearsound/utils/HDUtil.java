/*
 * Holds static helpers that format a duration, hide the soft keyboard and share one or more songs.
 * To share, each song's getData path is turned into a content URI through FileProvider under the
 * app's authority, and the URIs go into a send intent. share then adds the read-grant flag and
 * starts a chooser, which lets the receiving app open those URIs.
 */
package comm.mscbas.hdmusicplayerclearsound.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class HDUtil {
    /**
     * Album art of the media store; append an album id.
     */
    public static final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
    /**
     * getUriForFile requires this to match the authority of a FileProvider the app declares, or it
     * throws.
     */
    private static final String AUTHORITY = "comm.mscbas.hdmusicplayerclearsound.provider";

    /**
     * Milliseconds as "m:ss", e.g. 83000 gives "1:23".
     */
    public static String getStringTime(long millis) {
        // Integer division drops the leftover milliseconds, so 83999 also gives 1:23. Minutes are
        // not folded into hours, so 3723000 gives 62:03.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static Uri uriOf(Context context, HDSongModel song) {
        // The song's getData is used as a file path. FileProvider rejects a file that lies outside
        // its configured paths.
        return FileProvider.getUriForFile(context, AUTHORITY, new File(song.getData()));
    }

    public static void shareSong(Context context, HDSongModel song) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, song));
        share(context, intent);
    }

    public static void shareMultipleSongs(Context context, ArrayList<HDSongModel> songs) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (HDSongModel song : songs) {
            uris.add(uriOf(context, song));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("audio/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        share(context, intent);
    }

    private static void share(Context context, Intent intent) {
        // Without this flag the chosen app would have no permission to read the content URIs in
        // the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
