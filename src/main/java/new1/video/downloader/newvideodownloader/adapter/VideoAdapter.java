/*
 * Shows a mixed list in a RecyclerView: VideoItem elements become video rows and every other
 * element becomes a date header whose text is the element itself. getItemViewType picks the row
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Video rows
 * load a thumbnail from the file path and send taps to the click listener. The more button goes to
 * an optional listener set later through setOnItemMoreListener. The list is kept by reference, not
 * copied.
 */
package new1.video.downloader.newvideodownloader.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.model.objectclass.VideoItem;

import unnamed.OnVideoClickListener;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any element that is not a VideoItem must be a CharSequence, because header binding casts it
     * directly; any other type throws ClassCastException when bound.
     */
    private List<Object> items;
    private Context context;

    /**
     * Optional and null until setOnItemMoreListener is called; more taps are ignored while it is
     * null.
     */
    private OnItemMoreListener moreListener;
    /**
     * Called without a null check on every thumbnail tap, so it must be non-null.
     */
    private OnVideoClickListener clickListener;


    public VideoAdapter(List<Object> items, Context context, OnVideoClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    // Video entries use type 2, date headers type 1
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof VideoItem) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than 1 gets the video layout, which matches getItemViewType returning
        // only 1 or 2.
        if (viewType == 1) {
            return new DateVideoHolder(inflater.inflate(R.layout.item_create_date_video, parent, false));
        } else {
            return new VideoHolder(inflater.inflate(R.layout.item_video, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof VideoHolder) {
            final VideoItem item = (VideoItem) items.get(position);
            final VideoHolder holder = (VideoHolder) viewHolder;
            holder.txtName.setText(item.getName());
            holder.txtName.setSelected(true);

            // The thumbnail is decoded as a bitmap from the item's local file path, not from a
            // remote address.
            Glide.with(context).asBitmap().load(Uri.fromFile(new File(item.getPath()))).into(holder.iv_video);

            holder.iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.iv_video.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_img_animation));
                    clickListener.onVideoClick(item.getId(), item.getPath());
                }
            });

            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreListener != null) {
                        // Passes the position captured at this bind and the button view itself to
                        // the listener.
                        moreListener.onMoreClick(position, holder.ivMore);
                    }
                }
            });
        } else {
            ((DateVideoHolder) viewHolder).tv_date_video.setText((CharSequence) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemMoreListener(OnItemMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public interface OnItemMoreListener {
        void onMoreClick(int position, View view);
    }


    class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.txt_name)
        TextView txtName;

        VideoHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row view; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    class DateVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date_video)
        TextView tv_date_video;

        DateVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
