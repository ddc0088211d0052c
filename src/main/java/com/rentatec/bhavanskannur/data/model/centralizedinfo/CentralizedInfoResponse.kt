/*
 * Reply holding a login flag and the list of CentralizedInfo items.
 */
package com.rentatec.bhavanskannur.data.model.centralizedinfo

data class CentralizedInfoResponse (
    val login:Boolean,
    val info: ArrayList<CentralizedInfo>

)
