package state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The job-status text that JobStatusTimer writes each tick and the splash's download section shows. */
object JobStatusState {
    @JvmField
    val status: MutableState<String> = mutableStateOf("")
}
