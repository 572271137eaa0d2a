/*
 * Shows the device's albums in a two-column grid and hands album taps to the host through
 * HDOnSingleSongClicked. The GetData task reads audio rows from MediaStore on a worker thread and
 * fills the shared albums list. Back on the main thread, it wraps that list in an HDAlbumAdapter
 * and toggles the not_found view. The adapter outlives the fragment's view, so a recreated view
 * reuses it instead of querying again, and filter() forwards search text to it once it exists.
 */
package comm.mscbas.hdmusicplayerclearsound.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.adapters.HDAlbumAdapter;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSearchResult;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDAlbumModel;

import java.util.ArrayList;

public class HDAlbumFragment extends Fragment
{
    Context context;
    Activity activity;
    RecyclerView recyclerView;
    HDAlbumAdapter adapter;
    View not_found;
    ProgressBar progressbar;
    ArrayList<HDAlbumModel> albums = new ArrayList<HDAlbumModel>();
    HDOnSingleSongClicked listener;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host activity must implement HDOnSingleSongClicked; attaching to any other context
        // fails at once, so the listener is never null when the adapter is built.
        if (context instanceof HDOnSingleSongClicked)
        {
            listener = (HDOnSingleSongClicked) context;
        }
        else
            throw new RuntimeException("Attach HDOnSingleSongClicked");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.hd_fragment_track, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        not_found = v.findViewById(R.id.not_found);
        progressbar = v.findViewById(R.id.progressbar);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        activity = getActivity();

        GridLayoutManager grid = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(grid);

        // A null adapter means the albums have not been loaded yet; when only the view is rebuilt,
        // the existing adapter is reattached without re-querying MediaStore.
        if (adapter == null)
            new GetData().execute();
        else
            recyclerView.setAdapter(adapter);
    }

    public void filter(String query)
    {
        // Search text that arrives before the first load finishes is dropped, not queued.
        if (adapter != null)
            adapter.filter(query);
    }

    public boolean hasData()
    {
        return (adapter.getItemCount() > 0);
    }

    /**
     * doInBackground runs off the main thread and only fills albums; onPostExecute runs on the
     * main thread, so views are touched only there.
     */
    private class GetData extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {

            Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            String[] projection =
                    {
                            android.provider.MediaStore.Audio.Media.ALBUM_ID,
                            android.provider.MediaStore.Audio.Media.ALBUM,
                            android.provider.MediaStore.Audio.Media.ARTIST
                    };

            // Albums appear in the order of their first track by title: tracks "A" in album X, "B"
            // in Y and "C" in X give the list X, Y.
            String sortOrder = android.provider.MediaStore.Audio.Media.TITLE + " ASC";
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);

            // Clearing first keeps a repeated run from appending a second copy of every album.
            if (!albums.isEmpty())
                albums.clear();

            Log.e("songsSize", albums.size()+"a");

            // An empty result skips the loop, leaving albums empty, so onPostExecute shows
            // not_found.
            if (cursor.moveToFirst())
            {
                do
                {
                    String album_id = cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID));
                    String album_name = cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM));
                    String album_artist = cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST));

                    HDAlbumModel model = new HDAlbumModel(album_name, album_id, album_artist);
                    // one entry per album: every track row repeats its album
                    if (album_name != null)
                    {
                        // Duplicates are skipped only as far as HDAlbumModel's equals treats two
                        // models as equal.
                        if (!albums.contains(model))
                        {
                            albums.add(model);
                        }
                    }
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // The search callbacks show not_found when filtering leaves no albums and hide it
            // again when matches return.
            adapter = new HDAlbumAdapter(context, albums, recyclerView, listener, new HDOnSearchResult()
            {
                @Override
                public void noResultFound()
                {
                    not_found.setVisibility(View.VISIBLE);
                }

                @Override
                public void ResultFound()
                {
                    not_found.setVisibility(View.GONE);
                }
            });

            // The initial visibility is set here from the freshly loaded list.
            if (albums.isEmpty())
                not_found.setVisibility(View.VISIBLE);
            else
                not_found.setVisibility(View.GONE);

            recyclerView.setAdapter(adapter);
        }
    }
}
