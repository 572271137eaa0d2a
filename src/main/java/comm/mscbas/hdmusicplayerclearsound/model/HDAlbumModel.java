package comm.mscbas.hdmusicplayerclearsound.model;

import java.util.Objects;

/**
 * An album as read from the media store; the album id is its identity, so a list keeps one entry
 * per album however many tracks name it.
 */
public class HDAlbumModel {
    private final String name;
    private final String albumId;
    private final String artist;

    public HDAlbumModel(String name, String albumId, String artist) {
        this.name = name;
        this.albumId = albumId;
        this.artist = artist;
    }

    public String getName() {
        return name;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getArtist() {
        return artist;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HDAlbumModel && Objects.equals(((HDAlbumModel) obj).albumId, albumId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(albumId);
    }
}
