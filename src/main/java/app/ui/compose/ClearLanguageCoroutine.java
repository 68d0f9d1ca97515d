/*
 * Coroutine body that clears the language table once and finishes without ever suspending. invoke
 * builds a fresh instance through create and runs it at once. Any Exception from the clear is
 * printed and swallowed, so the coroutine completes with Unit either way.
 */
package app.ui.compose;

import com.appmysite.baselibrary.utils.AMSLanguageUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearLanguageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ClearLanguageCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
    public final Continuation create(Object receiver, Continuation continuation) {
        // The receiver is ignored, and the new instance always gets arity 2.
        return new ClearLanguageCoroutine(2, continuation);
    }
    public final Object invoke(Object receiver, Object continuation) {
        return ((ClearLanguageCoroutine) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the table is touched.
        ResultKt.throwOnFailure(result);
        try {
            AMSLanguageUtils.INSTANCE.clearLanguageTable();
            return Unit.INSTANCE;
        } catch (Exception e) {
            e.printStackTrace();
            return Unit.INSTANCE;
        }
    }
}
