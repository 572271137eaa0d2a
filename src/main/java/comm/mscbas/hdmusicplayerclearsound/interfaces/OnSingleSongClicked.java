/*
 * Single-method song click callback with the same signature as in HDOnSingleSongClicked.
 */
package comm.mscbas.hdmusicplayerclearsound.interfaces;

import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

public interface OnSingleSongClicked {
    void OnSingleSongClicked(HDSongModel model);
}
