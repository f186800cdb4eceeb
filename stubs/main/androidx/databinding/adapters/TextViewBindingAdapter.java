// Stand-in for the data binding adapters (androidx.databinding:databinding-adapters is not served
// by the registry).
package androidx.databinding.adapters;

import android.widget.TextView;

/**
 * The android:text binding the generated bindings call.
 */
public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text only when it differs from what the view shows (null counting as empty), so a
     * TextWatcher that pushes the text to a view model and gets it back does not loop or move the
     * cursor.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Plain strings ignore spans; the library still sets a Spanned text whose spans changed.
        String newString = text == null ? "" : text.toString();
        if (newString.equals(oldText == null ? "" : oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
