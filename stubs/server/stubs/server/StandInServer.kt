// Stand-in for the MES backend (it can't be had): a plain HTTP server on loopback that holds its data
// in memory (Store) and answers the app's Retrofit endpoints in the shapes its Gson beans read.
// Each part adds its endpoints in its own file as `fun StandInServer.installXxx()`, listed in PARTS.
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

typealias Row = MutableMap<String, Any?>

/** A request as the handlers see it: the path (with any UrlDomain prefix), headers and body. */
class StandInRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Headers,
    val bytes: ByteArray
) {
    val text: String get() = String(bytes, Charsets.UTF_8)

    /** The JSON body as an object; empty when the body is empty or not a JSON object. */
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
    }

    /** A body field as text (objects/arrays as their JSON), null when absent or JSON null. */
    fun str(key: String): String? {
        val e = json.get(key) ?: return query[key]
        if (e.isJsonNull) return null
        return if (e.isJsonPrimitive) e.asString else e.toString()
    }

    /** The whole body as a plain map, for storing what the app submits. */
    fun body(): Row = StandInServer.gson.fromJson(json, ROW_TYPE) ?: LinkedHashMap()

    fun header(name: String): String? = headers.getFirst(name)

    /** Parts of a multipart/form-data body. */
    val parts: List<Part> by lazy { parseMultipart(header("Content-Type"), bytes) }

    class Part(val name: String?, val filename: String?, val contentType: String?, val bytes: ByteArray)

    private companion object {
        val ROW_TYPE = object : TypeToken<LinkedHashMap<String, Any?>>() {}.type

        fun parseMultipart(contentType: String?, bytes: ByteArray): List<Part> {
            val boundary = contentType?.substringAfter("boundary=", "")?.trim('"', ' ')
            if (boundary.isNullOrEmpty()) return emptyList()
            val all = String(bytes, Charsets.ISO_8859_1)
            return all.split("--$boundary").mapNotNull { chunk ->
                val split = chunk.indexOf("\r\n\r\n")
                if (split < 0) return@mapNotNull null
                val head = chunk.substring(0, split)
                val content = chunk.substring(split + 4).removeSuffix("\r\n")
                val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
                fun attr(n: String) = Regex("$n=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val type = head.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(":")?.trim()
                Part(attr("name"), attr("filename"), type, content.toByteArray(Charsets.ISO_8859_1))
            }
        }
    }
}

/** Thrown by a handler to answer success=false with the server's code and message. */
class ApiError(val code: String, override val message: String) : RuntimeException(message)

/** A handler result sent as is (no envelope). */
class RawReply(val body: ByteArray, val contentType: String = "application/json; charset=utf-8", val status: Int = 200)

/** The in-memory data: named tables of rows (plain maps, serialized as the beans' JSON). */
class Store {
    val tables = LinkedHashMap<String, MutableList<Row>>()
    val blobs = HashMap<String, ByteArray>()
    private var seq = 1000

    fun table(name: String): MutableList<Row> = tables.getOrPut(name) { mutableListOf() }
    fun nextId(prefix: String): String = "$prefix${++seq}"

    /** Adds a row to a table; gives it an "id" when it has none. */
    fun insert(name: String, row: Row): Row {
        if (row["id"] == null) row["id"] = nextId(name.take(2).uppercase())
        table(name).add(row)
        return row
    }

    fun find(name: String, key: String, value: Any?): Row? = table(name).firstOrNull { it[key] == value }
    fun where(name: String, key: String, value: Any?): List<Row> = table(name).filter { it[key] == value }

    /** The single factory (tenant/business/shop) the terminals get activated into. */
    val factory: Row get() = table("factory").first()

    init {
        seed()
    }

    private fun seed() {
        insert("factory", row(
            "id" to "F001", "tenantId" to "T001", "tenantName" to "示例租户",
            "businessId" to "B001", "businessName" to "示例制造有限公司",
            "shopId" to "S001", "shopName" to "一号车间", "shopAccount" to "factory01",
            "factoryAccount" to "factory01", "activationCode" to "123456",
            // envName "" = standard variant; a customized env name switches the app to the HG pages
            "envName" to ""
        ))
        // departments; "services" = the home tiles (menu service codes) the department may use
        val allServices = listOf(
            "PpStart", "PpFinish", "PpBatchFinish", "PpScanningFinish", "PpRework", "PpFlowCardFinish",
            "PpFirstInspection", "PpProcessInspection", "PpPatrolInspection", "PpTecdrawing",
            "PpFlowCardSplit", "PurIqcInspection", "PpBox", "PpBoxAndFinish", "PpBoxFind",
            "PpProcessBatchFinish", "PadElmeTec", "PadMireNex", "PadIxreVikCard"
        )
        insert("depts", row("deptId" to "D01", "deptCode" to "SC01", "deptName" to "生产一部", "services" to allServices))
        insert("depts", row("deptId" to "D02", "deptCode" to "SC02", "deptName" to "生产二部",
            "services" to listOf("PpStart", "PpFinish", "PpBatchFinish", "PpRework", "PpProcessBatchFinish", "PpTecdrawing")))
        insert("depts", row("deptId" to "D03", "deptCode" to "ZJ01", "deptName" to "质检部",
            "services" to listOf("PpFirstInspection", "PpProcessInspection", "PpPatrolInspection", "PurIqcInspection", "PpTecdrawing")))
        // persons (User bean fields); 王强 and 赵敏 share one phone number
        fun person(id: String, code: String, name: String, phone: String, position: String, role: String, depts: List<String>) =
            insert("persons", row(
                "id" to id, "personId" to id, "personCode" to code, "personName" to name,
                "phoneNo" to phone, "phone" to phone, "positionName" to position,
                "accountRole" to role, "superRole" to (role == "2"),
                "businessId" to "B001", "businessName" to "示例制造有限公司", "deptIds" to depts
            ))
        person("P001", "E001", "张伟", "13800000001", "班组长", "0", listOf("D01", "D02"))
        person("P002", "E002", "李娜", "13800000002", "操作工", "0", listOf("D01"))
        person("P003", "E003", "王强", "13800000003", "操作工", "0", listOf("D02"))
        person("P004", "E004", "赵敏", "13800000003", "检验员", "0", listOf("D03"))
        person("P005", "E000", "系统管理员", "13800000000", "管理员", "2", listOf("D01"))
        // processes (ProcessInfo bean), names A-Z so the letter index and search have something to do
        listOf("Assembling 装配", "Bending 折弯", "Cutting 下料", "Drilling 钻孔", "Electroplating 电镀",
            "Forging 锻造", "Grinding 磨削", "Heat treating 热处理", "Inspecting 检验", "Milling 铣削",
            "Packing 包装", "Riveting 铆接", "Spraying 喷涂", "Turning 车削", "Welding 焊接"
        ).forEachIndexed { i, name ->
            insert("processes", row("id" to "PR%02d".format(i + 1), "processCode" to "GX%03d".format(i + 1),
                "processName" to name, "processType" to 1, "remark" to ""))
        }
        // menus (MenuPermission bean); enableService "1" = enabled for the factory
        allServices.forEachIndexed { i, code ->
            insert("menus", row("idString" to "M%02d".format(i + 1), "serviceCode" to code, "serviceName" to code,
                "enableService" to "1", "serviceKind" to "", "useApproval" to "0", "businessModule" to "mes",
                "keyCodeString" to "", "accountRole" to "", "list" to mutableListOf<Row>()))
        }
        // flow cards (shared with the module parts): material, quantities and process route
        fun card(no: String, material: String, name: String, spec: String, qty: Int, route: List<String>) =
            insert("flowCards", row("id" to "FC$no", "cardNo" to "LZK-2024-$no", "cardDate" to "2024-05-06",
                "cardKind" to "1", "workOrderNo" to "WO-2024-$no", "materialId" to "MAT$material",
                "materialCode" to material, "materialName" to name, "materialSpec" to spec,
                "qty" to qty, "customerName" to "示例客户", "planStartDate" to "2024-05-06",
                "planEndDate" to "2024-05-20", "processIds" to route))
        card("001", "WL-1001", "传动轴", "Φ40×320", 100, listOf("PR03", "PR14", "PR07", "PR09"))
        card("002", "WL-1002", "支架", "200×80×5", 60, listOf("PR03", "PR02", "PR15", "PR13", "PR09"))
        card("003", "WL-1003", "齿轮箱体", "HT250", 20, listOf("PR06", "PR10", "PR04", "PR01", "PR11"))
        // factory rules (FactoryConfigData bean); enableLzkFinish 1 shows the flow-card completion tile
        insert("factoryRule", row("id" to "FR001", "businessId" to "B001", "shopId" to "S001",
            "shopAccount" to "factory01", "enableLzkFinish" to 1, "mustEnableFlowcard" to 1, "cardPrintStyle" to 1,
            "enableDataRole" to "0", "ppSecondUnit" to "0", "mesEnableIot" to "0"))
        // settings read by the start-path endpoints, keyed by id (config/<model> = GET app/config/<model>)
        insert("settings", row("id" to "login", "enableLastFourEntry" to 1))
        insert("settings", row("id" to "maintenance", "on" to false, "message" to "系统维护中，请稍后使用。",
            "startTime" to "2024-05-06 22:00:00", "endTime" to "2024-05-07 02:00:00"))
        insert("settings", row("id" to "config/pad", "scanner" to listOf<String>(), "traceDuration" to 1800, "inputTime" to 300))
        insert("settings", row("id" to "config/replayApp", "thresholdCount" to 100, "thresholdTime" to 60,
            "openByShopId" to 0, "responseShouldUseShopId" to 0, "env" to listOf<String>(), "shopIds" to listOf<String>(),
            "openResponseShopIds" to listOf<String>(), "blackList" to listOf<String>()))
        insert("settings", row("id" to "config/uploadLogConfig", "pad" to mutableListOf<Row>(), "pda" to mutableListOf<Row>()))
        insert("settings", row("id" to "config/h5", "list" to mutableListOf<Row>()))
        // update info (UpdateInfoBean2.data): latest = the app's own version, so no update is offered
        insert("settings", row("id" to "version/pad", "title" to "版本更新", "content" to "", "lowestVersion" to 0,
            "lastestVersion" to 0, "downloadUrl" to "", "lowestVersionName" to "1.0.0.0",
            "latestVersionName" to "2.31.0.0", "hotfixVersion" to "", "hotfixContent" to "", "model" to "pad",
            "showHotfixDialog" to false, "tinkerDownloadUrl" to "", "tinkerPatchVersion" to ""))
        // request limits (AppApolloMaxCount) answered for app/update/version/axios
        insert("settings", row("id" to "version/axios", "maxLength" to 20, "ttl" to 1000, "concurrency" to true,
            "concurrencyLength" to 20))
    }

    /** A settings row without its id (null when there is none). */
    fun setting(id: String): Row? = find("settings", "id", id)?.let { LinkedHashMap(it).apply { remove("id") } }

    /** Allows the operation (button) operateCode in a menu, for everyone who may use the menu. */
    fun grantOperation(serviceCode: String, operateCode: String, operateName: String = operateCode) {
        val menu = find("menus", "serviceCode", serviceCode) ?: return
        @Suppress("UNCHECKED_CAST")
        val list = menu["list"] as MutableList<Row>
        list.add(row("id" to nextId("OP"), "operateCode" to operateCode, "operateName" to operateName,
            "allowUse" to "1", "parentId" to menu["idString"], "rowNo" to list.size.toString(), "systemState" to "1"))
    }

    companion object {
        fun row(vararg pairs: Pair<String, Any?>): Row = linkedMapOf(*pairs)
    }
}

class StandInServer(val store: Store = Store()) {

    private class Route(val segments: List<String>, val raw: Boolean, val handler: (StandInRequest) -> Any?)

    private val routes = ArrayList<Route>()
    private var server: HttpServer? = null

    /** Every request seen, as "METHOD /path", and those no route answered. */
    val requests: MutableList<String> = mutableListOf()
    val unanswered: MutableList<String> = mutableListOf()

    /** Base URL to give the app (its `save_data_base_url` setting), ending in '/'. */
    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /**
     * Answers requests whose path ends with [pathSuffix] (whole segments, '*' matches any one
     * segment), so UrlDomain prefixes such as /api/mes don't matter; the longest suffix wins.
     * The handler's result becomes `data` of the envelope; throw [ApiError] to refuse.
     */
    fun route(pathSuffix: String, handler: (StandInRequest) -> Any?) = add(pathSuffix, false, handler)

    /** Like [route] but the handler's result is the whole body (a [RawReply], or an object as JSON). */
    fun raw(pathSuffix: String, handler: (StandInRequest) -> Any?) = add(pathSuffix, true, handler)

    private fun add(pathSuffix: String, raw: Boolean, handler: (StandInRequest) -> Any?) {
        routes.add(Route(segmentsOf(pathSuffix), raw, handler))
    }

    fun start(): StandInServer {
        PARTS.forEach { it(this) }
        // The app keeps some Retrofit services for the life of the process, built on the base URL
        // of their first request: every start in one JVM takes the same port again when it is free.
        val s = runCatching { HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0) }
            .getOrElse { HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0) }
        lastPort = s.address.port
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun match(path: List<String>): Route? = routes
        .filter { r -> r.segments.size <= path.size &&
            r.segments.indices.all { i -> r.segments[i] == "*" || r.segments[i] == path[path.size - r.segments.size + i] } }
        .maxWithOrNull(compareBy<Route> { it.segments.size }.thenBy { r -> r.segments.count { it != "*" } })

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
                .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val req = StandInRequest(ex.requestMethod, path, query, ex.requestHeaders, ex.requestBody.readBytes())
            val reply: RawReply = synchronized(store) {
                requests.add("${req.method} $path")
                val route = match(segmentsOf(path))
                if (route == null) {
                    unanswered.add("${req.method} $path")
                    System.err.println("[stand-in] no endpoint for ${req.method} $path")
                    RawReply(json(fail("404", "stand-in backend has no endpoint $path")), status = 404)
                } else try {
                    val result = route.handler(req)
                    when {
                        result is RawReply -> result
                        route.raw -> RawReply(json(result))
                        else -> RawReply(json(ok(result)))
                    }
                } catch (e: ApiError) {
                    RawReply(json(fail(e.code, e.message)))
                }
            }
            ex.responseHeaders.add("Content-Type", reply.contentType)
            ex.responseHeaders.add("sign-code", "1001000")
            ex.responseHeaders.add("cluster", gson.toJson(store.find("settings", "id", "cluster") ?: CLUSTER))
            val body = if (ex.requestMethod == "HEAD") ByteArray(0) else reply.body
            ex.sendResponseHeaders(reply.status, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
        } catch (e: Throwable) {
            e.printStackTrace()
            runCatching { ex.sendResponseHeaders(500, -1) }
        } finally {
            ex.close()
        }
    }

    companion object {
        /** The endpoint parts; each later part adds its `installXxx` here. */
        val PARTS: List<StandInServer.() -> Unit> = listOf(
            StandInServer::installStartPath,
            StandInServer::installStartWork,
            StandInServer::installCardSplit,
            StandInServer::installCompletion,
            StandInServer::installReport,
            StandInServer::installRework,
            StandInServer::installExam,
            StandInServer::installHgExam,
            StandInServer::installHgIqc,
            StandInServer::installExamEntry,
            StandInServer::installExamHistory,
            StandInServer::installPacking,
            StandInServer::installBatchReport,
            StandInServer::installProcessBatchReport,
            StandInServer::installBizLib,
            StandInServer::installDrawing,
            StandInServer::installHeatTreatment,
            StandInServer::installQuickReport,
            StandInServer::installMaterialFlowCard,
            StandInServer::installWeldFlowCard,
        )

        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
        private var lastPort = 0
        private val CLUSTER = mapOf("name" to "stand-in", "version" to "1.0.0")

        fun segmentsOf(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        fun json(value: Any?): ByteArray = gson.toJson(value).toByteArray(Charsets.UTF_8)

        /** The response envelope {success, status, code, message, data, messages}. */
        fun ok(data: Any?): Row = Store.row("success" to true, "status" to 200, "code" to "200",
            "message" to "", "data" to data, "messages" to emptyList<Any>())

        fun fail(code: String, message: String): Row = Store.row("success" to false, "status" to 500,
            "code" to code, "message" to message,
            "messages" to listOf(Store.row("code" to code, "message" to message, "kind" to "ERROR")))

        /** Runs the stand-in alone: prints its URL and serves until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = StandInServer().start()
            println(s.url)
        }
    }
}
