/*
 * Lists favourite songs with title, artist and cover art. The art is the picture embedded in the
 * song file when it can be read, and otherwise the album artwork that Picasso loads. Tapping a row
 * passes the song to the song callback. Tapping either the more icon or the cover image asks the
 * favourites callback to remove the song, passing its position. filter swaps in a whole new list
 * and rebinds.
 */
package comm.mscbas.hdmusicplayerclearsound.adapters;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDFavCallbacks;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSearchResult;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDDebouncedOnClickListener;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import java.util.ArrayList;

public class HDFavAdapter extends RecyclerView.Adapter<HDFavAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<HDSongModel> songs;
    private HDOnSingleSongClicked songCallbacks;
    HDFavCallbacks favCallbacks;
    HDOnSearchResult searchListener;
    /**
     * All binds share this field, and it is reset before each read so one row's picture never
     * carries over to the next.
     */
    byte[] artwork;

    public HDFavAdapter(Context context, ArrayList<HDSongModel> songs, HDOnSingleSongClicked songCallbacks, HDFavCallbacks favCallbacks, HDOnSearchResult onSearchResult) {
        this.context = context;
        this.songs = songs;
        this.songCallbacks = songCallbacks;
        this.favCallbacks = favCallbacks;
        this.searchListener = onSearchResult;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.hd_single_fav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // The holder's current position is used for all lookups and is captured below for the
        // click handlers.
        pos = holder.getAdapterPosition();
        holder.song_title.setText(songs.get(pos).getTitle());
        holder.song_artist.setText(songs.get(pos).getArtist());
        artwork = null;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(songs.get(pos).getData());
                artwork = mmr.getEmbeddedPicture();
            } finally {
                // The finally block releases the retriever whether or not the read succeeds.
                // Exceptions are printed and leave artwork null.
                mmr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (artwork != null) {
            holder.song_image.setImageBitmap(BitmapFactory.decodeByteArray(artwork, 0, artwork.length));
        } else {
            // This fallback runs when no embedded picture was found, and the album id must parse
            // as a long.
            Uri imageUri = ContentUris.withAppendedId(HDUtil.sArtworkUri, Long.parseLong(songs.get(pos).getAlbumid()));
            Picasso.with(context)
                    .load(imageUri)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .noFade()
                    .into(holder.song_image);
        }
        int finalPos = pos;
        holder.parent.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                songCallbacks.OnSingleSongClicked(songs.get(finalPos));
            }
        });

        // This icon and the cover image both report a removal with the position at bind time. The
        // adapter does not remove the song from its own list here.
        holder.more.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                favCallbacks.onFavRemove(songs.get(finalPos), finalPos);
            }
        });

        holder.song_image.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                favCallbacks.onFavRemove(songs.get(finalPos), finalPos);
            }
        });
    }


    /**
     * The given list replaces the current one by reference, with no copy kept, and every row is
     * rebound.
     */
    public void filter(ArrayList<HDSongModel> filterSongs) {
        this.songs = filterSongs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View parent, options;
        TextView song_title, song_artist;
        ImageView more, selected, song_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            song_title = itemView.findViewById(R.id.song_title);
            song_artist = itemView.findViewById(R.id.song_artist);
            more = itemView.findViewById(R.id.more);
            selected = itemView.findViewById(R.id.selected);
            song_image = itemView.findViewById(R.id.song_image);
            options = itemView.findViewById(R.id.options);
        }
    }
}
