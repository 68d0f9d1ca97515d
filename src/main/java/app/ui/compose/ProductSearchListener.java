package app.ui.compose;

import androidx.recyclerview.widget.RecyclerView;

import app.factory.MultipleOptionAdapter;
import app.qldoystergrowersassociation.android.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;

/**
 * Filters the option list on each query change and hands the matches to the adapter.
 */
public final class ProductSearchListener implements androidx.appcompat.widget.SearchView.OnQueryTextListener {
        final MultipleOptionAdapter $adapter;
        final ArrayList $this_apply;
        final RecyclerView $this_apply$1;

        public ProductSearchListener(RecyclerView recyclerView, ArrayList arrayList, MultipleOptionAdapter multipleOptionAdapter) {
            this.$this_apply$1 = recyclerView;
            this.$this_apply = arrayList;
            this.$adapter = multipleOptionAdapter;
        }

        @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
        public boolean onQueryTextSubmit(String str) {
            // Returning false leaves submit handling to the search view.
            return false;
        }

        @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
        public boolean onQueryTextChange(String str) {
            // The list is shown on every change, even when the query is empty.
            this.$this_apply$1.setVisibility(0);
            // A new list is built each time, so the source list keeps every option.
            ArrayList arrayList = new ArrayList();
            for (Object next : this.$this_apply) {
                // A null query is checked as an empty string.
                if (kotlin.text.StringsKt.contains(((MultipleOptionData) next).getName(), str == null ? "" : str, false)) {
                    arrayList.add(next);
                }
            }
            this.$adapter.updateItems(arrayList);
            return false;
        }
    }
