/*
 * Backs the play-queue list through DragDropSwipeAdapter, which is handed the same song list. The
 * row at currentIndex is highlighted and shows a speaker icon, hides its drag handle, cannot be
 * swiped and ignores taps. Every other row can be dragged by its handle, can be swiped, and
 * reports its position to the listener when tapped. Cover art is the picture embedded in the song
 * file, or otherwise the album artwork that Picasso loads. setCurrentIndex and setPlayPause store
 * their value and rebind all rows.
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

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter;
import com.squareup.picasso.Picasso;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDQueueItemClickListener;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDDebouncedOnClickListener;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import java.util.ArrayList;

public class HDCurrentListAdapter extends DragDropSwipeAdapter<HDSongModel, HDCurrentListAdapter.MyViewHolder> {
    Context context;
    ArrayList<HDSongModel> dataSet;
    /**
     * This is the position of the current song, compared with each row's adapter position.
     */
    int currentIndex;
    HDQueueItemClickListener listener;
    /**
     * Every bind reuses this field, so it is reset to null before each read.
     */
    byte[] artwork;
    boolean isPlaying;
    int selectedColor,unselectedColor;

    public HDCurrentListAdapter(Context context, int currentIndex, ArrayList<HDSongModel> dataSet, HDQueueItemClickListener listener) {
        super(dataSet);
        this.context = context;
        this.dataSet = dataSet;
        this.currentIndex = currentIndex;
        this.listener = listener;
        // Both colors are resolved once here instead of on every bind.
        this.selectedColor=context.getResources().getColor(R.color.selectedColor);
        this.unselectedColor=context.getResources().getColor(R.color.white);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.hd_single_song_current_list, parent, false));
    }

    @Override
    protected MyViewHolder getViewHolder(@NonNull View v) {
        return new MyViewHolder(v);
    }

    @Override
    protected View getViewToTouchToStartDraggingItem(@NonNull HDSongModel hdSongModel, @NonNull MyViewHolder myViewHolder, int pos) {
        // Dragging starts only from the move handle, and the current row hides that handle.
        return myViewHolder.move;
    }

    @Override
    protected boolean canBeSwiped(@NonNull HDSongModel hdSongModel, @NonNull MyViewHolder myViewHolder, int position) {
        // Example: with currentIndex 2, rows 0, 1 and 3 can be swiped, but row 2 cannot.
        if (position == currentIndex) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull HDSongModel hdSongModel, @NonNull MyViewHolder myViewHolder, int pos) {
        pos = myViewHolder.getAdapterPosition();

        myViewHolder.title.setText(hdSongModel.getTitle());
        myViewHolder.artist.setText(hdSongModel.getArtist());

        if (pos == currentIndex) {
            myViewHolder.speaker.setVisibility(View.VISIBLE);
            myViewHolder.move.setVisibility(View.GONE);
            myViewHolder.background.setBackgroundColor(selectedColor);
        } else {
            myViewHolder.speaker.setVisibility(View.GONE);
            myViewHolder.move.setVisibility(View.VISIBLE);
            myViewHolder.background.setBackgroundColor(unselectedColor);
        }

        // Clearing the field first means a failed read leaves null, and the row falls back to the
        // album art instead of keeping the previous row's picture.
        artwork = null;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(hdSongModel.getData());
                artwork = mmr.getEmbeddedPicture();
            } finally {
                // The finally block frees the retriever whether or not setDataSource throws. Any
                // exception then reaches the outer catch, which only prints it.
                mmr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (artwork != null) {
            myViewHolder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(artwork, 0, artwork.length));
        } else {
            // This fallback runs when no embedded picture was read. The album id must parse as a
            // long, and the logo covers both loading and failure.
            Uri imageUri = ContentUris.withAppendedId(HDUtil.sArtworkUri, Long.parseLong(hdSongModel.getAlbumid()));
            Picasso.with(context)
                    .load(imageUri)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .noFade()
                    .into(myViewHolder.imageView);
        }
        int finalPos = pos;
        myViewHolder.parent.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View v) {
                // Taps on the current song do nothing. finalPos is the position at bind time.
                if (finalPos != currentIndex)
                    listener.onItemClick(v, finalPos);


            }
        });
    }

    public void setCurrentIndex(int newIndex) {
        currentIndex = newIndex;
        // Every row is rebound, so the old current row loses its highlight and the new one gains
        // it.
        notifyDataSetChanged();
    }

    /**
     * The flag is stored and all rows are rebound.
     */
    public void setPlayPause(boolean isPlaying) {
        this.isPlaying = isPlaying;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends DragDropSwipeAdapter.ViewHolder {

        ImageView imageView, move;
        TextView title, artist;
        View speaker;
        View parent, background;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.song_image);
            title = itemView.findViewById(R.id.song_title);
            artist = itemView.findViewById(R.id.song_artist);
            move = itemView.findViewById(R.id.move);
            parent = itemView.findViewById(R.id.parent);
            background = itemView.findViewById(R.id.background);
            speaker = itemView.findViewById(R.id.speaker);
        }
    }
}
