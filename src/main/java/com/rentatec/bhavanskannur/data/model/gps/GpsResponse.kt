/*
 * Pairs a login flag with exactly one non-null Coordinates record.
 */
package com.rentatec.bhavanskannur.data.model.gps

class GpsResponse(
    val login: Boolean,
    val data: Coordinates
)
