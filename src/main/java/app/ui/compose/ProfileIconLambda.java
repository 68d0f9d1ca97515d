/*
 * Restart callback that calls the fragment's ProfileOptionItem again with the position, icon,
 * title, enabled and selected flags and click handler captured at construction. Only the composer
 * comes from the caller.
 */
package app.ui.compose;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.appmysite.baselibrary.model.AMSIconModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileIconLambda implements Function2 {
    public final int changed;
    public final int defaults;
    public final boolean enabled;
    public final AMSIconModel icon;
    /**
     * Passed on as is; this object never invokes it.
     */
    public final Function0 onClick;
    public final int position;
    public final boolean selected;
    public final String title;
    public final ProfileFragmentCompose fragment;

    public ProfileIconLambda(ProfileFragmentCompose fragment, int position, AMSIconModel icon, String title, boolean enabled, boolean selected, Function0 onClick, int changed, int defaults) {
                this.fragment = fragment;
                this.position = position;
                this.icon = icon;
                this.title = title;
                this.enabled = enabled;
                this.selected = selected;
                this.onClick = onClick;
                this.changed = changed;
                this.defaults = defaults;
            }

    public final Object invoke(Object composerValue, Object changedValue) {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerValue;
                // The incoming flags are ignored. The captured flags get their lowest bit set
                // before updateChangedFlags, so captured 4 becomes 5, while the defaults mask is
                // passed through unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                this.fragment.ProfileOptionItem(this.position, this.icon, this.title, this.enabled, this.selected, this.onClick, composer, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            }
}
