/*
 * Delete, rename and share actions for one playlist, each passing its list position and model.
 */
package comm.mscbas.hdmusicplayerclearsound.interfaces;

import comm.mscbas.hdmusicplayerclearsound.model.HDPlaylistModel;

public interface HDOnSinglePlaylistCallback {
    void OnDeletePressed(int position, HDPlaylistModel model);

    void OnRenamePressed(int position, HDPlaylistModel model);

    void OnSharePressed(int position, HDPlaylistModel model);
}
