/*
 * Drives HomeViewModel from RxJava events, with one branch per kind fixed at construction. The
 * setup branch copies the access token and cached scroll message out of sessionManager and
 * publishes the menu list. It then asks for a fresh scroll message and starts a one-second clock
 * that feeds back into this class as kind 1. The login-gated branch reads the accessToken written
 * during setup, so before setup, or with no stored token, it posts NAVIGATE_LOGIN instead.
 */
package app.viewmodel2

import app.bluetooth.ActionType
import app.model.HomeMenuType
import app.util.DateFormatter
import com.evneren.my4dm1.R
import com.evneren.my4dm1.manager.ActionEvent
import com.evneren.my4dm1.module.home.model.HomeMenuModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * kind picks the branch. 0 is first-time setup and 1 is the clock text. 2 refreshes the scroll
 * message. Any other value is a user action that requires a login.
 */
class HomeEventConsumer(private val viewModel: HomeViewModel, private val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Acts only as a type check: a non-Unit value throws ClassCastException.
                value as Unit
                // With no user cover or no token, accessToken keeps whatever it held before and
                // nothing is emitted.
                viewModel.sessionManager.userCover?.accessToken?.let {
                    viewModel.accessToken.accept(it)
                }
                viewModel.sessionManager.getCmsData()?.scrollingMessage?.let { viewModel.scrollMessage.accept(it) }

                // List order fixes the positions that HomeMenuConsumer looks up by index: 0 is
                // RESULT, 1 LIVE_RESULT, 2 REFERRAL, 3 PROMOTION, 4 BLOG and 5 PRIZE_STRUCTURE, so
                // reordering changes what each tap opens.
                viewModel.menus.accept(
                    arrayListOf(
                        HomeMenuModel(
                            R.string.result,
                            R.drawable.ic_result,
                            HomeMenuType.RESULT
                        ),
                        HomeMenuModel(
                            R.string.live_result,
                            R.drawable.ic_live_result,
                            HomeMenuType.LIVE_RESULT
                        ),
                        HomeMenuModel(
                            R.string.referral,
                            R.drawable.ic_referral,
                            HomeMenuType.REFERRAL
                        ),
                        HomeMenuModel(
                            R.string.promotion,
                            R.drawable.ic_promotions,
                            HomeMenuType.PROMOTION
                        ),
                        HomeMenuModel(
                            R.string.blog,
                            R.drawable.ic_blog,
                            HomeMenuType.BLOG
                        ),
                        HomeMenuModel(
                            R.string.prize_structure,
                            R.drawable.ic_prize_structure,
                            HomeMenuType.PRIZE_STRUCTURE
                        ),
                    )
                )

                viewModel.getScrollMessage()

                // Emits the formatted current time every second
                val ticks = Observable.interval(1L, 1L, TimeUnit.SECONDS, Schedulers.computation())
                    .map { DateFormatter.format(Calendar.getInstance().time, "dd-MMM-yyyy HH:mm:ss") }
                // Kind 1 routes each tick back into this class to update currentTime. Every run
                // of branch 0 adds another subscription.
                viewModel.subscribe(ticks, HomeEventConsumer(viewModel, 1))
            }

            1 -> {
                value as String
                // Each tick arrives here as a string already formatted by the interval's map.
                viewModel.currentTime.accept(value)
            }

            2 -> {
                value as Unit
                viewModel.getScrollMessage()
            }

            else -> {
                value as Unit

                // accept returns Unit, which is non-null, so the run block fires only when the
                // token is null or empty.
                viewModel.accessToken.value?.takeIf { it.isNotEmpty() }?.let {
                    viewModel.userActionClick.accept(Unit)
                } ?: run {
                    viewModel.eventManager.post(ActionEvent(ActionType.NAVIGATE_LOGIN))
                }
            }

        }
    }
}
