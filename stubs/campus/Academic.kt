/*
 * Part of the campus API stand-in (see CampusServer.kt): the academic endpoints.
 */
package campus

object Academic : Area {
    override val seed = "academic.json"

    override fun register(routes: MutableMap<String, Handler>) {
    }
}
