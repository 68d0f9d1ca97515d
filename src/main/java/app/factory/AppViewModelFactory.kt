/*
 * Builds every screen's ViewModel from one repository and an optional Application, both given at
 * construction. When the ViewModelProvider calls create with a class, a top-to-bottom chain of
 * isAssignableFrom checks picks a branch. That branch casts the shared repository to the type its
 * ViewModel needs and returns the new instance cast to the requested type. A factory instance
 * therefore works only for ViewModels whose repository matches the one it was built with.
 * Unmatched classes end in an IllegalArgumentException.
 */
package app.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.Repository
import repository.AddressRepository
import repository.AdditionalFieldRepository
import repository.ApplyCouponRepository
import repository.BillingRepository
import repository.BookmarkRepository
import repository.CartRepository
import repository.CategoryRepository
import repository.CustomPageRepository
import repository.CustomSearchRepository
import repository.DefaultErrorRepository
import repository.DetailsRepository
import repository.FieldEditorRepository
import repository.ForgotPasswordRepository
import repository.HomeRepository
import repository.LoginRepository
import repository.MenuRepository
import repository.MyAppsRepository
import repository.MyOrdersRepository
import repository.PageListRepository
import repository.PaymentsRepository
import repository.PostListRepository
import repository.ProductCategoryRepository
import repository.ProductDetailsRepository
import repository.ProductListRepository
import repository.ProfileRepository
import repository.RewardsRepository
import repository.ReviewsRepository
import repository.SettingsRepository
import repository.ShippingRepository
import repository.SplashRepository
import repository.WebviewRepository
import viewmodel.AddressViewModel
import viewmodel.AdditionalFieldViewModel
import viewmodel.ApplyCouponViewModel
import viewmodel.BillingViewModel
import viewmodel.BookmarkViewModel
import viewmodel.CartViewModel
import viewmodel.CategoryViewModel
import viewmodel.CustomPageViewModel
import viewmodel.CustomSearchViewModel
import viewmodel.DefaultErrorViewModel
import viewmodel.DetailsViewModel
import viewmodel.FieldEditorViewModel
import viewmodel.ForgotPasswordViewModel
import viewmodel.HomeViewModel
import viewmodel.LoginViewModel
import viewmodel.MenuViewModel
import viewmodel.MyAppsViewModel
import viewmodel.MyOrdersViewModel
import viewmodel.PageListViewModel
import viewmodel.PaymentsViewModel
import viewmodel.PostListViewModel
import viewmodel.ProductCategoryViewModel
import viewmodel.ProductDetailsViewModel
import viewmodel.ProductFilterViewModel
import viewmodel.ProductListViewModel
import viewmodel.ProfileViewModel
import viewmodel.RewardsViewModel
import viewmodel.ReviewsViewModel
import viewmodel.SettingsViewModel
import viewmodel.ShippingViewModel
import viewmodel.SplashViewModel
import viewmodel.WebviewViewModel

/**
 * repository is typed as the common base and narrowed in each branch, so the caller must pass the
 * concrete repository the target ViewModel expects, for example a CartRepository when asking for
 * CartViewModel. application may be null as long as the requested ViewModel is not one of the
 * branches that dereference it.
 */
class AppViewModelFactory(private val repository: Repository, private val application: Application?) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Builds a new instance on every call; keeping it across configuration changes is the job of
     * the ViewModelProvider that calls this. Failures come back as exceptions, never as null: a
     * mismatched repository gives ClassCastException, a null application on the branches that need
     * it gives NullPointerException, and an unlisted class gives IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {


        // isAssignableFrom is true when the listed class equals modelClass or extends it, so the
        // first branch that fits wins. A request for a class that several listed ViewModels extend
        // would be served by whichever of them comes first, here the Splash branch.
        val viewModel = when {
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                // Splash, Login and DefaultError are the only branches that take the Application,
                // and each asserts it non-null with !!. A factory built with a null application
                // therefore throws NullPointerException for these three and still works for the
                // rest.
                SplashViewModel(repository as SplashRepository,application!!)
            }
            modelClass.isAssignableFrom(MyAppsViewModel::class.java) -> {
                MyAppsViewModel(repository as MyAppsRepository)
            }
            modelClass.isAssignableFrom(MenuViewModel::class.java) -> {
                MenuViewModel(repository as MenuRepository)
            }
            modelClass.isAssignableFrom(PageListViewModel::class.java) -> {
                PageListViewModel(repository as PageListRepository)
            }
            modelClass.isAssignableFrom(PostListViewModel::class.java) -> {
                PostListViewModel(repository as PostListRepository)
            }
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(repository as LoginRepository,application!!)
            }
            modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> {
                ForgotPasswordViewModel(repository as ForgotPasswordRepository)
            }
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                ProfileViewModel(repository as ProfileRepository)
            }
            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                SettingsViewModel(repository as SettingsRepository)
            }
            modelClass.isAssignableFrom(DetailsViewModel::class.java) -> {
                DetailsViewModel(repository as DetailsRepository)
            }
            modelClass.isAssignableFrom(WebviewViewModel::class.java) -> {
                WebviewViewModel(repository as WebviewRepository)
            }
            modelClass.isAssignableFrom(CustomPageViewModel::class.java) -> {
                CustomPageViewModel(repository as CustomPageRepository)
            }
            modelClass.isAssignableFrom(CustomSearchViewModel::class.java) -> {
                CustomSearchViewModel(repository as CustomSearchRepository)
            }
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(repository as HomeRepository)
            }
            modelClass.isAssignableFrom(CategoryViewModel::class.java) -> {
                CategoryViewModel(repository as CategoryRepository)
            }
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> {
                ProductDetailsViewModel(repository as ProductDetailsRepository)
            }
            modelClass.isAssignableFrom(ProductListViewModel::class.java) -> {
                // Passed by the parameter name repo. ProductFilterViewModel below is built from
                // the same ProductListRepository type, so one factory holding a
                // ProductListRepository can serve both the list and the filter screens.
                ProductListViewModel(repo = repository as ProductListRepository)
            }
            modelClass.isAssignableFrom(ProductCategoryViewModel::class.java) -> {
                ProductCategoryViewModel(repository as ProductCategoryRepository)
            }
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> {
                ReviewsViewModel(repository as ReviewsRepository)
            }
            modelClass.isAssignableFrom(BillingViewModel::class.java) -> {
                BillingViewModel(repository as BillingRepository)
            }
            modelClass.isAssignableFrom(ShippingViewModel::class.java) -> {
                ShippingViewModel(repository as ShippingRepository)
            }
            modelClass.isAssignableFrom(CartViewModel::class.java) -> {
                CartViewModel(repository as CartRepository)
            }
            modelClass.isAssignableFrom(ApplyCouponViewModel::class.java) -> {
                ApplyCouponViewModel(repository as ApplyCouponRepository)
            }
            modelClass.isAssignableFrom(RewardsViewModel::class.java) -> {
                RewardsViewModel(repository as RewardsRepository)
            }
            modelClass.isAssignableFrom(FieldEditorViewModel::class.java) -> {
                FieldEditorViewModel(repository as FieldEditorRepository)
            }
            modelClass.isAssignableFrom(AddressViewModel::class.java) -> {
                AddressViewModel(repository as AddressRepository)
            }
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                AdditionalFieldViewModel(repository as AdditionalFieldRepository)
            }
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                AdditionalFieldViewModel(repository as AdditionalFieldRepository)
            }
            modelClass.isAssignableFrom(PaymentsViewModel::class.java) -> {
                PaymentsViewModel(repository as PaymentsRepository)
            }
            modelClass.isAssignableFrom(MyOrdersViewModel::class.java) -> {
                MyOrdersViewModel(repository as MyOrdersRepository)
            }
            modelClass.isAssignableFrom(ProductFilterViewModel::class.java) -> {
                // Has no repository type of its own; a factory made for it must hold a
                // ProductListRepository.
                ProductFilterViewModel(repo= repository as ProductListRepository)
            }
            modelClass.isAssignableFrom(DefaultErrorViewModel::class.java) -> {
                DefaultErrorViewModel(repository as DefaultErrorRepository,application!!)
            }
            modelClass.isAssignableFrom(BookmarkViewModel::class.java) -> {
                BookmarkViewModel(repository as BookmarkRepository)
            }
            else -> throw IllegalArgumentException("------ViewModel Class not found!")
        }
        // This is an unchecked cast of the when result. It is correct only because each branch
        // constructs exactly the class it tested for, e.g. a request for CartViewModel returns a
        // CartViewModel. A branch that built a different class from the one it checks would make
        // the caller fail later with ClassCastException where the value is used.
        return viewModel as T

    }
}
