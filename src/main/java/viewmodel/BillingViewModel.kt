/*
 * Holds the billing screen's five texts as Compose states. load fetches the billing JSON once and
 * copies each key into the state of the same name.
 */
package viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import repository.BillingRepository

class BillingViewModel(val repository: BillingRepository) : ViewModel() {
    val title = mutableStateOf("")
    val label = mutableStateOf("")
    val amount = mutableStateOf("")
    val note = mutableStateOf("")
    val total = mutableStateOf("")

    suspend fun load() {
        val billing = repository.billing()
        for ((key, state) in listOf("title" to title, "label" to label, "amount" to amount, "note" to note, "total" to total)) {
            // getString throws JSONException on a missing key, which stops the loop and leaves the
            // earlier states already set.
            state.value = billing.getString(key)
        }
    }
}
