/*
 * Lookup table from title-bar right-button ordinals to case numbers: CART maps to 1, WISH to 2 and
 * every other type to 0.
 */
package app.ui.compose;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public abstract class TitleBarButtonTypeMap {
    public static final int[] RIGHT_BUTTON_CASES;

    static {
        int[] cases = new int[AMSTitleBar.RightButtonType.values().length];
        try {
            cases[AMSTitleBar.RightButtonType.CART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[AMSTitleBar.RightButtonType.WISH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        RIGHT_BUTTON_CASES = cases;
    }
}
