/*
 * A playlist value that can cross activity and fragment boundaries as a Parcelable, carrying its
 * full song list. id, path and albumId are fixed at construction, while name, count and songs can
 * change. This class does not keep no_of_songs in step with songModels.
 */
package comm.mscbas.hdmusicplayerclearsound.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * A playlist of the database: id -1 until stored; path and albumId name a song whose art stands
 * for the playlist.
 */
public class HDPlaylistModel implements Parcelable {
    private final int id;
    private String name;
    /**
     * A separate count; setSongModels does not update it.
     */
    private int no_of_songs;
    private ArrayList<HDSongModel> songModels;
    private final String path;
    private final String albumId;

    public HDPlaylistModel(int id, String name, int no_of_songs, ArrayList<HDSongModel> songModels,
                           String path, String albumId) {
        this.id = id;
        this.name = name;
        this.no_of_songs = no_of_songs;
        // The list is stored as given, so a caller that later mutates it changes this playlist.
        this.songModels = songModels;
        this.path = path;
        this.albumId = albumId;
    }

    protected HDPlaylistModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        no_of_songs = in.readInt();
        // Reads the list written by writeTypedList, rebuilding each element with HDSongModel's
        // CREATOR.
        songModels = in.createTypedArrayList(HDSongModel.CREATOR);
        path = in.readString();
        albumId = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNo_of_songs() {
        return no_of_songs;
    }

    public void setNo_of_songs(int no_of_songs) {
        this.no_of_songs = no_of_songs;
    }

    public ArrayList<HDSongModel> getSongModels() {
        return songModels;
    }

    public void setSongModels(ArrayList<HDSongModel> songModels) {
        this.songModels = songModels;
    }

    public String getPath() {
        return path;
    }

    public String getAlbumId() {
        return albumId;
    }

    /**
     * Bundle.getParcelable uses this to rebuild instances from a Parcel.
     */
    public static final Creator<HDPlaylistModel> CREATOR = new Creator<HDPlaylistModel>() {
        @Override
        public HDPlaylistModel createFromParcel(Parcel in) {
            return new HDPlaylistModel(in);
        }

        @Override
        public HDPlaylistModel[] newArray(int size) {
            return new HDPlaylistModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    /**
     * Field order here must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The id is parcelled too, so a playlist read back keeps its database id for editPlaylist
        // and deletePlaylist.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeInt(no_of_songs);
        parcel.writeTypedList(songModels);
        parcel.writeString(path);
        parcel.writeString(albumId);
    }
}
