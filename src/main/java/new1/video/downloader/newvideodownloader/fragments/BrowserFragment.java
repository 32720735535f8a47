package new1.video.downloader.newvideodownloader.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.activities.HomeActivity;
import new1.video.downloader.newvideodownloader.application.MyApplication;
import new1.video.downloader.newvideodownloader.view.customview.PopupDownloadsView;
import new1.video.downloader.newvideodownloader.view.customview.PrivateWebView;

import unnamed.Bookmark;
import unnamed.BookmarkStore;
import unnamed.BrowserTab;
import unnamed.MediaItem;

/**
 * One browser tab: a PrivateWebView and the popup that offers the videos found on its page.
 */
public class BrowserFragment extends Fragment implements PrivateWebView.WebViewEvents {
    private static final String ARG_ID = "arg_id";
    private static final String ARG_URL = "arg_url";

    @Inject
    public BookmarkStore bookmarkStore;

    private BrowserTab tab;
    private PrivateWebView webView;
    private PopupDownloadsView popupDownloadsView;

    public static BrowserFragment newInstance(int id, String url) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_URL, url);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().getComponent().inject(this);
        String url = getArguments().getString(ARG_URL);
        tab = new BrowserTab(getArguments().getInt(ARG_ID), url, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        webView = view.findViewById(R.id.web_view);
        popupDownloadsView = view.findViewById(R.id.popup_downloads);
        webView.setOnSaveItWebViewEvents(this);
        webView.loadUrl(tab.getUrl());
        return view;
    }

    public BrowserTab getTab() {
        return tab;
    }

    public void loadUrl(String url) {
        tab.setUrl(url);
        webView.loadUrl(url);
    }

    /**
     * Saves the page that is showing; a page without a title is saved under its URL.
     */
    public void bookmarkPage() {
        String title = TextUtils.isEmpty(tab.getTitle()) ? tab.getUrl() : tab.getTitle();
        bookmarkStore.addBookmark(new Bookmark(title, tab.getUrl()));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onIcon(Bitmap icon) {
    }

    @Override
    public void onMediaFound(MediaItem item) {
        popupDownloadsView.bindItem(item);
    }

    @Override
    public void onPageUpdate(String url, String title) {
        tab.setUrl(url);
        tab.setTitle(TextUtils.isEmpty(title) ? url : title);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onTabUpdated(tab);
        }
    }
}
