/*
 * Loads and saves the customer's profile through the store's profile endpoint, mapping the JSON
 * keys first_name, last_name and email to Profile's fields.
 */
package repository

import android.content.Context
import base.StoreRepository
import org.json.JSONObject

/** The customer's profile, kept by the store. */
class Profile(val firstName: String, val lastName: String, val email: String)

class ProfileRepository(context: Context) : StoreRepository(context) {
    suspend fun load(): Profile = get("profile").run { Profile(getString("first_name"), getString("last_name"), getString("email")) }

    suspend fun save(profile: Profile) {
        post("profile", JSONObject().put("first_name", profile.firstName).put("last_name", profile.lastName).put("email", profile.email))
    }
}
