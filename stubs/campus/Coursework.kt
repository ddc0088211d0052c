/*
 * Part of the campus API stand-in (see CampusServer.kt): the coursework endpoints.
 */
package campus

object Coursework : Area {
    override val seed = "coursework.json"

    override fun register(routes: MutableMap<String, Handler>) {
    }
}
