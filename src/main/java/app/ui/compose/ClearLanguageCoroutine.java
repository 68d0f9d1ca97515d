package app.ui.compose;

import com.appmysite.baselibrary.utils.AMSLanguageUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearLanguageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ClearLanguageCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
    /**
     * The receiver is ignored, and each run gets a fresh instance.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearLanguageCoroutine(2, continuation);
    }
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearLanguageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        try {
            AMSLanguageUtils.INSTANCE.clearLanguageTable();
            return Unit.INSTANCE;
        } catch (Exception e) {
            e.printStackTrace();
            return Unit.INSTANCE;
        }
    }
}
