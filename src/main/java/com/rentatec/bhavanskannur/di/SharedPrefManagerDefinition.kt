/*
 * Koin definition that builds a SharedPrefManager on each invoke, taking its constructor argument
 * from ChinmayaApp.get() rather than from the definition parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ChinmayaApp
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedPrefManagerDefinition : Function2<Scope, DefinitionParameters, SharedPrefManager> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SharedPrefManager {
        // The argument is fetched from ChinmayaApp at call time, not from parameters.
        return SharedPrefManager(ChinmayaApp.get())
    }
}
