/*
 * The setters return this so calls chain. show reads fileName once to fill the text field, so
 * setFileName must come before show, while the listener is read only when Save is pressed.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.File;

import new1.video.downloader.newvideodownloader.R;

/**
 * Asks for a file name and hands on the full path: folder, name and extension. An empty name is
 * refused and the dialog stays open.
 */
public class FileNameDialog {
    private final Context context;
    private final File outputDir;
    private final String extension;
    /**
     * Starts empty, so without setFileName the field opens blank.
     */
    private String fileName = "";
    private OnNameConfirmedListener listener;

    public FileNameDialog(Context context, File outputDir, String extension) {
        this.context = context;
        this.outputDir = outputDir;
        this.extension = extension;
    }

    public FileNameDialog setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public FileNameDialog setOnNameConfirmedListener(OnNameConfirmedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final EditText nameField = new EditText(context);
        nameField.setSingleLine();
        nameField.setText(fileName);
        // Cancel keeps the default behaviour of closing the dialog with no callback.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.title_file_name)
                .setView(nameField)
                .setPositiveButton(R.string.action_save, null)
                .setNegativeButton(R.string.action_cancel, null)
                .create();
        dialog.show();
        // Set after show, so an empty name can keep the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // trim makes a name of only spaces count as empty; example: "  clip " with extension
            // .mp4 gives outputDir/clip.mp4.
            String name = nameField.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                nameField.setError(context.getString(R.string.error_empty_name));
                return;
            }
            // The dialog is closed before the callback runs; with no listener set, the chosen name
            // is dropped.
            dialog.dismiss();
            if (listener != null) {
                // The path is absolute and joins outputDir with the trimmed name, then appends the
                // extension as given, with nothing inserted between them.
                listener.onNameConfirmed(new File(outputDir, name + extension).getAbsolutePath());
            }
        });
    }

    public interface OnNameConfirmedListener {
        void onNameConfirmed(String newName);
    }
}
