/*
 * Click callback for a queue row, giving the clicked view and its position.
 */
package comm.mscbas.hdmusicplayerclearsound.interfaces;

import android.view.View;

public interface HDQueueItemClickListener {
    void onItemClick(View view, int position);
}
