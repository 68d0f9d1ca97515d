/*
 * Returns a State's current value as a boxed Float; both classId branches read it the same way.
 */
package ui.lambdas;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class FloatStateGetter implements Function0 {
    public final int classId;
    public final State state;

    public FloatStateGetter(State state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The value must be a Number, e.g. Integer 3 gives 3.0f; null or another type
                // throws.
                return Float.valueOf(((Number) this.state.getValue()).floatValue());
            default:
                return Float.valueOf(((Number) this.state.getValue()).floatValue());
        }
    }
}
