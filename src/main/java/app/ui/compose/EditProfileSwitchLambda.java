/*
 * Composable body that draws the edit-profile screen by calling the fragment's CreateUi with flags
 * 0. Both branches of invoke do the same work and differ only in the trace key and label they
 * report, so mode 0 and any other mode look the same on screen. Each branch first checks the
 * change flags and may skip the whole group.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditProfileSwitchLambda implements Function2 {
    // selects which call site's trace this instance reports
    public final int mode;
    public final EditProfileFragmentCompose fragment;

    public EditProfileSwitchLambda(EditProfileFragmentCompose fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final Object invoke(Object composerValue, Object changedValue) {
        // Any mode other than 0, negative values included, takes the default branch.
        switch (mode) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                // The group is skipped only when the low two flag bits equal binary 10 and the
                // composer is skipping. Otherwise CreateUi runs even if nothing changed.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Start and end are each guarded by the trace check, so with tracing off no
                    // trace calls are made.
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1191692318, changed, -1, "app.qldoystergrowersassociation.android.ui.fragments.EditProfileFragmentCompose.observeNetworkStatus.<anonymous> (EditProfileFragmentCompose.kt:477)");
                    }
                    this.fragment.CreateUi(composer, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1775615746, changed, -1, "app.qldoystergrowersassociation.android.ui.fragments.EditProfileFragmentCompose.onViewCreated.<anonymous> (EditProfileFragmentCompose.kt:91)");
                    }
                    // Same call as in the mode 0 branch; only the trace label above differs.
                    this.fragment.CreateUi(composer, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
