/*
 * Actions that the song, album and playlist lists pass to their host: play a song, toggle or
 * remove a favourite, open an album or playlist, add a song to a playlist or the queue, play next,
 * and share one or many songs. HDTrackFragment requires its host activity to implement it.
 */
package comm.mscbas.hdmusicplayerclearsound.interfaces;

import comm.mscbas.hdmusicplayerclearsound.model.HDAlbumModel;
import comm.mscbas.hdmusicplayerclearsound.model.HDPlaylistModel;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

import java.util.ArrayList;

public interface HDOnSingleSongClicked {
    void OnSingleSongClicked(HDSongModel model);

    void onFavouriteToggle(int position, HDSongModel model);

    void OnSingleAlbumClick(HDAlbumModel model);

    void onPlaylistCreated();

    void onPlaylistClicked(HDPlaylistModel model);

    void onAddtoPlaylist(HDSongModel model);

    void onAddtoQueue(HDSongModel model);

    void onPlayNextClicked(HDSongModel model);

    void shareSingleSong(HDSongModel model);

    void shareMultipleSongs(ArrayList<HDSongModel> songs);

    void onFavRemoved(HDSongModel model);
}
