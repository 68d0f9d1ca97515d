package repository

import android.content.Context
import base.StoreRepository
import org.json.JSONArray
import org.json.JSONObject

/** The order's billing details and the checkout form's fields, from the store. */
class BillingRepository(context: Context) : StoreRepository(context) {
    suspend fun billing(): JSONObject = get("billing")

    suspend fun checkoutFields(): JSONArray = get("checkout_fields").getJSONArray("fields")
}
