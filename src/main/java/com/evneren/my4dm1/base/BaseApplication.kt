package com.evneren.my4dm1.base

import android.app.Application
import app.core.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/** The application: starts Koin with the app's modules. */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Robolectric makes a new Application for each test while Koin's context is global.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@BaseApplication)
                modules(AppModules.uiModule, AppModules.dataModule, AppModules.utilModule, AppModules.repositoryModule)
            }
        }
    }
}
