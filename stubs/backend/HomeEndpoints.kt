package backend

/** The main screen's home: the published elements of a section (banners, slider) and the help rows of a markup key. */
internal fun Endpoints.home(s: StandInServer) {
    fun json(e: StandInServer.Element) = mapOf("id" to e.id, "title" to e.title, "buttonText" to e.buttonText,
        "image" to e.image?.let { mapOf("url" to it) },
        "action" to e.link?.let { mapOf("type" to "link", "params" to listOf(mapOf("key" to "url", "value" to it))) })

    s.route("GET", "services/elements/{section}") { r ->
        val published = s.elements[r.params[0]].orEmpty().filter { e ->
            (r.query["type"] == null || e.type == r.query["type"]) &&
                (r.query["productGroup"] == null || e.productGroup == null || e.productGroup == r.query["productGroup"])
        }
        s.ok(mapOf("success" to true, "data" to mapOf("elements" to published.map(::json))))
    }
    s.route("GET", "services/markup/{key}") { r ->
        val rows = s.markups[r.params[0]] ?: return@route s.error(404, "no such markup")
        s.ok(mapOf("success" to true, "data" to mapOf("items" to rows.map { (title, text) -> mapOf("title" to title, "description" to text) })))
    }
}
