/*
 * Runnable that performs one of two fragment actions chosen by mode: it either sets the view
 * model's statusFlag to true or smoothly scrolls the view pager back to its first page.
 */
package app.ui.compose;

public final class ProductDetailsRunnable implements Runnable {
    // selects which action run() performs
    public final int mode;
    public final ProductDetailsFragment fragment;

    public ProductDetailsRunnable(ProductDetailsFragment fragment, int mode) {
                this.mode = mode;
                this.fragment = fragment;
            }

    @Override
    public final void run() {
                switch (mode) {
                    case 0:
                        this.fragment.getViewModel().statusFlag.setValue(Boolean.TRUE);
                        break;
                    // Mode 1 and every other non-zero mode do the same scroll to page 0.
                    case 1:
                        this.fragment.getBinding().viewPager.setCurrentItem(0, true);
                        break;
                    default:
                        this.fragment.getBinding().viewPager.setCurrentItem(0, true);
                        break;
                }
            }
}
