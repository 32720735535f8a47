/*
 * Tab record whose id is fixed at construction, while url and title can be replaced through their
 * setters; values, null included, are stored as given, with no checks.
 */
package unnamed;

/**
 * One browser tab as the tab list shows it.
 */
public class BrowserTab {
    private final int id;
    private String url;
    private String title;

    public BrowserTab(int id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
