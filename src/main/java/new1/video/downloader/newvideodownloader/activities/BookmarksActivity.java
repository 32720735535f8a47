/*
 * Lists stored bookmarks in a RecyclerView and returns the chosen bookmark's URL to the calling
 * activity. initData sets up the toolbar, loads the bookmarks from DataStore, then builds the
 * adapter and registers this activity as its listener. A row tap sends the URL back under
 * "ARG_URL" and closes the screen. The overflow popup either removes a bookmark from both the
 * store and the list, or shares its URL.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.adapter.BookmarkAdapter;

import unnamed.Bookmark;
import unnamed.DataStore;
import android.support.v7.widget.PopupMenu;
import unnamed.ShareHelper;

public class BookmarksActivity extends BaseActivity implements BookmarkAdapter.BookmarkListener {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created in loadBookmarks, and the overflow remove action relies on it, so initData must have
     * run first.
     */
    private DataStore bookmarkStore;
    @BindView(R.id.rv_bookmark)
    RecyclerView rvBookmark;
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();
    private BookmarkAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        initToolbar();
        // Must run before the adapter is built, because loadBookmarks replaces the bookmarks list
        // that the adapter is given.
        loadBookmarks();
        adapter = new BookmarkAdapter(this, bookmarks);
        rvBookmark.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookmarks;
    }

    private void loadBookmarks() {
        bookmarkStore = new DataStore(this);
        bookmarks = bookmarkStore.getBookmarks();
    }

    @Override
    public void onOverflowClick(final int position, final View button) {
        // The bookmark is captured when the popup opens, so the menu acts on that object even if
        // positions shift later.
        final Bookmark bookmark = bookmarks.get(position);
        PopupMenu popup = new PopupMenu(this, button);
        popup.getMenuInflater().inflate(R.menu.menu_item_bookmark, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_remove) {
                    // Removes the bookmark from the store by URL and from the in-memory list by
                    // equality, then redraws every row.
                    bookmarkStore.removeBookmark(bookmark.url);
                    bookmarks.remove(bookmark);
                    adapter.notifyDataSetChanged();
                } else if (item.getItemId() == R.id.action_share) {
                    ShareHelper.share(bookmark.url, BookmarksActivity.this);
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onBookmarkClick(Bookmark bookmark) {
        Intent intent = new Intent();
        intent.putExtra("ARG_URL", bookmark.url);
        // The caller only receives the URL if it started this screen for a result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
