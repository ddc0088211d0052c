/*
 * Supplies Koin with a factory that builds a new notice presenter on each call, bound to the view
 * passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.notice.NoticeContract
import com.rentatec.bhavanskannur.ui.notice.NoticePresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NoticePresenterFactory : Function2<Scope, DefinitionParameters, NoticeContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NoticeContract.Presenter {
        // The caller must pass the view first; a missing or mistyped value fails here.
        val noticeView: NoticeContract.View = parameters.component1()

        return NoticePresenter(noticeView)
    }


}
