package new1.video.downloader.newvideodownloader.model.objectclass;

/**
 * A saved video as a row of the video list shows it.
 */
public class VideoItem {
    private final int id;
    private final String name;
    private final String path;

    public VideoItem(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
