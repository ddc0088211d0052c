/*
 * Koin definition for VideoAdapter: invoke constructs a new adapter on every call, with no
 * arguments drawn from the scope or parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.video.VideoAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VideoAdapterDefinition : Function2<Scope, DefinitionParameters, VideoAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): VideoAdapter {
        return VideoAdapter()
    }
}
