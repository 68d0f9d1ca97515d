/*
 * Recomposition callback that calls downloadSection for classId 0, or actions for any other id, on
 * the captured activity using the captured flags.
 */
package ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.qldoystergrowersassociation.android.ui.activities.AnimationActivity;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AnimationContentLambda implements Function2 {
    public final int classId;
    public final AnimationActivity activity;
    public final int changed;

    public AnimationContentLambda(AnimationActivity activity, int changed, int classId) {
        this.classId = classId;
        this.activity = activity;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        // Bit 0 of the captured flags is set before updateChangedFlags, e.g. 0 becomes 1 and 2
        // becomes 3; the changedValue argument is not read.
        switch (this.classId) {
            case 0:
                activity.downloadSection(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            default:
                // Any classId other than 0, including negatives, ends here.
                activity.actions(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
