/*
 * Shows albums in a RecyclerView, each row with name, artist and cover art that Picasso loads from
 * an artwork URI built from the album id. Tapping a row hides the keyboard for the given view, if
 * one was passed, and then hands the album to the click listener. filter narrows the shown list by
 * name, choosing from a snapshot taken in the constructor. It tells the search listener whether
 * anything matched and then rebinds every row.
 */
package comm.mscbas.hdmusicplayerclearsound.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSearchResult;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDAlbumModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDDebouncedOnClickListener;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import java.util.ArrayList;

public class HDAlbumAdapter extends RecyclerView.Adapter<HDAlbumAdapter.MyViewHolder> {
    Context context;
    /**
     * This is the caller's own list, not a copy, so filter clears and refills what the caller
     * holds.
     */
    ArrayList<HDAlbumModel> albums;
    HDOnSingleSongClicked songClickListener;
    /**
     * This is the view whose keyboard is hidden on a tap. It may be null, and then no keyboard is
     * hidden.
     */
    View editText;
    HDOnSearchResult searchListener;
    /**
     * This snapshot is filled once, in the constructor, and every filter call chooses from it
     * rather than from the current list.
     */
    ArrayList<HDAlbumModel> albumCopy = new ArrayList<>();


    public HDAlbumAdapter(Context context, ArrayList<HDAlbumModel> albums, View v, HDOnSingleSongClicked songClickListener, HDOnSearchResult searchListener) {
        this.context = context;
        this.albums = albums;
        this.editText = v;
        this.songClickListener = songClickListener;
        this.searchListener = searchListener;
        albumCopy.addAll(albums);
    }

    @NonNull
    @Override
    public HDAlbumAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.hd_single_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HDAlbumAdapter.MyViewHolder holder, int pos) {
        // The holder's current position replaces the argument and is used for every lookup below,
        // including the one the click handler captures.
        pos = holder.getAdapterPosition();
        holder.album_name.setText(albums.get(pos).getName());
        holder.album_artist.setText(albums.get(pos).getArtist());
        // The album id must parse as a long, and it is appended to the artwork base URI. The logo
        // shows while the image loads and if loading fails.
        Uri imageUri = ContentUris.withAppendedId(HDUtil.sArtworkUri, Long.parseLong(albums.get(pos).getAlbumId()));
        Picasso.with(context)
                .load(imageUri)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .noFade()
                .into(holder.album_image);
        // The position is captured at bind time, so a tap reports the album that was at this row
        // when the row was last bound.
        int finalPos = pos;
        holder.parent.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {

                if (editText != null)
                    HDUtil.hideKeyboardFrom(context, editText);
                songClickListener.OnSingleAlbumClick(albums.get(finalPos));
            }
        });
    }

    /**
     * Example: with names Rock Hits and Pop, the text ro matches only Rock Hits, because both
     * sides are lower-cased. The second test compares the upper-cased name with the text as typed,
     * so RO also matches. Null or empty text restores the whole snapshot.
     */
    public void filter(String text) {

        // creating a new array list to filter our data.
        ArrayList<HDAlbumModel> filteredlist = new ArrayList<>();

        if (!TextUtils.isEmpty(text)) {
            // running a for loop to compare elements.
            Log.e("copy", String.valueOf(albumCopy.size()));

            for (int i = 0; i < albumCopy.size(); i++) {

                // checking if the entered string matched with any item of our recycler view.
                if (albumCopy.get(i).getName().toLowerCase().contains(text.toLowerCase()) || albumCopy.get(i).getName().toUpperCase().contains(text)) {
                    // if the item is matched we are
                    // adding it to our filtered list.
                    filteredlist.add(albumCopy.get(i));
                }
            }
        } else {
            filteredlist.addAll(albumCopy);
        }

        // The listener hears the outcome before the list is replaced. When nothing matches, the
        // adapter then shows zero rows.
        if (filteredlist.isEmpty()) {
            // if no item is added in filtered list we are
            // telling the listener that no data was found.
            searchListener.noResultFound();
        } else {
            searchListener.ResultFound();
        }

        // The results are copied into the existing list rather than swapping the reference, so the
        // caller's list stays in step with what is shown. Clearing filteredlist afterwards leaves
        // albums untouched, because its elements were copied.
        albums.clear();
        albums.addAll(filteredlist);
        notifyDataSetChanged();
        filteredlist.clear();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Each inflated row looks up its image, name, artist and tap-target views once.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView album_image;
        TextView album_name, album_artist;
        View parent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            album_image = itemView.findViewById(R.id.album_image);
            album_name = itemView.findViewById(R.id.album_name);
            album_artist = itemView.findViewById(R.id.album_artist);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
