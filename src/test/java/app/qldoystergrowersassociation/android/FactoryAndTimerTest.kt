/*
 * Checks that AppViewModelFactory builds each requested ViewModel around the repository it was
 * given, with the Application for AndroidViewModels. It also checks that the factory fails for an
 * unlisted class or a mismatched repository, and that JobStatusTimer writes its time left to
 * JobStatusState.
 */
package app.qldoystergrowersassociation.android

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.factory.AppViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.CartRepository
import repository.ProductListRepository
import repository.SplashRepository
import state.JobStatusState
import timers.JobStatusTimer
import viewmodel.CartViewModel
import viewmodel.ProductFilterViewModel
import viewmodel.SplashViewModel

@RunWith(RobolectricTestRunner::class)
class FactoryAndTimerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun factoryBuildsTheRequestedViewModelFromItsRepository() {
        val cart = CartRepository()
        // A null Application is accepted for ViewModels that do not need one.
        assertSame(cart, AppViewModelFactory(cart, null).create(CartViewModel::class.java).repository)
        val splash = AppViewModelFactory(SplashRepository(), app).create(SplashViewModel::class.java)
        assertSame(app, splash.getApplication())
        val products = ProductListRepository()
        assertSame(products, AppViewModelFactory(products, null).create(ProductFilterViewModel::class.java).repo)
    }

    @Test(expected = IllegalArgumentException::class)
    fun factoryRejectsAClassItDoesNotList() {
        // The factory does not list Unlisted, so create must throw IllegalArgumentException.
        AppViewModelFactory(CartRepository(), null).create(Unlisted::class.java)
    }

    class Unlisted : androidx.lifecycle.ViewModel()

    @Test(expected = ClassCastException::class)
    fun factoryRejectsTheWrongRepository() {
        /**
         * A CartRepository given for SplashViewModel must fail with ClassCastException instead of
         * building the ViewModel.
         */
        AppViewModelFactory(CartRepository(), null).create(SplashViewModel::class.java)
    }

    @Test
    fun timerWritesMinutesAndSecondsLeft() {
        // 125500 ms holds 125 whole seconds, or 2 × 60 + 5, so once the looper runs the pending
        // work the status reads 2 min:5 sec; the half second is dropped.
        JobStatusTimer(125500, 1000).start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2 min:5 sec", JobStatusState.status.value)
    }
}
