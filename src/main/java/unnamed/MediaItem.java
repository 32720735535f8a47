package unnamed;

import java.util.Comparator;

/**
 * A video or image resource found on a page. video and image are the same object as info, so a
 * title set through one of them is the title read through the others.
 */
public class MediaItem {
    public static final Comparator<MediaItem> COMPARATOR = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem first, MediaItem second) {
            return first.url.compareTo(second.url);
        }
    };

    public String url;
    public long size;
    public final Info info = new Info();
    public final Info video = info;
    public final Info image = info;

    public MediaItem(String url) {
        this.url = url;
    }

    public static class Info {
        public String url;
        public String title;
    }
}
