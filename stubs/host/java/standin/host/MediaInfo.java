// Stands in for the media decoder, which Robolectric lacks: gives ShadowMediaPlayer every song of
// the media store with its real duration, so MediaPlayer can prepare, start and report it.
package standin.host;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class MediaInfo {
    private MediaInfo() {
    }

    /** Needs the media store provider registered first. */
    public static void install(Context context) {
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null, null);
        while (c.moveToNext()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(c.getString(0)),
                    new ShadowMediaPlayer.MediaInfo(c.getInt(1), 0));
        }
        c.close();
    }
}
