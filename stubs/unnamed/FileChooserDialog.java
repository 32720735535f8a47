// Stand-in for the unavailable third-party file/folder chooser dialog library.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Framework AlertDialog that browses folders from a start path. Tapping a folder enters it, ".."
 * goes up, and "Choose" reports the current folder to the listener.
 */
public class FileChooserDialog {

    /** Receives the chosen folder's absolute path; file is the chosen file name, or null for a folder. */
    public interface OnFileSelectedListener {
        void onFileSelected(String dir, String file);
    }

    private static final String PARENT = "..";

    private Context context;
    private boolean dirOnly;
    private boolean showHidden;
    private File current;
    private OnFileSelectedListener listener;
    private AlertDialog dialog;
    private ArrayAdapter<String> adapter;

    public FileChooserDialog with(Context context) {
        this.context = context;
        return this;
    }

    /** dirOnly lists folders only; showHidden also lists names starting with a dot. */
    public FileChooserDialog setOptions(boolean dirOnly, boolean showHidden) {
        this.dirOnly = dirOnly;
        this.showHidden = showHidden;
        return this;
    }

    public FileChooserDialog setStartPath(String path) {
        this.current = new File(path);
        return this;
    }

    public void setOnFileSelectedListener(OnFileSelectedListener listener) {
        this.listener = listener;
    }

    public FileChooserDialog build() {
        return this;
    }

    public void show() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(adapter.getItem(position)));
        dialog = new AlertDialog.Builder(context)
                .setTitle(current.getAbsolutePath())
                .setView(listView)
                .setPositiveButton("Choose", (d, which) -> select(null))
                .setNegativeButton("Cancel", (d, which) -> d.dismiss())
                .create();
        refresh();
        dialog.show();
    }

    /** Enters a folder or goes up; with dirOnly off, a tapped file is selected. */
    private void open(String name) {
        File target = PARENT.equals(name) ? current.getParentFile() : new File(current, name);
        if (target.isDirectory()) {
            current = target;
            refresh();
        } else {
            select(name);
        }
    }

    private void select(String file) {
        if (listener != null) {
            listener.onFileSelected(current.getAbsolutePath(), file);
        }
        dialog.dismiss();
    }

    /** Lists the current folder sorted by name, with ".." first when there is a parent. */
    private void refresh() {
        List<String> names = new ArrayList<>();
        File[] files = current.listFiles();
        if (files != null) {
            for (File f : files) {
                if ((dirOnly && !f.isDirectory()) || (!showHidden && f.getName().startsWith("."))) {
                    continue;
                }
                names.add(f.getName());
            }
        }
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        if (current.getParentFile() != null) {
            names.add(0, PARENT);
        }
        adapter.clear();
        adapter.addAll(names);
        dialog.setTitle(current.getAbsolutePath());
    }
}
