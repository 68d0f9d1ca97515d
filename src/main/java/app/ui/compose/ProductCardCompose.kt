/*
 * Draws one card per call from the product at position in the products state, at a size the caller
 * gives, and calls onOpen on a tap. Its restart group is opened and closed by hand, registering
 * ComponentRecomposeLambda with the same arguments for recomposition.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import repository.Product

/** The store's products as cards; tapping one opens it. */
class ProductCardCompose(private val products: State<List<Product>>, private val onOpen: (Product) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    @NonRestartableComposable
    @Composable
    fun ProductCardItem(position: Int, componentHeight: Float, componentWidth: Int) {
        currentComposer.startRestartGroup(CARD_KEY)
        // position must be a valid index into the current list, or this throws.
        val product = products.value[position]
        // Height and width are taken as dp; MainActivity passes 120 and 150, which gives a card
        // 150 dp wide and 120 dp high.
        Card(Modifier.padding(4.dp).size(componentWidth.dp, componentHeight.dp).clickable { onOpen(product) }, backgroundColor = Color(0xFFE0F2F1)) {
            Column(Modifier.padding(8.dp)) {
                Text(product.name)
                Text(product.price, color = Color(0xFF00695C))
            }
        }
        currentComposer.endRestartGroup()?.updateScope(
            ComponentRecomposeLambda(this, position, componentHeight, componentWidth, 0) as (Composer, Int) -> Unit
        )
    }

    private companion object {
        const val CARD_KEY = 0x43415244
    }
}
