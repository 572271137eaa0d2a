package comm.mscbas.hdmusicplayerclearsound.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDStorageUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the queue stored by HDStorageUtil in the foreground. It takes its orders from start
 * actions and the PlayNewAudio broadcast, and reports song changes and play/pause states back
 * to HDMainActivity through broadcasts.
 */
public class HDMediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    private static final String PREFIX = "comm.mscbas.hdmusicplayerclearsound.";
    private static final String CHANNEL = "playback";
    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private ArrayList<HDSongModel> songs = new ArrayList<>();
    private int index = -1;
    private HDSongModel current;
    /**
     * Where ACTION_PLAY resumes when its intent carries no position.
     */
    private int resumePosition;
    private boolean lastReached;
    private boolean pausedByCall;
    private HDStorageUtil storage;
    private SharedPreferences preferences;

    private final BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadQueue();
            play(0);
        }
    };

    /**
     * A ringing or answered call asks the activity to pause ("PLAY"); the end of that call asks it
     * to resume ("PAUSE").
     */
    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausedByCall = true;
                    sendBroadcast(new Intent("PLAY").setPackage(getPackageName()));
                }
            } else if (pausedByCall) {
                pausedByCall = false;
                sendBroadcast(new Intent("PAUSE").setPackage(getPackageName()));
            }
        }
    };

    public class LocalBinder extends Binder {
        public HDMediaPlayerService getService() {
            return HDMediaPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        storage = new HDStorageUtil(this);
        preferences = getSharedPreferences(PREFIX + "MySharedPref1", MODE_PRIVATE);
        register(playNewAudio, PREFIX + "PlayNewAudio", RECEIVER_NOT_EXPORTED);
        register(callReceiver, TelephonyManager.ACTION_PHONE_STATE_CHANGED, RECEIVER_EXPORTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * A start without action plays the stored queue from SONG_POSITION1 unless a song is already
     * loaded. Every start ends in startForeground, as startForegroundService requires.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action == null) {
            if (mediaPlayer == null) {
                loadQueue();
                play(intent.getIntExtra(PREFIX + "SONG_POSITION1", 0));
            }
        } else if (action.equals(PREFIX + "ACTION_PLAY")) {
            resumePosition = intent.getIntExtra(PREFIX + "SONG_POSITION1", resumePosition);
            mediaPlayer.seekTo(resumePosition);
            mediaPlayer.start();
            lastReached = false;
            sendPlayState(true);
        } else if (action.equals(PREFIX + "ACTION_PAUSE")) {
            mediaPlayer.pause();
            resumePosition = mediaPlayer.getCurrentPosition();
            sendPlayState(false);
        } else if (action.equals(PREFIX + "ACTION_NEXT")) {
            skip(1);
        } else if (action.equals(PREFIX + "ACTION_PREVIOUS")) {
            skip(-1);
        }
        showNotification();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(playNewAudio);
        unregisterReceiver(callReceiver);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Repeat one plays the song again, repeat all wraps from the last song to the first, and
     * repeat none stops after the last song.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        String repeat = preferences.getString(PREFIX + "REPEAT1", PREFIX + "REPEAT_NONE");
        if (repeat.equals(PREFIX + "REPEAT_ONE1")) {
            play(0);
        } else if (index < songs.size() - 1 || repeat.equals(PREFIX + "REPEAT_ALL1")) {
            skip(1);
        } else {
            lastReached = true;
            resumePosition = 0;
            sendPlayState(false);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isDataLoaded() {
        return mediaPlayer != null;
    }

    public boolean isLastReached() {
        return lastReached;
    }

    /**
     * Replaces the queue and the current position in it, which is stored, without interrupting
     * the playing song.
     */
    public void setDatas(ArrayList<HDSongModel> songs, int index) {
        this.songs = new ArrayList<>(songs);
        this.index = index;
        storage.storeAudioIndex(index);
    }

    public void setSongPosition(int position) {
        resumePosition = position;
    }

    /**
     * From API 33 a receiver says whether other apps may reach it: PlayNewAudio comes from this
     * app only, the phone state from the system.
     */
    private void register(BroadcastReceiver receiver, String action, int exportFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter(action), exportFlag);
        } else {
            registerReceiver(receiver, new IntentFilter(action));
        }
    }

    /**
     * The stored shuffled order in shuffle mode, otherwise the stored order, at the stored index.
     */
    private void loadQueue() {
        songs = preferences.getBoolean(PREFIX + "SHUFFLE1", false) ? storage.getSuffledSongs()
                : storage.loadAudio();
        index = storage.loadAudioIndex();
    }

    /**
     * Moves by step through the queue, wrapping at both ends, and plays from the start.
     */
    private void skip(int step) {
        index = (index + step + songs.size()) % songs.size();
        play(0);
    }

    private void play(int position) {
        current = songs.get(index);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnCompletionListener(this);
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(current.getData());
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("HDMediaPlayerService", "Cannot play " + current.getData(), e);
            return;
        }
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
        lastReached = false;
        resumePosition = 0;
        storage.storeCurrent(current);
        storage.storeAudioIndex(index);
        sendBroadcast(new Intent(PREFIX + "ACTION_SONG_CHANGE1").setPackage(getPackageName())
                .putExtra(PREFIX + "CURRENT_SONG1", current)
                .putExtra(PREFIX + "CURRENT_INDEX1", index));
        sendPlayState(true);
        showNotification();
    }

    private void sendPlayState(boolean playing) {
        sendBroadcast(new Intent(PREFIX + "SONG_ACTION1").setPackage(getPackageName())
                .putExtra(PREFIX + "IS_PLAYING1", playing));
    }

    private void showNotification() {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(current.getTitle())
                .setContentText(current.getArtist())
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1, notification);
        }
    }
}
