/*
 * Restart callback that re-runs ProductCardItem with the position, height, width and change flags
 * captured at construction. The two-argument invoke unboxes its arguments and forwards them to the
 * typed invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComponentRecomposeLambda implements Function2 {
    final int changed;
    final float componentHeight;
    final int componentWidth;
    final int position;
    final ProductCardCompose cards;

    public ComponentRecomposeLambda(ProductCardCompose cards, int position, float componentHeight, int componentWidth, int changed) {
        this.cards = cards;
        this.position = position;
        this.componentHeight = componentHeight;
        this.componentWidth = componentWidth;
        this.changed = changed;
    }

    public final void invoke(Composer composer, int flags) {
        // The flags argument is ignored. The captured flags get their lowest bit set before
        // updateChangedFlags, so captured 6 becomes 7.
        this.cards.ProductCardItem(this.position, this.componentHeight, this.componentWidth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
    }

    public Object invoke(Object composerValue, Object changedValue) {
        invoke((Composer) composerValue, ((Number) changedValue).intValue());
        return Unit.INSTANCE;
    }
}
