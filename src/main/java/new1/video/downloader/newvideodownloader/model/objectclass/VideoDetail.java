/*
 * Holds one video's id, title, path, pixel size and duration, and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, because the Parcel is read back by position. Sorting goes by title without regard to
 * case, while equals and hashCode compare every field. The content URI is built from the id alone,
 * and the file name is cut out of the path.
 */
package new1.video.downloader.newvideodownloader.model.objectclass;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDetail implements Parcelable, Comparable {
    private int id;
    private String title;
    private String path;
    private int width, height;
    private long duration;

    @Override
    public int compareTo(Object o) {
        // An argument that is not a VideoDetail throws ClassCastException here; the ordering
        // itself comes from compareTitle.
        VideoDetail videoDetail = (VideoDetail) o;
        return compareTitle(videoDetail);
    }

    public VideoDetail(int id, String title, String path, int width, int height, long duration) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    /**
     * Reads id, title, path, width, height and duration in exactly the order writeToParcel wrote
     * them; reordering either side scrambles the fields.
     */
    protected VideoDetail(Parcel in) {
        id = in.readInt();
        title = in.readString();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
    }

    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new VideoDetail(in);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
    }

    public int getId() {
        return id;
    }

    public String getFileName() {
        // Takes the text between the last '/' and the last '.', so /sdcard/Movies/clip.mp4 gives
        // clip; a path with no '.' after its last '/' makes substring throw.
        return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentUri() {
        return "content://media/external/video/media/" + getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoDetail videoDetail = (VideoDetail) o;

        if (id != videoDetail.id) return false;
        if (width != videoDetail.width) return false;
        if (height != videoDetail.height) return false;
        if (duration != videoDetail.duration) return false;
        if (title != null ? !title.equals(videoDetail.title) : videoDetail.title != null)
            return false;
        return path != null ? path.equals(videoDetail.path) : videoDetail.path == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals compares, so equal objects get equal hashes;
        // duration is folded to an int by XORing its high and low halves.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        return result;
    }

    // Default comparison of VideoDetail is by title
    public int compareTitle(VideoDetail another) {
        // A receiver with id Integer.MIN_VALUE sorts after the other item whatever the titles are.
        // Otherwise 'apple' against 'Banana' gives a negative result despite the case difference,
        // and a null title here throws.
        if (this.id == Integer.MIN_VALUE) {
            return 1;
        } else return title.compareToIgnoreCase(another.title);
    }

    @Override
    public String toString() {
        return "VideoDetail{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                '}';
    }
}
