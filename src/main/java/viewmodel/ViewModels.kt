/*
 * Declares the ViewModels that only carry their repository, one class per screen.
 * AppViewModelFactory builds them from a repository instance, as FactoryAndTimerTest shows. Three
 * of them, DefaultErrorViewModel, LoginViewModel and SplashViewModel, also take the Application
 * and extend AndroidViewModel.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import repository.*

class AddressViewModel(val repository: AddressRepository) : ViewModel()
class AdditionalFieldViewModel(val repository: AdditionalFieldRepository) : ViewModel()
class ApplyCouponViewModel(val repository: ApplyCouponRepository) : ViewModel()
class BookmarkViewModel(val repository: BookmarkRepository) : ViewModel()
/**
 * The factory tests build this one from a CartRepository and expect create to hand back that same
 * instance as repository.
 */
class CartViewModel(val repository: CartRepository) : ViewModel()
class CategoryViewModel(val repository: CategoryRepository) : ViewModel()
class CustomPageViewModel(val repository: CustomPageRepository) : ViewModel()
class CustomSearchViewModel(val repository: CustomSearchRepository) : ViewModel()
/**
 * Needs the Application as well, so the factory must be given one when it creates this class.
 */
class DefaultErrorViewModel(val repository: DefaultErrorRepository, application: Application) : AndroidViewModel(application)
class DetailsViewModel(val repository: DetailsRepository) : ViewModel()
class FieldEditorViewModel(val repository: FieldEditorRepository) : ViewModel()
class ForgotPasswordViewModel(val repository: ForgotPasswordRepository) : ViewModel()
class LoginViewModel(val repository: LoginRepository, application: Application) : AndroidViewModel(application)
class MenuViewModel(val repository: MenuRepository) : ViewModel()
class MyOrdersViewModel(val repository: MyOrdersRepository) : ViewModel()
class PageListViewModel(val repository: PageListRepository) : ViewModel()
class PaymentsViewModel(val repository: PaymentsRepository) : ViewModel()
class PostListViewModel(val repository: PostListRepository) : ViewModel()
class ProductCategoryViewModel(val repository: ProductCategoryRepository) : ViewModel()
/**
 * Its property is named repo, not repository. ProductFilterViewModel takes the same repository
 * type, so one ProductListRepository instance can back both.
 */
class ProductListViewModel(val repo: ProductListRepository) : ViewModel()
class ProductFilterViewModel(val repo: ProductListRepository) : ViewModel()
class RewardsViewModel(val repository: RewardsRepository) : ViewModel()
class ReviewsViewModel(val repository: ReviewsRepository) : ViewModel()
class SettingsViewModel(val repository: SettingsRepository) : ViewModel()
class ShippingViewModel(val repository: ShippingRepository) : ViewModel()
/**
 * FactoryAndTimerTest expects getApplication to return the Application given to the factory.
 */
class SplashViewModel(val repository: SplashRepository, application: Application) : AndroidViewModel(application)
class WebviewViewModel(val repository: WebviewRepository) : ViewModel()
