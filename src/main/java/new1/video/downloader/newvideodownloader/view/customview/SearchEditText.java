/*
 * Text field that shows a clear icon in its right compound-drawable slot while it holds text and
 * hides the icon when focus leaves; tapping the icon empties the field. It listens to its own
 * text, touch and focus events and keeps any outside touch and focus listeners aside, so they get
 * only the events it passes on, while a ClearListener is told about each clear.
 */
package new1.video.downloader.newvideodownloader.view.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SearchEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    private Drawable clearIcon;
    private View.OnFocusChangeListener focusListener;
    private View.OnTouchListener touchListener;
    private ClearListener clearListener;

    public SearchEditText(Context context) {
        super(context);
        this.setUp();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setUp();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setUp();
    }

    private void setUp() {
        // Index 2 is the right drawable: one set in the layout is reused, otherwise a system icon
        // is used. The bounds are set because setCompoundDrawables draws each drawable at its own
        // bounds.
        clearIcon = this.getCompoundDrawables()[2];
        if(clearIcon == null) {
            clearIcon = this.getResources().getDrawable(android.R.drawable.presence_offline);
        }

        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        this.setClearIconVisible(false);
        // These go to super because this class's own setters only store outside listeners; the
        // view registers itself as the real listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    /**
     * Changes only the right slot, and only when visibility actually changes, keeping the other
     * three drawables.
     */
    protected void setClearIconVisible(boolean visible) {
        boolean wasVisible = this.getCompoundDrawables()[2] != null;
        if(visible != wasVisible) {
            this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], visible?clearIcon:null, this.getCompoundDrawables()[3]);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Shown before every edit; onTextChanged then hides it again if the edit left the field
        // empty.
        this.setClearIconVisible(true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon shows only while there is text to clear.
        this.setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Stored rather than installed, so the view keeps its own focus handling and calls this
     * listener after it.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    /**
     * The icon area is one icon width inside the right padding: with width 500, padding 16 and a
     * 48-pixel icon, any x above 436 hits it. On the icon, non-up events are consumed and the up
     * event clears the text. Elsewhere, or with no icon shown, the outside listener decides, and
     * with no listener the touch is not consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.setClearIconVisible(this.getText().length() > 0);
        if(this.getCompoundDrawables()[2] != null) {
            // Touches outside the clear icon go to the external listener
            if(this.getWidth() - this.getPaddingRight() - clearIcon.getIntrinsicWidth() >= motionEvent.getX()) {
                return this.touchListener != null && this.touchListener.onTouch(view, motionEvent);
            } else if(motionEvent.getAction() != MotionEvent.ACTION_UP) {
                return true;
            } else {
                this.setText("");
                if(this.clearListener != null) {
                    this.clearListener.onClear();
                }
                return true;
            }
        } else {
            return this.touchListener != null && this.touchListener.onTouch(view, motionEvent);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Selects all text whenever there is any, both when focus is gained and when it is lost.
        if(this.getText().length() > 0) {
            this.selectAll();
        }

        if(hasFocus) {
            this.setClearIconVisible(!TextUtils.isEmpty(this.getText()));
        } else {
            this.setClearIconVisible(false);
        }

        if(this.focusListener != null) {
            this.focusListener.onFocusChange(view, hasFocus);
        }

    }

    public interface ClearListener {
        void onClear();
    }
}
