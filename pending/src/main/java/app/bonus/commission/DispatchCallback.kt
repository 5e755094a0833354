/*
 * Routes many unrelated callbacks through one class. Each instance carries a kind number and two
 * untyped objects, holder and owner, and every callback method casts them to the concrete types it
 * expects. The methods from the single-callback interfaces ignore kind. Only accept uses kind, to
 * pick a branch that pushes an emitted value into the views of an activity, fragment or dialog.
 * All types are settled by casts when a callback fires, so a mismatch between kind, holder, owner
 * and the value shows up only then, as a ClassCastException.
 */
package app.bonus.commission

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evneren.my4dm1.R
import com.evneren.my4dm1.common.activity.SpinnerPickerActivity
import com.evneren.my4dm1.common.activity.SpinnerProviderPickerActivity
import com.evneren.my4dm1.module.account.ui.activity.ChangePasswordActivity
import com.evneren.my4dm1.module.account.ui.activity.EditProfileActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetOneConfirmationActivity
import com.evneren.my4dm1.module.bet.ui.activity.BetTwoActivity
import com.evneren.my4dm1.module.home.model.BetTwoModel
import com.evneren.my4dm1.module.home.model.BetTwoSelectedIndexModel
import com.evneren.my4dm1.module.main.ui.activity.BlogActivity
import com.evneren.my4dm1.module.wallet.ui.activity.OrderDetailActivity
import com.evneren.my4dm1.module.wallet.ui.activity.TransferActivity
import com.evneren.my4dm1.server.response.Category
import com.evneren.my4dm1.server.response.Package
import com.evneren.my4dm1.server.response.ReferralCover
import com.evneren.my4dm1.server.response.User
import com.evneren.my4dm1.util.ValidateModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.zxing.BarcodeFormat
import app.core.FragmentCreatorAdapter
import app.ui.databinding.ButtonTextBinding
import app.ui.databinding.ChangePasswordBinding
import app.ui.databinding.EditProfileBinding
import app.ui.databinding.InfoListBinding
import app.ui.databinding.OrderDetailBinding
import app.ui.databinding.ProviderKeyboardBinding
import app.ui.databinding.RelativeButtonBinding
import app.ui.databinding.SpinnerButtonsBinding2
import app.ui.databinding.SpinnerEditBinding
import app.ui.databinding.SpinnerFormBinding
import app.ui.databinding.SpinnerPanelBinding
import app.ui.databinding.SpinnerProviderPickerBinding
import app.ui.databinding.TabPagerBinding2
import app.ui.databinding.TitleBinding
import app.ui.databinding.TransferBinding
import app.bet.BetTwoListViewModel
import app.betting.ui.BettingFragment
import app.callback.AppVersionDialog
import app.callback.IterableSource
import app.callback.PackageFragmentFactory
import app.concurrent.FunctionCallable
import app.home.SpinnerPanelFragment
import app.qrcode.QrCodeGenerator
import app.rx.FunctionObservers
import app.tabs.TabTitleStrategy
import app.util.DisposableBag
import app.util.FormatUtils
import app.util.RxUtils
import app.util.ValidateUtils
import app.util.ViewUtils
import app.view.ViewFinder
import app.wallet.adapter.OrderItemAdapter
import app.wallet.ui.WithdrawBankFragment
import java.util.Objects
import io.reactivex.rxjava3.functions.Consumer

/**
 * holder and owner have no fixed role: in kind 10 of accept the fragment is the holder and the
 * binding is the owner, the reverse of the other branches.
 */
class DispatchCallback(
    val kind: Int,
    val holder: Any,
    val owner: Any
) : Consumer<Any?>,
    SuccessContinuation<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    s5.a_2.a_3<Any?>,
    W3.b_2.a_2<Any?>,
    OnFailureListener,
    OnCompleteListener<Any?> {

    /**
     * Casts holder and owner, then returns whatever holder's c.z gives for owner; nothing is
     * checked or cached here.
     */
    override fun a(): Any? {
        val uploader = holder as U3.j_2
        val transportContext = owner as O3.j_2
        return uploader.c.z(transportContext)
    }

    /**
     * The incoming value o is not used; the result always comes from owner. The completed task is
     * written to the holder's field inside synchronized(cacheClient), so other code that locks the
     * same object sees the new task once it takes the lock. The stored task and the returned task
     * both complete with the same owner object.
     */
    override fun then(o: Any?): Task<Any?> {
        val cacheClient = holder as D5.c_2
        val container = owner as com.google.firebase.remoteconfig.internal.b_2
        synchronized(cacheClient) {
            cacheClient.c = Tasks.forResult(container)
        }
        return Tasks.forResult<Any?>(container)
    }

    /**
     * Builds a custom view for the tab at position. The label shows the category at that index of
     * owner. Background and text colours depend on whether position equals the result of
     * selectedTabIndex.j(); a null result counts as not selected.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val self = holder as BlogActivity
        val categories = owner as java.util.ArrayList<*>
        val colorSource = self.getResourceManager()
        val selectedTab = self.selectedTabIndex

        val view = self.layoutInflater.inflate(R.layout.layout_tab_label, null, false)
        val tabView = view as LinearLayout
        // The view is inflated without a parent. A layout that lacks textView_named fails here,
        // with the resource name in the message, rather than later on a null label.
        val label = ViewFinder.findChildViewById(view, R.id.textView_named) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(
                    R.id.textView_named
                )
            )

        // getColor receives the selected colour, the flag and the fallback colour. For position 2
        // with j() giving 2 the flag is true; for any other position, or a null, it is false.
        val selectedBg = run {
            val selected = selectedTab.j()
            val checked = selected != null && position == selected
            colorSource.getColor(R.color.colorPrimary, checked, R.color.colorGrey2)
        }
        tabView.setBackgroundColor(selectedBg)

        // position must lie within categories or get throws IndexOutOfBoundsException; a null
        // entry leaves the label text null.
        val category = categories[position] as Category?
        label.text = category?.label

        val textColor = run {
            val selected = selectedTab.j()
            val checked = selected != null && position == selected
            colorSource.getColor(R.color.colorOnSurface, checked, R.color.colorFont)
        }
        label.setTextColor(textColor)

        tab.d = tabView
        tab.f?.d()
    }

    /**
     * Passes the same argument to holder first and owner second, so both must implement
     * s5.a_2.a_3. If the holder's call throws, the owner is never called.
     */
    override fun f(b1: s5.b_2<Any?>) {
        (holder as s5.a_2.a_3<Any?>).f(b1)
        (owner as s5.a_2.a_3<Any?>).f(b1)
    }

    /**
     * Hands the messaging object, the intent and the finished task to the static h_2.b; the task's
     * result is not read here.
     */
    override fun onComplete(task: Task<Any?>) {
        val messaging = holder as com.google.firebase.messaging.h_2
        val intent = owner as Intent
        com.google.firebase.messaging.h_2.b(messaging, intent, task)
    }

    /**
     * Runs owner as a function through an Rx chain instead of handling the failure inline.
     * FunctionCallable wraps the action, and the same scheduler object is passed to both wrappers.
     * The observer is built from OnSuccess and OnError around that same action.
     */
    override fun onFailure(e: Exception) {
        val disposableBag = holder as DisposableBag
        val action = owner as () -> Any?
        val callable = FunctionCallable(action, 1)
        val fromCallable = G6.d_2<Any?>(callable)
        val scheduler: I6.d_2 = N6.a_2.b
        // If the scheduler field is null, this throws NullPointerException with the message
        // "scheduler is null" before anything is subscribed.
        Objects.requireNonNull(scheduler, "scheduler is null")
        val subscribedOn = G6.f_2<Any?>(fromCallable, scheduler)
        val single: w6.i_2<Any?> = G6.e_2<Any?>(subscribedOn, scheduler)
        val observer = D6.d_2<Any?>(
            FunctionObservers.OnSuccess<Any?>(action),
            FunctionObservers.OnError<Any?>(action)
        )
        // Subscription starts here. Only after that is the observer handed to RxUtils.addTo with
        // holder's DisposableBag.
        single.a(observer)
        RxUtils.addTo(observer, disposableBag)
        e.message
    }

    /**
     * Picks a branch by kind and casts holder, owner and value inside it. Only kind 6 ignores the
     * value; every other branch casts it to a non-null type, so a null value throws there. Kinds
     * without their own branch, such as 2, 8, 11, 12, 16 to 18 or anything above 21, land in the
     * last branch and need an EditProfileBinding and an EditProfileActivity.
     */
    override fun accept(value2: Any?) {
        val result: Any? = value2
        when (kind) {
            0 -> {
                val binding = holder as RelativeButtonBinding
                val fragment = owner as ReferralFragment
                val referralCover = result as ReferralCover

                // The text is set before the null check, so a null link clears the text view and
                // then stops, leaving the QR image unchanged.
                binding.referralLinkTextView.text = referralCover.referrerLink

                val referrerLink = referralCover.referrerLink
                if (referrerLink == null) {
                    return
                }

                // 128 dp becomes pixels by screen density, for example 256 px at density 2.0; toInt
                // drops any fraction.
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    128.0f,
                    fragment.getAppContext().resources.displayMetrics
                ).toInt()

                // Every generator field is set before content is decided. A generator therefore
                // always starts with no content, isValid false, black colour and 128 dp in pixels
                // as its size.
                val qrCodeGenerator = QrCodeGenerator()
                qrCodeGenerator.color = Color.BLACK
                qrCodeGenerator.content = null
                qrCodeGenerator.isValid = false
                qrCodeGenerator.size = size
                qrCodeGenerator.format = BarcodeFormat.QR_CODE

                if (referrerLink.isNotEmpty()) {
                    qrCodeGenerator.content = referrerLink
                }
                // isValid is true only for a non-empty link. An empty string leaves content null
                // and isValid false, and the generate call below still runs with those values.
                qrCodeGenerator.isValid = qrCodeGenerator.content?.isNotEmpty() == true

                try {
                    qrCodeGenerator.color = Color.BLACK
                    // The bitmap is written through fragment.binding, not through the binding held
                    // in this callback. binding!! throws if the fragment has no binding.
                    val qrBitmap = qrCodeGenerator.generate(fragment.getDimensionHelper().dpToPx(2f))
                    ((fragment.binding!!) as RelativeButtonBinding).qrImageView.setImageBitmap(qrBitmap)
                } catch (e: Exception) {
                    // Any exception from generating or setting the bitmap prints its stack trace,
                    // and ic_error_img is shown in place of the code.
                    e.printStackTrace()
                    ((fragment.binding!!) as RelativeButtonBinding).qrImageView.setImageResource(R.drawable.ic_error_img)
                }
            }

            1 -> {
                val binding = holder as InfoListBinding
                val fragment = owner as ClassReferences
                val user = result as User

                // The info block becomes visible on any user emission, whatever fields it carries.
                binding.userInfoLayout.visibility = View.VISIBLE

                // Only a non-null package name reaches fragment.userPackage; a null one leaves it
                // untouched.
                user.packageName?.let {
                    fragment.userPackage.f(it)
                }

                binding.usernameTextView.text = user.username

                val packageName = user.packageName
                // Only the first character is title-cased, using the default locale, so "gold"
                // becomes "Gold" while "GOLD" and an empty string stay as they are.
                val packageValue = packageName?.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(java.util.Locale.getDefault()) else it.toString()
                }

                // A null package name is passed as a format argument. Android's getString formats
                // through String.format, which prints null as the text "null".
                binding.packageTextView.text = fragment.getString(R.string.referralAdapter_category_txt, packageValue)

                binding.nameTextView.setTextValue(FormatUtils.orDefault(user.name, "-"))
                binding.emailTextView.setTextValue(FormatUtils.orDefault(user.email, "-"))
                binding.dobTextView.setTextValue(FormatUtils.orDefault(user.dob, "-"))

                // Only the exact lowercase codes "m" and "f" map to words; "M", an empty string or
                // null all show "-".
                binding.genderTextView.setTextValue(
                    when (user.gender) {
                        "m" -> fragment.getString(R.string.common_male)
                        "f" -> fragment.getString(R.string.common_female)
                        else -> "-"
                    }
                )
            }

            3 -> {
                val binding = holder as SpinnerPanelBinding
                val fragment = owner as SpinnerPanelFragment
                // The value must be a Boolean. The panel refresh runs after every emission,
                // whether the loading layout is shown or hidden.
                ViewUtils.setVisible(binding.loadingLayout.rootLayout, result as Boolean, false)
                fragment.refreshPanel()
            }

            4 -> {
                val binding = holder as ButtonTextBinding
                val activity = owner as BetOneConfirmationActivity
                // The total is reformatted on each emitted Double using the session's current
                // currency, so a change of currency shows with the next total.
                binding.totalLayout.valueTextView.text =
                    FormatUtils.formatAmount(activity.sessionManager.value.getCurrency(), 14, result as Double)
            }

            5 -> {
                val binding = holder as ProviderKeyboardBinding
                val activity = owner as BetTwoActivity
                val selectedResult = result as BetTwoSelectedIndexModel

                val selectedRowIndex = selectedResult.a
                val selectedColumnIndex = selectedResult.b

                // Children 0 through a are visited, inclusive. Only the child whose index equals b
                // gets colorPrimary and focus; the rest get colorFont and lose focus. With a = 3
                // and b = 1, row 1 is highlighted and rows 0, 2 and 3 are dimmed. A negative or
                // null a, or a null b, changes nothing.
                if (selectedRowIndex != null && selectedColumnIndex != null && selectedRowIndex >= 0) {
                    for (index in 0..selectedRowIndex) {
                        // getChildAt returns null past the last child. betInput is then null, so
                        // the focus calls are skipped, but updateRowColor is still called for that
                        // index.
                        val rowView = binding.rowContainerLayout.getChildAt(index)
                        val betInput = rowView?.findViewById<EditText>(R.id.editText_bet)

                        if (selectedColumnIndex.toInt() == index) {
                            activity.updateRowColor(index, R.color.colorPrimary)
                            betInput?.requestFocus()
                        } else {
                            activity.updateRowColor(index, R.color.colorFont)
                            betInput?.clearFocus()
                        }
                    }
                }
            }

            6 -> {
                // Appends to the holder list without clearing it, so each run adds 50 entries: one
                // call leaves 50, a second leaves 100.
                val selectedPackage = holder as ArrayList<BetTwoModel>
                val viewModel = owner as BetTwoListViewModel

                // The first cell holds "D", the second "#", the rest start empty
                for (number in 0..49) {
                    val item = when (number) {
                        0 -> {
                            selectedPackage.add(BetTwoModel(number, "D"))
                            BetTwoModel(number, "D")
                        }
                        1 -> {
                            selectedPackage.add(BetTwoModel(number, "#"))
                            BetTwoModel(number, "#")
                        }
                        else -> {
                            selectedPackage.add(BetTwoModel(number, ""))
                            BetTwoModel(number, "")
                        }
                    }
                    // The model stored in the list and the one passed to betItem.f are separate
                    // instances with the same number and text.
                    viewModel.betItem.f(item)
                }
            }

            7 -> {
                val binding = holder as TabPagerBinding2
                val fragment = owner as BettingFragment
                val value = result as String

                // The icon and the hint below both use value.isEmpty() as their flag, so they
                // always switch together.
                binding.statusImageView.setImageDrawable(
                    fragment.getResourceManager().getDrawable(
                        R.drawable.ic_checkcircle,
                        value.isEmpty(),
                        R.drawable.avd_error2
                    )
                )

                val resourceManager = fragment.getResourceManager()
                val isEmpty = value.isEmpty()
                val label = fragment.getString(R.string.fui_required_field)
                // The currency and the raw value are joined with one space: value "10" gives the
                // currency code followed by " 10". An empty value still yields the currency and a
                // trailing space.
                val amount = fragment.sessionManager.value.getCurrency() + " " + value
                binding.hintTextView.text = resourceManager.formatLabel(label, amount, isEmpty)
            }

            9 -> {
                val binding = holder as TitleBinding
                val fragment = owner as AppVersionDialog
                val source = result as Int

                // The value is a string resource ID. An ID that does not exist makes getString
                // throw Resources.NotFoundException.
                binding.titleTextView.text = fragment.getString(source)
                return
            }

            10 -> {
                val fragment = holder as IterableSource
                val binding = owner as SpinnerEditBinding
                val packageList = result as ArrayList<Package>

                // A new adapter is built on each emission from the fragment's child fragment
                // manager and lifecycle, and it replaces whatever the pager held. An empty list
                // gives a pager and a tab row with no pages.
                val adapter = FragmentCreatorAdapter(
                    fragment.childFragmentManager,
                    fragment.lifecycle
                )

                for (packageItem in packageList) {
                    adapter.addFragment(PackageFragmentFactory(packageItem, 0))
                }

                val viewPager = binding.viewPager
                viewPager.adapter = adapter

                // The pager already has its adapter when the mediator is created here.
                TabLayoutMediator(
                    binding.tabLayout,
                    viewPager,
                    TabTitleStrategy(11)
                ).a()

                viewPager.requestFocus()
                return
            }

            13 -> {
                val binding = holder as OrderDetailBinding
                val activity = owner as OrderDetailActivity

                val itemList = result as ArrayList<*>
                // The list block shows only for a non-empty list. If activity.adapter.j() gives
                // null, the items are dropped.
                ViewUtils.setVisible(binding.itemListLayout, itemList.size > 0, false)

                val adapter = activity.adapter.j() as OrderItemAdapter?
                adapter?.setItems(itemList)
            }

            14 -> {
                val binding = holder as TransferBinding
                val activity = owner as TransferActivity
                val validateModel = result as ValidateModel

                // ValidateUtils turns the model into an error text, with the activity as context.
                // Kinds 15, 21 and the last branch do the same for their own fields.
                binding.amountEditText.setValidateError(ValidateUtils.getErrorMessage(activity, validateModel))
                return
            }

            15 -> {
                val binding = holder as SpinnerFormBinding
                val fragment = owner as WithdrawBankFragment
                val validateModel = result as ValidateModel

                // requireContext throws IllegalStateException if the fragment is not attached when
                // the value arrives.
                binding.bankSpinnerEditText.setValidateError(
                    ValidateUtils.getErrorMessage(fragment.requireContext(), validateModel)
                )
                return
            }

            19 -> {
                val binding = holder as SpinnerButtonsBinding2
                val activity = owner as SpinnerPickerActivity
                val titleResId = result as Int

                // The value is a string resource ID, resolved through the activity; kind 20 below
                // does the same for its toolbar.
                binding.toolbarLayout.toolbar.setTitle(activity.getString(titleResId))
                return
            }

            20 -> {
                val binding = holder as SpinnerProviderPickerBinding
                val activity = owner as SpinnerProviderPickerActivity
                val titleResId = result as Int

                binding.toolbarLayout.toolbar.setTitle(activity.getString(titleResId))
                return
            }

            21 -> {
                val binding = holder as ChangePasswordBinding
                val activity = owner as ChangePasswordActivity

                binding.passwordEditText.setValidateError(ValidateUtils.getErrorMessage(activity, result as ValidateModel))
            }

            else -> {
                val binding = holder as EditProfileBinding
                val activity = owner as EditProfileActivity

                binding.nameEditText.setValidateError(ValidateUtils.getErrorMessage(activity, result as ValidateModel))
                return
            }
        }
    }
}
