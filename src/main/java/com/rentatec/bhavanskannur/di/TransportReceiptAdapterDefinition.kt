/*
 * Koin definition for TransportReceiptAdapter: each call to invoke creates a new adapter with no
 * arguments, so neither the scope nor any passed parameters influence it.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept.TransportReceiptAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TransportReceiptAdapterDefinition : Function2<Scope, DefinitionParameters, TransportReceiptAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TransportReceiptAdapter {
        return TransportReceiptAdapter()
    }
}
