package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;

import org.junit.Test;

import java.util.Arrays;

public class LaunchTest extends AppHarness {
    @Test
    public void tracksTabListsTheSongsByTitle() {
        assertEquals(Arrays.asList("Amber Sky", "Blue River", "Morning Light", "Quiet Night"),
                texts(tabList(HDTrackFragment.class), R.id.song_title));
    }
}
