/*
 * Loads every audio row from the device media store on a background task, keeps the rows with a
 * positive duration as HDSongModel entries, and shows them in a RecyclerView through
 * HDSongListAdapter. The host activity must implement both HDOnSingleSongClicked and
 * HDMultiSelectCallbacks. Song clicks go straight to the host, while selection events pass through
 * this fragment, which records them in multiSelect and isSelected before forwarding them. The
 * adapter exists only after GetData finishes, so filter and closeMultiSelect do nothing before
 * then. Search results and an empty library both switch between the list and the not_found view.
 */
package comm.mscbas.hdmusicplayerclearsound.fragments;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.adapters.HDSongListAdapter;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDMultiSelectCallbacks;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSearchResult;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import java.util.ArrayList;

public class HDTrackFragment extends Fragment {
    RecyclerView recyclerView;
    HDSongListAdapter adapter;
    Context context;
    Activity activity;
    /**
     * Filled on the GetData worker thread and then handed to the adapter.
     */
    ArrayList<HDSongModel> songs = new ArrayList<>();
    HDOnSingleSongClicked listener;
    ProgressBar progressbar;
    HDMultiSelectCallbacks multiSelectCallbacks;
    /**
     * Shown in place of the list when the library is empty or a search matches nothing.
     */
    View not_found;

    /**
     * Both interfaces are checked in the first lifecycle callback, so a host missing either one
     * fails at once with a RuntimeException, not later when a song is tapped or selected.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HDOnSingleSongClicked) {
            listener = (HDOnSingleSongClicked) context;
        } else {
            throw new RuntimeException("Attach HDOnSingleSongClicked");
        }

        if (context instanceof HDMultiSelectCallbacks) {
            multiSelectCallbacks = (HDMultiSelectCallbacks) context;
        } else {
            throw new RuntimeException("Attach HDMultiSelectCallbacks");
        }
    }

    /**
     * Set true by the adapter's hideOptions callback and false by showOptions; onBackPressed uses
     * it to decide whether Back cancels a selection.
     */
    boolean isSelected = false;

    /**
     * Songs the adapter reported as selected, in the order they were selected. Removal relies on
     * HDSongModel.equals, so it drops the first entry with the same file path.
     */
    ArrayList<HDSongModel> multiSelect = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hd_fragment_track, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        not_found = view.findViewById(R.id.not_found);
        progressbar = view.findViewById(R.id.progressbar);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and activity are captured here for GetData, which reads context on its worker
        // thread to reach the content resolver.
        context = getContext();
        activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each view creation starts a fresh load, and its results reach the list only in
        // onPostExecute.
        new GetData().execute();
    }

    /**
     * Before GetData finishes there is no adapter, so a query given then is ignored, not stored.
     */
    public void filter(String query) {
        if (adapter != null) {
            adapter.filter(query);
        }
    }

    public void closeMultiSelect() {
        if (adapter != null) {
            adapter.cancelMultiSelect();
        }
    }


    /**
     * Reads the adapter that GetData builds, so it needs a finished load. The count is also logged
     * under the tag size.
     */
    public boolean hasData() {
        Log.e("size", adapter.getItemCount() + " as");
        return adapter.getItemCount() > 0;
    }

    /**
     * Returns false when Back was used to cancel an active selection, and true when the fragment
     * did nothing with the press. For example, with two songs selected isSelected is true, so
     * cancelMultiSelect runs and false is returned.
     */
    public boolean onBackPressed() {
        if (isSelected) {

            adapter.cancelMultiSelect();
            return false;
        }
        return true;
    }

    /**
     * Runs the media query off the main thread in doInBackground, and touches views only in
     * onPreExecute and onPostExecute, which AsyncTask runs on the main thread.
     */
    private class GetData extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] data_array = {MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED
            };

            // Sorted by title ascending, so songs, and the list built from it, follow title order.
            Cursor c = context.getContentResolver().query(uri, data_array, null, null, MediaStore.Audio.Media.TITLE + " ASC");

            // Clearing before adding keeps a repeated load from appending a second copy of every
            // row.
            if (!songs.isEmpty()) {
                songs.clear();
            }

            Log.e("songsSize", songs.size() + "a");

            // moveToFirst returns false on an empty result, so the loop body never runs and songs
            // stays empty.
            if (c.moveToFirst()) {
                do {
                    int song_title_index = c.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int song_data_index = c.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int song_name_index = c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                    int song_duration_index = c.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int song_album_id_index = c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    int song_album_index = c.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int song_year_index = c.getColumnIndex(MediaStore.Audio.Media.YEAR);
                    int song_artist_index = c.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int song_size_index = c.getColumnIndex(MediaStore.Audio.Media.SIZE);

                    String song_title = c.getString(song_title_index);
                    String song_data = c.getString(song_data_index);
                    String song_name = c.getString(song_name_index);
                    String song_duration = c.getString(song_duration_index);
                    String song_album_id = c.getString(song_album_id_index);
                    String song_album = c.getString(song_album_index);
                    String song_year = c.getString(song_year_index);
                    String song_artist = c.getString(song_artist_index);
                    String song_size = c.getString(song_size_index);


                    Log.e("SONG_DATA", "========================");
                    Log.e("SONG_DATA", "title =>" + song_title);
                    Log.e("SONG_DATA", "data =>" + song_data);
                    Log.e("SONG_DATA", "name =>" + song_name);
                    Log.e("SONG_DATA", "duration =>" + song_duration);
                    Log.e("SONG_DATA", "albumid =>" + song_album_id);
                    Log.e("SONG_DATA", "album =>" + song_album);
                    Log.e("SONG_DATA", "year =>" + song_year);
                    Log.e("SONG_DATA", "artist =>" + song_artist);
                    Log.e("SONG_DATA", "size =>" + song_size);


                    // The size is read as a number, so a null size gives 0 instead of aborting the
                    // whole load.
                    HDSongModel model = new HDSongModel(song_title, song_data,
                            song_name, song_duration, song_album,
                            song_album_id, song_year, song_artist,
                            c.getLong(song_size_index));

                    // Long.parseLong throws on a null or non-numeric album id. The catch leaves
                    // imageUri null for that song instead of stopping the load.
                    try {
                        model.setImageUri(ContentUris.withAppendedId(HDUtil.sArtworkUri,
                                Long.parseLong(song_album_id)).toString());
                    } catch (Exception e) {
                    }

                    // Only rows with a duration above zero are kept: a duration of 215000 is
                    // added, while 0 or a null value drops the row.
                    if (song_duration != null) {
                        if (Long.parseLong(song_duration) > 0) {
                            songs.add(model);
                        }
                    }
                }
                while (c.moveToNext());
            }
            // Releases the cursor once every row has been copied into models.
            c.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressbar.setVisibility(View.GONE);

            // The adapter is rebuilt from the finished list on each load. Its search callbacks
            // swap the list and not_found views, and its selection callbacks update local state
            // before forwarding to the host.
            adapter = new HDSongListAdapter(context, songs, recyclerView, listener, new HDOnSearchResult() {
                @Override
                public void noResultFound() {
                    recyclerView.setVisibility(View.GONE);
                    not_found.setVisibility(View.VISIBLE);

                }

                @Override
                public void ResultFound() {
                    recyclerView.setVisibility(View.VISIBLE);
                    not_found.setVisibility(View.GONE);
                }
            }, new HDMultiSelectCallbacks() {
                @Override
                public void showOptions() {
                    // Here isSelected becomes false, while hideOptions below sets it true, and
                    // onBackPressed reads that value.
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
                    // The local list and the host both get each change, so they stay in step as
                    // long as every change comes through these callbacks.
                    multiSelect.add(model);
                    multiSelectCallbacks.addToSelect(model);

                }

                @Override
                public void removeFromSelect(HDSongModel model) {
                    multiSelect.remove(model);
                    multiSelectCallbacks.removeFromSelect(model);
                }
            });
            // Sets the starting visibility; later switches come from the search callbacks.
            if (songs.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                not_found.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                not_found.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(adapter);

        }
    }
}
