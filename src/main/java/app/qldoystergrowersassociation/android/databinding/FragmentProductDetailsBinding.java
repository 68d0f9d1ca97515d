/*
 * Inflates fragment_product_details and looks up the title bar, the name and status texts and the
 * view pager once. It exposes them as final fields beside the LinearLayout root.
 */
package app.qldoystergrowersassociation.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.qldoystergrowersassociation.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/** View binding over res/layout/fragment_product_details.xml. */
public final class FragmentProductDetailsBinding {
    private final LinearLayout rootView;
    public final AMSTitleBar titleBar;
    public final TextView name;
    public final TextView status;
    public final ViewPager2 viewPager;

    private FragmentProductDetailsBinding(LinearLayout rootView) {
        // Each lookup runs only here; an id absent from the layout leaves its field null.
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.titleBar);
        this.name = rootView.findViewById(R.id.name);
        this.status = rootView.findViewById(R.id.status);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentProductDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value while still taking layout
        // params from parent; attaching is then done by hand.
        View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast holds only while the layout's root element is a LinearLayout; otherwise it
        // throws ClassCastException.
        return new FragmentProductDetailsBinding((LinearLayout) root);
    }
}
