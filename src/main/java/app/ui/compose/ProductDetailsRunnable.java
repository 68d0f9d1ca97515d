package app.ui.compose;

import app.qldoystergrowersassociation.android.databinding.FragmentProductDetailsBinding;

public final class ProductDetailsRunnable implements Runnable {
    // selects which action run() performs
    public final int mode;
    public final ProductDetailsFragment this$0;

    public ProductDetailsRunnable(ProductDetailsFragment productDetailsFragment, int i) {
                this.mode = i;
                this.this$0 = productDetailsFragment;
            }

    @Override
    public final void run() {
                // Mode 0 raises the status flag. Mode 1 and any other value both scroll the pager
                // back to the first page with animation.
                switch (mode) {
                    case 0:
                        this.this$0.getViewModel().statusFlag.setValue(Boolean.TRUE);
                        break;
                    case 1:
                        ((FragmentProductDetailsBinding) this.this$0.getBinding()).viewPager.setCurrentItem(0, true);
                        break;
                    default:
                        ((FragmentProductDetailsBinding) this.this$0.getBinding()).viewPager.setCurrentItem(0, true);
                        break;
                }
            }
}
