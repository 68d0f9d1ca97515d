/*
 * Flow collector that hands each emitted PagingData to the fragment's amsMyApp view, as a grid or
 * as a list depending on mode. The binding is looked up again on every emit rather than stored.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class MyAppsPagingCollector implements FlowCollector {
    // 0 feeds the grid view, any other value the list view
    public final int mode;
    public final MyAppsFragment fragment;

    public MyAppsPagingCollector(MyAppsFragment fragment, int mode) {
                this.mode = mode;
                this.fragment = fragment;
            }

    public final Object emit(Object pagingData, Continuation continuation) {
                switch (mode) {
                    case 0:
                        Object updateGridView = this.fragment.getBinding().amsMyApp.updateGridView((androidx.paging.PagingData) pagingData, continuation);
                        // If the update suspends, the suspension marker is returned so the
                        // collecting coroutine suspends too. Otherwise Unit is returned and
                        // collection goes on.
                        return updateGridView == CoroutineSingletons.COROUTINE_SUSPENDED ? updateGridView : Unit.INSTANCE;
                    default:
                        Object updateListView = this.fragment.getBinding().amsMyApp.updateListView((androidx.paging.PagingData) pagingData, continuation);
                        return updateListView == CoroutineSingletons.COROUTINE_SUSPENDED ? updateListView : Unit.INSTANCE;
                }
            }
}
