/*
 * Callback for removing a song from favourites, given with its list position.
 */
package comm.mscbas.hdmusicplayerclearsound.interfaces;

import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

public interface HDFavCallbacks {
    void onFavRemove(HDSongModel model, int position);
}
