package app.ui.compose;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class TextInputFocusListener implements View.OnFocusChangeListener {
    public final CheckoutFormView $formView;
    public final TextInputEditText $editText;
    public final FocusChangeHandler this$0;

    public TextInputFocusListener(CheckoutFormView checkoutFormView, TextInputEditText textInputEditText, FocusChangeHandler focusChangeHandler) {
        this.$formView = checkoutFormView;
        this.$editText = textInputEditText;
        this.this$0 = focusChangeHandler;
    }

    public final void onFocusChange(View view, boolean z) {
        // Only gaining focus acts; losing focus does nothing.
        if (z) {
            FocusRunnable focusRunnable = new FocusRunnable(this.$editText, this.this$0, 0);
            // Handed to the form view to run later rather than run during the focus callback.
            this.$formView.scheduleAction(focusRunnable);
        }
    }
}
