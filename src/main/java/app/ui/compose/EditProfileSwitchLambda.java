package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws CreateUi for one of two call sites. Both branches behave alike and differ only in the
 * trace they report.
 */
public final class EditProfileSwitchLambda implements Function2 {
    // selects which call site's trace this instance reports
    public final int mode;
    public final EditProfileFragmentCompose this$0;

    public EditProfileSwitchLambda(EditProfileFragmentCompose editProfileFragmentCompose, int i) {
        this.mode = i;
        this.this$0 = editProfileFragmentCompose;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Mode 0 reports the network status call site. Every other value reports the view creation
        // one.
        switch (mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Low two bits equal to 2 mean nothing read here has changed. If the composer is
                // also skipping, the earlier output is kept.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Start and end share the same check so trace events stay paired.
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1191692318, intValue, -1, "app.qldoystergrowersassociation.android.ui.fragments.EditProfileFragmentCompose.observeNetworkStatus.<anonymous> (EditProfileFragmentCompose.kt:477)");
                    }
                    this.this$0.CreateUi(composer, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1775615746, intValue2, -1, "app.qldoystergrowersassociation.android.ui.fragments.EditProfileFragmentCompose.onViewCreated.<anonymous> (EditProfileFragmentCompose.kt:91)");
                    }
                    this.this$0.CreateUi(composer2, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
