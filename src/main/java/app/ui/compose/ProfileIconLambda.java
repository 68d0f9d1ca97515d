package app.ui.compose;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.appmysite.baselibrary.model.AMSIconModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls ProfileOptionItem again with the arguments captured at the first call, so a restarted row
 * draws the same item.
 */
public final class ProfileIconLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $enabled;
    public final AMSIconModel $icon;
    public final Function0 $onClick;
    public final int $position;
    public final boolean $selected;
    public final String $title;
    public final ProfileFragmentCompose this$0;

    public ProfileIconLambda(ProfileFragmentCompose profileFragmentCompose, int i, AMSIconModel aMSIconModel, String str, boolean z, boolean z2, Function0 function0, int i2, int i3) {
                this.this$0 = profileFragmentCompose;
                this.$position = i;
                this.$icon = aMSIconModel;
                this.$title = str;
                this.$enabled = z;
                this.$selected = z2;
                this.$onClick = function0;
                this.$$changed = i2;
                this.$$default = i3;
            }

    public final Object invoke(Object obj, Object obj2) {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The incoming flag is ignored. The stored flags are used with bit 0 set, which
                // forces the row to run rather than skip.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String str = this.$title;
                Function0 function0 = this.$onClick;
                int i = this.$$default;
                this.this$0.ProfileOptionItem(this.$position, this.$icon, str, this.$enabled, this.$selected, function0, composer, updateChangedFlags, i);
                return Unit.INSTANCE;
            }
}
