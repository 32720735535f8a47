/*
 * Settings screen built on PreferenceActivity, with an AppCompatDelegate supplying the toolbar and
 * compat views. onCreate loads the preference XML. initPreferences then reads stored values from
 * AppPreferences into the widgets, saves changes back through change listeners, and routes clicks
 * to onPreferenceClick. That method dispatches on the preference key: clearing the cache, showing
 * the how-to fragment, opening mail, store and share intents, or choosing a download folder. The
 * folder is chosen either in ChooseStorageActivity, whose result updates the summary in
 * onActivityResult, or in a folder chooser dialog. onCreate, onPostCreate, setContentView,
 * onPostResume, onStop and onDestroy all pass through the delegate.
 */
package new1.video.downloader.newvideodownloader.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.fragments.HowToDownloadFragment;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppPreferences;
import unnamed.DataStore;
import unnamed.FileChooserDialog;
import unnamed.FileUtils;

/**
 * Preference screen on PreferenceActivity, with its toolbar supplied through AppCompatDelegate.
 * Handles storage, search engine, cache, notification, wifi and link preferences.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    /**
     * Set in initPreferences, and its summary always shows the currently chosen engine name.
     */
    private ListPreference searchEnginePref;
    /**
     * Used here only to clear the browser cache.
     */
    private DataStore cacheManager;
    /**
     * Created lazily by getActivityDelegate, because it is already needed before super.onCreate
     * runs.
     */
    private AppCompatDelegate delegate;
    /**
     * Kept as a field so the folder chooser callback and onActivityResult can update its summary.
     */
    private Preference storagePref;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The delegate must install its view factory and see onCreate before the framework's
        // onCreate, so that views inflated later get compat behaviour.
        getActivityDelegate().installViewFactory();
        getActivityDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView, so the delegate inflates the layout.
        setContentView(R.layout.activity_settings);
        cacheManager = new DataStore(this);
        // The layout must contain a toolbar with this id, because setupToolbar dereferences the
        // action bar the delegate builds from it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // Preferences must be loaded from XML before initPreferences looks them up by key.
        addPreferencesFromResource(R.xml.setting);
        initPreferences();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
            // CLEAR_TOP clears the activities above an existing HomeActivity in the task instead
            // of stacking another copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Handled: PreferenceActivity would run onBackPressed and start Home a second time.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initPreferences() {
        searchEnginePref = (ListPreference) findPreference("pref_search_engine");
        Preference clearBrowserPref = findPreference("pref_clear_browser");
        Preference howToDownloadPref = findPreference("pref_how_to_download");
        Preference feedbackPref = findPreference("pref_feedback");
        Preference ratePref = findPreference("pref_rate");
        Preference morePref = findPreference("pref_more");
        Preference sharePref = findPreference("pref_share");
        Preference privacyPref = findPreference("pref_privacy");
        storagePref = findPreference("pref_storage");
        // The summary shows the current download folder stored in AppPreferences.
        storagePref.setSummary(AppPreferences.getExternalFilesPath(this));
        final SwitchPreference notificationPref = (SwitchPreference) findPreference("pref_notification");
        final SwitchPreference wifiPref = (SwitchPreference) findPreference("pref_wifi");

        // The switch states are taken from AppPreferences, and the listeners below write every
        // change back there, which keeps the two in step.
        notificationPref.setChecked(AppPreferences.isNotificationShow(this));
        wifiPref.setChecked(AppPreferences.isWifiDownload(this));

        notificationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // For a SwitchPreference newValue is a Boolean. Returning true accepts the change
                // so the framework applies it too.
                boolean checked = (Boolean) newValue;
                notificationPref.setChecked(checked);
                AppPreferences.setNotificationShow(SettingsActivity.this, checked);
                return true;
            }
        });

        wifiPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean checked = (Boolean) newValue;
                wifiPref.setChecked(checked);
                AppPreferences.setWifiDownload(SettingsActivity.this, checked);
                return true;
            }
        });

        // The summary starts from the stored engine and follows each change made in the list.
        searchEnginePref.setSummary(AppPreferences.getSearchEngine(this));
        searchEnginePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Entries and values are identical, so the chosen value string is also the label
                // to show.
                searchEnginePref.setSummary(String.valueOf(newValue));
                AppPreferences.setSearchEngine(SettingsActivity.this,String.valueOf(newValue));
                return true;
            }
        });

        clearBrowserPref.setOnPreferenceClickListener(this);
        howToDownloadPref.setOnPreferenceClickListener(this);
        feedbackPref.setOnPreferenceClickListener(this);
        ratePref.setOnPreferenceClickListener(this);
        morePref.setOnPreferenceClickListener(this);
        sharePref.setOnPreferenceClickListener(this);
        privacyPref.setOnPreferenceClickListener(this);
        storagePref.setOnPreferenceClickListener(this);

        setupSearchEngines();
    }

    private void setupSearchEngines() {
        // Entries and values hold the same eight names, so a stored value can be shown directly as
        // the summary.
        final CharSequence[] entryValues = {"Google", "Yahoo", "DuckDuckGo", "DuckDuckGoLite", "Bing", "Baidu",
                "Ask", "Yandex"};
        final CharSequence[] entries = {"Google", "Yahoo", "DuckDuckGo", "DuckDuckGoLite", "Bing", "Baidu",
                "Ask", "Yandex"};

        searchEnginePref.setEntries(entries);
        searchEnginePref.setEntryValues(entryValues);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getActivityDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        getActivityDelegate().setContentView(layoutResID);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getActivityDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getActivityDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getActivityDelegate().onDestroy();
    }

    private void setupToolbar(Toolbar toolbar) {
        getActivityDelegate().setSupportActionBar(toolbar);
        getActivityDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private AppCompatDelegate getActivityDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The keys match those wired in initPreferences. Any other key falls through to return
        // false.
        switch (preference.getKey()) {
            case "pref_clear_browser":
                cacheManager.clearCache();
                Toast.makeText(this, getString(R.string.noti_delete_cache), Toast.LENGTH_SHORT).show();
                break;
            case "pref_how_to_download":
                // The how-to fragment replaces the content frame. commitAllowingStateLoss lets the
                // commit go ahead even after the instance state has been saved.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new HowToDownloadFragment())
                        .commitAllowingStateLoss();
                break;
            case "pref_feedback":
                Intent i = new Intent(Intent.ACTION_SENDTO);
                // A bare mailto: URI limits the choice to mail apps, and the recipient is passed
                // as an extra.
                i.setData(Uri.parse("mailto:"));
                String[] to = {"feedback@app.example"};
                i.putExtra(Intent.EXTRA_EMAIL, to);
                // The chooser tells the user when no mail app is installed.
                startActivity(Intent.createChooser(i, getString(R.string.pref_feedback)));
                break;
            case "pref_rate":
                // Tries the store app's URI first. If no app handles it, the
                // ActivityNotFoundException falls back to the web page for the same package id.
                final String appPackageName = getApplicationContext().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case "pref_more":
                // Uses the same store-app-then-web fallback for the publisher's listing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Sample+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                }
                break;
            case "pref_share":
                // Shares plain text through a chooser, with the store page of this package in the
                // body.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Downloader");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: " +
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                break;
            case "pref_privacy":
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://policy.example/policy")));
                break;
            case "pref_storage":
                // Returns the storage roots. More than one root means a second volume, such as an
                // SD card, is present.
                ArrayList<String> storagePaths = FileUtils.getExternalStorageDirs(this);
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("MY_SHARED",MODE_PRIVATE);
                // FIRST_PATH defaults to true, so only the first tap adds the default location
                // label to the video path list and clears the flag. For example, a first tap on an
                // empty store saves a one-item list, and later taps skip this block.
                if(prefs.getBoolean("FIRST_PATH",true)){
                    prefs.edit().putBoolean("FIRST_PATH",false).apply();
                    ArrayList<String> lstVideosPath = AppPreferences.getVideosPath(getApplicationContext());
                    if (lstVideosPath == null) {
                        lstVideosPath = new ArrayList<>();
                    }
                    lstVideosPath.add(getString(R.string.location_default));
                    AppPreferences.setVideosPath(getApplicationContext(), lstVideosPath);
                }
                // With two or more roots, the choice moves to ChooseStorageActivity under request
                // code 888 and the summary is set in onActivityResult. The break skips the dialog
                // below.
                if(storagePaths.size() > 1 ) {
                    Intent intent = new Intent(SettingsActivity.this, ChooseStorageActivity.class);
                    intent.putStringArrayListExtra("sd_path", storagePaths);
                    startActivityForResult(intent, 888);
                    break;
                }
                // With a single root, a folder chooser opens at the primary external storage root
                // instead.
                final FileChooserDialog dialog = new FileChooserDialog().with(this)
                        .setOptions(true, false)
                        .setStartPath(Environment.getExternalStorageDirectory().getAbsolutePath());
                dialog.setOnFileSelectedListener((dir, file) -> {
                    ArrayList<String> lstVideosPath = AppPreferences.getVideosPath(getApplicationContext());
                    if (lstVideosPath == null) {
                        lstVideosPath = new ArrayList<>();
                    }
                    // Appends dir even if it is already listed. The old path is saved before the
                    // current path is replaced, and then the summary shows the new folder.
                    lstVideosPath.add(dir);
                    AppPreferences.setVideosPath(this, lstVideosPath);
                    AppPreferences.setOldPath(this, AppPreferences.getExternalFilesPath(SettingsActivity.this));
                    AppPreferences.setExternalFilesPath(this, dir);
                    storagePref.setSummary(dir);
                });
                dialog.build().show();
                break;
        }
        // Returning false leaves the click to the preference's default handling as well.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the storage request, with RESULT_OK and non-null data, updates the summary.
        // ChooseStorageActivity has already stored the path itself.
        if(requestCode == 888 && resultCode == RESULT_OK && data!= null) {
            String path = data.getStringExtra("FILE_PATH");
            storagePref.setSummary(path);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to HomeActivity, using the same CLEAR_TOP launch as the toolbar home
        // button, rather than just closing this screen.
        Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
