/*
 * Shows web pages in a WebView that watches for video and image resources as they load. It checks
 * each resource's size over the network and keeps those with a positive size in two sorted sets
 * that outside code can read. The constructors run setUp, which installs the chrome and page
 * clients and then applies user preferences and fixed settings. On each page start the page client
 * clears both sets; it also sorts loaded resources by MIME type, blocks filtered requests, and
 * shows dialogs for sign-in, certificate errors and form resubmission. Progress, icons, page
 * changes and found videos go out through the single WebViewEvents listener, while size lookups
 * run on an IO thread, report on the main thread and are cancelled when the view leaves its
 * window.
 */
package new1.video.downloader.newvideodownloader.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.application.MyApplication;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import android.support.v7.app.AlertDialog;
import unnamed.MediaItem;
import unnamed.FileUtils;
import unnamed.PageTracker;
import unnamed.AppPreferences;
import unnamed.RequestFilter;
import android.support.v4.util.ArrayMap;

public class PrivateWebView extends WebView implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Read once when the class loads; most version checks below compare against it, and the two
     * that read Build.VERSION.SDK_INT directly get the same value.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Filled by injection in onAttachedToWindow, so it stays null until the view has been attached
     * at least once.
     */
    @Inject
    public PageTracker pageTracker;

    /**
     * Single optional listener; every place that calls it checks for null first, so leaving it
     * unset just drops the events.
     */
    WebViewEvents events;
    /**
     * Headers sent by the one-argument loadUrl; applyPreferences adds or removes entries each time
     * it runs, so the map follows the latest preferences.
     */
    Map<String, String> extraHeaders = new ArrayMap<>();
    /**
     * Holds the content-length lookups so that detaching cancels them. clear() keeps it usable, so
     * lookups added after the view is attached again still run.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Ordered by MediaItem.COMPARATOR, so an item the comparator ranks equal to one already
     * present is not added again; the synchronized wrapper locks each single call, but code that
     * iterates the set must hold the set's lock itself.
     */
    Set<MediaItem> videoList = Collections.synchronizedSet(
            new TreeSet<MediaItem>(MediaItem.COMPARATOR));
    /**
     * Same ordering and locking rules as videoList, filled by onImageFound.
     */
    Set<MediaItem> imageList = Collections
            .synchronizedSet(new TreeSet<MediaItem>(MediaItem.COMPARATOR));

    /**
     * Every constructor ends in setUp, so the clients and settings are in place before any page
     * loads.
     */
    public PrivateWebView(Context context) {
        super(context);
        setUp();
    }

    public PrivateWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public PrivateWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Injection runs on every attach, so pageTracker is replaced if the view is detached and
        // attached again; it must come before track, which uses the injected instance.
        MyApplication.getInstance().getComponent().inject(this);
        pageTracker.track(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before super, so no pending lookup can still record an item or call onMediaFound
        // for a view that is leaving its window.
        subscriptions.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public void loadUrl(String url) {
        // Only this one-argument overload adds extraHeaders; a caller that passes its own header
        // map goes straight to WebView without them.
        super.loadUrl(url, extraHeaders);
    }

    /**
     * Replaces any earlier listener; passing null stops all events.
     */
    public void setOnSaveItWebViewEvents(WebViewEvents events) {
        this.events = events;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The key is ignored: any change re-runs every preference check.
        applyPreferences();
    }

    /**
     * Returns the live set, not a copy, so later lookups and page starts change what the caller
     * holds.
     */
    public Set<MediaItem> getVideoList() {
        return videoList;
    }

    public Set<MediaItem> getImageList() {
        return imageList;
    }

    /**
     * Also called by the page client on each page start.
     */
    public void clearVideoList() {
        videoList.clear();
    }

    public void clearImageList() {
        imageList.clear();
    }

    /**
     * Builds the item before its size is known and starts a size lookup. Only a positive length
     * gives the item its size, adds it to videoList and passes it to onMediaFound, all on the main
     * thread. A failed lookup, or a length of -1 or 0, records nothing.
     */
    private void onVideoFound(String url, String mimeType) {
        final MediaItem item = new MediaItem(url);
        item.video.url = url;
        // Takes the title of the page that is showing when the resource loads.
        item.video.title = getTitle();
        subscriptions.add(fetchContentLength(url)
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer size) {
                        // getContentLength reports -1 when the length is unknown, so a server that
                        // sends no length gives -1, which is dropped here, and the lookup
                        // completes without onNext.
                        return (size > 0);
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer size) {
                        item.size = size;
                        // Runs on the main thread because of observeOn in fetchContentLength, and
                        // always before the subscriber's onNext below.
                        videoList.add(item);
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A connection error ends the lookup with no item recorded and no event sent.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer size) {
                        // The item reaches the listener already sized and already in videoList.
                        if (events != null)
                            events.onMediaFound(item);
                    }
                })
        );
    }

    /**
     * Uses the same lookup and positive-size filter as onVideoFound, but a found image is only
     * stored in imageList; no listener method is called for it.
     */
    private void onImageFound(String url, String mimeType) {
        final MediaItem item = new MediaItem(url);
        item.image.url = url;
        item.image.title = getTitle();
        subscriptions.add(fetchContentLength(url)
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer size) {
                        return (size > 0);
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer size) {
                        item.size = size;
                        imageList.add(item);
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer size) {
                    }
                })
        );
    }

    /**
     * Cold observable: nothing runs until it is subscribed, and each subscription opens a new
     * connection to url on an IO thread, emits its content length once and completes. Any
     * IOException, including one for a malformed URL, goes to onError instead. Results arrive on
     * the main thread.
     */
    public Observable<Integer> fetchContentLength(final String url) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    URLConnection connection = new URL(url).openConnection();
                    connection.connect();
                    // The length is an int, so a resource whose length is too large for an int, or
                    // that has no length header, comes back as -1 and is later treated like an
                    // unknown size.
                    subscriber.onNext(connection.getContentLength());
                    // disconnect is defined only on HttpURLConnection, so connections for other
                    // schemes are left as they are.
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Installs both clients, then the preference-driven settings, then the fixed ones; the two
     * settings steps touch different WebSettings values, so their order does not change the
     * result.
     */
    private void setUp() {
        setWebViewClient(new PrivateWebViewClient(getContext()));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Passes on WebView's load progress, which runs from 0 to 100.
                if (events != null)
                    events.onProgress(newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                if (events != null)
                    events.onIcon(icon);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                return super.getDefaultVideoPoster();
            }
        });
        applyPreferences();
        configureSettings();
        setSaveEnabled(true);
    }

    /**
     * Reads each privacy preference and either sets or clears the matching header or setting, so
     * it can run any number of times and always leaves the view matching the preferences read in
     * that run.
     */
    private void applyPreferences() {
        WebSettings settings = getSettings();

        if (AppPreferences.isDoNotTrack(getContext())) {
            // Sent only on requests made through the one-argument loadUrl, since extraHeaders is
            // used nowhere else.
            extraHeaders.put("DNT", "1");
        } else {
            extraHeaders.remove("DNT");
        }

        if (AppPreferences.isRemoveIdentifyingHeader(getContext())) {
            // Both go in as entries with empty values and are removed entirely when the preference
            // is off.
            extraHeaders.put("X-Requested-With", "");
            extraHeaders.put("X-Wap-Profile", "");
        } else {
            extraHeaders.remove("X-Requested-With");
            extraHeaders.remove("X-Wap-Profile");
        }

        settings.setGeolocationEnabled(AppPreferences.isLocations(getContext()));

        if (AppPreferences.isPassword(getContext())) {
            // setSavePassword is called only below JELLY_BEAN_MR2; saving form data follows the
            // same preference on every version.
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
                settings.setSavePassword(true);
            settings.setSaveFormData(true);
        } else {
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
                settings.setSavePassword(false);
            settings.setSaveFormData(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Accepts third-party cookies for this view only when isThirdParty returns false;
            // below LOLLIPOP this setting is left untouched.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, !AppPreferences.isThirdParty(getContext()));
        }
    }

    /**
     * Sets values that do not depend on preferences, gated by API level: some settings apply only
     * below a cutoff, newer APIs only at or above theirs. The storage paths at the end resolve
     * asynchronously, so they are applied on a later main-thread pass after setUp has returned.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configureSettings() {
        final WebSettings settings = getSettings();
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) settings.setAppCacheMaxSize(Long.MAX_VALUE);
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) settings.setEnableSmoothTransition(true);
        // Greater than JELLY_BEAN means API 17 and up, where this setter exists.
        if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) settings.setMediaPlaybackRequiresUserGesture(true);
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // From LOLLIPOP on, a page loaded over HTTPS may not load HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 " +
                "Chrome/43.0.2357.65 Mobile Safari/537.36");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        // File access is on, but from JELLY_BEAN on, scripts running from file URLs may not read
        // other files or other origins.
        settings.setAllowFileAccess(true);
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Each of the three lookups runs getDir on an IO thread and applies its path back on the
        // main thread; none is added to subscriptions, so detaching the view does not cancel them.
        getStorageDir("appcache")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        settings.setAppCachePath(file.getPath());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        getStorageDir("geolocation")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        settings.setGeolocationDatabasePath(file.getPath());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        getStorageDir("databases")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        // The directory is still resolved on every version, but the path is
                        // applied only below KITKAT.
                        if (sdkVersion < Build.VERSION_CODES.KITKAT) settings.setDatabasePath(file.getPath());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Emits the app-private directory with this name, which getDir creates if it is absent, then
     * completes. The work runs on whatever thread subscribes, which is why each caller adds
     * subscribeOn.
     */
    private Observable<File> getStorageDir(final String dirName) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File dir = getContext().getDir(dirName, Context.MODE_PRIVATE);
                subscriber.onNext(dir);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Callbacks from the view to its host. Progress and icon come from the chrome client, page
     * updates come at page start and finish, and onMediaFound comes only from video lookups that
     * return a positive size.
     */
    public interface WebViewEvents {
        void onProgress(int progress);

        void onIcon(Bitmap icon);

        void onMediaFound(MediaItem item);

        void onPageUpdate(String url, String title);
    }

    /**
     * An inner class, so it reads the outer view's events, context and media sets directly.
     */
    public class PrivateWebViewClient extends WebViewClient {
        RequestFilter requestFilter;

        public PrivateWebViewClient(Context context) {
            // One filter per client, built from the view's context during setUp.
            this.requestFilter = new RequestFilter(context);
        }

        /**
         * Shows a sign-in dialog with a user field and a password field. The positive button
         * passes both values to the handler and the negative button cancels the handler.
         */
        @Override
        public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler,
                                              String host, String realm) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                    R.style.IncognitusDialog);
            final EditText userField = new EditText(getContext());
            final EditText passwordField = new EditText(getContext());
            LinearLayout layout = new LinearLayout(getContext());

            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(userField);
            layout.addView(passwordField);

            userField.setHint(getContext().getString(R.string.hint_username));
            userField.setSingleLine();

            passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordField.setSingleLine();
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            passwordField.setHint(getContext().getString(R.string.hint_password));

            builder.setTitle(getContext().getString(R.string.title_sign_in));
            builder.setView(layout);
            builder.setCancelable(true)
                    .setPositiveButton(getContext().getString(R.string.title_sign_in),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Leading and trailing spaces are removed from both values, so
                                    // " user " is sent as "user".
                                    handler.proceed(
                                            userField.getText().toString().trim(),
                                            passwordField.getText().toString().trim()
                                    );
                                }
                            })
                    .setNegativeButton(getContext().getString(R.string.action_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
            builder.create().show();
        }

        /**
         * Maps each SslError flag that is set to a message string resource, in a fixed order: date
         * invalid, expired, domain mismatch, not yet valid, untrusted, invalid. An error with none
         * of these flags gives an empty list.
         */
        private List<Integer> getSslErrorMessages(SslError error) {
            List<Integer> messages = new ArrayList<>(1);
            if (error.hasError(SslError.SSL_DATE_INVALID)) {
                messages.add(R.string.message_certificate_date_invalid);
            }
            if (error.hasError(SslError.SSL_EXPIRED)) {
                messages.add(R.string.message_certificate_expired);
            }
            if (error.hasError(SslError.SSL_IDMISMATCH)) {
                messages.add(R.string.message_certificate_domain_mismatch);
            }
            if (error.hasError(SslError.SSL_NOTYETVALID)) {
                messages.add(R.string.message_certificate_not_yet_valid);
            }
            if (error.hasError(SslError.SSL_UNTRUSTED)) {
                messages.add(R.string.message_certificate_untrusted);
            }
            if (error.hasError(SslError.SSL_INVALID)) {
                messages.add(R.string.message_certificate_invalid);
            }
            return messages;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The warning is the insecure-connection text, then one " - reason" line per flag,
            // then the proceed question; an expired, untrusted certificate gives two reason lines
            // with the expired line first. Yes proceeds with the load and No cancels it.
            List<Integer> errors = getSslErrorMessages(error);
            StringBuilder messageBuilder = new StringBuilder();
            for (Integer res : errors) {
                messageBuilder.append(" - ").append(getContext().getString(res)).append('\n');
            }
            final String message = getContext().getString(R.string.message_insecure_connection)
                    + messageBuilder + getContext().getString(R.string.process_anyway);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                    R.style.IncognitusDialog);
            builder.setTitle(getContext().getString(R.string.title_warning));
            builder.setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(getContext().getString(R.string.action_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.proceed();
                                }
                            })
                    .setNegativeButton(getContext().getString(R.string.action_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });
            builder.create().show();
        }

        /**
         * Cancelling this dialog, for example with back, counts as No: the cancel listener sends
         * dontResend, just like the negative button.
         */
        @Override
        public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                    R.style.IncognitusDialog);
            builder.setTitle(getContext().getString(R.string.title_form_resubmission));
            builder.setMessage(getContext().getString(R.string.message_form_resubmission))
                    .setCancelable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dontResend.sendToTarget();
                        }
                    })
                    .setPositiveButton(getContext().getString(R.string.action_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resend.sendToTarget();
                                }
                            })
                    .setNegativeButton(getContext().getString(R.string.action_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dontResend.sendToTarget();
                                }
                            });
            builder.create().show();
        }

        /**
         * Clears both sets on each new page, so they describe only resources loaded since the last
         * page start; the listener gets the new url with whatever title the view reports at that
         * moment.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (events != null)
                events.onPageUpdate(url, view.getTitle());
            clearImageList();
            clearVideoList();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (events != null)
                events.onPageUpdate(url, view.getTitle());
        }

        /**
         * Sorts each loaded resource by the MIME type FileUtils derives from its URL, and ignores
         * a null type. Matching is by substring and video is tested first, so a type containing
         * both words goes to the video path.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            String mimeType = FileUtils.getMimeType(url);
            if (mimeType == null)
                return;

            if (mimeType.contains("video"))
                onVideoFound(url, mimeType);
            else if (mimeType.contains("image"))
                onImageFound(url, mimeType);
        }

        /**
         * WebView calls this overload before LOLLIPOP; from LOLLIPOP on, the request overload
         * below is used instead.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Blocked requests get an empty response
            if (requestFilter.shouldBlock(url))
                return new WebResourceResponse("text/plain", "UTF-8",
                        new ByteArrayInputStream("".getBytes()));
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The API check guards the request methods added in LOLLIPOP. When a request is not
            // blocked, WebViewClient's default for this overload forwards to the String overload,
            // so the URL is checked again there.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
                if (requestFilter.shouldBlock(request.getUrl().toString()))
                    return new WebResourceResponse("text/plain", "UTF-8",
                            new ByteArrayInputStream("".getBytes()));
            return super.shouldInterceptRequest(view, request);
        }
    }
}
