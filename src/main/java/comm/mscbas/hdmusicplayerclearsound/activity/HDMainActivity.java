/*
 * Runs the main screen of a music player: a now-playing panel inside a FlowingPager, a
 * drag-and-swipe queue list, an equalizer top sheet, a multi-select action sheet and a container
 * for the library fragments. Playback happens in HDMediaPlayerService. While serviceBound is false
 * the activity starts the service and binds it through HDApp.serviceConnection; once bound it
 * sends action intents or a PlayNewAudio broadcast instead. The queue is held in three places that
 * each edit keeps in step: the songModels field shown by the adapter, HDStorageUtil (plain list,
 * shuffled list, index, current song) and the service through setDatas, with the static index and
 * currentSong shared between them. Broadcasts from the service refresh the panel, a 100 ms
 * runnable moves the seek bar, and the queue is loaded only in the first global layout pass, so
 * adapter stays null until then.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener;
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemSwipeListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.masoudss.lib.SeekBarOnProgressChanged;
import com.masoudss.lib.WaveformSeekBar;
import com.mxn.soul.flowingpager_core.ElasticPager;
import com.mxn.soul.flowingpager_core.FlowingPager;
import com.squareup.picasso.Picasso;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.adapters.HDCurrentListAdapter;
import comm.mscbas.hdmusicplayerclearsound.database.HDDatabaseHelper;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDEqualizerFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDMainFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDRecentFragment;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDMultiSelectCallbacks;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnAlbumOptionsClicked;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDQueueItemClickListener;
import comm.mscbas.hdmusicplayerclearsound.model.HDAlbumModel;
import comm.mscbas.hdmusicplayerclearsound.model.HDPlaylistModel;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.service.HDMediaPlayerService;
import comm.mscbas.hdmusicplayerclearsound.service.HDTestWidgetTest;
import comm.mscbas.hdmusicplayerclearsound.utils.HDAppRater;
import comm.mscbas.hdmusicplayerclearsound.utils.HDDebouncedOnClickListener;
import comm.mscbas.hdmusicplayerclearsound.utils.HDPlayPauseView;
import comm.mscbas.hdmusicplayerclearsound.utils.HDPlaylistValidator;
import comm.mscbas.hdmusicplayerclearsound.utils.HDStorageUtil;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;
import comm.mscbas.hdmusicplayerclearsound.utils.TopSheetBehavior12323;

import de.mrapp.android.dialog.EditTextDialog;
import de.mrapp.android.dialog.MaterialDialog;
import de.mrapp.android.validation.Validators;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the callback target for song, multi-select, album/playlist option and queue-item events,
 * which arrive through the interface methods implemented near the end of the class.
 */
public class HDMainActivity extends AppCompatActivity implements HDOnSingleSongClicked, HDMultiSelectCallbacks,
        HDOnAlbumOptionsClicked ,HDQueueItemClickListener {
    /**
     * The now-playing song. The song-change broadcast, the first layout pass and the shuffled-list
     * lookup set it, and clearing the queue sets it to null. Most queue edits find it again with
     * equals or by comparing data paths.
     */
    public static HDSongModel currentSong;
    /**
     * Filled in onCreate from the database's recently played playlist, keeping only entries whose
     * file still exists, and then reversed in place.
     */
    public static ArrayList<HDSongModel> recentlyPlayedList = new ArrayList<>();
    /**
     * Playlist names checked by HDPlaylistValidator when a new playlist is named. Each name
     * created from either dialog is appended before the database insert.
     */
    public static ArrayList<String> names = new ArrayList<>();
    /**
     * Chooses every playback action's path: false means start and bind the service, true means
     * talk to the bound player. This class sets it to false only after unbinding.
     */
    public static boolean serviceBound = false;
    /**
     * Bound service instance. The clear-queue path and onDestroy set it back to null after
     * unbinding.
     */
    public static HDMediaPlayerService player;
    /**
     * Position of the current song in songModels. Being static, it keeps its value across
     * activity instances in the same process.
     */
    static int index = 0;
    /**
     * The service's MediaPlayer, fetched 100 ms after each song-change broadcast. The progress
     * runnable and the seek listener read it, and clearing the queue resets it.
     */
    static MediaPlayer mediaPlayer1;
    HDDatabaseHelper databaseHelper;
    HDMainFragment mainFragment;
    TextView bottom_sheet_song_title, tvClose;
    TextView bottom_sheet_song_artist;
    ImageView bottom_sheet_equalizer;
    TextView bottom_sheet_start_time;
    ImageView song_list;
    FlowingPager pagerlayout;
    RelativeLayout rlTutorial;
    SharedPreferences sharedPreferences;
    /**
     * Behaviour of the multi-select action sheet, hidden at start and toggled by showOptions and
     * hideOptions.
     */
    BottomSheetBehavior<View> bottomSheetBehavior;
    ImageView prev, bottom_sheet_image, repeat_bg, shuffle_bg;
    ImageView next;
    WaveformSeekBar bottom_sheet_seekbar;
    TextView bottom_sheet_end_time;
    HDPlayPauseView playButton;
    View multi_select_bottom_sheet, fav_multi_select, add_to_playlist_multi_select, share_multi_select,
            more_multi_select;
    ShuffleClick shuffleClick;
    EditTextDialog editTextDialog;
    HDEqualizerFragment equalizer;
    MaterialDialog playlistDialog;
    /**
     * Behaviour of the queue sheet. Its peek height is 0, so the collapsed and hidden states both
     * show nothing.
     */
    BottomSheetBehavior queue_behaviour;
    /**
     * Raw embedded cover bytes of the song at index, or null when the file has none or reading it
     * failed.
     */
    private byte[] img;
    TopSheetBehavior12323 equalizer_top_sheet;
    View queue_bottom_sheet, clear;
    View close_equalizer, close_queue;
    DragDropSwipeRecyclerView current_list;
    HDCurrentListAdapter adapter;
    View top_sheet_equalizer;
    ImageView repeat, shuffle, bottom_sheet_back, bottom_sheet_more, bottom_sheet_fav_img;
    ImageView fav_multi_select_img;
    /**
     * Sentinel for the one-time layout setup. The setup runs while this is -1 and records the
     * pager's button size, so later layout passes skip the queue loading and listener wiring.
     */
    int buttonSize = -1;
    int crackSize = -1;
    /**
     * Created with the activity on the main thread, so every runnable posted here (progress
     * polling, delayed duration read, delayed hide) runs on the UI thread.
     */
    Handler handler = new Handler();
    HDStorageUtil storage;
    /**
     * Queue shown in the list. Most edits replace the list object instead of changing it, so the
     * code hands the new list to the adapter with setDataSet or rebuilds it from
     * adapter.getDataSet().
     */
    ArrayList<HDSongModel> songModels = new ArrayList<>();
    /**
     * Last play state reported by the SONG_ACTION1 broadcast. It decides whether a tap on play
     * sends pause or play.
     */
    boolean isPlaying = false;
    /**
     * Shuffled-list position of the last swiped-away song, as returned by storage.deleteFromList.
     * The Undo action passes it to storage.restoreAudio.
     */
    private int deletedFromIndex = -1;
    ArrayList<HDPlaylistModel> playlists = new ArrayList<>();
    /**
     * Songs picked in multi-select mode. addToSelect and removeFromSelect change it, hideOptions
     * clears it, and the multi-select buttons read it.
     */
    private ArrayList<HDSongModel> multiSelectSongs = new ArrayList<>();
    /**
     * Moves the waveform seek bar and the elapsed-time text to the player's position in
     * milliseconds, matching a seek bar max set from the duration in milliseconds. Any exception
     * from the player calls is swallowed, so a reset or released player only skips that tick.
     */
    Runnable calculateProgress = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 100 ms unconditionally, whether or not a player is set,
            // until onDestroy removes it.
            if (mediaPlayer1 != null) {
                try {
                    if (mediaPlayer1.isPlaying()) {
                        bottom_sheet_seekbar.setProgress(mediaPlayer1.getCurrentPosition());
                        bottom_sheet_start_time.setText(HDUtil
                                .getStringTime(mediaPlayer1.getCurrentPosition()));
                    }
                } catch (Exception e) {
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Handles the two service broadcasts. A song change refreshes all panel data and the queue
     * marker; a play-state change only flips the play/pause views.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("here", "hello");
            if (intent.getAction().equals("comm.mscbas.hdmusicplayerclearsound.ACTION_SONG_CHANGE1")) {
                // The service supplies both the song and its queue position. The song is saved as
                // current in storage before the panel is redrawn from it.
                currentSong = intent.getParcelableExtra("comm.mscbas.hdmusicplayerclearsound.CURRENT_SONG1");
                storage.storeCurrent(currentSong);
                index = intent.getIntExtra("comm.mscbas.hdmusicplayerclearsound.CURRENT_INDEX1", 0);
                // Progress goes back to 0 at once so the old song's position is not shown, while
                // the new maximum is set only after the delay below.
                bottom_sheet_seekbar.setProgress(0);
                changeBottomSheetData(currentSong);
                // The same song is recorded in the database's recently played list and passed to
                // the main fragment so its on-screen list matches.
                databaseHelper.updateRecentlyPlayed(currentSong);
                mainFragment.updateRecentlyPlayed(currentSong);
                // The duration is read 100 ms later rather than at once. If the service's
                // MediaPlayer is still null then, the song's stored duration string is parsed
                // instead; for example "215000" gives a seek bar max of 215000 and an end time
                // formatted by HDUtil.getStringTime. Nothing happens if player is null.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            Log.e("DEMO", "hello");
                            mediaPlayer1 = player.getMediaPlayer();
                            if (mediaPlayer1 != null) {
                                Log.e("DEMO", "hello1");
                                bottom_sheet_seekbar.setMax(mediaPlayer1.getDuration());
                                bottom_sheet_end_time
                                        .setText(HDUtil.getStringTime(mediaPlayer1.getDuration()));
                            } else {
                                bottom_sheet_seekbar.setMax((int) Long.parseLong(currentSong.getDuration()));
                                bottom_sheet_end_time.setText(
                                        HDUtil.getStringTime(Long.parseLong(currentSong.getDuration())));
                            }
                        }
                    }
                }, 100);

                // Marks the playing row in the queue list; this assumes the adapter was already
                // created by the first layout pass.
                adapter.setCurrentIndex(index);

                // The artwork comes from songModels at the new index, not from the broadcast song
                // itself, so it relies on the activity's list matching the service's list.
                setUpBottomSheetImage();
            } else if (intent.getAction().equals("comm.mscbas.hdmusicplayerclearsound.SONG_ACTION1")) {
                // A missing extra counts as playing.
                isPlaying = intent.getBooleanExtra("comm.mscbas.hdmusicplayerclearsound.IS_PLAYING1", true);
                Log.e("playPause", isPlaying + "");
                setPlayPause(isPlaying);
                adapter.setPlayPause(isPlaying);
            }
        }
    };

    /**
     * Handles the app-local "PLAY" and "PAUSE" actions. "PLAY" sends ACTION_PAUSE to the service
     * only when data is loaded and isPlaying is true; "PAUSE" resumes playback when data is
     * loaded.
     */
    BroadcastReceiver callBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("PLAY")) {
                    Log.e("CALL_LOG", "PLAY");
                    if (player.isDataLoaded()) {
                        Log.e("CALL_LOG", "PLAY LOADED");
                        Intent pauseIntent = new Intent(HDMainActivity.this, HDMediaPlayerService.class);
                        if (isPlaying) {
                            Log.e("button", "here 2");
                            pauseIntent.setAction("comm.mscbas.hdmusicplayerclearsound.ACTION_PAUSE");
                            // From API 26 (Android O) a started service must be started with
                            // startForegroundService, and the same check repeats at every service
                            // start in this class.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(pauseIntent);
                            } else {
                                startService(pauseIntent);
                            }
                        }
                    }
                } else if (intent.getAction().equals("PAUSE") && player.isDataLoaded()) {
                    Intent playIntent = new Intent(HDMainActivity.this, HDMediaPlayerService.class);
                    Log.e("lastReaced", bottom_sheet_seekbar.getProgress() + "=="
                            + bottom_sheet_seekbar.getMax());
                    // When the service says the end of the queue was reached, index 0 is stored
                    // and PlayNewAudio is broadcast to start from the first song; playIntent then
                    // carries no action but is still started below.
                    if (player.isLastReached()) {
                        Log.e("lastReaced", "yes");
                        storage.storeAudioIndex(0);
                        Intent broadcastPlay = new Intent("comm.mscbas.hdmusicplayerclearsound.PlayNewAudio");
                        sendBroadcast(broadcastPlay);
                    } else {
                        playIntent.setAction("comm.mscbas.hdmusicplayerclearsound.ACTION_PLAY");
                        // Resumes from the seek bar position, which is in milliseconds of the
                        // current song.
                        playIntent.putExtra("comm.mscbas.hdmusicplayerclearsound.SONG_POSITION1",
                                bottom_sheet_seekbar.getProgress());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(playIntent);
                    } else {
                        startService(playIntent);
                    }
                }
            }
        }
    };

    /**
     * Fills the panel with a song's title, artist, a zero start time and the heart state from
     * storage. It reveals the panel only when the pager menu is not already open.
     */
    private void changeBottomSheetData(HDSongModel songModel) {
        bottom_sheet_song_title.setText(songModel.getTitle());
        bottom_sheet_song_artist.setText(songModel.getArtist());
        bottom_sheet_start_time.setText(HDUtil.getStringTime(0));
        // Selecting the title TextView lets a marquee-ellipsized title scroll.
        bottom_sheet_song_title.setSelected(true);
        bottom_sheet_fav_img.setImageResource(storage.isFav(songModel) ?
                R.drawable.ic_favourite_fill : R.drawable.ic_favourite);
        if (!pagerlayout.isMenuVisible()) {
            showNowPlaying(true);
        }
    }

    /**
     * Shows the cover of the song at index. It first tries the picture embedded in the file
     * through MediaMetadataRetriever; if that yields nothing it asks Picasso for the album art URI
     * built from the album id, with the logo as placeholder and error image.
     */
    private void setUpBottomSheetImage() {
        img = null;
        // A bad path, a missing file or an index outside songModels throws inside this try,
        // leaving img null so the album-art branch runs.
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(songModels.get(index).getData());

            img = mmr.getEmbeddedPicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (img != null) {
            bottom_sheet_image.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));
        } else {
            // The album id string is parsed as a long and appended to HDUtil.sArtworkUri to form a
            // content URI.
            Uri albumArtUri = ContentUris.withAppendedId(HDUtil.sArtworkUri,
                    Long.parseLong(songModels.get(index).getAlbumid()));
            Picasso.with(this).load(albumArtUri)
                    .placeholder(R.drawable.logo).error(R.drawable.logo).noFade()
                    .into(bottom_sheet_image);
        }
    }

    /**
     * Forwards the state to the play/pause view only when it differs from what the view already
     * shows, so repeated broadcasts with the same state do nothing.
     */
    private void setPlayPause(boolean isPlaying) {
        if (isPlaying) {
            if (!playButton.isPlaying())
                playButton.play();
        } else {
            if (playButton.isPlaying())
                playButton.pause();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_main);

        // Registered as not exported, so only broadcasts from this app reach the call receiver.
        IntentFilter callFilter = new IntentFilter();
        callFilter.addAction("PLAY");
        callFilter.addAction("PAUSE");
        ContextCompat.registerReceiver(this, callBroadcastReceiver, callFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        bottom_sheet_seekbar = findViewById(R.id.bottom_sheet_seekbar);
        // The waveform is 80 random bars, not derived from the audio.
        bottom_sheet_seekbar.setSample(dummySample());
        bottom_sheet_song_title = findViewById(R.id.bottom_sheet_song_title);
        tvClose = findViewById(R.id.tvClose);
        // The listener uses storage and rlTutorial, which are assigned later in onCreate; this
        // works because it only runs on a click after onCreate returns.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing false clears the flag that playSongs and playSingleSong check before
                // showing the tutorial overlay.
                storage.storeBoolean(false);
                rlTutorial.setVisibility(View.GONE);
            }
        });
        rlTutorial = findViewById(R.id.rlTutorial);
        bottom_sheet_song_artist = findViewById(R.id.bottom_sheet_song_artist);
        shuffle = findViewById(R.id.shuffle);
        prev = findViewById(R.id.prev);
        next = findViewById(R.id.next);
        repeat = findViewById(R.id.repeat);
        bottom_sheet_image = findViewById(R.id.bottom_sheet_image);
        bottom_sheet_back = findViewById(R.id.bottom_sheet_back);
        bottom_sheet_more = findViewById(R.id.bottom_sheet_more);
        bottom_sheet_equalizer = findViewById(R.id.bottom_sheet_equalizer);
        bottom_sheet_fav_img = findViewById(R.id.bottom_sheet_fav_img);
        bottom_sheet_start_time = findViewById(R.id.bottom_sheet_start_time);
        bottom_sheet_end_time = findViewById(R.id.bottom_sheet_end_time);
        shuffle_bg = findViewById(R.id.shuffle_bg);
        repeat_bg = findViewById(R.id.repeat_bg);
        pagerlayout = findViewById(R.id.pagerlayout);
        playButton = findViewById(R.id.playButton);
        song_list = findViewById(R.id.song_list);
        close_queue = findViewById(R.id.close_queue);
        queue_bottom_sheet = findViewById(R.id.queue_bottom_sheet);
        clear = findViewById(R.id.clear);
        current_list = findViewById(R.id.current_list);
        top_sheet_equalizer = findViewById(R.id.top_sheet_equalizer);
        close_equalizer = findViewById(R.id.close_equalizer);
        close_equalizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                equalizer_top_sheet.setState(TopSheetBehavior12323.STATE_HIDDEN);
            }
        });
        equalizer_top_sheet = TopSheetBehavior12323.from(top_sheet_equalizer);
        multi_select_bottom_sheet = findViewById(R.id.multi_select_bottom_sheet);
        fav_multi_select = findViewById(R.id.fav_multi_select);
        add_to_playlist_multi_select = findViewById(R.id.add_to_playlist_multi_select);
        share_multi_select = findViewById(R.id.share_multi_select);
        more_multi_select = findViewById(R.id.more_multi_select);
        fav_multi_select_img = findViewById(R.id.fav_multi_select_img);
        // The queue sheet starts hidden, with fit-to-contents sizing and no peek, so it appears
        // only when song_list expands it.
        queue_behaviour = BottomSheetBehavior.from(queue_bottom_sheet);
        queue_behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
        queue_behaviour.setFitToContents(true);
        queue_behaviour.setPeekHeight(0);
        // The multi-select sheet starts hidden as well; hideOptions expands it and showOptions
        // hides it.
        bottomSheetBehavior = BottomSheetBehavior.from(multi_select_bottom_sheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Toggles the whole selection as one group: if storage reports the selection as favourite,
        // all of it is removed, otherwise all of it is stored. favTo records the result so the
        // panel heart can be synced when the playing song is in the selection.
        fav_multi_select.setOnClickListener(view -> {
            int favTo;
            if (storage.isFav(multiSelectSongs)) {
                storage.removeFav(multiSelectSongs);
                fav_multi_select_img.setImageResource(R.drawable.ic_favourite);
                favTo = 0;
            } else {
                storage.storeFav(multiSelectSongs);
                fav_multi_select_img.setImageResource(R.drawable.ic_favourite_fill);
                favTo = 1;
            }
            if (multiSelectSongs.contains(currentSong)) {
                bottom_sheet_fav_img.setImageResource(favTo == 0 ? R.drawable.ic_favourite
                        : R.drawable.ic_favourite_fill);
            }
        });

        // Opens a chooser of all playlists for the selected songs. It reloads playlists from the
        // database on each click so dialog positions match the list used in the item handler.
        add_to_playlist_multi_select.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View viewClicked) {

                Log.e("multiselect", multiSelectSongs.size() + "");

                playlists = databaseHelper.getPlaylists();
                // With no playlists the chooser gets an empty item array and shows only its Cancel
                // and New Playlist buttons.
                String[] names1 = new String[0];
                if (!playlists.isEmpty()) {
                    names1 = new String[playlists.size()];
                    for (int i = 0; i < playlists.size(); i++) {
                        names1[i] = playlists.get(i).getName();
                    }
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(HDMainActivity.this);
                builder.setTitle("Choose Playlist");
                builder.setItems(names1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // removeAll followed by addAll moves songs that are already in the
                        // playlist to its end without duplicating them. For example, [A,B,C] plus
                        // a selection [B,D] becomes [A,C,B,D] with a song count of 4.
                        ArrayList<HDSongModel> list = playlists.get(i).getSongModels();
                        list.removeAll(multiSelectSongs);
                        list.addAll(multiSelectSongs);
                        playlists.get(i).setSongModels(list);
                        playlists.get(i).setNo_of_songs(list.size());
                        databaseHelper.editPlaylist(playlists.get(i));
                        playlistDialog.dismiss();
                        Toast.makeText(HDMainActivity.this, "Successfully added to playlist!", Toast.LENGTH_SHORT)
                                .show();
                        // Only the main fragment's playlist view is refreshed; another fragment in
                        // the container is left as it is.
                        if (getSupportFragmentManager().
                                findFragmentById(R.id.container) instanceof HDMainFragment) {
                            ((HDMainFragment) getSupportFragmentManager().findFragmentById(R.id.container))
                                    .updatePlaylist();
                        }
                        closeMultiSelect();
                    }
                });
                builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        playlistDialog.dismiss();
                    }
                });
                builder.setPositiveButton("New Playlist",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Builds the name dialog with "Playlist 1" prefilled. The two validators
                        // reject a name already in names and an empty name, and they re-check on
                        // every edit.
                        EditTextDialog.Builder builder1 = new EditTextDialog.Builder(HDMainActivity.this,
                                R.style.PlaylistName)
                                .setHint("Name")
                                .setText("Playlist 1")
                                .addValidator(new HDPlaylistValidator(names, "Playlist Already Exists"))
                                .addValidator(Validators.notEmpty("Name can't be empty"))
                                .setTitle("Create Playlist")
                                .setTitleTypeface(ResourcesCompat.getFont(HDMainActivity.this,
                                        R.font.lato_bold))
                                .validateOnValueChange(true)
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton("Create", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The name is added to names first, so the validator
                                        // rejects it next time. The new playlist takes the first
                                        // selected song's data path and album id, so the selection
                                        // must be non-empty here.
                                        names.add(editTextDialog.getEditText().getText().toString());
                                        databaseHelper.createPlaylist(new
                                                HDPlaylistModel(-1,
                                                editTextDialog.getEditText()
                                                        .getText().toString(),
                                                multiSelectSongs.size(),
                                                multiSelectSongs,
                                                multiSelectSongs.get(0)
                                                        .getData(),
                                                multiSelectSongs.get(0)
                                                        .getAlbumid()));
                                        onPlaylistCreated();
                                    }
                                });
                        // The name dialog gets a transparent window background and a 0.7 dim
                        // behind it; the chooser is dismissed once the name dialog is showing.
                        editTextDialog = builder1.create();
                        editTextDialog.getWindow()
                                .setBackgroundDrawableResource(android.R.color.transparent);
                        editTextDialog.getWindow().getAttributes().dimAmount = 0.7f;
                        editTextDialog.getWindow()
                                .addFlags(WindowManager.LayoutParams
                                        .FLAG_DIM_BEHIND);
                        editTextDialog.show();
                        playlistDialog.dismiss();
                    }
                });
                // The chooser is built and shown before closeMultiSelect runs, so its handlers
                // read multiSelectSongs as it stands when they fire.
                playlistDialog = builder.create();
                playlistDialog.getWindow().getAttributes().dimAmount = 0.7f;
                playlistDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                playlistDialog.show();
                closeMultiSelect();
            }
        });
        share_multi_select.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                HDUtil.shareMultipleSongs(HDMainActivity.this, multiSelectSongs);
                closeMultiSelect();
            }
        });
        // Offers play-all and add-to-queue for the selection. Both handlers copy the list they
        // receive, so closing multi-select afterwards does not change the queued songs.
        more_multi_select.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                PopupMenu popupMenu = new PopupMenu(HDMainActivity.this, v);
                MenuInflater inflater = popupMenu.getMenuInflater();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.play_all:
                                onPlayAll(multiSelectSongs);
                                closeMultiSelect();
                                break;
                            case R.id.add_to_Queue:
                                onAddtoQueue(multiSelectSongs);
                                closeMultiSelect();
                                break;
                        }
                        return false;
                    }
                });

                inflater.inflate(R.menu.menu_list_options, popupMenu.getMenu());
                popupMenu.show();
            }
        });

        // Storage is created only here. Every earlier use of it sits inside a listener that runs
        // after onCreate.
        storage = new HDStorageUtil(this);
        equalizer = new HDEqualizerFragment();
        // Binds the equalizer service through the application context, so the binding is not tied
        // to this activity's context; onDestroy unbinds it when HDApp.equalizerBound is set.
        if (!HDApp.equalizerBound) {
            Intent intent = new Intent(this, HDTestWidgetTest.class);
            getApplicationContext().bindService(intent, HDApp.equalizerServiceConnection, Context.BIND_AUTO_CREATE);
        }
        setEqualizer();

        sharedPreferences = getSharedPreferences("comm.mscbas.hdmusicplayerclearsound.MySharedPref1", MODE_PRIVATE);
        databaseHelper = new HDDatabaseHelper(HDMainActivity.this);

        // On first run an empty "Recently Played" playlist is created and the flag is cleared; on
        // later runs its songs are loaded instead.
        if (sharedPreferences.getBoolean("FIRST_TIME_USER", true)) {
            databaseHelper.createPlaylist(new HDPlaylistModel(-1, "Recently Played",
                    0, new ArrayList<>(), null, null));
            sharedPreferences.edit().putBoolean("FIRST_TIME_USER", false).apply();
        } else {
            HDPlaylistModel playlistModel = databaseHelper.getRecentlyPlayed();

            // Songs whose file no longer exists are skipped, so deleted tracks never show in the
            // recent list.
            for (int i = 0; i < playlistModel.getSongModels().size(); i++) {
                File file = new File(playlistModel.getSongModels().get(i).getData());
                if (file.exists()) {
                    recentlyPlayedList.add(playlistModel.getSongModels().get(i));
                }
            }
            // Reversing puts the list in the opposite of the order the database returned it.
            Collections.reverse(recentlyPlayedList);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("comm.mscbas.hdmusicplayerclearsound.SONG_ACTION1");
        intentFilter.addAction("comm.mscbas.hdmusicplayerclearsound.ACTION_SONG_CHANGE1");
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        mainFragment = new HDMainFragment();
        // The queue setup waits for the first layout pass because the pager's button and crack
        // sizes can only be read after layout; the queue, adapter, list listeners and progress
        // polling are all created inside it.
        pagerlayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (buttonSize == -1) {
                            buttonSize = pagerlayout.getButtonSize();
                            crackSize = pagerlayout.getCrackWidth();
                            Log.e("buttonSize: ", buttonSize + "," + "Crack Size:" + crackSize);
                            // With shuffle on, the shuffled list is used and index is found by
                            // matching the stored current song's data path. If nothing matches,
                            // index keeps the value it already had.
                            if (sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                                Log.e("sharedPrefrence", "heya");
                                songModels = storage.getSuffledSongs();
                                HDSongModel current = storage.getCurrent();
                                for (int i = 0; i < songModels.size(); i++) {
                                    if (current.getData()
                                            .equals(songModels.get(i).getData())) {
                                        index = i;
                                        break;
                                    }
                                }
                            } else {
                                Log.e("sharedPrefrence", "hey");
                                // With shuffle off, the stored list and stored index are used as
                                // they are.
                                songModels = storage.loadAudio();
                                index = storage.loadAudioIndex();
                            }
                            adapter = new HDCurrentListAdapter(HDMainActivity.this, index,
                                    songModels, HDMainActivity.this);
                            // An empty queue or a stored index of -1 hides the panel, and
                            // currentSong is then left as it was.
                            if (songModels.isEmpty() || index == -1) {
                                hideNowPlaying(true);
                            } else {
                                currentSong = songModels.get(index);
                                changeBottomSheetData(songModels.get(index));
                                setUpBottomSheetImage();
                            }
                            current_list.setLayoutManager(new LinearLayoutManager(HDMainActivity.this));
                            current_list.setAdapter(adapter);
                            current_list.setOrientation(DragDropSwipeRecyclerView.ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING);
                            current_list.setReduceItemAlphaOnSwiping(false);
                            // A right-to-left swipe removes the song with an Undo snackbar, a
                            // left-to-right swipe toggles the song's favourite state, and any
                            // other direction is refused by returning false.
                            current_list.setSwipeListener(new OnItemSwipeListener<HDSongModel>() {
                                @Override
                                public boolean onItemSwiped(int position, SwipeDirection direction, HDSongModel songModel) {
                                    Log.e("swiped", "here");
                                    if (direction == SwipeDirection.RIGHT_TO_LEFT) {
                                        // The snackbar is shown before the removal below. Undo
                                        // reinserts the song at its old position and, 500 ms
                                        // later, rebuilds the queue from the adapter.
                                        Snackbar.make(pagerlayout, "Song removed from List",
                                                Snackbar.LENGTH_LONG).setAction("Undo",
                                                new HDDebouncedOnClickListener() {
                                                    @Override
                                                    public void onClicked(View viewClicked) {
                                                        adapter.insertItem(position, songModel);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    adapter.notifyDataSetChanged();
                                                                    // The current song is found by data path. If it is
                                                                    // missing, songIndex stays -1, so the shuffle branch
                                                                    // fails on get(-1); any exception in this block is
                                                                    // only logged.
                                                                    int songIndex = -1;
                                                                    songModels = new ArrayList<>(adapter.getDataSet());
                                                                    for (int i = 0; i < songModels.size(); i++) {
                                                                        if (songModels.get(i)
                                                                                .getData().equals(HDMainActivity.currentSong.getData())) {
                                                                            songIndex = i;
                                                                        }
                                                                    }
                                                                    if (serviceBound) {
                                                                        player.setDatas(songModels, songIndex);
                                                                    }
                                                                    if (!sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                                                                        storage.storeAudioIndex(songIndex);
                                                                        storage.storeAudio(songModels);
                                                                    } else {
                                                                        //If shuffle is ON
                                                                        storage.storeCurrent(songModels.get(songIndex));
                                                                        storage.storeSuffledSongs(songModels);
                                                                        // In shuffle mode the reinserted song also goes back
                                                                        // into the plain stored list at the position saved
                                                                        // when it was swiped away.
                                                                        storage.restoreAudio(songModel, deletedFromIndex);
                                                                    }

                                                                    index = songIndex;

                                                                    adapter.setCurrentIndex(index);
                                                                } catch (Exception e) {
                                                                    Log.e("exception", e.getMessage() + "");
                                                                }
                                                            }
                                                        }, 500);
                                                    }
                                                }).show();
                                        // The item leaves the adapter at once, while the
                                        // activity's list, the service and storage catch up in the
                                        // delayed runnable below.
                                        adapter.removeItem(position);
                                        adapter.notifyDataSetChanged();
                                        // Runs 100 ms after removeItem and rebuilds songModels
                                        // from the adapter's data set. This way the service,
                                        // storage and index follow the list as it is shown.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                int songIndex = -1;
                                                songModels = new ArrayList<>(adapter.getDataSet());
                                                for (int m = 0; m < songModels.size(); m++) {
                                                    // Unlike the Undo path, which compares data paths,
                                                    // this lookup uses equals on the song objects.
                                                    if (songModels.get(m).equals(HDMainActivity.currentSong)) {
                                                        songIndex = m;
                                                    }
                                                }
                                                if (songIndex < 0) {
                                                    songIndex = 0;
                                                }
                                                adapter.setCurrentIndex(songIndex);
                                                if (serviceBound) {
                                                    player.setDatas(songModels, songIndex);
                                                }
                                                if (!sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                                                    storage.storeAudioIndex(songIndex);
                                                    storage.storeAudio(songModels);
                                                } else {
                                                    //If shuffle is ON
                                                    storage.storeCurrent(songModels.get(songIndex));
                                                    storage.storeSuffledSongs(songModels);
                                                    // storage.deleteFromList gets the swiped song. Its
                                                    // return value is kept in deletedFromIndex, which
                                                    // the Undo path later passes to restoreAudio.
                                                    deletedFromIndex = storage.deleteFromList(songModel);
                                                }
                                                index = songIndex;
                                            }
                                        }, 100);
                                        // The old index is marked at once and the runnable above
                                        // replaces it 100 ms later. Example: queue [A,B,C,D] with
                                        // C playing at 2; swiping B first marks row 2 (now D),
                                        // then the rebuilt [A,C,D] puts C at 1 and index becomes
                                        // 1.
                                        adapter.setCurrentIndex(index);
                                        return true;
                                    } else if (direction == SwipeDirection.LEFT_TO_RIGHT) {
                                        // The swipe does not remove anything here, so the refresh
                                        // puts the row back. The toast is chosen from the state
                                        // before the toggle, and onFavouriteToggle then shows its
                                        // own toast too.
                                        adapter.notifyDataSetChanged();
                                        if (!storage.isFav(songModel)) {
                                            Toast.makeText(HDMainActivity.this, "Added to Favorite", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(HDMainActivity.this, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                                        }
                                        onFavouriteToggle(-1, songModel);
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });
                            current_list.setDragListener(new OnItemDragListener<HDSongModel>() {
                                @Override
                                public void onItemDragged(int previousPosition, int newPosition, HDSongModel item) {
                                    Log.e("dragged", "dragging");
                                }

                                @Override
                                public void onItemDropped(int initialPosition, int finalPosition, HDSongModel item) {
                                    // Example: queue [A,B,C] with A playing; dropping A at the end
                                    // gives [B,C,A], so songIndex is 2 and the service, storage
                                    // and marker all follow.
                                    adapter.notifyDataSetChanged();
                                    int songIndex = -1;
                                    songModels = new ArrayList<>(adapter.getDataSet());
                                    for (int m = 0; m < songModels.size(); m++) {
                                        // After a drop the current song is found again by equals,
                                        // so index follows it to its new row.
                                        if (songModels.get(m).equals(currentSong)) {
                                            songIndex = m;
                                        }
                                    }
                                    // As after a swipe, a current song missing from the list
                                    // falls back to the first entry rather than position -1.
                                    if (songIndex < 0) {
                                        songIndex = 0;
                                    }
                                    if (serviceBound) {
                                        player.setDatas(songModels, songIndex);
                                    }
                                    if (!sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                                        storage.storeAudioIndex(songIndex);
                                        storage.storeAudio(songModels);
                                    } else {
                                        //If shuffle is ON
                                        storage.storeCurrent(songModels.get(songIndex));
                                        storage.storeSuffledSongs(songModels);
                                    }

                                    index = songIndex;

                                    adapter.setCurrentIndex(index);
                                }
                            });
                            // Progress polling starts only once, after the queue setup, with its
                            // first tick 100 ms later.
                            handler.postDelayed(calculateProgress, 100);
                        }
                    }
                });

        // Opening the equalizer hides the now-playing panel; closing it shows the panel again and
        // has the equalizer fragment store its settings.
        equalizer_top_sheet.setTopSheetCallback(new TopSheetBehavior12323.TopSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // 4: collapsed
                switch (newState) {
                    case TopSheetBehavior12323.STATE_EXPANDED:
                        hideNowPlaying(false);
                        break;
                    // This empty case falls through, so hidden is handled like collapsed.
                    case TopSheetBehavior12323.STATE_HIDDEN:

                    case 4:
                        showNowPlaying(false);
                        equalizer.storeData();
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
        bottom_sheet_equalizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                equalizer_top_sheet.setState(TopSheetBehavior12323.STATE_EXPANDED);
            }
        });
        pagerlayout.setOnPagerStateChangeListener(new ElasticPager.OnPagerStateChangeListener() {
            @Override
            public void onPagerStateChange(int oldState, int state) {
                // Open turns the fragment's touch interceptor on and closed turns it off. Other
                // states leave it unchanged.
                if (state == FlowingPager.STATE_OPEN) {
                    mainFragment.showTouchInterceptor(true);
                } else if (state == FlowingPager.STATE_CLOSED) {
                    mainFragment.showTouchInterceptor(false);
                }
            }

            @Override
            public void onPagerSlide(float slideOffset, int position) {
            }
        });
        // The panel heart always toggles currentSong; -1 is passed because no list position
        // applies.
        bottom_sheet_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavouriteToggle(-1, currentSong);
            }
        });
        playButton.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                performPlayPause();
            }
        });
        // The panel's back icon goes through the same chain as the system back key.
        bottom_sheet_back.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                onBackPressed();
            }
        });

        bottom_sheet_more.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                PopupMenu popupMenu = new PopupMenu(HDMainActivity.this, v);
                MenuInflater inflater = popupMenu.getMenuInflater();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.add_to_playlist:
                                onAddtoPlaylist(currentSong);
                                break;
                            case R.id.share:
                                HDUtil.shareSong(HDMainActivity.this, currentSong);
                                break;
                        }
                        return false;
                    }
                });

                inflater.inflate(R.menu.bottom_sheet_menu, popupMenu.getMenu());
                popupMenu.show();
            }
        });

        // Restores the shuffle highlight and the repeat icon from preferences. An unknown stored
        // repeat value matches no case and leaves the default views.
        shuffle_bg.setVisibility(sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false) ?
                View.VISIBLE : View.GONE);
        String repeat = sharedPreferences.getString("comm.mscbas.hdmusicplayerclearsound.REPEAT1",
                "comm.mscbas.hdmusicplayerclearsound.REPEAT_NONE");
        switch (repeat) {
            case "comm.mscbas.hdmusicplayerclearsound.REPEAT_NONE":
                this.repeat.setImageResource(R.drawable.ic_repeat);
                repeat_bg.setVisibility(View.GONE);
                break;
            case "comm.mscbas.hdmusicplayerclearsound.REPEAT_ALL1":
                this.repeat.setImageResource(R.drawable.ic_repeat);
                repeat_bg.setVisibility(View.VISIBLE);
                break;
            case "comm.mscbas.hdmusicplayerclearsound.REPEAT_ONE1":
                this.repeat.setImageResource(R.drawable.repeat_once);
                repeat_bg.setVisibility(View.VISIBLE);
                break;
        }
        // Only user drags seek. The position is given to the service as well as applied to the
        // MediaPlayer directly, and nothing happens before the first song change has fetched the
        // player.
        bottom_sheet_seekbar.setOnProgressChanged(new SeekBarOnProgressChanged() {
            @Override
            public void onProgressChanged(WaveformSeekBar waveformSeekBar,
                                          int progress, boolean byUser) {
                if (byUser && mediaPlayer1 != null) {
                    if (player != null) {
                        player.setSongPosition(progress);
                    }
                    mediaPlayer1.seekTo(progress);
                }
            }
        });
        prev.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                goPrev();
            }
        });
        next.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                goNext();
            }
        });
        // Each tap cycles the stored mode NONE, then ALL, then ONE, then back to NONE, updating
        // the icon, highlight and toast each time. An unrecognised stored value changes nothing,
        // but apply still runs.
        HDMainActivity.this.repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String repeat = sharedPreferences.getString("comm.mscbas.hdmusicplayerclearsound.REPEAT1",
                        "comm.mscbas.hdmusicplayerclearsound.REPEAT_NONE");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                switch (repeat) {
                    case "comm.mscbas.hdmusicplayerclearsound.REPEAT_NONE":
                        editor.putString("comm.mscbas.hdmusicplayerclearsound.REPEAT1",
                                "comm.mscbas.hdmusicplayerclearsound.REPEAT_ALL1");
                        Toast.makeText(HDMainActivity.this, "Repeat all", Toast.LENGTH_SHORT).show();
                        HDMainActivity.this.repeat.setImageResource(R.drawable.ic_repeat);
                        HDMainActivity.this.repeat_bg.setVisibility(View.VISIBLE);
                        break;
                    case "comm.mscbas.hdmusicplayerclearsound.REPEAT_ALL1":
                        editor.putString("comm.mscbas.hdmusicplayerclearsound.REPEAT1",
                                "comm.mscbas.hdmusicplayerclearsound.REPEAT_ONE1");
                        Toast.makeText(HDMainActivity.this, "Repeat one", Toast.LENGTH_SHORT).show();
                        HDMainActivity.this.repeat.setImageResource(R.drawable.repeat_once);
                        HDMainActivity.this.repeat_bg.setVisibility(View.VISIBLE);
                        break;
                    case "comm.mscbas.hdmusicplayerclearsound.REPEAT_ONE1":
                        editor.putString("comm.mscbas.hdmusicplayerclearsound.REPEAT1",
                                "comm.mscbas.hdmusicplayerclearsound.REPEAT_NONE");
                        Toast.makeText(HDMainActivity.this, "Repeat none", Toast.LENGTH_SHORT).show();
                        HDMainActivity.this.repeat.setImageResource(R.drawable.ic_repeat);
                        HDMainActivity.this.repeat_bg.setVisibility(View.GONE);
                        break;
                }
                editor.apply();
            }
        });
        song_list.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                queue_behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        close_queue.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                queue_behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // Same pattern as the equalizer sheet: expanding hides the now-playing panel, and hidden
        // falls through to collapsed to show it again.
        queue_behaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        hideNowPlaying(false);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        showNowPlaying(false);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
        // Asks for confirmation before wiping the queue from storage and memory and turning off
        // shuffle and the player.
        clear.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View viewClicked) {
                new AlertDialog.Builder(HDMainActivity.this)
                        .setMessage("Do you want to clear whole list?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The sheet and pager are closed first, and the panel is hidden
                                // 700 ms later by a posted runnable.
                                storage.clearCachedAudioPlaylist();
                                queue_behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
                                if (pagerlayout.isMenuVisible()) {
                                    pagerlayout.closeMenu(false);
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideNowPlaying(true);
                                    }
                                }, 700);
                                songModels.clear();
                                // Shuffle is switched off in preferences, but the shuffle
                                // highlight view is not changed here.
                                sharedPreferences.edit().putBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false).apply();
                                currentSong = null;
                                dialogInterface.dismiss();

                                // The MediaPlayer is reset before the service is unbound and
                                // stopped, and player is nulled so later actions take the
                                // start-and-bind path.
                                if (player != null) {
                                    if (mediaPlayer1 != null) {
                                        mediaPlayer1.reset();
                                    }
                                    getApplicationContext().unbindService(HDApp.serviceConnection);
                                    player.stopSelf();
                                    serviceBound = false;
                                    player = null;
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            }
        });
        // A new task is created on every click, so the status check always sees it as pending and
        // execute always runs.
        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shuffleClick = new ShuffleClick();
                if (shuffleClick.getStatus() != AsyncTask.Status.RUNNING)
                    shuffleClick.execute();
            }
        });

        // The main fragment goes into the container through the same back-stacked transaction as
        // the album and playlist screens.
        changeFragment(mainFragment);
    }

    /**
     * Results are forwarded to every attached fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment frag : getSupportFragmentManager().getFragments())
            frag.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches to whichever fragment is in the container. For the main fragment it uses the
     * mainFragment field rather than the looked-up instance.
     */
    private void closeMultiSelect() {
        Fragment fragment = getFragment();
        if (fragment instanceof HDMainFragment) {
            mainFragment.closeMultiSelect();
        } else if (fragment instanceof HDRecentFragment) {
            ((HDRecentFragment) fragment).closeMultiSelect();
        }
    }

    private void setEqualizer() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.equalizer_container, equalizer)
                .commit();
    }

    /**
     * Unbound: the stored index steps back and wraps from the first song to the last; for example
     * 0 in a list of 5 becomes 4, and an empty list stores -1. The service is then started with no
     * action and bound. Bound: ACTION_PREVIOUS goes to the running service.
     */
    private void goPrev() {
        if (!serviceBound) {
            if (storage.loadAudioIndex() > 0) {
                storage.storeAudioIndex(storage.loadAudioIndex() - 1);
            } else {
                storage.storeAudioIndex(storage.loadAudio().size() - 1);
            }
            Log.e("button", "here 4");
            Intent playerIntent = new Intent(getApplicationContext(), HDMediaPlayerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent);
            } else {
                startService(playerIntent);
            }
            getApplicationContext().bindService(playerIntent, HDApp.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Intent intent = new Intent(HDMainActivity.this, HDMediaPlayerService.class);
            intent.setAction("comm.mscbas.hdmusicplayerclearsound.ACTION_PREVIOUS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Mirrors goPrev forward: unbound, the stored index steps up and wraps from the last song to 0
     * (4 in a list of 5 becomes 0) before the service is started and bound; bound, ACTION_NEXT is
     * sent.
     */
    private void goNext() {
        if (!serviceBound) {
            Log.e("button", "here 4");
            if (storage.loadAudioIndex() < storage.loadAudio().size() - 1) {
                storage.storeAudioIndex(storage.loadAudioIndex() + 1);
            } else {
                storage.storeAudioIndex(0);
            }
            Intent playerIntent = new Intent(getApplicationContext(), HDMediaPlayerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent);
            } else {
                startService(playerIntent);
            }
            getApplicationContext().bindService(playerIntent, HDApp.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Intent intent = new Intent(HDMainActivity.this, HDMediaPlayerService.class);
            intent.setAction("comm.mscbas.hdmusicplayerclearsound.ACTION_NEXT");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Unbound, the service is started and bound with the seek bar position as an extra. Bound but
     * without loaded data, a PlayNewAudio broadcast starts the stored queue.
     */
    private void performPlayPause() {
        if (!serviceBound) {
            Log.e("button", "here 4");
            Intent playerIntent = new Intent(getApplicationContext(), HDMediaPlayerService.class);
            playerIntent.putExtra("comm.mscbas.hdmusicplayerclearsound.SONG_POSITION1", bottom_sheet_seekbar.getProgress());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent);
            } else {
                startService(playerIntent);
            }
            getApplicationContext().bindService(playerIntent, HDApp.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Log.e("button", "here");
            if (!player.isDataLoaded()) {
                Log.e("button", "here 3");
                sendBroadcast(new Intent("comm.mscbas.hdmusicplayerclearsound.PlayNewAudio"));
            } else {
                Intent intent = new Intent(HDMainActivity.this, HDMediaPlayerService.class);
                // With data loaded: pause if playing. If the queue end was reached, index 0 is
                // stored and PlayNewAudio is broadcast, and the intent below then goes out with no
                // action. Otherwise it plays from the seek bar position.
                if (isPlaying) {
                    Log.e("button", "here 2");
                    intent.setAction("comm.mscbas.hdmusicplayerclearsound.ACTION_PAUSE");
                } else if (player.isLastReached()) {
                    Log.e("lastReaced", "yes");
                    storage.storeAudioIndex(0);
                    Intent broadcastPlay = new Intent("comm.mscbas.hdmusicplayerclearsound.PlayNewAudio");
                    sendBroadcast(broadcastPlay);
                } else {
                    intent.setAction("comm.mscbas.hdmusicplayerclearsound.ACTION_PLAY");
                    intent.putExtra("comm.mscbas.hdmusicplayerclearsound.SONG_POSITION1", bottom_sheet_seekbar.getProgress());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }


    }

    /**
     * Collapses the pager's now-playing handle and hides the play button; showNowPlaying undoes
     * both. The flag only picks whether the pager animates.
     */
    private void hideNowPlaying(boolean animate) {
        Log.e("CHECK_FILE", "hideNowPlaying");
        pagerlayout.hideDragging(animate);
        pagerlayout.setHidden(true);
        playButton.setVisibility(View.GONE);
    }

    private void showNowPlaying(boolean animate) {
        Log.e("CHECK_FILE", "showNowPlaying");
        pagerlayout.showDragging(animate);
        pagerlayout.setHidden(false);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * nextInt(80) gives each of the 80 bars a height from 0 to 79.
     */
    private int[] dummySample() {
        Random random = new Random();
        int sample[] = new int[80];
        for (int i = 0; i < sample.length; i++) {
            sample[i] = random.nextInt(80);
        }
        return sample;
    }

    /**
     * Each screen change is added to the back stack under the name "null", so the back handling
     * below can pop it.
     */
    private void changeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("null")
                .replace(R.id.container, fragment)
                .commit();
    }
    /**
     * Forwards to the main fragment when it is shown, then hides the multi-select sheet if it is
     * not hidden already.
     */
    @Override
    public void showOptions() {
        if (getFragment() instanceof HDMainFragment) {
            mainFragment.showOptions();
        }
        Log.e("showOption", "hello");
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Empties the selection, forwards to the main fragment when shown, then expands the
     * multi-select sheet.
     */
    @Override
    public void hideOptions() {
        multiSelectSongs.clear();
        if (getFragment() instanceof HDMainFragment) {
            mainFragment.hideOptions();
        }
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
    private Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }
    /**
     * After each change the multi-select heart shows whatever storage.isFav reports for the whole
     * selection.
     */
    @Override
    public void addToSelect(HDSongModel songModel) {
        multiSelectSongs.add(songModel);
        fav_multi_select_img.setImageResource(storage.isFav(multiSelectSongs) ?
                R.drawable.ic_favourite_fill :
                R.drawable.ic_favourite);
    }



    @Override
    public void removeFromSelect(HDSongModel songModel) {
        multiSelectSongs.remove(songModel);
        fav_multi_select_img.setImageResource(storage.isFav(multiSelectSongs) ?
                R.drawable.ic_favourite_fill :
                R.drawable.ic_favourite);
    }
    @Override
    public void OnSingleSongClicked(HDSongModel songModel) {//on song click
        playSingleSong(songModel);
    }

    /**
     * Puts the tapped song at the end of the stored queue and plays it. For example, [A,B,C] with
     * B tapped becomes [A,C,B] with index 2; with shuffle on, the same move is made in the
     * shuffled list, which becomes the shown queue. The local index shadows the static field,
     * which this method leaves unchanged.
     */
    private void playSingleSong(HDSongModel songModel) {
        // The tutorial overlay appears on each play while storage's flag is still set; closing it
        // or pressing back clears the flag.
        if (storage.getBoolean()) {
            rlTutorial.setVisibility(View.VISIBLE);
        }
        Log.e("service123", "play Single Song" + " " + songModel.getImageUri());
        Log.e("PLAY_SONG", "1");
        if (!serviceBound) {
            Log.e("service123", "not bound");
            songModels = storage.loadAudio();
            if (songModels == null) {
                songModels = new ArrayList<>();
            }
            songModels.remove(songModel);
            songModels.add(songModel);
            int index = songModels.size() - 1;
            storage.storeAudio(songModels);
            storage.storeAudioIndex(index);
            if (sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                songModels = storage.getSuffledSongs();
                if (songModels == null) {
                    songModels = new ArrayList<>();
                }
                songModels.remove(songModel);
                songModels.add(songModel);
                index = songModels.size() - 1;
                storage.storeSuffledSongs(songModels);
                storage.storeCurrent(songModels.get(index));
            }
            // The adapter gets the list before the service starts, and the service is bound
            // through the application context so the binding is not tied to the activity.
            adapter.setDataSet(songModels);
            adapter.notifyDataSetChanged();
            Intent playerIntent = new Intent(getApplicationContext(), HDMediaPlayerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent);
            } else {
                startService(playerIntent);
            }
            getApplicationContext().bindService(playerIntent, HDApp.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Log.e("service123", "bound");
            songModels = storage.loadAudio();
            if (songModels == null) {
                songModels = new ArrayList<>();
            }
            songModels.remove(songModel);
            songModels.add(songModel);
            int index = songModels.size() - 1;
            storage.storeAudio(songModels);
            storage.storeAudioIndex(index);
            if (sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                songModels = storage.getSuffledSongs();
                if (songModels == null) {
                    songModels = new ArrayList<>();
                }
                songModels.remove(songModel);
                songModels.add(songModel);
                index = songModels.size() - 1;
                storage.storeSuffledSongs(songModels);
                storage.storeCurrent(songModels.get(index));
            }
            adapter.setDataSet(songModels);
            adapter.notifyDataSetChanged();
            // The saved position is reset to 0 so the new song does not resume at the old song's
            // offset, then PlayNewAudio makes the bound service load the stored queue.
            if (player != null) {
                player.setSongPosition(0);
            }
            Intent broadcastPlay = new Intent("comm.mscbas.hdmusicplayerclearsound.PlayNewAudio");
            sendBroadcast(broadcastPlay);
        }
    }
    /**
     * Adds one song to a chosen playlist or to a new one. The chooser is rebuilt from the database
     * on each call.
     */
    @Override
    public void onAddtoPlaylist(HDSongModel songModel) {

        playlists = databaseHelper.getPlaylists();
        String[] names1 = new String[0];
        if (!playlists.isEmpty()) {
            names1 = new String[playlists.size()];
            for (int i = 0; i < playlists.size(); i++) {
                names1[i] = playlists.get(i).getName();
            }
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(HDMainActivity.this);
        builder.setTitle("Choose Playlist");
        builder.setItems(names1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ArrayList<HDSongModel> list = playlists.get(i).getSongModels();

                // The toast reflects whether the song was present, but either way remove-then-add
                // leaves exactly one copy, at the end.
                if (list.contains(songModel)) {
                    Toast.makeText(HDMainActivity.this, "Song already added to playlist", Toast.LENGTH_SHORT)
                            .show();
                    Log.e("SONG_CHECK","SONG ALREADY EXIST");
                }else {
                    Toast.makeText(HDMainActivity.this, "Successfully added to playlist", Toast.LENGTH_SHORT)
                            .show();
                    Log.e("SONG_CHECK","SONG DOESN'T EXIST");
                }

                list.remove(songModel);
                list.add(songModel);

                playlists.get(i).setSongModels(list);
                playlists.get(i).setNo_of_songs(list.size());
                databaseHelper.editPlaylist(playlists.get(i));
                playlistDialog.dismiss();
                if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof HDMainFragment) {
                    ((HDMainFragment) getSupportFragmentManager().findFragmentById(R.id.container))
                            .updatePlaylist();
                }
            }
        });
        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                playlistDialog.dismiss();
            }
        });
        builder.setPositiveButton("New Playlist",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // This name dialog starts with an empty field, unlike the multi-select one, and
                // the chooser stays open behind it.
                EditTextDialog.Builder builder1 = new EditTextDialog.Builder(HDMainActivity.this, R.style.PlaylistName)
                        .setHint("Name")
                        .setText("")
                        .addValidator(new HDPlaylistValidator(names, "Playlist Already Exists"))
                        .addValidator(Validators.notEmpty("Name can't be empty"))
                        .setTitle("Create Playlist")
                        .setTitleTypeface(ResourcesCompat.getFont(HDMainActivity.this, R.font.lato_bold))
                        .validateOnValueChange(true)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("Create", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The new playlist holds just this song and takes its data path
                                // and album id.
                                ArrayList<HDSongModel> list = new ArrayList<>();
                                list.add(songModel);
                                names.add(editTextDialog.getEditText().getText().toString());
                                databaseHelper.createPlaylist(new
                                        HDPlaylistModel(-1, editTextDialog
                                        .getEditText().getText().toString(),
                                        list.size(), list,
                                        list.get(0).getData(),
                                        list.get(0).getAlbumid()));
                                onPlaylistCreated();
                            }
                        });
                editTextDialog = builder1.create();
                editTextDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                editTextDialog.getWindow().getAttributes().dimAmount = 0.7f;
                editTextDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                editTextDialog.show();
            }
        });

        playlistDialog = builder.create();
        playlistDialog.getWindow().getAttributes().dimAmount = 0.7f;
        playlistDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        playlistDialog.show();
    }
    /**
     * Inserts a song directly after the playing one. Example without shuffle: [A,B,C,D] with B
     * playing and D chosen becomes [A,B,D,C], with stored index 1. If the playing song is not in
     * the list, indexOf gives -1, so the song goes first and -1 is stored.
     */
    @Override
    public void onPlayNextClicked(HDSongModel songModel) {
        Log.e("PLAY_SONG", "2");

        if (songModel.equals(HDMainActivity.currentSong)) {
            Toast.makeText(this, "Song already Playing!", Toast.LENGTH_SHORT).show();
        } else {
            boolean isShuffle = sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false);
            storage.getCurrent();
            if (isShuffle) {
                ArrayList<HDSongModel> list = storage.getSuffledSongs();
                if (list.isEmpty()) {
                }
                list.remove(songModel);
                // In shuffle mode only the shuffled list changes, and the stored audio index
                // follows the current song in it.
                list.add(list.indexOf(HDMainActivity.currentSong) + 1, songModel);
                storage.storeSuffledSongs(list);
                storage.storeAudioIndex(list.indexOf(HDMainActivity.currentSong));
                songModels.clear();
                songModels.addAll(list);
            } else {
                ArrayList<HDSongModel> list = storage.loadAudio();
                if (list.isEmpty()) {
                }
                list.remove(songModel);
                int currentIndex = list.indexOf(HDMainActivity.currentSong);
                list.add(currentIndex + 1, songModel);
                storage.storeAudio(list);
                storage.storeAudioIndex(currentIndex);
                songModels.clear();
                songModels.addAll(list);
            }
            // The service is fed from storage, which now holds the edited list and index.
            if (serviceBound) {
                if (isShuffle) {
                    player.setDatas(storage.getSuffledSongs(), storage.loadAudioIndex());
                } else {
                    player.setDatas(storage.loadAudio(), storage.loadAudioIndex());
                }
            }
            adapter.setDataSet(songModels);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves a song to the end of the queue. Example without shuffle: [A,B,C] with A playing and B
     * added becomes [A,C,B], with index 0. The current index is taken after the removal, so it
     * matches the final list.
     */
    @Override
    public void onAddtoQueue(HDSongModel songModel) {
        Log.e("PLAY_SONG", "3");
        if (songModel.equals(HDMainActivity.currentSong)) {
            Toast.makeText(this, "Song already Playing!", Toast.LENGTH_SHORT).show();
        } else {
            boolean isShuffle = sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false);
            storage.getCurrent();
            // In shuffle mode the stored audio index follows the current song in the shuffled list.
            if (isShuffle) {
                ArrayList<HDSongModel> list = storage.getSuffledSongs();
                list.remove(songModel);
                list.add(songModel);
                storage.storeSuffledSongs(list);
                storage.storeAudioIndex(list.indexOf(HDMainActivity.currentSong));
                songModels.clear();
                songModels.addAll(list);
            } else {
                ArrayList<HDSongModel> list = storage.loadAudio();
                list.remove(songModel);
                int currentIndex = list.indexOf(HDMainActivity.currentSong);
                list.add(songModel);
                storage.storeAudio(list);
                storage.storeAudioIndex(currentIndex);
                songModels.clear();
                songModels.addAll(list);
            }
            adapter.setDataSet(songModels);
            adapter.notifyDataSetChanged();
            if (serviceBound) {
                if (isShuffle) {
                    player.setDatas(storage.getSuffledSongs(), storage.loadAudioIndex());
                } else {
                    player.setDatas(storage.loadAudio(), storage.loadAudioIndex());
                }
            }
        }
    }

    /**
     * Results go to EasyPermissions with the main fragment's static callbacks as receiver.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("onRequestPermission", "hola123");
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                HDMainFragment.permissionCallbacks);
    }
    /**
     * Album and playlist taps open HDRecentFragment with type 4 plus the album name, or type 3
     * plus the playlist model, placed on the back stack.
     */
    @Override
    public void OnSingleAlbumClick(HDAlbumModel albumModel) {
        changeFragment(HDRecentFragment.getInstance(4, albumModel.getName()));
    }
    /**
     * Flips the song's favourite state in storage and toasts the result, then informs the main
     * fragment. The position argument is not read.
     */
    @Override
    public void onFavouriteToggle(int position, HDSongModel songModel) {

        boolean fav = true;
        if (storage.isFav(songModel)) {
            storage.removeFav(songModel);
            Toast.makeText(HDMainActivity.this, "Removed from favourite list", Toast.LENGTH_SHORT).show();
            fav = false;
        } else {
            storage.storeFav(songModel);
            fav = true;
            Toast.makeText(HDMainActivity.this, "Added to favourite list", Toast.LENGTH_SHORT).show();
        }

        // The bottom-sheet heart changes only for the now-playing song, and currentSong is null
        // after the queue has been cleared.
        if (HDMainActivity.currentSong != null && songModel.equals(HDMainActivity.currentSong)) {
            bottom_sheet_fav_img.setImageResource(fav ?
                    R.drawable.ic_favourite_fill : R.drawable.ic_favourite);
        }
        mainFragment.onFavToggle(songModel, fav);
    }
    @Override
    public void onPlaylistClicked(HDPlaylistModel playlistModel) {
        changeFragment(HDRecentFragment.getInstance(3, playlistModel));
    }
    @Override
    public void shareSingleSong(HDSongModel songModel) {
        HDUtil.shareSong(HDMainActivity.this, songModel);
    }
    @Override
    public void shareMultipleSongs(ArrayList<HDSongModel> songs) {
        HDUtil.shareMultipleSongs(HDMainActivity.this, songs);
    }
    @Override
    public void onPlaylistCreated() {
        mainFragment.playlistCreated();
    }
    /**
     * Called when a favourite is removed elsewhere; only the panel heart of the playing song needs
     * resetting.
     */
    @Override
    public void onFavRemoved(HDSongModel songModel) {
        if (songModel.equals(HDMainActivity.currentSong)) {
            bottom_sheet_fav_img.setImageResource(R.drawable.ic_favourite);
        }
    }
    @Override
    public void onPlayAll(ArrayList<HDSongModel> songModels) {
        playSongs(songModels);
    }

    /**
     * Replaces the queue with a copy of the given songs, stored as both the plain and the shuffled
     * list in the same order, with index 0 and the first song as current. An empty list makes
     * get(0) throw.
     */
    private void playSongs(ArrayList<HDSongModel> songModels) {
        if (storage.getBoolean()) {
            rlTutorial.setVisibility(View.VISIBLE);
        }
        if (!serviceBound) {
            this.songModels = new ArrayList<>(songModels);
            storage.storeAudio(this.songModels);
            storage.storeAudioIndex(0);
            storage.storeSuffledSongs(this.songModels);
            storage.storeCurrent(this.songModels.get(0));
            Intent playerIntent = new Intent(getApplicationContext(), HDMediaPlayerService.class);
            // Unbound, the service is started before the adapter refresh and bound after it;
            // bound, PlayNewAudio makes it load the stored queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent);
            } else {
                startService(playerIntent);
            }
            adapter.setDataSet(this.songModels);
            adapter.notifyDataSetChanged();
            getApplicationContext().bindService(playerIntent, HDApp.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            this.songModels = new ArrayList<>(songModels);
            storage.storeAudio(this.songModels);
            storage.storeAudioIndex(0);
            storage.storeSuffledSongs(this.songModels);
            storage.storeCurrent(this.songModels.get(0));
            adapter.setDataSet(this.songModels);
            adapter.notifyDataSetChanged();
            Intent broadcastPlay = new Intent("comm.mscbas.hdmusicplayerclearsound.PlayNewAudio");
            sendBroadcast(broadcastPlay);
        }
    }

    @Override
    public void onAddtoQueue(ArrayList<HDSongModel> songModels) {
        // The copy matters because checkForRepeatation removes an entry from the new-songs list it
        // is given.
        addToQueue(new ArrayList<>(songModels), 0);
    }

    /**
     * Appends songs to the stored plain list and, with shuffle on, to the shuffled list as well,
     * which then becomes the shown queue. The from argument is not read.
     */
    private void addToQueue(ArrayList<HDSongModel> songModels, int from) {
        if (!serviceBound) {
            this.songModels = storage.loadAudio();
            if (this.songModels == null) {
                this.songModels = new ArrayList<>();
            }
            this.songModels = checkForRepeatation(this.songModels, songModels);
            storage.storeAudio(this.songModels);
            if (sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                this.songModels = storage.getSuffledSongs();
                if (this.songModels == null) {
                    this.songModels = new ArrayList<>();
                }
                this.songModels = checkForRepeatation(this.songModels, songModels);
                storage.storeSuffledSongs(this.songModels);
            }
            adapter.setDataSet(this.songModels);
            adapter.notifyDataSetChanged();
        } else {
            this.songModels = storage.loadAudio();
            if (this.songModels == null) {
                this.songModels = new ArrayList<>();
            }
            this.songModels = checkForRepeatation(this.songModels, songModels);
            storage.storeAudio(this.songModels);
            if (sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                this.songModels = storage.getSuffledSongs();
                if (this.songModels == null) {
                    this.songModels = new ArrayList<>();
                }
                this.songModels = checkForRepeatation(this.songModels, songModels);
                storage.storeSuffledSongs(this.songModels);
            }
            adapter.setDataSet(this.songModels);
            adapter.notifyDataSetChanged();
        }
        // The current song's place in the new queue goes to storage, the service and the marked row.
        index = this.songModels.indexOf(currentSong);
        storage.storeAudioIndex(index);
        if (serviceBound) {
            player.setDatas(this.songModels, index);
        }
        adapter.setCurrentIndex(index);
    }

    // Moves already queued songs to the end, keeping the currently playing one in place
    private ArrayList<HDSongModel> checkForRepeatation(ArrayList<HDSongModel> songModels, ArrayList<HDSongModel> newSongs) {
        // Changes both lists in place and returns the first. Example: queue [A,B,C] with B playing
        // and new songs [B,C,D]: C is removed from the queue giving [A,B], B is flagged at 0 and
        // dropped from the new songs giving [C,D], and the result is [A,B,C,D].
        int flag = -1;
        for (int j = 0; j < newSongs.size(); j++) {
            if (songModels.contains(newSongs.get(j))) {
                if (!newSongs.get(j).equals(currentSong)) {
                    songModels.remove(newSongs.get(j));
                } else {
                    flag = j;
                }
            }
        }
        if (flag != -1) {
            newSongs.remove(flag);
        }

        songModels.addAll(newSongs);
        return songModels;
    }
    /**
     * Stores the tapped row as the audio index, then either starts and binds the service or
     * broadcasts PlayNewAudio, so playback begins from that stored position.
     */
    @Override
    public void onItemClick(View view, int position) {
        storage.storeAudioIndex(position);
        Log.e("itemClick", position + "");
        if (!serviceBound) {
            Log.e("itemClick", "hello 1");
            Intent playerIntent = new Intent(getApplicationContext(), HDMediaPlayerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent);
            } else {
                startService(playerIntent);
            }
            getApplicationContext().bindService(playerIntent, HDApp.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Log.e("itemClick", "hello 2");
            Intent broadcastPlay = new Intent("comm.mscbas.hdmusicplayerclearsound.PlayNewAudio");
            sendBroadcast(broadcastPlay);
        }
    }

    /**
     * Back first closes the tutorial overlay. With the now-playing panel open it closes the queue
     * sheet, then the equalizer, then the panel. Otherwise the container fragment decides: the
     * main fragment may trigger exitApp, and a recent fragment may let the back stack pop.
     */
    @Override
    public void onBackPressed() {
        if (rlTutorial.getVisibility() == View.VISIBLE) {
            storage.storeBoolean(false);
            rlTutorial.setVisibility(View.GONE);
        } else if (pagerlayout.isMenuVisible()) {

            if (queue_behaviour.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                queue_behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else if (equalizer_top_sheet.getState() == TopSheetBehavior12323.STATE_EXPANDED) {
                equalizer_top_sheet.setState(TopSheetBehavior12323.STATE_HIDDEN);
            } else {
                pagerlayout.closeMenu(true);
            }
        } else {
            if (getFragment() instanceof HDMainFragment) {
                if (mainFragment.onBackPressed()) {
                    exitApp();
                }
            } else if (getFragment() instanceof HDRecentFragment) {
                if (((HDRecentFragment) getFragment()).onBackPressed())
                    super.onBackPressed();
            } else {
                onBackPressed();
            }

        }
    }

    /**
     * Reads the rating counters. If no first-launch time is stored, or at least a day
     * (DateUtils.DAY_IN_MILLIS, 86,400,000 ms) has passed since the last launch with a launch
     * count of 5 or less and never and remind counts of 2 or less, it shows the rating dialog;
     * otherwise it sends the task to the back without finishing the activity.
     */
    private void exitApp() {
        //for rate us
        SharedPreferences shp = getSharedPreferences(
                "app_rater", MODE_PRIVATE);
        int launch_count = shp.getInt("total_launch_count", 1);
        int never_count = shp.getInt("never_count", 1);
        int remindme_count = shp.getInt("rate_count", 1);
        Long date_firstLaunch = shp.getLong("first_launch_date_time", 0L);
        Long date_launch = shp.getLong("launch_date_time", 0L);
        if (date_firstLaunch == 0) {
            HDAppRater.app_launched(HDMainActivity.this, R.layout.hd_rate_us, R.id.never, R.id.remindme, R.id.rate_now);
        } else {
            if (System.currentTimeMillis() >= (date_launch + DateUtils.DAY_IN_MILLIS) && launch_count <= 5
                    && never_count <= 2 && remindme_count <= 2) {
                HDAppRater.app_launched(HDMainActivity.this, R.layout.hd_rate_us, R.id.never, R.id.remindme, R.id.rate_now);
            } else {
                moveTaskToBack(true);
            }
        }

    }


    /**
     * Stops progress polling so the handler holds no runnable after destruction, unbinds and stops
     * the player service if bound (ignoring unbind errors), unbinds the equalizer service, and
     * unregisters both receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(calculateProgress);
        if (HDMainActivity.serviceBound) {
            try {
                getApplicationContext().unbindService(HDApp.serviceConnection);
            } catch (Exception e) {
            }
            player.stopSelf();
            HDMainActivity.serviceBound = false;
            HDMainActivity.player = null;
        }
        if (HDApp.equalizerBound) {
            getApplicationContext().unbindService(HDApp.equalizerServiceConnection);
            HDApp.equalizerBound = false;
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (callBroadcastReceiver != null) {
            unregisterReceiver(callBroadcastReceiver);
        }
    }

    /**
     * Toggles shuffle off the UI thread. Turning it on takes a fresh list from
     * storage.createNewShuffle; turning it off goes back to the stored plain list. Then it finds
     * the playing song in the new list and passes that list and position to the service, the
     * static index and the adapter.
     */
    private class ShuffleClick extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            if (!sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false)) {
                songModels = storage.createNewShuffle();
                sharedPreferences.edit().putBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", true)
                        .apply();
                // The toast and highlight must be set on the UI thread, so they are posted with
                // runOnUiThread from the background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HDMainActivity.this, "Shuffle is On", Toast.LENGTH_SHORT)
                                .show();
                        shuffle_bg.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                songModels = storage.loadAudio();
                sharedPreferences.edit().putBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", false).apply();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HDMainActivity.this, "Shuffle is Off", Toast.LENGTH_SHORT)
                                .show();
                        shuffle_bg.setVisibility(View.GONE);
                    }
                });
            }
            // If the playing song is not in the new list, new_index is -1 and that value reaches
            // the service, index and adapter.
            int new_index = songModels.indexOf(currentSong);
            if (serviceBound) {
                player.setDatas(songModels, new_index);
            }
            index = new_index;
            // The adapter is updated on the UI thread, while songModels and index themselves are
            // written from the background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setDataSet(songModels);
                    adapter.setCurrentIndex(index);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
