/*
 * Reports the visibility of selection options, and each song added to or removed from a selection.
 */
package comm.mscbas.hdmusicplayerclearsound.interfaces;

import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

public interface HDMultiSelectCallbacks {
    void showOptions();

    void hideOptions();

    void addToSelect(HDSongModel model);

    void removeFromSelect(HDSongModel model);
}
