/*
 * Composable body that shows the string held in the captured MutableState as medium-weight text in
 * the fragment's text color. A run either skips the whole group or reads the state, resolves a
 * font and calls Text. Trace start and end calls wrap the work only while a trace is running.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import com.appmysite.baselibrary.utils.AMSFontUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BillingDetailsLabelLambda implements Function2 {
        final MutableState valueState;
        final BillingDetailsFragmentCompose fragment;

        public BillingDetailsLabelLambda(BillingDetailsFragmentCompose fragment, MutableState valueState) {
            this.fragment = fragment;
            this.valueState = valueState;
        }

        @Override // kotlin.jvm.functions.Function2
        public Object invoke(Object composerValue, Object changedValue) {
             androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerValue;
             int changed = ((Number) changedValue).intValue();
             // Skipping needs both conditions: the low two flag bits equal binary 10 and a
             // composer that is skipping. Otherwise the text is redrawn even when nothing changed.
             if ((changed & 3) == 2 && composer.getSkipping()) {
                 composer.skipToGroupEnd();
             } else {
                 if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                     androidx.compose.runtime.ComposerKt.traceEventStart(-999636435, changed, -1, "app.qldoystergrowersassociation.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:245)");
                 }
                 // The value is read on each run rather than stored at construction, so it always
                 // reflects the latest write.
                 String value = (String) this.valueState.getValue();

                 androidx.compose.ui.text.font.FontFamily currentParagraphFont  =  AMSFontUtils.INSTANCE.getCurrentParagraphFont();

                 // A null paragraph font is replaced with the default family before Text is
                 // called.
                 if (currentParagraphFont == null) {
                     currentParagraphFont =  androidx.compose.ui.text.font.FontFamily.Companion.getDefault();
                 }
                 AppTextKt.Text(value, null, this.fragment.textColor, 0L, null, androidx.compose.ui.text.font.FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
                 if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                     androidx.compose.runtime.ComposerKt.traceEventEnd();
                 }
             }
             return Unit.INSTANCE;
         }
    }
