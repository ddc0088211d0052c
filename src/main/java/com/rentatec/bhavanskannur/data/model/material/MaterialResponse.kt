package com.rentatec.bhavanskannur.data.model.material

/**
 * Bundles a list of materials with login and success flags and an error string.
 */
class MaterialResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val materials: ArrayList<Material>
)
