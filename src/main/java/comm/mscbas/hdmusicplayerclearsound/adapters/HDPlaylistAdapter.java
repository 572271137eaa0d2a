/*
 * Shows playlists with their name, song count and cover art. The art is the picture embedded in
 * the file at the playlist's path, then the album artwork if an album id is set, and otherwise the
 * logo. Tapping a row passes the playlist to the song click listener. The more button opens a
 * popup whose rename, share and delete items call the playlist callback with the bind-time
 * position and playlist. filter narrows the list by name against a snapshot taken in the
 * constructor, tells the search listener whether anything matched, and rebinds.
 */
package comm.mscbas.hdmusicplayerclearsound.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSearchResult;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSinglePlaylistCallback;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDPlaylistModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDDebouncedOnClickListener;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import java.util.ArrayList;

public class HDPlaylistAdapter extends RecyclerView.Adapter<HDPlaylistAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<HDPlaylistModel> playlistModels;
    private HDOnSingleSongClicked songClickListener;
    private HDOnSinglePlaylistCallback playlistCallback;
    /**
     * After each filter, this listener is told whether any playlist matched.
     */
    private HDOnSearchResult searchListener;
    /**
     * Every bind reuses this field, so it is reset before each read.
     */
    byte[] artwork;
    /**
     * This snapshot is filled once, in the constructor, and every filter call chooses from it.
     */
    private ArrayList<HDPlaylistModel> copyPlaylistModels = new ArrayList<>();

    public HDPlaylistAdapter(Context context, ArrayList<HDPlaylistModel> playlistModels, HDOnSingleSongClicked songClickListener, HDOnSinglePlaylistCallback playlistCallback, HDOnSearchResult onSearchResult) {
        this.context = context;
        this.playlistModels = playlistModels;
        this.songClickListener = songClickListener;
        this.playlistCallback = playlistCallback;
        this.searchListener = onSearchResult;
        copyPlaylistModels.addAll(playlistModels);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.hd_single_playlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // The holder's current position is used for every lookup and is captured below for both
        // click handlers.
        pos = holder.getAdapterPosition();

        holder.name.setText(playlistModels.get(pos).getName());
        // Example: a playlist with 3 songs shows 3 Song(s).
        holder.number.setText(playlistModels.get(pos).getNo_of_songs() + " Song(s)");
        artwork = null;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                // The playlist's path is read as a media file. If it has no embedded picture or
                // the read throws, artwork stays null.
                mmr.setDataSource(playlistModels.get(pos).getPath());
                artwork = mmr.getEmbeddedPicture();
            } finally {
                // The finally block releases the retriever on success and on failure, and the
                // outer catch only prints the error.
                mmr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (artwork != null) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(artwork, 0, artwork.length));
        } else {
            // The album id, when present, must parse as a long.
            if (playlistModels.get(pos).getAlbumId() != null) {
                Uri imgUri = ContentUris.withAppendedId(HDUtil.sArtworkUri, Long.parseLong(playlistModels.get(pos).getAlbumId()));
                Picasso.with(context)
                        .load(imgUri)
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .noFade()
                        .into(holder.imageView);
            } else {
                // With no album id, the logo is loaded explicitly, so a recycled row does not keep
                // an older cover.
                Picasso.with(context).load(R.drawable.logo).into(holder.imageView);
            }


        }

        int finalPos = pos;
        holder.more.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                // The menu is built fresh on each tap of the more button and anchored to that
                // button.
                PopupMenu popup = new PopupMenu(context, v);
                MenuInflater inflater = popup.getMenuInflater();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each action passes the position captured at bind time and the playlist
                        // now at that position. Any other item id does nothing.
                        switch (item.getItemId()) {
                            case R.id.rename:
                                playlistCallback.OnRenamePressed(finalPos, playlistModels.get(finalPos));
                                break;
                            case R.id.share:
                                playlistCallback.OnSharePressed(finalPos, playlistModels.get(finalPos));
                                break;
                            case R.id.delete:
                                playlistCallback.OnDeletePressed(finalPos, playlistModels.get(finalPos));
                                break;
                        }
                        // Returning false reports the click as not consumed by this listener.
                        return false;
                    }
                });
                inflater.inflate(R.menu.playlist_menu, popup.getMenu());
                popup.show();
            }
        });

        holder.parent.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                // The whole row opens the playlist through the song click listener.
                songClickListener.onPlaylistClicked(playlistModels.get(finalPos));
            }
        });
    }

    /**
     * Example: with names Workout and Chill, the text out matches only Workout, because both sides
     * are lower-cased. The second test compares the upper-cased name with the text as typed, so
     * OUT also matches. Null or empty text restores the whole snapshot.
     */
    public void filter(String text) {

        // creating a new array list to filter our data.
        ArrayList<HDPlaylistModel> filteredlist = new ArrayList<>();

        if (!TextUtils.isEmpty(text)) {
            // running a for loop to compare elements.
            Log.e("copy", String.valueOf(copyPlaylistModels.size()));

            for (int i = 0; i < copyPlaylistModels.size(); i++) {

                // checking if the entered string matched with any item of our recycler view.
                if (copyPlaylistModels.get(i).getName().toLowerCase().contains(text.toLowerCase()) || copyPlaylistModels.get(i).getName().toUpperCase().contains(text)) {
                    // if the item is matched we are
                    // adding it to our filtered list.
                    filteredlist.add(copyPlaylistModels.get(i));
                }
            }
        } else {
            filteredlist.addAll(copyPlaylistModels);
        }

        // The listener is told before the list changes. When nothing matches, zero rows are shown.
        if (filteredlist.isEmpty()) {
            // if no item is added in filtered list we are
            // telling the listener that no data was found.
            searchListener.noResultFound();
        } else {
            searchListener.ResultFound();
        }

        // at last we are passing that filtered
        // list to our adapter class.
        playlistModels.clear();
        // The caller's list is refilled in place. Clearing filteredlist afterwards does not affect
        // it, because the elements were copied.
        playlistModels.addAll(filteredlist);
        notifyDataSetChanged();
        filteredlist.clear();
    }

    @Override
    public int getItemCount() {
        return playlistModels.size();
    }

    /**
     * Each inflated row looks up its image, name, count, more button and tap-target views once.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, number;
        View parent, more;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
            more = itemView.findViewById(R.id.more);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
