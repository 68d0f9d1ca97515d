package base

import android.content.Context
import app.norretro.NorreTroManager
import app.qldoystergrowersassociation.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** The type every repository shares, so that one view-model factory can take any of them. */
abstract class Repository

/** A repository over the store's server (the store_url setting), through the app's OkHttp client. */
abstract class StoreRepository(context: Context) : Repository() {
    private val baseUrl = context.getString(R.string.store_url)
    private val client = NorreTroManager.getInstance(context).client

    protected suspend fun get(path: String): JSONObject = send(Request.Builder().url(baseUrl + path))

    protected suspend fun post(path: String, body: JSONObject): JSONObject =
        send(Request.Builder().url(baseUrl + path).post(body.toString().toRequestBody("application/json".toMediaType())))

    private suspend fun send(request: Request.Builder): JSONObject = withContext(Dispatchers.IO) {
        client.newCall(request.build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code} for ${response.request.url}" }
            JSONObject(response.body!!.string().ifEmpty { "{}" })
        }
    }
}
