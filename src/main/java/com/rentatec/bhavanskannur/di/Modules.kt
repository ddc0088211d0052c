package com.rentatec.bhavanskannur.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * One SharedPrefManager for the whole application, built from the application instance, so no
 * activity is kept alive by it.
 */
val DataModule = module(moduleDeclaration = DataModuleDefinition)

/**
 * The list adapters, each from its definition in AdapterModuleLambda.
 */
val AdapterModule = module(moduleDeclaration = AdapterModuleLambda)

/**
 * Dialog presenters are factories. Each show needs a new presenter bound to the new dialog, because
 * a dismissed dialog fragment cannot safely be shown again.
 */
val DialogModule = module(moduleDeclaration = DialogModuleDefinition)

/**
 * All four modules have to be loaded together. Definitions in one module depend on the others, for
 * example the presenters on the SharedPrefManager in DataModule, and leaving a module out breaks
 * those lookups at runtime.
 */
val appModules: List<Module> = listOf(DataModule, PagesModule, AdapterModule, DialogModule)
