/*
 * Coroutine body that sends one RefreshRequest to the captured ProfileViewModel and completes
 * without suspending. invoke builds a fresh instance through create, which carries the same view
 * model reference, and runs it immediately.
 */
package app.ui.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import viewmodel.ProfileViewModel;

public final class ProfileSubscribeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final ProfileViewModel profileViewModel;

    public ProfileSubscribeCoroutine(ProfileViewModel profileViewModel, Continuation continuation) {
        super(2, continuation);
        this.profileViewModel = profileViewModel;
    }

    public final Continuation create(Object receiver, Continuation continuation) {
        return new ProfileSubscribeCoroutine(this.profileViewModel, continuation);
    }

    public final Object invoke(Object receiver, Object continuation) {
        return ((ProfileSubscribeCoroutine) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown, so no request is dispatched in that case.
        ResultKt.throwOnFailure(result);
        // Unlike the language-clearing coroutine, any exception from dispatch is not caught here
        // and leaves invokeSuspend.
        this.profileViewModel.dispatch(new RefreshRequest());
        return Unit.INSTANCE;
    }
}
