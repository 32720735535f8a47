/*
 * Shows the open browser tabs under a fixed header row and forwards tab selection and removal to a
 * listener. Position 0 is always the header, so tab i sits at position i + 1; getItemViewType,
 * getItemCount and onBindViewHolder all keep this one-row offset. setTabs replaces the adapter's
 * own list and redraws everything, and each tab row loads the favicon of its page's host.
 */
package new1.video.downloader.newvideodownloader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import new1.video.downloader.newvideodownloader.R;

import unnamed.BrowserTab;

public class TabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BrowserTab> tabs;
    private TabsListener listener;

    public TabsAdapter(Context context) {
        this.context = context;
        this.tabs = new ArrayList<>();
    }

    public void setListener(TabsListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.tab_header, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tabs, parent, false);
            return new TabsHolder(view);
        }

        // Not reached, since getItemViewType only returns 0 or 1.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabsHolder) {

            // Shifts back by one for the header, so position 1 shows the first tab.
            final BrowserTab tab = tabs.get(position - 1);

            // Only the host of the tab's address is kept, and the icon is requested over http from
            // that host's /favicon.ico path.
            String url = "http://" + Uri.parse(tab.getUrl()).getHost() + "/favicon.ico";

            RequestBuilder<Drawable> load = Glide.with(context).load(url)
                    .placeholder(R.drawable.ic_web).error(R.drawable.ic_web);

            TabsHolder tabsHolder = (TabsHolder) holder;
            load.into(tabsHolder.ivUrl);

            tabsHolder.txtUrl.setText(tab.getTitle());
            tabsHolder.ivRemove.setOnClickListener(view -> {
                // The last remaining tab cannot be removed; a toast explains this instead of
                // calling the listener.
                if (tabs.size() > 1) {
                    listener.onTabRemove(tab.getId());
                } else {
                    Toast.makeText(context, context.getString(R.string.delete_tab), Toast.LENGTH_SHORT).show();
                }

            });
            tabsHolder.rootView.setOnClickListener(view -> {
                listener.onTabClick(tab);
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header.
        return tabs.size() + 1;
    }

    public void setTabs(List<BrowserTab> tabs) {
        // The new entries are copied into the adapter's own list, so the caller's list can change
        // later without affecting what is shown.
        this.tabs.clear();
        this.tabs.addAll(tabs);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class TabsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_url)
        ImageView ivUrl;
        @BindView(R.id.txt_url)
        TextView txtUrl;
        @BindView(R.id.iv_remove)
        ImageView ivRemove;

        /**
         * The whole row view, kept so the tab can be selected by tapping anywhere on it.
         */
        View rootView;

        TabsHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }
    }

    public interface TabsListener {
        void onTabClick(BrowserTab tab);
        void onTabRemove(int id);
    }
}
