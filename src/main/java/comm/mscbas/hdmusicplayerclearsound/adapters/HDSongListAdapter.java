/*
 * Shows a list of songs in a RecyclerView with title, artist and cover image, and routes taps,
 * long-presses and overflow-menu actions to the supplied callback interfaces. A long-press enters
 * multi-select, where taps toggle a selection flag stored on each song model and a counter tracks
 * how many are selected. Deselecting the last song or calling cancelMultiSelect leaves the mode
 * and tells multiSelectCallbacks to show its options again. Filtering runs on an AsyncTask over a
 * snapshot of the songs taken at construction and replaces the displayed list's contents in place.
 */
package comm.mscbas.hdmusicplayerclearsound.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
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
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDMultiSelectCallbacks;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSearchResult;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDDebouncedOnClickListener;
import comm.mscbas.hdmusicplayerclearsound.utils.HDStorageUtil;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import java.util.ArrayList;

public class HDSongListAdapter extends RecyclerView.Adapter<HDSongListAdapter.MyViewHolder> {

    Context context;
    /**
     * Snapshot of the constructor's list; every filter pass reads from here, while songs holds
     * what is currently shown.
     */
    ArrayList<HDSongModel> songsCopy=new ArrayList<HDSongModel>();
    ArrayList<HDSongModel> songs;
    HDOnSingleSongClicked listener;
    HDOnSearchResult searchResultListener;
    HDMultiSelectCallbacks multiSelectCallbacks;
    /**
     * isMultiSelect decides row appearance and tap behaviour; selectedSize counts selected rows so
     * the mode can end when it drops to zero.
     */
    boolean isMultiSelect=false;
    int selectedSize=0;
    /**
     * Optional view; when non-null the keyboard is hidden from it on every row tap.
     */
    View editText;
    byte[] img;
    /**
     * Both colours are resolved once here rather than on every bind.
     */
    int selectedColor;
    int unselectedColor;

    public HDSongListAdapter(Context context, ArrayList<HDSongModel> songs, View editText, HDOnSingleSongClicked listener, HDOnSearchResult searchResultListener, HDMultiSelectCallbacks multiSelectCallbacks) {
        this.context = context;
        this.songs = songs;
        this.listener=listener;
        this.editText=editText;
        this.searchResultListener=searchResultListener;
        this.multiSelectCallbacks=multiSelectCallbacks;
        songsCopy.addAll(songs);
        selectedColor=context.getResources().getColor(R.color.selectedColor);
        unselectedColor=context.getResources().getColor(R.color.white);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.hd_single_song_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // pos is captured by the listeners below, so each callback acts on the row index at bind
        // time.
        int pos=holder.getAdapterPosition();

        holder.song_title.setText(songs.get(pos).getTitle());
        holder.song_artist.setText(songs.get(pos).getArtist());

        // In multi-select the overflow and options views are hidden; a selected song shows the
        // check view and selectedColor background, and every other case gets the white background.
        holder.more.setVisibility(isMultiSelect?View.GONE:View.VISIBLE);
        holder.options.setVisibility(isMultiSelect?View.GONE:View.VISIBLE);
        holder.selected.setVisibility(isMultiSelect && songs.get(pos).isSelected() ? View.VISIBLE:View.GONE);
        holder.parent.setBackgroundColor(isMultiSelect && songs.get(pos).isSelected() ? selectedColor : unselectedColor);

        holder.more.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View view) {
                // The popup dispatches each menu id to the matching listener method with the song
                // at pos; favourite toggling also passes pos.
                PopupMenu popupMenu=new PopupMenu(context,view);
                MenuInflater menuInflater=popupMenu.getMenuInflater();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.add_to_Queue: //add to queue
                                listener.onAddtoQueue(songs.get(pos));
                                break;
                            case R.id.play_next: //play next
                                listener.onPlayNextClicked(songs.get(pos));
                                break;
                            case R.id.add_to_fav: //add to fav
                                listener.onFavouriteToggle(pos,songs.get(pos));
                                break;
                            case R.id.add_to_playlist: //add to playlist
                                listener.onAddtoPlaylist(songs.get(pos));
                                break;
                            case R.id.share: //share
                                listener.shareSingleSong(songs.get(pos));
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                menuInflater.inflate(R.menu.single_song_options,popupMenu.getMenu());
                // The item at index 3 of the inflated menu is retitled from the stored favourite
                // state each time the menu opens.
                MenuItem addtofav = popupMenu.getMenu().getItem(3);
                HDStorageUtil storageUtil = new HDStorageUtil(context);
                if(storageUtil.isFav(songs.get(pos)))
                    addtofav.setTitle("Remove from Favorite");
                else
                    addtofav.setTitle("Add to Favorite");
                popupMenu.show();
            }
        });

        img = null;
        // A song with an image URI loads it, and otherwise the logo is loaded; the logo is also
        // the placeholder and the error image in both branches.
        if (songs.get(pos).getImageUri() != null && songs.get(pos).getImageUri() != null) {
            Picasso.with(context)
                    .load(Uri.parse(songs.get(pos).getImageUri()))
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .noFade()
                    .into(holder.song_image);
        } else {
            Picasso.with(context)
                    .load(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .noFade()
                    .into(holder.song_image);
        }

        holder.parent.setOnClickListener(new HDDebouncedOnClickListener() {
            @Override
            public void onClicked(View view) {
                if(editText!=null) {
                    HDUtil.hideKeyboardFrom(context, editText);
                }

                // In multi-select a tap toggles the song's flag, reports it to
                // multiSelectCallbacks, redraws only that row and adjusts the count.
                if(isMultiSelect){
                    if(songs.get(pos).isSelected()){
                        songs.get(pos).setSelected(false);
                        multiSelectCallbacks.removeFromSelect(songs.get(pos));
                        notifyItemChanged(pos);
                        selectedSize--;

                        //Clear Multi-Select menu
                        if(selectedSize==0){
                            // Removing the last selection leaves multi-select: all rows are
                            // rebound without checks and the options are shown again.
                            isMultiSelect=false;
                            notifyDataSetChanged();
                            multiSelectCallbacks.showOptions();
                        }
                    }
                    else{
                        songs.get(pos).setSelected(true);
                        multiSelectCallbacks.addToSelect(songs.get(pos));
                        notifyItemChanged(pos);
                        selectedSize++;
                    }
                }
                else{
                    Log.e("CHECK_NEW_ADD_SONG","Adapter "+songs.get(pos).getImageUri());
                    // Outside multi-select a tap is handed to the listener as a plain song click.
                    listener.OnSingleSongClicked(songs.get(pos));
                }
            }
        });
        // A long-press enters multi-select with this row selected.
        holder.parent.setOnLongClickListener(view -> {
            // A long-press while already in multi-select changes nothing, but returning true still
            // consumes the event.
            if (!isMultiSelect) {
                isMultiSelect = true;
                multiSelectCallbacks.hideOptions();
                songs.get(pos).setSelected(true);
                multiSelectCallbacks.addToSelect(songs.get(pos));
                // Entering the mode starts the count at exactly one, the long-pressed song; the
                // full rebind hides every overflow button.
                selectedSize = 1;
                notifyDataSetChanged();
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View parent;
        TextView song_title,song_artist;
        ImageView song_image, more,selected;
        View options;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            parent=itemView.findViewById(R.id.parent);
            song_title=itemView.findViewById(R.id.song_title);
            song_artist=itemView.findViewById(R.id.song_artist);
            more=itemView.findViewById(R.id.more);
            selected=itemView.findViewById(R.id.selected);
            song_image=itemView.findViewById(R.id.song_image);
            options=itemView.findViewById(R.id.options);
        }
    }

    public void cancelMultiSelect(){
        // Only models currently in songs are unflagged, then the mode flag, count and options are
        // reset.
        for(int i=0;i<songs.size();i++){
            songs.get(i).setSelected(false);
        }
        isMultiSelect=false;
        notifyDataSetChanged();
        selectedSize=0;
        multiSelectCallbacks.showOptions();
    }

    public void filter(String charText) {
        // Each call starts a new background task; results are applied on the main thread in
        // onPostExecute.
        new DataFilter(charText).execute();
    }

    private class DataFilter extends AsyncTask<Void, Void, Void> {
        String charSequence = "";
        ArrayList<HDSongModel> temp = new ArrayList<>();

        public DataFilter(String fcharSequence) {
            charSequence = fcharSequence;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // An empty or null query puts the whole snapshot back into temp.
            if (!TextUtils.isEmpty(charSequence)) {
                Log.e("copy",String.valueOf(songsCopy.size()));
                for (int i = 0; i < songsCopy.size(); i++) //for lowercase and uppercase search
                {
                    // Matching is a case-insensitive substring test on the title, e.g. query "LO"
                    // becomes "lo", which is found in "hello" from the title "Hello".
                    if (songsCopy.get(i).getTitle().toLowerCase().contains(charSequence.toLowerCase()) || songsCopy.get(i).getTitle().toUpperCase().contains(charSequence.toUpperCase())) {
                        temp.add(songsCopy.get(i));
                    }
                }
            } else {
                temp.addAll(songsCopy);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // The search listener hears whether anything matched before the displayed list is
            // replaced.
            if(temp.isEmpty()){
                searchResultListener.noResultFound();
            }
            else{
                searchResultListener.ResultFound();
            }
            // The existing songs list is cleared and refilled rather than reassigned, so the list
            // object passed in by the caller holds the filtered result.
            songs.clear();
            songs.addAll(temp);
            notifyDataSetChanged();
            // temp is emptied after its contents have been copied into songs.
            temp.clear();
        }
    }

}
