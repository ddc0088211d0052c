/*
 * Holds one position report as read-only Strings, so latitude, longitude, speed and course must be
 * parsed before any arithmetic.
 */
package com.rentatec.bhavanskannur.data.model.gps

class Coordinates(
    val latitude: String,
    val longitude: String,
    val speed: String,
    val course: String,
    val status: String,
    val busname: String,
    val driver_name: String,
    val driver_phone: String,
    val assistant_name: String,
    val assistant_phone: String,
    val route: String
)
