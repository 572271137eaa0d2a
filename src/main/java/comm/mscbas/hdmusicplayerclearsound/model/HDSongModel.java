/*
 * Holds one song's media-store fields as strings, plus its size, an art URI and a selection flag,
 * and can travel in a Bundle or Intent as a Parcelable. Identity and ordering both rest on the
 * data path: equals treats two models as the same song when their data strings match, and
 * compareTo sorts by that string. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package comm.mscbas.hdmusicplayerclearsound.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class HDSongModel implements Parcelable, Comparable<HDSongModel> {
    private String title;
    private String data;
    private String name;
    private String duration;
    private String albumid;
    private String year;
    private String artist;
    private String album;
    /**
     * Not written to the parcel, so a copy rebuilt from a Parcel starts with false.
     */
    private boolean isSelected;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Package-private and set after construction, for example from the album id; it stays null
     * when no artwork URI was set.
     */
    String imageUri;
    private long size;


    /**
     * Same as the full constructor with isSelected set to false. In the parameters album comes
     * before albumid, the reverse of the field and parcel order, so callers must pass them in that
     * order.
     */
    public HDSongModel(String title, String data, String name,
                       String duration, String album, String albumid,
                       String year, String artist, long size) {
        this(title, data, name, duration, album, albumid, year, artist, size, false);
    }

    public HDSongModel(String title, String data, String name,
                       String duration, String album, String albumid,
                       String year, String artist, long size, boolean isSelected) {
        this.title = title;
        this.data = data;
        this.name = name;
        this.duration = duration;
        this.albumid = albumid;
        this.year = year;
        this.artist = artist;
        this.album = album;
        this.size = size;
        this.isSelected = isSelected;
    }

    /**
     * Reads in the same order that writeToParcel writes: ten values, ending with size and
     * imageUri. Reordering either side without the other shifts every later field.
     */
    protected HDSongModel(Parcel in) {
        title = in.readString();
        data = in.readString();
        name = in.readString();
        duration = in.readString();
        albumid = in.readString();
        year = in.readString();
        artist = in.readString();
        album = in.readString();
        size = in.readLong();
        imageUri = in.readString();

    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild models, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<HDSongModel> CREATOR = new Creator<HDSongModel>() {
        @Override
        public HDSongModel createFromParcel(Parcel in) {
            return new HDSongModel(in);
        }

        @Override
        public HDSongModel[] newArray(int size) {
            return new HDSongModel[size];
        }
    };

    /**
     * Two models are equal when their data strings match, whatever their titles or other fields
     * hold. List remove and contains calls on these models use this test.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HDSongModel) {
            return ((HDSongModel) obj).getData().equals(this.data);
        }
        return false;
    }

    /**
     * Zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(data);
        parcel.writeString(name);
        parcel.writeString(duration);
        parcel.writeString(albumid);
        parcel.writeString(year);
        parcel.writeString(artist);
        parcel.writeString(album);
        parcel.writeLong(size);
        parcel.writeString(imageUri);
    }

    @Override
    public int compareTo(@NonNull HDSongModel songModel) {
        return this.data.compareTo(songModel.getData());
    }
}
