/*
 * Focus listener that, when the edit text gains focus, asks the checkout form view to schedule a
 * FocusRunnable built from the captured edit text and handler.
 */
package app.ui.compose;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class TextInputFocusListener implements View.OnFocusChangeListener {
    public final CheckoutFormView formView;
    public final TextInputEditText editText;
    public final FocusChangeHandler handler;

    public TextInputFocusListener(CheckoutFormView formView, TextInputEditText editText, FocusChangeHandler handler) {
        this.formView = formView;
        this.editText = editText;
        this.handler = handler;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing, and each new gain of focus schedules another runnable.
        if (hasFocus) {
            this.formView.scheduleAction(new FocusRunnable(this.editText, this.handler, 0));
        }
    }
}
