/*
 * Koin definition that returns a new VideoFilterAdapter on each invoke, bound to an activity
 * supplied through the definition parameters.
 */
package com.rentatec.bhavanskannur.di

import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.ui.video.VideoFilterAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VideoFilterAdapterDefinition : Function2<Scope, DefinitionParameters, VideoFilterAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): VideoFilterAdapter {
        // The first definition parameter must be an AppCompatActivity, passed by the caller.
        return VideoFilterAdapter(parameters.component1<AppCompatActivity>())
    }
}
