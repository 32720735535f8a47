package new1.video.downloader.newvideodownloader.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import new1.video.downloader.newvideodownloader.R;

import unnamed.ViewUtils;

/**
 * Assigns the activity's bound views. Unbind clears them once.
 */
public class BookmarksActivity_ViewBinding implements Unbinder {
  private BookmarksActivity target;

  public BookmarksActivity_ViewBinding(BookmarksActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvBookmark = ViewUtils.findRequiredViewAsType(source, R.id.rv_bookmark, "field 'rvBookmark'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookmarksActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    // Nulling the fields drops the activity's references to the views.
    target.rvBookmark = null;
  }
}
