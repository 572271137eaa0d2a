/*
 * Shows a list of songs in a RecyclerView through view binding and keeps a list of the songs
 * tapped so far. Each tap toggles the song in or out of that list, redraws every row so its
 * selected view reflects membership, and then forwards the song to the OnSingleSongClicked
 * callback. getMultiSelected hands the same list out to callers.
 */
package comm.mscbas.hdmusicplayerclearsound.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.databinding.SingleSongItemBinding;
import comm.mscbas.hdmusicplayerclearsound.interfaces.OnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

import java.util.ArrayList;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongListViewHolder> {

    Context context;
    ArrayList<HDSongModel> songs;
    /**
     * Selection is kept in this adapter-owned list instead of on the song models; membership is
     * tested with List.contains, so it depends on HDSongModel equality.
     */
    ArrayList<HDSongModel> multiSelectedSongs = new ArrayList<>();
    OnSingleSongClicked onSingleSongClicked;
    boolean isMultiSelect = false;
    int unselectedColor;

    public SongListAdapter(Context context, ArrayList<HDSongModel> songs, OnSingleSongClicked onSingleSongClicked) {
        this.context = context;
        this.songs = songs;
        this.onSingleSongClicked = onSingleSongClicked;
        unselectedColor = context.getResources().getColor(R.color.white);
    }

    @NonNull
    @Override
    public SongListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleSongItemBinding songsItemBinding = SingleSongItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SongListViewHolder(songsItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SongListViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();

        holder.binding.songTitle.setText(songs.get(pos).getTitle());
        holder.binding.songArtist.setText(songs.get(pos).getArtist());

        // A song with an image URI loads it, and otherwise the logo is loaded; the logo is also
        // the placeholder and error image.
        if (songs.get(pos).getImageUri() != null && songs.get(pos).getImageUri() != null) {
            Picasso.with(context)
                    .load(Uri.parse(songs.get(pos).getImageUri()))
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .noFade()
                    .into(holder.binding.songImage);
        } else {
            Picasso.with(context)
                    .load(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .noFade()
                    .into(holder.binding.songImage);
        }

        // Selection is shown through the selected view's selected state, which is set explicitly
        // both ways so recycled rows don't keep an old state.
        if (multiSelectedSongs.contains(songs.get(pos))) {
            holder.binding.selected.setSelected(true);
        } else {
            holder.binding.selected.setSelected(false);
        }

        holder.binding.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles membership: tapping A adds it, and tapping A again removes it.
                if (multiSelectedSongs.contains(songs.get(pos))) {
                    multiSelectedSongs.remove(songs.get(pos));
                } else {
                    multiSelectedSongs.add(songs.get(pos));
                }
                // The whole list is rebound, and the callback then fires on every tap whether the
                // song was added or removed.
                notifyDataSetChanged();
                onSingleSongClicked.OnSingleSongClicked(songs.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class SongListViewHolder extends RecyclerView.ViewHolder {

        SingleSongItemBinding binding;

        public SongListViewHolder(@NonNull SingleSongItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ArrayList<HDSongModel> getMultiSelected() {
        // The returned list is the adapter's own, so later taps change what callers hold and
        // changes made by callers affect what is shown as selected.
        return multiSelectedSongs;
    }

}
