/*
 * Recomposition callback that calls content on the captured activity again, using the captured
 * enabled value and flags rather than the ones passed in.
 */
package ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.qldoystergrowersassociation.android.base.BaseActivity;
import app.qldoystergrowersassociation.android.ui.activities.AnimationActivity;
import app.qldoystergrowersassociation.android.ui.activities.MainActivity;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ActivityContentLambda implements Function2 {
    public final int classId;
    public final BaseActivity activity;
    public final boolean enabled;
    public final int changed;

    public ActivityContentLambda(BaseActivity activity, boolean enabled, int changed, int classId) {
        this.classId = classId;
        this.activity = activity;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        // classId 0 expects an AnimationActivity and any other value a MainActivity; a mismatched
        // activity fails the cast.
        switch (this.classId) {
            // The captured flags get bit 0 set before updateChangedFlags, so 6 becomes 7; the
            // changedValue argument is ignored.
            case 0:
                ((AnimationActivity) activity).content(enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            default:
                ((MainActivity) activity).content(enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
