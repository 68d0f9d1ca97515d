package app.ui.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import viewmodel.ProfileViewModel;

/**
 * Asks the profile view model for a refresh each time it runs.
 */
public final class ProfileSubscribeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final ProfileViewModel $profileViewModel;

    public ProfileSubscribeCoroutine(ProfileViewModel profileViewModel, Continuation continuation) {
        super(2, continuation);
        this.$profileViewModel = profileViewModel;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets its own instance bound to the same view model.
        ProfileSubscribeCoroutine profileSubscribeCoroutine = new ProfileSubscribeCoroutine(this.$profileViewModel, continuation);
        return profileSubscribeCoroutine;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ProfileSubscribeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, so no refresh is dispatched then.
        ResultKt.throwOnFailure(obj);
        // A fresh request is built per run, so no request object is shared between dispatches.
        RefreshRequest refreshRequest = new RefreshRequest();
        this.$profileViewModel.dispatch(refreshRequest);
        return Unit.INSTANCE;
    }
}
