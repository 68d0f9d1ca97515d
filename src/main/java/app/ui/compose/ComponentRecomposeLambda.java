package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs ProductCardItem again with the captured position and size when its scope restarts.
 */
public final class ComponentRecomposeLambda implements Function2 {
    final int $$changed;
    final float $componentHeight;
    final int $componentWidth;
    final int $position;
    final ProductCardCompose this$0;

    public ComponentRecomposeLambda(ProductCardCompose productCardCompose, int i, float f, int i2, int i3) {
        this.this$0 = productCardCompose;
        this.$position = i;
        this.$componentHeight = f;
        this.$componentWidth = i2;
        this.$$changed = i3;
    }

    public final void invoke(Composer composer, int i) {
        // The passed flags are ignored. The stored ones with bit 0 set force the card to run
        // rather than skip.
        this.this$0.ProductCardItem(this.$position, this.$componentHeight, this.$componentWidth, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
