/*
 * An edit text that reports a released back key, caught before the input method handles it, to its
 * editor-action listener, and then lets normal back handling continue.
 */
package torrent.safe.watch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchEditText extends AppCompatEditText {
    private OnEditorActionListener editorActionListener;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back release is passed on with action id android.R.id.closeButton so a listener can
        // tell it apart from IME actions. The listener's return value is ignored, and the event
        // still goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && editorActionListener != null) {
            editorActionListener.onEditorAction(this, android.R.id.closeButton, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void setOnEditorActionListener(OnEditorActionListener editorActionListener) {
        // Kept locally so onKeyPreIme can call the same listener the superclass receives.
        this.editorActionListener = editorActionListener;
        super.setOnEditorActionListener(editorActionListener);
    }
}
