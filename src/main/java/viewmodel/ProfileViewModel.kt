/*
 * Keeps the shown profile in a Compose state. dispatch starts a load in viewModelScope whatever
 * the request; save writes to the store first and updates the state only after that call returns.
 */
package viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.compose.RefreshRequest
import kotlinx.coroutines.launch
import repository.Profile
import repository.ProfileRepository

class ProfileViewModel(val repository: ProfileRepository) : ViewModel() {
    /** The last profile loaded or saved, null until the first refresh answers. */
    val profile = mutableStateOf<Profile?>(null)

    fun dispatch(request: RefreshRequest) {
        viewModelScope.launch { profile.value = repository.load() }
    }

    suspend fun save(edited: Profile) {
        repository.save(edited)
        profile.value = edited
    }
}
