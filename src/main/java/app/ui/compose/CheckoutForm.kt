/*
 * Turns a JSON array of checkout fields into views inside a scrolling form. A field without an
 * options array becomes a text input with a focus listener. A field with options becomes a label,
 * a search box and a list of the options; choosing an option writes it into the label, and the
 * search filters through ProductSearchListener. FocusRunnable scrolls the form so a field sits at
 * its top.
 */
package app.ui.compose

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.MultipleOptionAdapter
import app.qldoystergrowersassociation.android.network.models.checkoutFields.MultipleOptionData
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONArray

/** The checkout form: its fields, one under another, scrolling. */
class CheckoutFormView(context: Context) : ScrollView(context) {
    /**
     * A ScrollView takes one direct child, so every field goes into this layout.
     */
    val fields = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(fields)
    }

    /** Runs action after the current event, on the form's thread. */
    fun scheduleAction(action: Runnable) {
        post(action)
    }
}

/** Builds the form's fields from the store's checkout fields and handles their focus. */
class FocusChangeHandler(val form: CheckoutFormView) {
    fun build(checkoutFields: JSONArray) {
        for (i in 0 until checkoutFields.length()) {
            val field = checkoutFields.getJSONObject(i)
            // getString throws if label is absent; optJSONArray gives null when options is absent
            // or not an array, and that case makes a text field.
            val label = field.getString("label")
            val options = field.optJSONArray("options")
            if (options == null) {
                val editText = TextInputEditText(form.context).apply { hint = label }
                editText.onFocusChangeListener = TextInputFocusListener(form, editText, this)
                form.fields.addView(editText)
            } else {
                val choice = TextView(form.context).apply { text = label }
                val all = ArrayList((0 until options.length()).map { MultipleOptionData(options.getString(it)) })
                // With label Size and option Large, the label then reads Size: Large.
                val adapter = MultipleOptionAdapter(all) { choice.text = "$label: ${it.name}" }
                val list = RecyclerView(form.context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
                val search = SearchView(form.context).apply { queryHint = label; setIconifiedByDefault(false) }
                search.setOnQueryTextListener(ProductSearchListener(list, all, adapter))
                listOf(choice, search, list).forEach(form.fields::addView)
            }
        }
    }
}

/** Brings a focused field to the top of the form (mode 0). */
class FocusRunnable(private val editText: TextInputEditText, private val handler: FocusChangeHandler, private val mode: Int) : Runnable {
    override fun run() {
        // editText.top is measured within fields, which starts at the scroll view's top, so this
        // brings the field to the top edge; any other mode does nothing.
        if (mode == 0) handler.form.scrollTo(0, editText.top)
    }
}
