/*
 * Actions that apply to a whole list of songs: queue them, or play them all.
 */
package comm.mscbas.hdmusicplayerclearsound.interfaces;

import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

import java.util.ArrayList;

public interface HDOnAlbumOptionsClicked {
    void onAddtoQueue(ArrayList<HDSongModel> songs);

    void onPlayAll(ArrayList<HDSongModel> songs);
}
