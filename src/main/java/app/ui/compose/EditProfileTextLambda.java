/*
 * Composable body that draws the string held in the captured MutableState as medium-weight text in
 * the fragment's text color. It skips its group when the change flags and the composer allow it.
 * Otherwise it reads the state, picks a font and calls Text, with trace calls around that work
 * while tracing is on.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class EditProfileTextLambda implements Function2 {
    public final EditProfileFragmentCompose fragment;
    public final MutableState valueState;

    public EditProfileTextLambda(EditProfileFragmentCompose fragment, MutableState valueState) {
                this.fragment = fragment;
                this.valueState = valueState;
            }

    public final Object invoke(Object composerValue, Object changedValue) {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                // Low two flag bits equal to binary 10, together with a skipping composer, leave
                // the previous text in place.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-697902560, changed, -1, "app.qldoystergrowersassociation.android.ui.fragments.EditProfileFragmentCompose.CreateUi.<anonymous>.<anonymous>.<anonymous> (EditProfileFragmentCompose.kt:345)");
                    }
                    // The state is read on every run, so the text shows its value at composition
                    // time rather than at construction.
                    String value = (String) this.valueState.getValue();
                    androidx.compose.ui.text.font.FontFamily currentParagraphFont = com.appmysite.baselibrary.utils.AMSFontUtils.INSTANCE.getCurrentParagraphFont();

                    // Unlike the billing rows, a null paragraph font falls back to the
                    // review-screen font rather than the default family.
                    if (currentParagraphFont == null) {
                        currentParagraphFont = com.appmysite.baselibrary.utils.AMSFontUtils.INSTANCE.getReviewScreenFont();
                    }
                    AppTextKt.Text(value, null, this.fragment.textColor, 0L, null, androidx.compose.ui.text.font.FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
}
