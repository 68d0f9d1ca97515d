package app.ui.compose;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public abstract class TitleBarButtonTypeMap {
    public static final int[] $SwitchMap$com$appmysite$baselibrary$titlebar$AMSTitleBar$RightButtonType;

    static {
        // Sized by every constant, so an unmapped type reads 0 and takes the default branch.
        int[] is = new int[AMSTitleBar.RightButtonType.values().length];
        // A constant missing at runtime leaves its slot 0 instead of failing class loading.
        try {
            is[AMSTitleBar.RightButtonType.CART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AMSTitleBar.RightButtonType.WISH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appmysite$baselibrary$titlebar$AMSTitleBar$RightButtonType = is;
    }
}
