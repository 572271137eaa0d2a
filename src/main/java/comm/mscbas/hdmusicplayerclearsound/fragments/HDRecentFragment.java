/*
 * Lists the songs of either an album or a playlist, chosen by the int type argument. Type 3 takes
 * its songs from the HDPlaylistModel parcelled into the arguments. Any other type queries the
 * media store by album name off the main thread. Both paths fill the same songs list and end in
 * showSongs, which builds the adapter. The host activity must implement all three callback
 * interfaces, since onAttach casts it. Multi-select events from the adapter are forwarded to the
 * activity, while isSelected tracks whether selection is on.
 */
package comm.mscbas.hdmusicplayerclearsound.fragments;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.adapters.HDSongListAdapter;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDMultiSelectCallbacks;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnAlbumOptionsClicked;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDPlaylistModel;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import java.util.ArrayList;

/**
 * The songs of one album (type 4, read from the media store) or of one playlist (type 3), with a
 * back arrow, a menu to play all or queue all, and multi-select like the tracks tab.
 */
public class HDRecentFragment extends Fragment {
    Context context;
    RecyclerView recyclerView;
    HDSongListAdapter adapter;
    /**
     * Shared with the adapter and the menu actions; it is refilled in place with clear and addAll
     * rather than replaced.
     */
    ArrayList<HDSongModel> songs = new ArrayList<>();
    HDOnSingleSongClicked listener;
    HDMultiSelectCallbacks multiSelectCallbacks;
    HDOnAlbumOptionsClicked albumOptions;
    ProgressBar progressbar;
    View not_found;
    /**
     * True while multi-select is active: the adapter's hideOptions sets it and showOptions clears
     * it.
     */
    boolean isSelected = false;

    /**
     * The album name later serves as the exact ALBUM value in the media-store query.
     */
    public static HDRecentFragment getInstance(int type, String albumName) {
        Bundle args = new Bundle();
        args.putString("album", albumName);
        return withArguments(type, args);
    }

    /**
     * The whole playlist, songs included, travels through the Bundle as a Parcelable.
     */
    public static HDRecentFragment getInstance(int type, HDPlaylistModel playlist) {
        Bundle args = new Bundle();
        args.putParcelable("playlist", playlist);
        return withArguments(type, args);
    }

    private static HDRecentFragment withArguments(int type, Bundle args) {
        // Both factories go through here, so every instance carries the type that onViewCreated
        // reads with requireArguments.
        args.putInt("type", type);
        HDRecentFragment fragment = new HDRecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host lacks that interface, so the failure
        // happens at attach rather than at the first click.
        listener = (HDOnSingleSongClicked) context;
        multiSelectCallbacks = (HDMultiSelectCallbacks) context;
        albumOptions = (HDOnAlbumOptionsClicked) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hd_fragment_clicked, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        not_found = view.findViewById(R.id.not_found);
        progressbar = view.findViewById(R.id.progressbar);
        Toolbar header = view.findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        // The back arrow goes through the activity's own back handling rather than popping this
        // fragment directly.
        header.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        header.inflateMenu(R.menu.menu_list_options);
        header.setOnMenuItemClickListener(item -> {
            // Before loading finishes, or for an empty album or playlist, menu clicks are consumed
            // and do nothing.
            if (songs.isEmpty()) {
                return true;
            }
            if (item.getItemId() == R.id.play_all) {
                albumOptions.onPlayAll(songs);
            } else if (item.getItemId() == R.id.add_to_Queue) {
                albumOptions.onAddtoQueue(songs);
            }
            return true;
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because the AsyncTask and showSongs use it after this method returns.
        context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TextView title = view.findViewById(R.id.title);
        // Any type other than 3 is treated as an album.
        if (requireArguments().getInt("type") == 3) {
            HDPlaylistModel playlist = requireArguments().getParcelable("playlist");
            title.setText(playlist.getName());
            // Clearing first prevents duplicates when the view is recreated while the fragment
            // instance, and its songs list, survive.
            songs.clear();
            songs.addAll(playlist.getSongModels());
            showSongs();
        } else {
            title.setText(requireArguments().getString("album"));
            // The query runs on a background thread, and its results arrive in onPostExecute.
            new GetAlbumSongs().execute();
        }
    }

    public void closeMultiSelect() {
        // adapter stays null until showSongs has run at least once.
        if (adapter != null) {
            adapter.cancelMultiSelect();
        }
    }

    /**
     * Returns false when back only left multi-select, true when the screen may close.
     */
    public boolean onBackPressed() {
        // isSelected can only become true through the adapter's callback, so adapter is set
        // whenever this branch runs.
        if (isSelected) {
            adapter.cancelMultiSelect();
            return false;
        }
        return true;
    }

    private void showSongs() {
        progressbar.setVisibility(View.GONE);
        not_found.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        // Each call builds a new adapter. The wrapper callback records the selection state before
        // passing each event to the activity: hideOptions means selection started and showOptions
        // means it ended.
        adapter = new HDSongListAdapter(context, songs, recyclerView, listener, null, new HDMultiSelectCallbacks() {
            @Override
            public void showOptions() {
                isSelected = false;
                multiSelectCallbacks.showOptions();
            }

            @Override
            public void hideOptions() {
                isSelected = true;
                multiSelectCallbacks.hideOptions();
            }

            @Override
            public void addToSelect(HDSongModel model) {
                multiSelectCallbacks.addToSelect(model);
            }

            @Override
            public void removeFromSelect(HDSongModel model) {
                multiSelectCallbacks.removeFromSelect(model);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the album's songs with a positive duration from the media store, sorted by title.
     */
    private class GetAlbumSongs extends AsyncTask<Void, Void, ArrayList<HDSongModel>> {
        @Override
        protected void onPreExecute() {
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<HDSongModel> doInBackground(Void... voids) {
            ArrayList<HDSongModel> result = new ArrayList<>();
            // The column order here fixes the indexes read below, from 0 for title through 5 for
            // album id to 8 for size.
            String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE};
            // DURATION>0 drops entries with no playable length. The album name is bound as an
            // argument, so quotes in it need no escaping.
            Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.ALBUM + "=? AND " + MediaStore.Audio.Media.DURATION + ">0",
                    new String[]{requireArguments().getString("album")}, MediaStore.Audio.Media.TITLE + " ASC");
            while (c.moveToNext()) {
                // Duration and album id are read as strings; only size, at index 8, is read as a
                // long.
                HDSongModel model = new HDSongModel(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7),
                        c.getLong(8));
                // The art URI is HDUtil.sArtworkUri with the album id appended; for album id 42 it
                // ends in /42.
                model.setImageUri(ContentUris.withAppendedId(HDUtil.sArtworkUri, c.getLong(5)).toString());
                result.add(model);
            }
            c.close();
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<HDSongModel> result) {
            // Runs on the main thread, so the shared list and the views can be touched here.
            songs.clear();
            songs.addAll(result);
            showSongs();
        }
    }
}
