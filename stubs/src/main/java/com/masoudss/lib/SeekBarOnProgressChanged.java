// Stand-in for SeekBarOnProgressChanged of the WaveformSeekBar library (not served).
package com.masoudss.lib;

public interface SeekBarOnProgressChanged {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, int progress, boolean fromUser);
}
