/*
 * Hosts the bottom navigation and swaps the tab content in a single container. Tab taps and the
 * launch intent become view-model calls through listener objects built with a kind number. The
 * view model answers with a navigation target on tabChangedEvent, or with a refresh of the current
 * target. showTab then checks the menu item, sets its title and replaces the fragment where that
 * target has one. The login state decides whether the account tab shows the login form or the
 * profile editor.
 */
package com.evneren.my4dm1.module.main.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.authenticate.social.LoginFragment
import app.betting.ui.HomeFragment
import app.bonus.commission.EditProfileFragment
import app.core.BaseActivity
import app.model.NavigationTarget
import app.util.LiveDataFactory
import app.wallet.ui.WalletFragment
import com.evneren.my4dm1.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.LoginStateListener
import viewmodel.MainViewModel
import viewmodel.NavigationEventListener

/**
 * The main screen: the tabs home, wallet, login (or the profile when logged in) and live chat, and the settings entry.
 * "OPEN_TYPE" = "LIVECHAT" opens on the live chat tab.
 */
class MainActivity : BaseActivity() {

    override val showsToolbar: Boolean get() = false
    override val screenTitle: String get() = ""

    private val viewModel: MainViewModel by viewModel()
    lateinit var binding: MainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setBindingView(binding)
        setViewModel(viewModel)

        observe(viewModel.tabChangedEvent) { showTab(it) }
        // navigationTarget must hold a value by the time a refresh arrives; a null throws here.
        observe(viewModel.refreshEvent) { showTab(viewModel.navigationTarget.value!!) }
        // The account tab reads "Profile" for a logged-in user from the start, as showTab sets it once selected
        observe(viewModel.loggedIn) { binding.bottomNavigation.menu.findItem(R.id.tabAccount).setTitle(if (it) R.string.profile else R.string.login) }
        // UploadSubscriber kind 24: the settings entry opens Settings
        LiveDataFactory.bindClick(binding.settingsButton, disposables) { startActivity(Intent(getActivityContext(), SettingActivity::class.java)) }
        // Returning true keeps the tapped item shown as selected; showTab also checks the item
        // when the view model answers.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.tabHome -> NavigationEventListener(viewModel, 2).accept(Unit)
                R.id.tabWallet -> NavigationEventListener(viewModel, 3).accept(Unit)
                R.id.tabAccount -> LoginStateListener(viewModel, 2).accept(Unit)
                else -> LoginStateListener(viewModel, 3).accept(Unit)
            }
            true
        }
        // Only the exact extra "LIVECHAT" triggers this; a missing extra compares unequal. This
        // call runs before the kind 0 call that follows.
        if (intent.getStringExtra("OPEN_TYPE") == "LIVECHAT") LoginStateListener(viewModel, 3).accept(Unit)
        LoginStateListener(viewModel, 0).accept(Unit)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first.
        NavigationEventListener(viewModel, 0).accept(Unit)
    }

    /** Marks [target]'s tab; its content is the tab's fragment where one is joined. */
    private fun showTab(target: NavigationTarget) {
        val itemId = when (target) {
            NavigationTarget.HOME -> R.id.tabHome
            NavigationTarget.WALLET -> R.id.tabWallet
            NavigationTarget.LOGIN -> R.id.tabAccount
            NavigationTarget.LIVECHAT -> R.id.tabLiveChat
        }
        // The wallet fragment is replaced every time, even when one is already showing. Home,
        // profile and login are replaced only when a different fragment is in the container.
        if (target == NavigationTarget.WALLET) supportFragmentManager.beginTransaction().replace(R.id.container, WalletFragment()).commitNow()
        val menuItem = binding.bottomNavigation.menu.findItem(itemId)
        if (target == NavigationTarget.HOME && supportFragmentManager.findFragmentById(R.id.container) !is HomeFragment) {
            // A plain commit, unlike the commitNow calls in the other branches, so
            // findFragmentById keeps returning the old fragment until the transaction runs.
            supportFragmentManager.beginTransaction().replace(R.id.container, HomeFragment()).commit()
        }
        if (!menuItem.isChecked) menuItem.isChecked = true
        if (target == NavigationTarget.LOGIN && viewModel.loggedIn.value == true && supportFragmentManager.findFragmentById(R.id.container) !is EditProfileFragment) {
            supportFragmentManager.beginTransaction().replace(R.id.container, EditProfileFragment()).commitNow()
        }
        // Example: LOGIN while logged in titles the tab Profile. Logged out, it falls back to
        // titleOf, which gives Login.
        menuItem.setTitle(if (target == NavigationTarget.LOGIN && viewModel.loggedIn.value == true) R.string.profile else titleOf(itemId))
        // The login tab, logged out: the login form
        if (target == NavigationTarget.LOGIN && viewModel.loggedIn.value != true && supportFragmentManager.findFragmentById(R.id.container) !is LoginFragment) {
            supportFragmentManager.beginTransaction().replace(R.id.container, LoginFragment()).commitNow()
        }
    }

    /**
     * Maps a menu item back to its default title; any id other than the three listed gets the live
     * chat title.
     */
    private fun titleOf(itemId: Int) = when (itemId) {
        R.id.tabHome -> R.string.home
        R.id.tabWallet -> R.string.wallet
        R.id.tabAccount -> R.string.login
        else -> R.string.live_chat
    }

    /** The main screen's views: the settings entry, the tab content and the bottom navigation. */
    class MainBinding(private val rootView: LinearLayout, val container: FrameLayout, val bottomNavigation: BottomNavigationView, val settingsButton: View) : ViewBinding {
        override fun getRoot(): View = rootView

        companion object {
            fun inflate(inflater: LayoutInflater): MainBinding {
                val root = inflater.inflate(R.layout.activity_main, null) as LinearLayout
                return MainBinding(root, root.findViewById<FrameLayout>(R.id.container)!!, root.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!,
                    root.findViewById<View>(R.id.settingsButton)!!)
            }
        }
    }
}
