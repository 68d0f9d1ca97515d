/*
 * Search-box listener that filters a fixed option list by name and pushes the matches to the
 * adapter on every text change. The captured options list is only read, never changed, so clearing
 * the query brings back every option.
 */
package app.ui.compose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.factory.MultipleOptionAdapter;
import app.qldoystergrowersassociation.android.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;

public final class ProductSearchListener implements androidx.appcompat.widget.SearchView.OnQueryTextListener {
        final MultipleOptionAdapter adapter;
        final ArrayList options;
        final RecyclerView optionList;

        public ProductSearchListener(RecyclerView optionList, ArrayList options, MultipleOptionAdapter adapter) {
            this.optionList = optionList;
            this.options = options;
            this.adapter = adapter;
        }

        @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the search view.
            return false;
        }

        @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
        public boolean onQueryTextChange(String query) {
            // The list is made visible on every change, even when no option matches.
            this.optionList.setVisibility(View.VISIBLE);
            ArrayList matches = new ArrayList();
            for (Object option : this.options) {
                // Matching is case-sensitive, and a null query counts as empty, which every name
                // contains. For example, the query Re keeps Red but drops red.
                if (kotlin.text.StringsKt.contains(((MultipleOptionData) option).getName(), query == null ? "" : query, false)) {
                    matches.add(option);
                }
            }
            this.adapter.updateItems(matches);
            return false;
        }
    }
