/*
 * Plain title and URL pair that BookmarkStore saves and DataStore reads back.
 */
package unnamed;

/**
 * A saved page.
 */
public class Bookmark {
    public String title;
    public String url;

    public Bookmark(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
