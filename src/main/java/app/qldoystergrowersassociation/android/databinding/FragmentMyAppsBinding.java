/*
 * Inflates fragment_my_apps and finds switchView and amsMyApp once, so callers reach them as
 * fields instead of repeating the lookups.
 */
package app.qldoystergrowersassociation.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.qldoystergrowersassociation.android.R;

import com.appmysite.baselibrary.myapps.AMSMyApps;

/** View binding over res/layout/fragment_my_apps.xml. */
public final class FragmentMyAppsBinding {
    private final LinearLayout rootView;
    public final Button switchView;
    public final AMSMyApps amsMyApp;

    private FragmentMyAppsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById gives null when the layout lacks that id, and the field then stays null.
        this.switchView = rootView.findViewById(R.id.switchView);
        this.amsMyApp = rootView.findViewById(R.id.amsMyApp);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMyAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the layout's own root comes back and still gets layout params
        // from parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_my_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMyAppsBinding((LinearLayout) root);
    }
}
