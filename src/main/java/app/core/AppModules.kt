/*
 * Declares the Koin modules for UI, data, utilities and repositories, with createdAtStart set to
 * false.
 */
package app.core

import app.di.ModuleFactory
import org.koin.dsl.module
import viewmodel.KoinModuleFunction

object AppModules {

    val uiModule = module(false, ModuleFactory(1))

    val dataModule = module(false, DataModuleSetup())
    val utilModule = module(false) { KoinModuleFunction(1)(this) }
    val repositoryModule = module(false, ModuleFactory(2))
}
