/*
 * One class implements five callback interfaces: an Rx Consumer, a Play services task Continuation
 * and three others. Each instance is built with a kind number, a target and a payload, and the
 * method that runs casts them to the types it needs. accept switches on kind to update a screen: a
 * login-type icon, validation error text, list contents, a player id label or a rebuilt provider
 * picker. then switches on kind to record a Remote Config fetch status, or to remove the payload
 * name from the target's b collection; a, d and onCancel ignore kind. A target or payload of the
 * wrong type for a kind fails at the first cast with ClassCastException.
 */
package app.bonus.commission

import android.content.Context
import android.os.Trace
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.betting.ui.BettingFragment
import app.callback.AppVersionDialog
import app.common.adapter.PoolProviderAdapter
import app.common.picker.ProviderClickAction
import app.core.BaseCustomAdapter
import app.core.BaseFragment
import app.core.ViewFinder
import app.ui.databinding.AppVersionDialogBinding
import app.ui.databinding.InfoListBinding
import app.ui.databinding.ResetPasswordBinding
import app.ui.databinding.SpinnerEditBinding
import app.ui.databinding.SpinnerFormBinding
import app.ui.databinding.SpinnerProviderPickerBinding
import app.ui.databinding.SwipeRecyclerSpinnerBinding
import app.ui.databinding.TabPagerBinding2
import app.util.RxUtils
import app.util.ValidateUtils
import app.util.ViewUtils
import app.wallet.ui.HistoryFragment
import app.wallet.ui.WithdrawBankFragment
import com.evneren.my4dm1.R
import com.evneren.my4dm1.base.PoolProviderModel
import com.evneren.my4dm1.base.SpinnerProviderModelListData
import com.evneren.my4dm1.common.activity.SpinnerProviderPickerActivity
import com.evneren.my4dm1.common.view.CustomSpinnerEditText
import com.evneren.my4dm1.module.account.ui.activity.ChangePasswordActivity
import com.evneren.my4dm1.module.authenticate.ui.activity.ResetPasswordActivity
import com.evneren.my4dm1.util.ValidateModel
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.Date
import io.reactivex.rxjava3.functions.Consumer

// Shared callback whose behaviour is selected by [kind].
class MultiCallback(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Consumer<Any?>,
    M.c_2.a_2,
    Continuation<Any?, Any?>,
    S4.e_2<Any?>,
    W3.b_2.a_2<Any?> {

    /**
     * Walks every entry of the payload map and passes each value, widened from Int to Long, with
     * its String key to m on the target's i. An empty map makes no calls, and a non-Int value or
     * non-String key throws ClassCastException. The method always returns null.
     */
    override fun a(): Any? {
        val store = target as U3.j_2
        for (entry in (payload as HashMap<*, *>).entries) {
            val eventStore = store.i
            val count = (entry.value as Int).toLong()
            val key = entry.key as String
            eventStore.m(count, R3.c_2.a_2.INVALID_PAYLOD, key)
        }
        return null
    }

    override fun accept(value: Any?) {
        // Only kinds 0, 3, 5, 6, 8, 9 and 11 have their own branch; every other kind falls into
        // the else branch.
        when (kind) {
            0 -> {
                val binding = target as InfoListBinding
                val fragment: BaseFragment = payload as EditProfileFragment
                val loginType = value as String
                // The match is exact and case-sensitive: "google" and "facebook" get their logos,
                // while anything else, for example "Google", gets the email icon.
                if (loginType == "google") {
                    binding.image.setImageDrawable(ContextCompat.getDrawable(fragment.contextWrapper().context, R.drawable.ic_google))
                } else if (loginType == "facebook") {
                    binding.image.setImageDrawable(ContextCompat.getDrawable(fragment.contextWrapper().context, R.drawable.ic_facebook))
                } else {
                    binding.image.setImageDrawable(ContextCompat.getDrawable(fragment.contextWrapper().context, R.drawable.email))
                }
            }
            3 -> {
                val binding = target as ResetPasswordBinding
                val activity = payload as ResetPasswordActivity
                val model = value as ValidateModel
                binding.etPassword.showError(ValidateUtils.getMessage(activity, model))
            }
            5 -> {
                val binding = target as TabPagerBinding2
                val fragment = payload as BettingFragment
                val list = value as ArrayList<*>
                // tvNoData is shown only when the incoming list is empty.
                ViewUtils.setVisible(binding.tvNoData, list.isEmpty(), false)
                // Rows are appended, not replaced, so repeated emissions grow the list; if j()
                // returns null the data is dropped.
                fragment.adapter.j()?.addData(list)
            }
            6 -> {
                val fragment: Fragment = target as AppVersionDialog
                val binding = payload as AppVersionDialogBinding
                val text = value as String
                // The value is formatted into the ph_player_id string resource rather than shown
                // raw.
                val string = fragment.getString(R.string.ph_player_id, text)
                binding.userId.text = string
            }
            8 -> {
                val binding = target as SpinnerEditBinding
                val fragment: Fragment = payload as WithdrawBankFragment
                val model = value as ValidateModel
                val editText: CustomSpinnerEditText = binding.etAmount
                val context: Context = fragment.requireContext()
                editText.showError(ValidateUtils.getMessage(context, model))
            }
            9 -> {
                val binding = target as SwipeRecyclerSpinnerBinding
                val fragment: BaseFragment = payload as HistoryFragment
                val model = value as ValidateModel
                binding.filterLayout.etFromDate.showError(ValidateUtils.getMessage(fragment.safeContext(), model))
            }
            11 -> {
                val binding = target as SpinnerProviderPickerBinding
                val activity = payload as SpinnerProviderPickerActivity
                val list = value as ArrayList<*>
                // Clearing first means each emission rebuilds the picker from scratch, with one
                // inflated row per list element in list order.
                binding.flContainer.removeAllViews()
                val size = list.size
                var index = 0
                while (index < size) {
                    val layoutInflater = activity.layoutInflater
                    // Reset on every pass, so a row whose data or model list is null gets
                    // addData(null) rather than the previous row's items.
                    var items: ArrayList<PoolProviderModel>? = null
                    val providerView = layoutInflater.inflate(R.layout.layout_spinner_provider_list, null, false)
                    // missingId always holds the id of the lookup in progress, so when a check
                    // fails the exception below names exactly that view; the three checks run in a
                    // fixed order and stop at the first missing one.
                    var missingId = 2131231532
                    if (ViewFinder.findChildViewById(providerView, 2131231532) != null) {
                        missingId = R.id.providerOuterView
                        val providerOuterView = ViewFinder.findChildViewById(providerView, R.id.providerOuterView)
                        if (providerOuterView != null) {
                            missingId = R.id.rvPoolProvide
                            val recyclerView = ViewFinder.findChildViewById(providerView, R.id.rvPoolProvide) as RecyclerView?
                            if (recyclerView != null) {
                                val layout = providerView as ConstraintLayout
                                // The click handler captures this row's index, so a tap on the
                                // third row reports index 2 to ProviderClickAction; throttling is
                                // given the activity's lifecycle provider.
                                RxUtils.throttleClick(providerOuterView, activity.lifecycleProvider(), ProviderClickAction(activity, index))
                                val adapter: BaseCustomAdapter<PoolProviderModel> = PoolProviderAdapter()
                                recyclerView.adapter = adapter
                                val data = list[index] as SpinnerProviderModelListData?
                                if (data != null) {
                                    val models = data.list
                                    if (models != null) {
                                        // Null entries in the model list are dropped, so [a, null,
                                        // b] yields two adapter items.
                                        items = ArrayList(models.filterNotNull())
                                    }
                                }
                                adapter.addData(items)
                                binding.flContainer.addView(layout)
                                // Only the success path increments and continues; falling out of
                                // the nested checks means a view was missing.
                                index++
                                continue
                            }
                        }
                    }
                    val resourceName = providerView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            else -> {
                // Any kind without its own branch, including kind 2, lands here and must carry a
                // SpinnerFormBinding and a ChangePasswordActivity.
                val binding = target as SpinnerFormBinding
                val activity = payload as ChangePasswordActivity
                val model = value as ValidateModel
                binding.etOldPassword.showError(ValidateUtils.getMessage(activity, model))
            }
        }
    }

    override fun d(container: S4.u_2): Any? {
        val label = target as String
        val component = payload as S4.b_2<*>
        // The section named after the target string is closed in finally, so begin and end stay
        // paired on this thread even when f.d throws; the call's result is returned unchanged.
        try {
            Trace.beginSection(label)
            return component.f.d(container)
        } finally {
            Trace.endSection()
        }
    }

    override fun onCancel() {
        val target = target as D0.j_2
        val actual = payload as androidx.fragment.app.j_2
        // Cancels the target first and only then runs the payload; if cancel throws, run is
        // skipped.
        target.cancel()
        actual.run()
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            2 -> {
                val fetchHandler = target as com.google.firebase.remoteconfig.internal.c_2
                val fetchTime = payload as Date
                // On success the status becomes -1 and the payload Date is stored as milliseconds
                // since the epoch.
                if (task.isSuccessful) {
                    val metadata = fetchHandler.h
                    // Writes happen under the lock on metadata.b, so they do not interleave with
                    // other code holding that lock; apply() saves the preferences in the
                    // background.
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    // A failed task with no exception leaves the stored status untouched.
                    if (exception != null) {
                        // A C5.k_2 failure stores status 2 and any other exception stores 1;
                        // neither updates the fetch time.
                        if (exception is C5.k_2) {
                            val metadata = fetchHandler.h
                            synchronized(metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = fetchHandler.h
                            synchronized(metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The task is passed through unchanged, so the next step in the chain sees the
                // original result or failure.
                return task
            }
            else -> {
                val requests = target as com.google.firebase.messaging.y_2
                val name = payload as String
                // The name is removed while holding the lock on the target itself, so the removal
                // does not race with other code that synchronizes on the same object.
                synchronized(requests) {
                    requests.b.remove(name)
                    return task
                }
            }
        }
    }
}
