/*
 * Builds the profile screen in Compose on ComposeScreen. body hands ComposeScreen a
 * ProfileViewCreatedLambda carrying the reconnected flag as 1 or 0. onViewCreated launches
 * ProfileSubscribeCoroutine in the base screen scope. ProfileScreen reads the profile from a view
 * model tied to the activity, which the top-level profileViewModel function supplies. It renders
 * the name, the email and three option rows. The rows stay disabled until a profile has loaded,
 * and a click opens a new fragment through MainActivity. ProfileOptionItem opens and closes its
 * own restart group and registers ProfileIconLambda, so the row can be recomposed with the same
 * arguments.
 */
package app.ui.compose

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.factory.AppViewModelFactory
import app.qldoystergrowersassociation.android.R
import app.qldoystergrowersassociation.android.base.ComposeScreen
import app.qldoystergrowersassociation.android.ui.activities.MainActivity
import com.appmysite.baselibrary.model.AMSIconModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.ProfileRepository
import viewmodel.ProfileViewModel

/** The customer's profile, refreshed each time it is shown, with rows to the other screens. */
class ProfileFragmentCompose : ComposeScreen() {
    /**
     * Lazy because requireActivity is only valid once the fragment is attached; every fragment of
     * the activity gets the same instance.
     */
    private val viewModel by lazy { profileViewModel(this) }

    /**
     * The flag is passed on as an int, 1 for reconnected and 0 otherwise.
     */
    override fun body(reconnected: Boolean): Function2<*, *, *> = ProfileViewCreatedLambda(this, if (reconnected) 1 else 0)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call comes first, so ComposeScreen's own setup runs before the subscription
        // starts.
        super.onViewCreated(view, savedInstanceState)
        // The coroutine object is cast to the suspend lambda type that launch takes.
        base.screenScope.launch(block = ProfileSubscribeCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
    }

    @Composable
    fun ProfileScreen() {
        // Null until the profile loads; each use below falls back for null.
        val profile = viewModel.profile.value
        // Each row pairs an icon and a title with a factory, so every click builds a fresh
        // fragment.
        val options = listOf(
            Triple(R.drawable.ic_edit_profile, R.string.edit_profile) { EditProfileFragmentCompose() },
            Triple(R.drawable.ic_billing, R.string.billing_details) { BillingDetailsFragmentCompose() },
            Triple(R.drawable.ic_my_apps, R.string.my_apps) { MyAppsFragment() },
        )
        Column(Modifier.padding(16.dp)) {
            // Shows the loading text while no profile has loaded.
            Text(profile?.let { "${it.firstName} ${it.lastName}" } ?: getString(R.string.loading), fontSize = 20.sp)
            // Gives an empty line when the profile or its email is null.
            Text(profile?.email.orEmpty(), Modifier.padding(bottom = 16.dp))
            // The position is passed through so the restart scope can recompose the same row.
            options.forEachIndexed { position, (icon, title, screen) ->
                ProfileOptionItem(position, AMSIconModel(icon), getString(title), enabled = profile != null) {
                    (requireActivity() as MainActivity).open(screen())
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @NonRestartableComposable
    @Composable
    fun ProfileOptionItem(position: Int, icon: AMSIconModel, title: String, enabled: Boolean = true, selected: Boolean = false, onClick: () -> Unit) {
        // Must pair with endRestartGroup below; the key has to stay the same on every composition.
        currentComposer.startRestartGroup(OPTION_KEY)
        // clickable comes before padding, so the padded area also takes taps; the selected tint is
        // light blue.
        Row(
            Modifier.fillMaxWidth().background(if (selected) Color(0xFFE3F2FD) else Color.Transparent)
                .clickable(enabled, onClick = onClick).padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No content description is given for the icon.
            Image(painterResource(icon.iconRes), null)
            Spacer(Modifier.width(12.dp))
            // Disabled rows are grey; enabled ones keep the theme colour.
            Text(title, color = if (enabled) Color.Unspecified else Color.Gray)
        }
        // endRestartGroup gives null when nothing needs a restart; otherwise the lambda, which
        // captures every argument, re-runs the row.
        currentComposer.endRestartGroup()?.updateScope(
            ProfileIconLambda(this, position, icon, title, enabled, selected, onClick, 0, 0) as (Composer, Int) -> Unit
        )
    }

    private companion object {
        /**
         * The group key for ProfileOptionItem's restart group.
         */
        const val OPTION_KEY = 0x50524f46
    }
}

/** The profile's view model, from the factory, shared by the profile screens of one activity. */
fun profileViewModel(fragment: Fragment): ProfileViewModel =
    ViewModelProvider(fragment.requireActivity(), AppViewModelFactory(ProfileRepository(fragment.requireContext()), null))[ProfileViewModel::class.java]
