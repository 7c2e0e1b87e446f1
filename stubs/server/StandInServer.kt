package standin

import com.squareup.moshi.Moshi
import java.net.InetAddress
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * A stand-in for the app's API server (the /pub-api/v1/ calls of RemoteApi), used by the tests and the start command
 * because the real server can't be had. It listens on 127.0.0.1 at a free port, starts from the seed data in
 * /seed.json (task times there are seconds relative to start()), answers from its in-memory state, and keeps what the
 * app sends so that tests can read it back. GET /files/<name> serves the placeholder attachments from /files/ on the
 * classpath, without authorization. Every other call but phone and auth needs the token from auth, sent raw in the
 * Authorization header: none gives 401, an unknown one 403.
 */
class StandInServer {
    private val server = MockWebServer()
    private val moshi = Moshi.Builder().build().adapter(Any::class.java)
    private val lock = Any()
    private val seed = normalize(moshi.fromJson(resource("/seed.json"))) as Map<*, *>
    private val sessionData = seed["session"] as Map<*, *>
    private val locations = maps(sessionData["locations"])
    private val locationIds = locations.map { it["id"] as Int }.toSet()
    private val placeIds = locations.flatMap { maps(it["places"]) }.map { it["id"] as String }.toSet()
    private val answerIds = maps(sessionData["questions"])
        .associate { q -> q["id"] as Int to maps(q["answers"]).map { it["id"] as Int }.toSet() }
    private val refusalIds = maps(sessionData["refusals"]).map { it["id"] as Int }.toSet()

    val users: List<User> = maps(seed["users"]).map {
        User(it["phone"] as String, it["code"] as String, it["is_interviewer"] == true, it["is_team_leader"] == true)
    }

    private var startedAt = 0
    private var baseUrl = ""
    private val tokens = HashMap<String, User>()
    private val openSessions = HashMap<String, OpenSession>()
    private val taskList = mutableListOf<Task>()
    private val storedLocationUploads = mutableListOf<LocationUpload>()
    private val storedSurveyResults = mutableListOf<SurveyResult>()
    private val storedRefusals = mutableListOf<RefusalRecord>()
    private val storedAudioUploads = mutableListOf<AudioUpload>()
    private val storedReports = mutableListOf<ReportUpload>()
    private val storedIdentities = mutableListOf<IdentityRecord>()

    // Read-back for tests: snapshots taken under the lock.
    val locationUploads: List<LocationUpload> get() = synchronized(lock) { storedLocationUploads.toList() }
    val surveyResults: List<SurveyResult> get() = synchronized(lock) { storedSurveyResults.toList() }
    val refusals: List<RefusalRecord> get() = synchronized(lock) { storedRefusals.toList() }
    val audioUploads: List<AudioUpload> get() = synchronized(lock) { storedAudioUploads.toList() }
    val reports: List<ReportUpload> get() = synchronized(lock) { storedReports.toList() }
    val identities: List<IdentityRecord> get() = synchronized(lock) { storedIdentities.toList() }
    val tasks: List<Task> get() = synchronized(lock) { taskList.map { it.copy() } }
    fun task(id: Int): Task? = tasks.firstOrNull { it.id == id }
    fun isSessionOpen(phone: String): Boolean = synchronized(lock) { phone in openSessions }

    /** Starts listening and returns the base URL, "http://127.0.0.1:<port>/". */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                synchronized(lock) { route(request) }
            } catch (e: Exception) {
                MockResponse().setResponseCode(400).setBody(e.toString())
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = "http://127.0.0.1:${server.port}/"
        synchronized(lock) {
            startedAt = now()
            taskList.clear()
            taskList += maps(seed["tasks"]).map(::seedTask)
        }
        return baseUrl
    }

    fun shutdown() = server.shutdown()

    private fun route(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: return notFound()
        if (request.method == "GET" && path.startsWith("/files/")) return file(path.removePrefix("/files/"))
        if (!path.startsWith(API)) return notFound()
        val p = path.removePrefix(API).split("/")
        val post = request.method == "POST"
        val id = p.getOrNull(1)?.toIntOrNull()
        if (post && p == listOf("phone")) return phone(request)
        if (post && p == listOf("auth")) return auth(request)
        val handler: (User) -> MockResponse = when {
            request.method == "GET" && p == listOf("tasks") -> { _ -> taskListResult() }
            !post -> return notFound()
            p == listOf("replace-identity") -> { user -> replaceIdentity(user, request) }
            p == listOf("session", "open") -> ::openSession
            p == listOf("session", "close") -> ::closeSession
            p == listOf("results") -> { user -> results(user, request) }
            p.size == 3 && p[0] == "place" && p[2] == "upload" -> { _ -> audioUpload(p[1], request) }
            p.size == 3 && p[0] == "location" && p[2] == "upload" -> { _ -> locationUpload(id, request) }
            p.size == 3 && p[0] == "tasks" && p[2] == "accept" -> { user -> accept(user, id) }
            p.size == 3 && p[0] == "tasks" && p[2] == "complete" -> { user -> complete(user, id) }
            p.size == 4 && p[0] == "tasks" && p[2] == "report" -> { user -> report(user, id, p[3], request) }
            else -> return notFound()
        }
        val token = request.getHeader("Authorization")
        if (token.isNullOrEmpty()) return MockResponse().setResponseCode(401)
        val user = tokens[token] ?: return MockResponse().setResponseCode(403)
        return handler(user)
    }

    private fun taskListResult() = json("ok" to true, "result" to taskList.map(::toJson))

    private fun phone(request: RecordedRequest): MockResponse {
        val phone = body(request)["phone"]
        return json("ok" to users.any { it.phone == phone })
    }

    private fun auth(request: RecordedRequest): MockResponse {
        val body = body(request)
        val user = users.firstOrNull { it.phone == body["phone"] && it.code == body["password"] }
            ?: return json("ok" to false, "token" to "", "is_interviewer" to false, "is_team_leader" to false)
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return json(
            "ok" to true, "token" to token,
            "is_interviewer" to user.isInterviewer, "is_team_leader" to user.isTeamLeader
        )
    }

    private fun replaceIdentity(user: User, request: RecordedRequest): MockResponse {
        val body = body(request)
        storedIdentities += IdentityRecord(user.phone, body["identity"] as String?, body["provider"] as String?)
        return json("ok" to true)
    }

    private fun openSession(user: User): MockResponse {
        if (user.phone in openSessions) return json(
            "ok" to false, "team_leader" to sessionData["team_leader"], "respondent" to false, "handouts" to false,
            "locations" to emptyList<Any>(), "questions" to emptyList<Any>(), "refusals" to emptyList<Any>()
        )
        openSessions[user.phone] = OpenSession(now())
        return json("ok" to true, *sessionData.map { (k, v) -> k as String to v }.toTypedArray())
    }

    private fun closeSession(user: User): MockResponse {
        val session = openSessions.remove(user.phone)
            ?: return json(
                "ok" to false, "opened_at" to 0, "closed_at" to 0, "total_surveys" to 0, "total_refusals" to 0
            )
        return json(
            "ok" to true, "opened_at" to session.openedAt, "closed_at" to now(),
            "total_surveys" to session.surveys, "total_refusals" to session.refusals
        )
    }

    /** Survey results or refusals, told apart by the body's key; each item is checked, stored or reported. */
    private fun results(user: User, request: RecordedRequest): MockResponse {
        val body = body(request)
        val session = openSessions[user.phone]
        val errors = mutableListOf<Map<String, Any?>>()
        when {
            "refusals" in body -> for (item in maps(body["refusals"])) {
                val refusal = RefusalRecord(item["place"] as String, item["refusal"] as Int)
                val (place, id) = refusal
                when {
                    place !in placeIds -> errors += error(place, "place_not_found", refusal = id)
                    id !in refusalIds -> errors += error(place, "refusal_not_found", refusal = id)
                    else -> {
                        storedRefusals += refusal
                        session?.let { it.refusals++ }
                    }
                }
            }
            "results" in body -> for (item in maps(body["results"]).map(::surveyResult)) {
                val error = surveyError(item)
                if (error != null) errors += error else {
                    storedSurveyResults += item
                    session?.let { it.surveys++ }
                }
            }
            else -> return MockResponse().setResponseCode(400).setBody("neither results nor refusals")
        }
        return json("ok" to errors.isEmpty(), "errors" to errors)
    }

    private fun surveyResult(item: Map<*, *>) = SurveyResult(
        place = item["place"] as String,
        isHandoutsDistributed = item["is_handouts_distributed"] == true,
        respondent = (item["respondent"] as Map<*, *>?)?.let {
            Respondent(it["fullname"] as String?, it["phone"] as String?)
        },
        result = maps(item["result"]).map { q ->
            val answers = maps(q["answers"]).map { AnswerValue(it["id"] as Int, it["text"] as String?) }
            QuestionAnswers(q["questionId"] as Int, answers)
        }
    )

    private fun surveyError(item: SurveyResult): Map<String, Any?>? {
        if (item.place !in placeIds) return error(item.place, "place_not_found")
        for (question in item.result) {
            val answers = answerIds[question.questionId]
                ?: return error(item.place, "question_not_found", question = question.questionId)
            val unknown = question.answers.firstOrNull { it.id !in answers }
            if (unknown != null) return error(item.place, "answer_not_found", question.questionId, unknown.id)
        }
        return null
    }

    private fun error(place: String, error: String, question: Int? = null, answer: Int? = null, refusal: Int? = null) =
        mapOf("place" to place, "error" to error, "question" to question, "answer" to answer, "refusal" to refusal)

    private fun audioUpload(placeId: String, request: RecordedRequest): MockResponse {
        if (placeId !in placeIds) return notFound()
        val form = form(request)
        storedAudioUploads += AudioUpload(placeId, form.texts["tag"], form.files.values.firstOrNull())
        return json("ok" to true)
    }

    private fun locationUpload(locationId: Int?, request: RecordedRequest): MockResponse {
        if (locationId !in locationIds) return notFound()
        val form = form(request)
        storedLocationUploads += LocationUpload(
            locationId!!, form.texts["created_at"], form.texts["lat"], form.texts["lng"], form.texts["tag"],
            form.files.values.firstOrNull()
        )
        return json("ok" to true)
    }

    private fun accept(user: User, id: Int?): MockResponse {
        val task = taskList.firstOrNull { it.id == id }
        val now = now()
        val flag = when {
            task == null -> "is_task_not_found"
            !user.isInterviewer -> "is_not_interviewer"
            task.completedAt != null -> "is_task_completed"
            task.acceptedAt != null -> "is_task_already_accepted"
            task.isExpired(now) -> "is_task_expired"
            now > task.acceptBefore -> "is_too_late_to_accept_task"
            else -> null.also { task.acceptedAt = now }
        }
        return acceptResult(flag == null, flag, task)
    }

    private fun complete(user: User, id: Int?): MockResponse {
        val task = taskList.firstOrNull { it.id == id }
        val flag = when {
            task == null -> "is_task_not_found"
            !user.isInterviewer -> "is_not_interviewer"
            task.completedAt != null -> "is_task_already_completed"
            else -> null.also { task.completedAt = now() }
        }
        return acceptResult(flag == null, flag ?: "is_task_completed", task)
    }

    private fun acceptResult(ok: Boolean, flag: String?, task: Task?) =
        json("ok" to ok, *ACCEPT_FLAGS.map { it to (it == flag) }.toTypedArray(), "accepted_at" to task?.acceptedAt)

    private fun report(user: User, id: Int?, uuid: String, request: RecordedRequest): MockResponse {
        val task = taskList.firstOrNull { it.id == id }
        val flag = when {
            task == null -> "is_task_not_found"
            !user.isInterviewer -> "is_not_interviewer"
            task.acceptedAt == null -> "is_task_not_accepted"
            task.completedAt != null -> "is_task_completed"
            else -> null.also {
                val form = form(request)
                storedReports += ReportUpload(task.id, uuid, form.texts, form.files)
                task.reportsCount += 1
            }
        }
        return json(
            "ok" to (flag == null), *REPORT_FLAGS.map { it to (it == flag) }.toTypedArray(),
            "completed_at" to task?.completedAt
        )
    }

    private fun file(name: String): MockResponse {
        if (name.isEmpty() || "/" in name || ".." in name) return notFound()
        val stream = StandInServer::class.java.getResourceAsStream("/files/$name") ?: return notFound()
        val type = when (name.substringAfterLast('.')) {
            "png" -> "image/png"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
        return MockResponse().setHeader("Content-Type", type).setBody(stream.use { Buffer().readFrom(it) })
    }

    private fun seedTask(t: Map<*, *>) = Task(
        id = t["id"] as Int,
        text = t["text"] as String,
        assignedAt = startedAt + t["assigned_in"] as Int,
        acceptBefore = startedAt + t["accept_before_in"] as Int,
        completeBefore = startedAt + t["complete_before_in"] as Int,
        acceptedAt = (t["accepted_in"] as Int?)?.let { startedAt + it },
        completedAt = (t["completed_in"] as Int?)?.let { startedAt + it },
        expired = t["is_expired"] == true,
        maximumNumberOfReports = t["maximum_number_of_reports"] as Int,
        reportItems = (t["report_items"] as List<*>).map { it as String },
        resources = (t["resources"] as List<*>?)?.map { it as String },
        reportsCount = t["reports_count"] as Int,
        attachments = maps(t["attachments"]).map {
            val url = (it["url"] as String).replace("{base}", baseUrl)
            Attachment(it["title"] as String, it["description"] as String?, url, it["type"] as String)
        }
    )

    private fun toJson(task: Task) = with(task) {
        mapOf(
            "id" to id, "text" to text, "assigned_at" to assignedAt, "accept_before" to acceptBefore,
            "accepted_at" to acceptedAt, "complete_before" to completeBefore, "completed_at" to completedAt,
            "is_expired" to isExpired(now()), "maximum_number_of_reports" to maximumNumberOfReports,
            "report_items" to reportItems, "resources" to resources, "reports_count" to reportsCount,
            "attachments" to attachments.map {
                mapOf("title" to it.title, "description" to it.description, "url" to it.url, "type" to it.type)
            }
        )
    }

    /** The parts of a multipart body: text fields by name, and for file fields the file's name and size. */
    private class Form(val texts: Map<String, String>, val files: Map<String, UploadedFile>)

    private fun form(request: RecordedRequest): Form {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw IllegalArgumentException("not a multipart body")
        val texts = LinkedHashMap<String, String>()
        val files = LinkedHashMap<String, UploadedFile>()
        val reader = MultipartReader(request.body.clone(), boundary)
        generateSequence { reader.nextPart() }.forEach { part ->
            val disposition = part.headers["Content-Disposition"].orEmpty()
            val name = PART_NAME.find(disposition)?.groupValues?.get(1) ?: return@forEach
            val fileName = FILE_NAME.find(disposition)?.groupValues?.get(1)
            val bytes = part.body.readByteArray()
            if (fileName == null) texts[name] = bytes.decodeToString()
            else files[name] = UploadedFile(fileName, bytes.size.toLong())
        }
        return Form(texts, files)
    }

    private fun body(request: RecordedRequest) = normalize(moshi.fromJson(request.body.clone().readUtf8())) as Map<*, *>

    private fun json(vararg fields: Pair<String, Any?>): MockResponse = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(moshi.serializeNulls().toJson(linkedMapOf(*fields)))

    private fun notFound() = MockResponse().setResponseCode(404)

    private fun now() = (System.currentTimeMillis() / 1000).toInt()

    private class OpenSession(val openedAt: Int, var surveys: Int = 0, var refusals: Int = 0)

    private companion object {
        const val API = "/pub-api/v1/"
        val ACCEPT_FLAGS = listOf(
            "is_task_already_accepted", "is_too_late_to_accept_task", "is_task_completed", "is_task_already_completed",
            "is_task_expired", "is_task_not_found", "is_not_interviewer"
        )
        val REPORT_FLAGS = listOf(
            "is_task_complete", "is_not_interviewer", "is_task_not_found", "is_task_not_accepted", "is_task_completed",
            "other"
        )
        val PART_NAME = Regex("""(?:^|;)\s*name="([^"]*)"""")
        val FILE_NAME = Regex("""filename="([^"]*)"""")

        fun maps(list: Any?) = (list as List<*>).map { it as Map<*, *> }

        fun resource(path: String) = StandInServer::class.java.getResource(path)?.readText()
            ?: throw IllegalStateException("$path is not on the classpath")

        /** Moshi reads every JSON number as a Double; whole numbers become Int so that ids and times stay Int. */
        fun normalize(value: Any?): Any? = when (value) {
            is Double -> if (value % 1.0 == 0.0 && Math.abs(value) <= Int.MAX_VALUE) value.toInt() else value
            is Map<*, *> -> value.mapValues { normalize(it.value) }
            is List<*> -> value.map(::normalize)
            else -> value
        }
    }
}

data class User(val phone: String, val code: String, val isInterviewer: Boolean, val isTeamLeader: Boolean)

data class Attachment(val title: String, val description: String?, val url: String, val type: String)

/** A task with its current state; times are Unix seconds. */
data class Task(
    val id: Int,
    val text: String,
    val assignedAt: Int,
    val acceptBefore: Int,
    val completeBefore: Int,
    var acceptedAt: Int?,
    var completedAt: Int?,
    val expired: Boolean,
    val maximumNumberOfReports: Int,
    val reportItems: List<String>,
    val resources: List<String>?,
    var reportsCount: Int,
    val attachments: List<Attachment>,
) {
    fun isExpired(now: Int) = expired || now > completeBefore
}

data class UploadedFile(val name: String, val size: Long)

/** A location confirmation; the text fields are kept as the app sent them. */
data class LocationUpload(
    val locationId: Int,
    val createdAt: String?,
    val lat: String?,
    val lng: String?,
    val tag: String?,
    val file: UploadedFile?,
)

data class AudioUpload(val placeId: String, val tag: String?, val file: UploadedFile?)

data class SurveyResult(
    val place: String,
    val isHandoutsDistributed: Boolean,
    val respondent: Respondent?,
    val result: List<QuestionAnswers>,
)

data class Respondent(val fullname: String?, val phone: String?)

data class QuestionAnswers(val questionId: Int, val answers: List<AnswerValue>)

data class AnswerValue(val id: Int, val text: String?)

data class RefusalRecord(val place: String, val refusal: Int)

/** A task report: text fields (link, text, link_vk, ...) and file fields (file, screenshot, file_vk, ...) by name. */
data class ReportUpload(
    val taskId: Int,
    val uuid: String,
    val texts: Map<String, String>,
    val files: Map<String, UploadedFile>,
)

data class IdentityRecord(val phone: String, val identity: String?, val provider: String?)
