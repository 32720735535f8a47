/*
 * Looks up the toolbar and bookmark list views by id and assigns them to the activity's fields.
 * unbind clears both fields. A missing view, or one of the wrong type, throws at bind time. A
 * second unbind throws because target is already null.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import new1.video.downloader.newvideodownloader.R;

public class BookmarksActivity_ViewBinding implements Unbinder {
  private BookmarksActivity target;

  public BookmarksActivity_ViewBinding(BookmarksActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvBookmark = Utils.findRequiredViewAsType(source, R.id.rv_bookmark, "field 'rvBookmark'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookmarksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvBookmark = null;
  }
}
