/*
 * Loads the stored favorite songs on a background task, shows them in a list, and keeps that list
 * in step with later favorite changes and search text. HDStorageUtil supplies the list. getFav
 * reads it off the main thread, and its onPostExecute builds the adapter. Because of that, filter
 * and onFavToggle do nothing until the load has finished and adapter is non-null. The songs field
 * keeps the full favorite list, while search results go only to the adapter. The not_found view is
 * shown whenever the list or the search result is empty.
 */
package comm.mscbas.hdmusicplayerclearsound.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.adapters.HDFavAdapter;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDFavCallbacks;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSearchResult;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDStorageUtil;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class HDFavFragment extends Fragment
{

    /**
     * Set only when the host context implements HDOnSingleSongClicked. It is passed to the adapter
     * for song taps and is told when a favorite is removed from this list.
     */
    HDOnSingleSongClicked listener;
    HDStorageUtil storageUtil;
    HDFavAdapter adapter;

    RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by the loaded list in doInBackground. After that it is edited
     * in place by onFavRemove and onFavToggle, and filter reads it as the full set to search.
     */
    ArrayList<HDSongModel> songs = new ArrayList<>();
    MaterialSearchView searchView;
    TextView title;
    View not_found;
    ProgressBar progressBar;
    Context context;
    Activity activity;
    Toolbar toolbar;

    public HDFavFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        if (context instanceof HDOnSingleSongClicked)
        {
            listener = (HDOnSingleSongClicked) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hd_fragment_clicked, container, false);
        title = view.findViewById(R.id.title);
        recyclerView = view.findViewById(R.id.recyclerView);
        searchView = view.findViewById(R.id.searchView);
        not_found = view.findViewById(R.id.not_found);
        progressBar = view.findViewById(R.id.progressbar);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Context and storage are created here, before the task starts, because the task's
        // background step reads storageUtil.
        context = getContext();
        activity = getActivity();
        storageUtil = new HDStorageUtil(context);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new task instance is started for each view creation. AsyncTask runs onPreExecute and
        // onPostExecute on the main thread and doInBackground on a worker thread, so views are
        // touched only in the first and last steps.
        new getFav().execute();

    }

    @SuppressLint("StaticFieldLeak")
    private class getFav extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Only the storage read runs off the main thread. AsyncTask orders the steps, so
            // onPostExecute sees the new list.
            songs = storageUtil.getFav();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // The adapter is created only here, after the load; this is what enables filter and
            // onFavToggle.
            adapter = new HDFavAdapter(context, songs, listener, new HDFavCallbacks()
            {
                @Override
                public void onFavRemove(HDSongModel song, int position)
                {
                    // Removes the song from storage first, then from songs at the given position,
                    // then notifies the adapter. notifyItemRangeChanged rebinds every row from
                    // position to the end so the rows below pick up their new positions. For
                    // example, removing index 1 when the adapter then reports 4 items rebinds 3
                    // rows.
                    storageUtil.removeFav(song);
                    songs.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
                        listener.onFavRemoved(song);
                    if (songs.isEmpty())
                        not_found.setVisibility(View.VISIBLE);

                }
            }, hdOnSearchResult);
            // Sets the empty state from the freshly loaded list on first display.
            if (songs.isEmpty())
                not_found.setVisibility(View.VISIBLE);
            else
                not_found.setVisibility(View.GONE);

            recyclerView.setAdapter(adapter);

            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the subset of songs whose titles contain text, ignoring case, and hands it to the
     * adapter. songs itself stays whole, so a later shorter query can widen the result again. Null
     * or empty text restores the full list. Example: "LO" matches "Hello" because both sides are
     * lower-cased before contains.
     */
    public void filter(String text)
    {
        if (adapter != null)
        {
            ArrayList<HDSongModel> filteredList = new ArrayList<>();
            if (!TextUtils.isEmpty(text))
            {
                for (int i = 0; i < songs.size(); i++)
                {
                    if (songs.get(i).getTitle().toLowerCase().contains(text.toLowerCase()) || songs.get(i).getTitle().toUpperCase().contains(text.toUpperCase()))
                    {
                        filteredList.add(songs.get(i));
                    }
                }
            } else
            {
                filteredList.addAll(songs);
            }
            // An empty result shows not_found through hdOnSearchResult; any match hides it.
            if (filteredList.isEmpty())
            {
                hdOnSearchResult.noResultFound();
            }else {
                hdOnSearchResult.ResultFound();
            }
            adapter.filter(filteredList);
        }
    }

    /**
     * Created together with the fragment's fields, so it already exists when onPostExecute passes
     * it to the adapter.
     */
    HDOnSearchResult hdOnSearchResult = new HDOnSearchResult()
    {
        @Override
        public void noResultFound()
        {
            HDFavFragment.this.not_found.setVisibility(View.VISIBLE);
        }

        @Override
        public void ResultFound()
        {
            HDFavFragment.this.not_found.setVisibility(View.GONE);
        }
    };

    /**
     * Mirrors a favorite change made elsewhere. When status is true, the song is appended and the
     * last row is announced. When it is false, the first entry equal to song is removed and the
     * rows after it are rebound. In both cases the list or not_found is shown, depending on
     * whether songs is now empty.
     */
    public void onFavToggle(HDSongModel song, boolean status)
    {
        if (adapter != null)
        {
            if (status)
            {
                Log.e("CHECK_SONG", "ADDED TO FAV");
                songs.add(song);
                adapter.notifyItemInserted(songs.size() - 1);
            } else
            {
                int position = songs.indexOf(song);
                songs.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);

                Log.e("CHECK_SONG", "ADDED TO FAV");
            }
            if (songs.isEmpty())
            {
                not_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                not_found.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

            }
        }
    }
}
