package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import org.koin.core.module.Module

/**
 * Registers one lazily created SharedPrefManager per container, built by
 * SharedPrefManagerDefinition from the application instance.
 */
internal object DataModuleDefinition : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // createdAtStart = false defers construction until the first lookup, and override = false
    // makes a second binding of this type fail instead of silently replacing it.
    module.single(createdAtStart = false, override = false, definition = SharedPrefManagerDefinition)
  }
}
