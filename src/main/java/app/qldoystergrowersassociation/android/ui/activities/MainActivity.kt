/*
 * Stacks a container FrameLayout over the Compose home view. open replaces the container's
 * fragment and adds the change to the back stack, and the home view hides while that stack holds
 * any entry. The home view model's load starts on screenScope. content shows the title, a profile
 * entry and a scrolling row of product cards; tapping the profile entry or a card opens that
 * screen in the container.
 */
package app.qldoystergrowersassociation.android.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.qldoystergrowersassociation.android.R
import app.qldoystergrowersassociation.android.base.BaseActivity
import androidx.lifecycle.ViewModelProvider
import app.factory.AppViewModelFactory
import app.ui.compose.ProductCardCompose
import app.ui.compose.ProductDetailsFragment
import app.ui.compose.ProfileFragmentCompose
import kotlinx.coroutines.launch
import repository.HomeRepository
import viewmodel.HomeViewModel
import com.appmysite.baselibrary.utils.AMSFontUtils
import ui.lambdas.ActivityContentLambda
import ui.lambdas.FloatStateGetter

/** The main screen, and the host in which the other screens open, one at a time, back returning. */
class MainActivity : BaseActivity() {
    /**
     * Lazy, so the view model is first fetched in onCreate, once the activity exists.
     */
    private val home by lazy { ViewModelProvider(this, AppViewModelFactory(HomeRepository(this), null))[HomeViewModel::class.java] }
    private val cards by lazy { ProductCardCompose(home.products) { open(ProductDetailsFragment.of(it.id)) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenScope.launch { home.load() }
        val homeView = ComposeView(this).apply { setContent { content(true) } }
        setContentView(FrameLayout(this).apply {
            addView(homeView)
            // Added second, so fragments in the container draw over the home view.
            addView(FrameLayout(context).apply { id = R.id.container })
        })
        supportFragmentManager.addOnBackStackChangedListener {
            // For example, open pushes one entry, hiding home; back pops the count to zero and
            // home shows again.
            homeView.isVisible = supportFragmentManager.backStackEntryCount == 0
        }
    }

    /** Opens a screen in the container; back returns to what was shown before. */
    fun open(fragment: Fragment) {
        // addToBackStack makes back undo the replace; commit is carried out later, not at once.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    /** The main screen, fading in; enabled lets its entries be used. */
    @Suppress("UNCHECKED_CAST")
    @NonRestartableComposable
    @Composable
    fun content(enabled: Boolean) {
        currentComposer.startRestartGroup(CONTENT_KEY)
        // remember keeps one Animatable across recompositions, and LaunchedEffect(Unit) runs once
        // when the content enters composition, so the fade from 0 to 1 plays once.
        val alpha = remember { Animatable(0f) }
        LaunchedEffect(Unit) { alpha.animateTo(1f) }
        val shown = FloatStateGetter(alpha.asState(), 1) as () -> Float
        // Falls back to the default family when no paragraph font is returned.
        val font = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
        // The alpha is read inside graphicsLayer, so the fade updates the layer without
        // recomposing the column.
        Column(Modifier.fillMaxSize().padding(16.dp).graphicsLayer { this.alpha = shown() }) {
            Text(getString(R.string.app_name), fontSize = 22.sp, fontFamily = font)
            // With enabled false, the entry ignores taps.
            Text(getString(R.string.profile), Modifier.clickable(enabled) { open(ProfileFragmentCompose()) }.padding(vertical = 12.dp), fontFamily = font)
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // One card per product index, each 150 dp wide and 120 dp high.
                for (position in home.products.value.indices) cards.ProductCardItem(position, 120f, 150)
            }
        }
        // The registered lambda carries the same enabled, so a rerun of this group keeps it.
        currentComposer.endRestartGroup()?.updateScope(ActivityContentLambda(this, enabled, 0, 1) as (Composer, Int) -> Unit)
    }

    companion object {
        private const val CONTENT_KEY = 0x4d41494e
    }
}
