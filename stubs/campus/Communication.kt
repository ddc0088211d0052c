/*
 * Part of the campus API stand-in (see CampusServer.kt): the communication endpoints.
 */
package campus

object Communication : Area {
    override val seed = "communication.json"

    override fun register(routes: MutableMap<String, Handler>) {
    }
}
