/*
 * Composable bodies for one activity, chosen by classId: 0 draws downloadSection, 2 draws actions,
 * 3 draws content with true, and every other id draws content with false. Each case first decides
 * whether to skip from the incoming change flags and the composer's skipping state, wraps its call
 * in trace events when tracing is on, and returns Unit.
 */
package ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.qldoystergrowersassociation.android.ui.activities.AnimationActivity;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Only the activity and classId are held; all per-call input comes through invoke's two arguments.
 */
public final class AnimationComposableLambda implements Function2 {
    public final int classId;
    public final AnimationActivity activity;

    public AnimationComposableLambda(AnimationActivity activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        // The flags are unboxed before the switch, so changedValue must be a Number for every
        // classId, while the composer is cast inside each case.
        int changed = ((Number) changedValue).intValue();
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerValue;
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer allows skipping; e.g. changed 6 (6 & 3 = 2) skips if the composer is
                // skipping, while 7 (7 & 3 = 3) runs regardless.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // Tracing starts only while a trace is in progress, and the same check is
                    // repeated before traceEventEnd; the key and label are passed as given.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(404122510, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.CreateView.startDownload.<anonymous>.<anonymous> (AnimationActivity.kt:234)");
                    }
                    // downloadSection gets flags 0 here, not the incoming changed value.
                    activity.downloadSection(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping moves the composer to the end of this group, so none of this case's
                    // calls are made.
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Case 1 draws content(false) with the fixed flag value 6; cases 4 to 8 and default
            // make the same call and differ only in trace key and label.
            case 1: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-186457982, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onCreate.<anonymous> (AnimationActivity.kt:87)");
                    }
                    activity.content(false, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Same skip and trace pattern, with actions as the only call.
            case 2: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-967865086, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onCreate.<anonymous> (AnimationActivity.kt:103)");
                    }
                    // actions gets flags 0.
                    activity.actions(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // The only case that passes true to content.
            case 3: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-22451469, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (AnimationActivity.kt:133)");
                    }
                    // content receives the fixed flags 6, like every content call in this switch,
                    // regardless of changed.
                    activity.content(true, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Same call as case 1 under its own trace key.
            case 4: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1871569462, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (AnimationActivity.kt:140)");
                    }
                    activity.content(false, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Case 5 differs from case 4 only in trace key and label.
            case 5: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(967148548, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onCreate.<anonymous>.<anonymous> (AnimationActivity.kt:154)");
                    }
                    activity.content(false, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Case 6: content(false) again, with a different trace key.
            case 6: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1467317496, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onCreate.<anonymous> (AnimationActivity.kt:169)");
                    }
                    activity.content(false, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Case 7 repeats the case 6 call; only the traced key and label change.
            case 7: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(957427983, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onCreate.<anonymous> (AnimationActivity.kt:175)");
                    }
                    activity.content(false, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Case 8, the last numbered id, makes the same content(false) call.
            case 8: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1972056858, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onCreate.<anonymous> (AnimationActivity.kt:188)");
                    }
                    activity.content(false, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Any classId outside 0 to 8, including negatives, lands here and also draws
            // content(false).
            default: {
                Composer composer = (Composer) composerValue;
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1850868506, changed, -1, "app.qldoystergrowersassociation.android.ui.activities.AnimationActivity.onNetworkReconnected.<anonymous>.<anonymous>.<anonymous> (AnimationActivity.kt:611)");
                    }
                    activity.content(false, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // As in every case, skipping leaves traceEventStart and traceEventEnd
                    // uncalled.
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        // Every path, skipped or not, returns Unit, as Function2 needs an object result.
        return Unit.INSTANCE;
    }
}
