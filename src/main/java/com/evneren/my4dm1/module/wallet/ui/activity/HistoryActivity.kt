package com.evneren.my4dm1.module.wallet.ui.activity

import app.core.BaseActivity

class HistoryActivity : BaseActivity() {
    override val showsToolbar: Boolean get() = true
    override val screenTitle: String get() = ""
}
