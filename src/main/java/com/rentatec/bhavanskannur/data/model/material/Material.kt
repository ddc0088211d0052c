/*
 * Holds one study material record: subject, title, details, a file string and a link.
 */
package com.rentatec.bhavanskannur.data.model.material

data class Material(
    val subject: String,
    val title: String,
    val details: String,
    val file: String,
    val link: String
) {
    /**
     * Returns only the subject, so any string form of a material shows just that field.
     */
    override fun toString(): String {
        return subject
    }
}
