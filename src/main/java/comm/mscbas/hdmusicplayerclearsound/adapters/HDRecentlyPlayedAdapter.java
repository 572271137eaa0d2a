/*
 * Shows recently played songs as rows with a title and an image. The image is loaded by Picasso
 * from the URI string stored on each song, or is the logo when none is stored. Tapping a row
 * passes that song to the click listener.
 */
package comm.mscbas.hdmusicplayerclearsound.adapters;

import android.content.Context;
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
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDDebouncedOnClickListener;

import java.util.ArrayList;

public class HDRecentlyPlayedAdapter extends RecyclerView.Adapter<HDRecentlyPlayedAdapter.MyViewHolder> {
    private Context context;
    /**
     * The list is held by reference, so changes the caller makes show up after the next rebind.
     */
    private ArrayList<HDSongModel> songModels;
    private HDOnSingleSongClicked listener;
    byte[] artwork;

    public HDRecentlyPlayedAdapter(Context context, ArrayList<HDSongModel> songs, HDOnSingleSongClicked listener) {
        this.context = context;
        this.songModels = songs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.hd_single_recently_played, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // The holder's current position is used for all lookups and is captured below for the tap.
        pos = holder.getAdapterPosition();
        holder.song_title.setText(songModels.get(pos).getTitle());
        artwork = null;
        // With no image URI the logo is loaded, so a recycled view does not keep the image it
        // last showed.
        if (songModels.get(pos).getImageUri() != null) {
            // The stored string is parsed into a URI. The logo shows while the image loads and if
            // loading fails.
            Picasso.with(context)
                    .load(Uri.parse(songModels.get(pos).getImageUri()))
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .noFade()
                    .into(holder.song_image);
        } else {
            Picasso.with(context).load(R.drawable.logo).into(holder.song_image);
        }

        // A tap reports the song that was at this position when the row was bound.
        int finalPos = pos;
        holder.parent.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                listener.OnSingleSongClicked(songModels.get(finalPos));
            }
        });


    }


    @Override
    public int getItemCount() {
        return songModels.size();
    }

    /**
     * Each inflated row looks up its tap target, title and image views once.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View parent;
        TextView song_title;
        ImageView song_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            song_title = itemView.findViewById(R.id.song_title);
            song_image = itemView.findViewById(R.id.song_image);
        }
    }
}
