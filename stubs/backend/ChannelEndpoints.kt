package backend

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Channels: the channel list, a channel's messages paged by time, the user's own messages, and an
 * owner's posts (upload, send or edit, delete). A post waits in the review queue until support
 * verifies it ([Channel.verify]); the owner sees it with its status.
 */
class ChannelStore {
    data class Post(val id: String, val channelId: String, val owner: String?, var title: String, var text: String,
                    var attachment: String?, var link: String?, val time: Long,
                    var verified: Boolean = false, var rejected: String? = null, var edited: Boolean = false,
                    var infoType: String? = null)

    data class Channel(val id: String, val name: String, var owner: String?) {
        val posts = CopyOnWriteArrayList<Post>()

        /** Support's review of a queued post: verified, or rejected with [reason]. */
        fun verify(postId: String, reason: String? = null) {
            posts.first { it.id == postId }.apply { verified = reason == null; rejected = reason }
        }
    }

    val channels = CopyOnWriteArrayList<Channel>()
    val uploads = CopyOnWriteArrayList<String>()
    /** The ids of the messages each user (phone) has been sent; the others are unread. */
    val seen = java.util.concurrent.ConcurrentHashMap<String, MutableSet<String>>()
    private val clock = AtomicLong(System.currentTimeMillis())

    fun nextTime() = clock.incrementAndGet()

    fun channel(id: String?) = channels.firstOrNull { it.id == id }
}

internal fun Endpoints.channels(s: StandInServer) {
    val store = s.channelStore

    fun message(post: ChannelStore.Post, user: String?) = mapOf(
        "id" to post.id, "channelId" to post.channelId, "title" to post.title, "body" to post.text,
        "time" to post.time, "isEdited" to post.edited, "inQueue" to (!post.verified && post.rejected == null),
        "isOwnedByUser" to (post.owner != null && post.owner == user),
        "verified" to mapOf("status" to post.verified, "editable" to (post.owner != null && post.owner == user),
            "description" to post.rejected),
        "attachment" to post.attachment?.let { mapOf("link" to it, "type" to if (it.endsWith(".mp4")) "video" else "image") },
        "info" to post.link?.let { mapOf("type" to post.infoType, "value" to it) })
    // A channel's messages as [user] sees them: the verified ones, and the owner's own in review too.
    fun shown(c: ChannelStore.Channel, user: String) = c.posts.filter { it.verified || it.owner == user }

    s.route("POST", "services/channels") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val page = r.fields["page"]?.toIntOrNull() ?: 0
        val size = r.fields["numberInPage"]?.toIntOrNull() ?: 5
        s.ok(mapOf("success" to true, "data" to mapOf("channels" to store.channels.drop(page * size).take(size).map { c ->
            val shown = shown(c, user.phone)
            val seen = store.seen[user.phone].orEmpty()
            mapOf("id" to c.id, "name" to c.name, "title" to c.name, "cursor" to c.id, "isOwned" to (c.owner == user.phone),
                "defaultTime" to (shown.maxOfOrNull { it.time } ?: 0L),
                "unreadInfo" to mapOf("unreadCount" to shown.count { it.verified && it.id !in seen }))
        })))
    }
    // The messages shown around fromTime: older ones (reverse) or newer ones, [count] at most, oldest first.
    s.route("GET", "services/channels/{cursor}") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val channel = store.channel(r.params[0]) ?: return@route s.error(404, "no such channel")
        val from = r.query["fromTime"]?.toLongOrNull() ?: 0L
        val count = r.query["count"]?.toIntOrNull() ?: 5
        val inclusive = r.query["considerFromTime"] == "true"
        val shown = shown(channel, user.phone).sortedBy { it.time }
        val page = if (r.query["reverse"] == "true") shown.filter { it.time < from || inclusive && it.time == from }.takeLast(count)
        else shown.filter { it.time > from || inclusive && it.time == from }.take(count)
        val previous = page.firstOrNull()?.time?.takeIf { t -> shown.any { it.time < t } } ?: -1L
        val next = page.lastOrNull()?.time?.takeIf { t -> shown.any { it.time > t } } ?: -1L
        store.seen.getOrPut(user.phone) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += page.map { it.id }
        s.ok(mapOf("success" to true, "data" to mapOf("messages" to page.map { message(it, user.phone) },
            "paging" to mapOf("previousKey" to previous, "nextKey" to next))))
    }
    // The owner's posts in a channel, newest first, with their review status.
    s.route("GET", "adminuser/channelMessages") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val channel = store.channel(r.query["channelId"]) ?: return@route s.error(404, "no such channel")
        if (channel.owner != user.phone) return@route s.error(403, "not the channel's owner")
        val page = r.query["page"]?.toIntOrNull() ?: 0
        val size = r.query["numberInPage"]?.toIntOrNull() ?: 10
        s.ok(mapOf("success" to true, "data" to mapOf("messages" to
            channel.posts.sortedByDescending { it.time }.drop(page * size).take(size).map { message(it, user.phone) })))
    }
    s.route("POST", "adminuser/channels/upload") { r ->
        s.userOf(r) ?: return@route s.error(401, "not signed in")
        val ext = Regex("filename=\"[^\"]*\\.(\\w+)\"").find(r.body)?.groupValues?.get(1) ?: return@route s.error(400, "no file")
        if (ext !in listOf("png", "jpg", "mp4")) return@route s.error(400, "unsupported file type")
        val url = "${s.url}files/${store.uploads.size + 1}.$ext"
        store.uploads += url
        s.ok(mapOf("success" to true, "data" to mapOf("url" to url, "size" to r.body.length, "type" to if (ext == "mp4") "video" else "image")))
    }
    // A new post, or an edit of one (messageId); either goes to the review queue.
    s.route("PUT", "adminuser/channelMessages") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val f = r.fields
        val channel = store.channel(f["channelId"]) ?: return@route s.error(404, "no such channel")
        if (channel.owner != user.phone) return@route s.error(403, "not the channel's owner")
        if (f["title"].isNullOrBlank() || f["text"].isNullOrBlank()) return@route s.error(400, "title and text are required")
        val post = f["messageId"]?.let { id -> channel.posts.firstOrNull { it.id == id } ?: return@route s.error(404, "no such message") }
            ?.apply { title = f.getValue("title"); text = f.getValue("text"); attachment = f["attachment"]; link = f["infoValue"]; infoType = f["infoType"]; edited = true; verified = false; rejected = null }
            ?: ChannelStore.Post("m" + store.nextTime(), channel.id, user.phone, f.getValue("title"), f.getValue("text"),
                f["attachment"], f["infoValue"], store.nextTime(), infoType = f["infoType"]).also { channel.posts += it }
        s.ok(mapOf("success" to true, "info" to "sent for review", "data" to mapOf("id" to post.id, "title" to post.title, "body" to post.text, "inQueue" to true)))
    }
    s.route("DELETE", "adminuser/channelMessages/{id}") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val channel = store.channels.firstOrNull { c -> c.posts.any { it.id == r.params[0] } } ?: return@route s.error(404, "no such message")
        if (channel.owner != user.phone) return@route s.error(403, "not the channel's owner")
        channel.posts.removeIf { it.id == r.params[0] }
        s.ok(mapOf("success" to true, "info" to "deleted"))
    }
    // The app's own announcements to the user: support's review of each of the user's posts, newest first.
    s.route("GET", "user/message") { r ->
        val user = s.userOf(r) ?: return@route s.error(401, "not signed in")
        val reviewed = store.channels.flatMap { c -> c.posts.filter { it.owner == user.phone && (it.verified || it.rejected != null) }.map { c to it } }
        s.ok(mapOf("success" to true, "data" to mapOf("items" to reviewed.sortedByDescending { it.second.time }.map { (c, p) ->
            mapOf("title" to p.title, "time" to p.time,
                "body" to if (p.verified) "Your post in ${c.name} is published" else "Your post in ${c.name} was not published: ${p.rejected}")
        })))
    }
}
