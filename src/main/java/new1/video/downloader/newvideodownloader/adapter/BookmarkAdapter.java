/*
 * Shows a list of bookmarks as rows with a title and an overflow button, forwarding row and button
 * clicks to a listener. The adapter keeps the list it was given rather than a copy, so changes the
 * caller makes to that list appear on the next bind.
 */
package new1.video.downloader.newvideodownloader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import new1.video.downloader.newvideodownloader.R;

import unnamed.Bookmark;

/**
 * setListener must be called before any row is clicked, as both click handlers call the listener
 * without a null check.
 */
public class BookmarkAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Bookmark> bookmarks;
    private BookmarkListener listener;

    public BookmarkAdapter(Context context, ArrayList<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    public void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    @Override
    public BookmarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_bookmark, parent, false);
        return new BookmarkHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkHolder bookmarkHolder = (BookmarkHolder) holder;

        Bookmark bookmark = bookmarks.get(position);
        // A null entry keeps its row but leaves the previous text and click handlers in place.
        if(bookmark == null) return;

        bookmarkHolder.txtTitle.setText(bookmark.title);
        bookmarkHolder.overflowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed with the button view, so the
                // listener can anchor a menu on it.
                listener.onOverflowClick(position, bookmarkHolder.overflowView);
            }
        });
        bookmarkHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBookmarkClick(bookmark);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    public interface BookmarkListener {
        void onOverflowClick(int position, View view);
        void onBookmarkClick(Bookmark bookmark);
    }

    class BookmarkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_view)
        TextView txtTitle;
        @BindView(R.id.overflow_view)
        ImageButton overflowView;

        BookmarkHolder(View view) {
            super(view);
            // Fills txtTitle and overflowView through BookmarkAdapter$BookmarkHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
