/*
 * Part of the campus API stand-in (see CampusServer.kt): the fees endpoints.
 */
package campus

object Fees : Area {
    override val seed = "fees.json"

    override fun register(routes: MutableMap<String, Handler>) {
    }
}
