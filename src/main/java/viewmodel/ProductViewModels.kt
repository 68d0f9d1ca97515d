/*
 * Holds the home product list and one product's details. HomeViewModel falls back to an empty list
 * when loading fails, while ProductDetailsViewModel lets the repository's failure reach its
 * caller.
 */
package viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import repository.HomeRepository
import repository.Product
import repository.ProductDetailsRepository

class HomeViewModel(val repository: HomeRepository) : ViewModel() {
    val products = mutableStateOf<List<Product>>(emptyList())

    /** Loads the products; without the store the home stays empty. */
    suspend fun load() {
        products.value = runCatching { repository.products() }.getOrDefault(emptyList())
    }
}

class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel() {
    /** Raised once the product is shown. */
    @JvmField
    val statusFlag = MutableLiveData(false)
    val product = MutableLiveData<Product>()

    suspend fun load(id: Int) {
        // MutableLiveData.value may only be set on the main thread, so load must resume there.
        product.value = repository.product(id)
    }
}
