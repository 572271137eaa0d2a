/*
 * Shows the saved playlists in a list, loading them from the database on a background thread and
 * building a new adapter each time a load finishes. A load runs when the view is first created
 * without an adapter, when an "UPDATE" broadcast arrives, or when updatePlaylist or
 * playlistCreated is called. Each load also refills the shared HDMainActivity.names list, which
 * the rename dialog checks for duplicate names. Rename and delete write to the database and then
 * patch the adapter and names in place instead of reloading. While filtering, the adapter reports
 * through a search-result callback whether to show the not-found view.
 */
package comm.mscbas.hdmusicplayerclearsound.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.activity.HDMainActivity;
import comm.mscbas.hdmusicplayerclearsound.adapters.HDPlaylistAdapter;
import comm.mscbas.hdmusicplayerclearsound.database.HDDatabaseHelper;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSearchResult;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSinglePlaylistCallback;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDPlaylistModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDPlaylistValidator;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import de.mrapp.android.dialog.EditTextDialog;
import de.mrapp.android.validation.Validators;

import java.util.ArrayList;

public class HDPlaylistFragment extends Fragment {

    RecyclerView recyclerView;
    HDDatabaseHelper databaseHelper;
    View not_found;
    /**
     * Each load replaces this list, and the list is then handed to the new adapter; the delete
     * handler removes entries from it by position before notifying the adapter.
     */
    ArrayList<HDPlaylistModel> playlists = new ArrayList<>();
    HDPlaylistAdapter adapter;
    Context context;

    Activity activity;
    /**
     * Kept as a field because the positive-button listener is built before the dialog exists, and
     * it reads the entered text from this field once the dialog has been created and shown.
     */
    EditTextDialog editTextDialog;
    HDOnSingleSongClicked listener;
    ProgressBar progressbar;

    /**
     * Reloads the playlists whenever an intent with action "UPDATE" is received; it is registered
     * in onViewCreated and unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new GetData().execute();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, listener stays null and is passed to the
        // adapter as null.
        if (context instanceof HDOnSingleSongClicked)
            listener = (HDOnSingleSongClicked) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hd_fragment_track, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        not_found = view.findViewById(R.id.not_found);
        progressbar = view.findViewById(R.id.progressbar);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The context captured here is the one the receiver registration, the background load and
        // every dialog use.
        context = getContext();
        activity = getActivity();
        databaseHelper = new HDDatabaseHelper(context);
        // The adapter outlives the view, so a recreated view reuses it instead of querying again.
        // Each new view needs its own layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (adapter == null) {
            new GetData().execute();
        } else {
            recyclerView.setAdapter(adapter);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE");
        context.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Until the first load has finished, the adapter is null and the query is ignored.
     */
    public void filter(String query) {
        if (adapter != null)
            adapter.filter(query);
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same context field that registered the receiver in onViewCreated.
        context.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Triggers a full reload; it is the same path the broadcast receiver and playlistCreated take.
     */
    public void updatePlaylist() {
        new GetData().execute();
    }

    public void playlistCreated() {
        new GetData().execute();
    }


    /**
     * The database query runs in doInBackground, and the view work runs afterwards in
     * onPostExecute on the main thread, so the adapter is only created once the data is ready.
     */
    private class GetData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Clearing first makes names match exactly the playlists from this load, so a deleted
            // or renamed playlist's old name stops counting as taken.
            HDMainActivity.names.clear();
            playlists = databaseHelper.getPlaylists();
            for (int i = 0; i < playlists.size(); i++) {

                HDMainActivity.names.add(playlists.get(i).getName());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new adapter is built for every load, and its rename, delete and share callbacks
            // act on the playlist and position it passes in.
            adapter = new HDPlaylistAdapter(context, playlists, listener, new HDOnSinglePlaylistCallback() {
                @Override
                public void OnRenamePressed(int pos, HDPlaylistModel playlistModel) {
                    EditTextDialog.Builder builder = new EditTextDialog.Builder(
                            context, R.style.PlaylistName);
                    // The duplicate check reads the shared names list, and validateOnValueChange
                    // makes both validators run again on each edit rather than only on submit.
                    builder.setHint("Name").setText(playlistModel.getName()).
                            addValidator(new HDPlaylistValidator(HDMainActivity.names, "Playlist already exists!"))
                            .addValidator(Validators.notEmpty("Name can't be empty!")).
                            setTitle("Create Playlist").
                            setTitleTypeface(ResourcesCompat.getFont(context, R.font.lato_bold))
                            .validateOnValueChange(true).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("Create", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The old name is removed before the new one is added, so names keeps
                            // one entry per playlist; renaming "Rock" to "Pop" leaves "Pop" where
                            // "Rock" was.
                            HDMainActivity.names.remove(playlistModel.getName());
                            Log.e("CHECK_PLAYLIST_NAME", "SIZE =" + HDMainActivity.names.size());
                            HDMainActivity.names.add(editTextDialog.getEditText().getText().toString());
                            playlistModel.setName(editTextDialog.getEditText().getText().toString());
                            databaseHelper.editPlaylist(playlistModel);
                            // Only the edited row is redrawn, because the model object was updated
                            // in place.
                            adapter.notifyItemChanged(pos);
                        }

                    });
                    editTextDialog = builder.create();
                    // A transparent window background lets the dialog style's own shape show, and
                    // the 0.7 dim amount only takes effect together with FLAG_DIM_BEHIND.
                    editTextDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    editTextDialog.getWindow().getAttributes().dimAmount = 0.7f;
                    editTextDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    editTextDialog.show();
                }

                @Override
                public void OnDeletePressed(int pos, HDPlaylistModel playlistModel) {
                    new AlertDialog.Builder(context).setMessage("Do you want to delete this playlist?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The row is deleted from the database first, then its name is
                                    // dropped from names if present; the remove call inside the
                                    // log both removes the name and logs whether it was found.
                                    databaseHelper.deletePlaylist(playlistModel);
                                    Log.e("SONG_CHECK_PLAYLIST", "SIZE =" + HDMainActivity.names.size());

                                    if (HDMainActivity.names.contains(playlistModel.getName())) {
                                        Log.e("SONG_CHECK_PLAYLIST", "ALREADY EXIST " + HDMainActivity.names.remove(playlistModel.getName()));
                                    } else {
                                        Log.e("SONG_CHECK_PLAYLIST", "DOES NOT EXIST");
                                    }
                                    // After the entry at pos is removed, the range notify rebinds
                                    // rows from pos onward so they pick up their shifted
                                    // positions; if the adapter then reports 3 items and pos is 1,
                                    // rows 1 and 2 are rebound.
                                    playlists.remove(pos);
                                    Log.e("SONG_CHECK_PLAYLIST", "SIZE =" + HDMainActivity.names.size());
                                    adapter.notifyItemRemoved(pos);
                                    adapter.notifyItemRangeChanged(pos,
                                            adapter.getItemCount() - pos);
                                    dialogInterface.dismiss();
                                    // Deleting the last playlist shows the not-found view without
                                    // a reload.
                                    if (playlists.isEmpty())
                                        not_found.setVisibility(View.VISIBLE);
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }

                @Override
                public void OnSharePressed(int pos, HDPlaylistModel playlistModel) {
                    // Shares every song the playlist model holds in a single share action.
                    HDUtil.shareMultipleSongs(context, playlistModel.getSongModels());
                }
            }, new HDOnSearchResult() {
                @Override
                public void noResultFound() {
                    not_found.setVisibility(View.VISIBLE);
                }

                @Override
                public void ResultFound() {
                    not_found.setVisibility(View.GONE);
                }
            });
            recyclerView.setAdapter(adapter);
            // After a load, visibility depends on the full list, not on any filter that was active
            // before.
            if (playlists.isEmpty()) {
                not_found.setVisibility(View.VISIBLE);
            } else {
                not_found.setVisibility(View.GONE);
            }
        }


    }


}
