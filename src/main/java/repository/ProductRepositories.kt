package repository

import android.content.Context
import base.Repository
import base.StoreRepository
import org.json.JSONObject

/** A product of the store, with the names of its images. */
class Product(val id: Int, val name: String, val price: String, val images: List<String>) {
    constructor(json: JSONObject) : this(
        json.getInt("id"), json.getString("name"), json.getString("price"),
        json.getJSONArray("images").let { images -> List(images.length()) { images.getString(it) } },
    )
}

/** The products on the home screen. */
class HomeRepository(context: Context) : StoreRepository(context) {
    suspend fun products(): List<Product> =
        get("products").getJSONArray("products").let { products -> List(products.length()) { Product(products.getJSONObject(it)) } }
}

class ProductDetailsRepository(context: Context) : StoreRepository(context) {
    suspend fun product(id: Int): Product = Product(get("products/$id"))
}

/** The wish list, kept on the device. */
class BookmarkRepository(context: Context) : Repository() {
    private val prefs = context.getSharedPreferences("wish_list", Context.MODE_PRIVATE)

    fun contains(id: Int): Boolean = prefs.getBoolean("$id", false)

    /** Adds the product, or takes it out when it is in; true when it is in afterwards. */
    fun toggle(id: Int): Boolean = (!contains(id)).also { prefs.edit().putBoolean("$id", it).apply() }
}
