/*
 * Koin definition for NoticeAdapter: each invoke constructs a new adapter with no arguments, so
 * the scope and parameters have no effect.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.notice.NoticeAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NoticeAdapterDefinition : Function2<Scope, DefinitionParameters, NoticeAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NoticeAdapter {
        return NoticeAdapter()
    }
}
