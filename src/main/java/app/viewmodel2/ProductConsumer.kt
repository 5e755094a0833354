/*
 * Reacts to product-list events for HomeViewModel, with kind fixed at construction. A product tap
 * reads items by position. The partnership product loads partnership data without a login check.
 * Every other product needs a non-empty accessToken and is then routed by a chain of checks to a
 * demo click, a lucky-number click, a bottom-sheet web view or a full web view. Other kinds reload
 * the product list, refresh the scroll message or fire login-gated clicks.
 */
package app.viewmodel2

import app.api.HomeApi
import app.bluetooth.ActionType
import app.core.LoadingState
import app.network.ApiClientFactory
import com.evneren.my4dm1.base.BaseWebViewModel
import com.evneren.my4dm1.base.BottomDialogWebViewModel
import com.evneren.my4dm1.manager.ActionEvent

/**
 * kind 0 handles a product tap by position. 1 reloads products with false and 2 refreshes the
 * scroll message. 3 and higher are login-gated actions.
 */
class ProductConsumer(private val viewModel: HomeViewModel, private val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                value as Int
                val product = viewModel.items.value?.get(value)

                // Partnership shows the loading state first; HomeResultConsumer and
                // HomeErrorConsumer with kind 0 receive the response or the error.
                if (product?.product == "partnership") {
                    viewModel.loadingState.accept(LoadingState.DISPLAY_LOADING)
                    viewModel.request(ApiClientFactory.create(HomeApi::class.java, 60L).getPartnershipData(), HomeResultConsumer(viewModel, 0), HomeErrorConsumer(viewModel, 0))
                } else {
                    viewModel.accessToken.value?.takeIf { it.isNotEmpty() }?.let {
                        // A non-empty demoUrl is checked before the product name, so even a
                        // lucky_number product with a demo URL goes to singleProductClick.
                        if (!product?.demoUrl.isNullOrEmpty()) {
                            product?.let { viewModel.singleProductClick.accept(it) }

                        } else if (product?.product == "lucky_number") {
                            viewModel.luckyNumberClick.accept(Unit)
                        } else if (product?.product == "number_prediction") {

                            viewModel.bottomSheetWeb.accept(
                                BottomDialogWebViewModel(
                                    false, product?.url,
                                )
                            )
                        } else {
                            // Fallback for any other product and also for a null product: with
                            // items null and a token held, this emits BaseWebViewModel(null, null,
                            // 3).
                            viewModel.webviewEvent.accept(
                                BaseWebViewModel(
                                    null,
                                    product?.url,
                                    3
                                )
                            )
                        }
                    } ?: run {
                        viewModel.eventManager.post(ActionEvent(ActionType.NAVIGATE_LOGIN))
                    }
                }


            }

            1 -> {
                value as Unit
                viewModel.getAllProductList(false)
            }

            2 -> {
                value as Unit
                viewModel.getScrollMessage()
            }

            3 -> {
                value as Unit
                viewModel.accessToken.value?.takeIf { it.isNotEmpty() }?.let {
                    viewModel.productActionClick.accept(Unit)
                } ?: run {
                    viewModel.eventManager.post(ActionEvent(ActionType.NAVIGATE_LOGIN))
                }
            }

            else -> {
                value as Unit
                viewModel.accessToken.value?.takeIf { it.isNotEmpty() }?.let {
                    // Every kind above 3 lands here and emits allProductClick with true.
                    viewModel.allProductClick.accept(true)
                } ?: run {
                    viewModel.eventManager.post(ActionEvent(ActionType.NAVIGATE_LOGIN))
                }
            }
        }
    }
}
