/*
 * A ComposeScreen whose body is an EditProfileSwitchLambda, given 0 after a reconnect and 1 on
 * first view. CreateUi draws nothing until a profile exists. It then shows a label, a Java row
 * lambda and a text field for the first name, last name and email. Saving stores the three values
 * and then pops this screen off the back stack.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.qldoystergrowersassociation.android.R
import app.qldoystergrowersassociation.android.base.ComposeScreen
import kotlinx.coroutines.launch
import repository.Profile

/** Edits the profile's values and saves them to the store. */
class EditProfileFragmentCompose : ComposeScreen() {
    @JvmField
    var textColor: Long = Color(0xFF1B3A4B).value.toLong()

    private val viewModel by lazy { profileViewModel(this) }

    override fun body(reconnected: Boolean): Function2<*, *, *> = EditProfileSwitchLambda(this, if (reconnected) 0 else 1)

    @Composable
    fun CreateUi() {
        val profile = viewModel.profile.value ?: return
        // Keyed on profile: a new profile object resets the edits, while recompositions with the
        // same one keep what was typed.
        val fields = remember(profile) {
            listOf(R.string.first_name to profile.firstName, R.string.last_name to profile.lastName, R.string.email to profile.email)
                .map { (label, value) -> label to mutableStateOf(value) }
        }
        Column(Modifier.padding(16.dp)) {
            for ((label, value) in fields) {
                Text(getString(label), color = Color.Gray)
                rememberComposableLambda(VALUE_KEY, true, EditProfileTextLambda(this@EditProfileFragmentCompose, value)).invoke(currentComposer, 0)
                // Each keystroke is written into that field's state.
                TextField(value.value, { value.value = it }, Modifier.padding(bottom = 8.dp))
            }
            Button(onClick = {
                val (first, last, email) = fields.map { it.second.value }
                base.screenScope.launch {
                    viewModel.save(Profile(first, last, email))
                    // Runs after save returns, so the editor closes only once saving is done; a
                    // save that throws leaves it open.
                    parentFragmentManager.popBackStack()
                }
            }) { Text(getString(R.string.save)) }
        }
    }

    private companion object {
        const val VALUE_KEY = 0x45444954
    }
}
