// Stand-in for the MES backend (it can't be had): the start-path endpoints (maintenance, update,
// terminal activation, person login incl. QR, configuration, permissions, notices, device and log
// uploads), answered from and stored into the in-memory Store.
package stubs.server

import stubs.server.Store.Companion.row
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private fun now(): String = LocalDateTime.now().format(TIME)

/** Codes the app acts on: 320002 = terminal not activated (opens the device login). */
const val CODE_NOT_ACTIVATED = "320002"
const val CODE_UNKNOWN_FACTORY = "40010100"
const val CODE_WRONG_ACTIVATION = "40010101"
const val CODE_LOGIN_REFUSED = "40010102"

fun StandInServer.installStartPath() {
    // step 1: maintenance status (MaintenanceStatusBean) and update info (UpdateInfoBean2, whose
    // "message" is a list) / request limits (AppApolloMaxCount)
    raw("maintenance/status") {
        val m = store.setting("maintenance")!!
        if (m["on"] == true) StandInServer.fail("503", m["message"].toString()).apply {
            put("data", row("startTime" to m["startTime"], "endTime" to m["endTime"]))
        } else StandInServer.ok(null)
    }
    raw("app/update/version/pad") {
        row("success" to true, "status" to 200, "code" to "200", "data" to store.setting("version/pad"),
            "message" to emptyList<Any>(), "messages" to emptyList<Any>())
    }
    route("app/update/version/*") { req -> store.setting("version/" + req.path.substringAfterLast('/')) ?: row() }
    // GET app/config/<model>: pad (AppApolloConfig), replayApp (ReplayConfigBean),
    // uploadLogConfig (UploadLogInfo), h5 (WebAppApolloConfig); other models answer {}
    route("app/config/*") { req -> store.setting("config/" + req.path.substringAfterLast('/')) ?: row() }

    // steps 2-3: terminal check / activation (TerminalInfo)
    route("factoryTerminal/checkScmLogin") { req ->
        // during maintenance the backend refuses the app's requests
        store.setting("maintenance")!!.takeIf { it["on"] == true }?.let { throw ApiError("503", it["message"].toString()) }
        val factory = store.factory
        val account = req.str("factoryAccount")
        val code = req.str("activationCode")
        var terminal = terminalOf(req)
        if (!account.isNullOrEmpty() || !code.isNullOrEmpty()) {
            if (account != factory["factoryAccount"]) throw ApiError(CODE_UNKNOWN_FACTORY, "工厂账号不存在")
            if (code != factory["activationCode"]) throw ApiError(CODE_WRONG_ACTIVATION, "激活码错误，请联系管理员")
            if (terminal == null) terminal = store.insert("terminals", row("activatedAt" to now()))
            terminal["enableState"] = "1"
        } else if (terminal == null) {
            throw ApiError(CODE_NOT_ACTIVATED, "终端未激活，请输入工厂账号和激活码激活")
        }
        for (key in listOf("terminalId", "uuid", "phoneInfo", "hasSim", "phoneType", "terminalType")) {
            val value = req.str(key)
            if (!value.isNullOrEmpty()) terminal[key] = value
        }
        terminal["lastCheck"] = now()
        terminalInfo(terminal)
    }

    // step 4: login method, persons, QR
    route("shopConfig/queryLastFourEntry") { store.setting("login") }
    route("person/queryPersonExceptAdmin") { store.table("persons").filter { it["accountRole"] != "2" }.map { user(it) } }
    route("person/queryPersonByPhoneNo") { req ->
        val phone = req.str("phone").orEmpty()
        store.table("persons").filter { p ->
            val no = p["phoneNo"].toString()
            phone.isNotEmpty() && (no == phone || (phone.length == 4 && no.endsWith(phone)))
        }.map { user(it) }
    }
    // the current person(s) by id, as a list (PHArrayListRespBean<User>): read for the default shopfloor
    route("person/queryPersonList") { req ->
        val ids = req.json.getAsJsonArray("ids")?.map { it.asString } ?: emptyList()
        row("list" to store.table("persons").filter { it["id"] in ids }.map { user(it) })
    }
    route("person/select") { req ->
        user(store.find("persons", "id", req.str("id")) ?: throw ApiError(CODE_LOGIN_REFUSED, "人员不存在"))
    }
    // CreateCodeInfo: code = the QR content, type 0 = waiting for a scan, 1 = scanned
    route("scanQr/genQrInfo") { req ->
        val uuid = UUID.randomUUID().toString()
        qr(store.insert("qrCodes", row("uuid" to uuid, "code" to "${url}qr/$uuid", "type" to 0,
            "shopId" to req.str("shopId"), "loginType" to req.str("loginType"), "createdAt" to now())))
    }
    route("scanQr/queryQrState") { req ->
        qr(store.find("qrCodes", "uuid", req.str("uuid")) ?: throw ApiError("40010103", "二维码已失效"))
    }
    // what a phone scanning the QR code would do: body {uuid, personId}
    route("standin/qr/scan") { req ->
        val code = store.find("qrCodes", "uuid", req.str("uuid")) ?: throw ApiError("40010103", "二维码已失效")
        code["type"] = 1
        code["personId"] = req.str("personId")
        qr(code)
    }
    route("scanQr/terminalQrLogin") { req ->
        val code = store.find("qrCodes", "uuid", req.str("qrUuid"))
        if (code == null || code["type"] != 1) throw ApiError(CODE_LOGIN_REFUSED, "二维码未扫描")
        val person = store.find("persons", "id", req.str("personId") ?: code["personId"])
            ?: throw ApiError(CODE_LOGIN_REFUSED, "人员不存在")
        login(req, person, "qr")
    }
    // steps 4-6, 8: login (LoginInfo); an HG terminal logs in through purchase/scmLogin, with the same check
    val scmLogin = { req: StandInRequest ->
        // a restricted login (40020126 network / 40020127 location) while the "loginLimit" setting stands
        store.setting("loginLimit")?.let { throw ApiError(it["code"].toString(), it["message"].toString()) }
        val personId = req.str("personId")
        val person = if (!personId.isNullOrEmpty()) store.find("persons", "id", personId) else {
            val matches = store.where("persons", "phoneNo", req.str("accountNo"))
            if (matches.size > 1) throw ApiError(CODE_LOGIN_REFUSED, "该手机号对应多名人员，请选择人员")
            matches.firstOrNull()
        }
        login(req, person ?: throw ApiError(CODE_LOGIN_REFUSED, "人员不存在"), "scmLogin")
    }
    route("login/scmLogin", scmLogin)
    route("purchase/scmLogin", scmLogin)

    // after a login through the wait screen when the terminal names a customer domain
    route("purchase/loginPostProcessNormal") { row() }

    // step 7: configuration, permissions, processes, notices, device info
    route("factoryRule/getAllByShopId") { store.table("factoryRule").first() }
    route("sysRole/queryFactoryPermission") { store.table("menus") }
    route("sysRole/queryUserPermissionByDept") { req ->
        val session = session(req)
        val person = person(session)
        val deptId = req.str("id").takeUnless { it.isNullOrEmpty() } ?: session?.get("deptId")
        session?.put("deptId", deptId)
        @Suppress("UNCHECKED_CAST")
        val allowed = store.find("depts", "deptId", deptId)?.get("services") as? List<String> ?: emptyList()
        store.table("menus").map { menu ->
            val on = menu["enableService"] == "1" && (person?.get("superRole") == true || menu["serviceCode"] in allowed)
            LinkedHashMap(menu).apply { put("enableService", if (on) "1" else "0") }
        }
    }
    route("grey/config/queryShopFunction") { store.table("shopFunctions") }
    route("news/record/queryLastSysNotice") { store.table("notices").lastOrNull { it["read"] != true } }
    route("message/markSysNoticeRead") { req ->
        val ids = req.json.getAsJsonArray("ids")?.map { it.asString } ?: emptyList()
        store.table("notices").filter { it["id"] in ids }.forEach { it["read"] = true }
        null
    }
    route("pp/process/fuzzyProcess") { req ->
        val word = listOf("fuzzyName", "processName", "keyword", "name").firstNotNullOfOrNull { req.str(it) }.orEmpty()
        row("list" to store.table("processes").filter {
            it["processName"].toString().contains(word, true) || it["processCode"].toString().contains(word, true)
        }.sortedBy { it["processName"].toString().lowercase() })
    }
    route("cheatingDevice/save") { req -> store.insert("devices", req.body().apply { put("savedAt", now()) }); null }

    // step 9: departments, log upload
    route("scmPerson/queryCurrentScmPersonDeptWithRoleType") { req ->
        val person = person(session(req))
        val superRole = person?.get("superRole") == true
        @Suppress("UNCHECKED_CAST")
        val ids = person?.get("deptIds") as? List<String> ?: emptyList()
        row("list" to store.table("depts").filter { superRole || it["deptId"] in ids }.map { dept(it) },
            "isSuperRole" to superRole)
    }
    route("excel/file/getStoreType") {
        row("useType" to "minio", "capacityOverLimit" to false, "uploadUrl" to "${url}api/excel/file/uploadXsFile")
    }
    // MinioUploadRespInfo, without envelope; the file is kept and served again under files/<key>
    raw("excel/file/uploadXsFile") { req ->
        val part = req.parts.firstOrNull { it.filename != null }
        if (part == null) row("success" to false, "message" to "未收到文件") else {
            val key = UUID.randomUUID().toString() + "-" + part.filename
            store.blobs[key] = part.bytes
            store.insert("files", row("fileKey" to key, "filename" to part.filename, "url" to "${url}files/$key",
                "size" to part.bytes.size, "contentType" to part.contentType, "uploadedAt" to now(),
                "serviceCode" to req.parts.firstOrNull { it.name == "serviceCode" }?.let { String(it.bytes, Charsets.UTF_8) }))
            row("success" to true, "message" to "", "fileKey" to key, "url" to "${url}files/$key", "filename" to part.filename)
        }
    }
    // a file the store doesn't hold: 404
    val noFile = RawReply(StandInServer.json(StandInServer.fail("404", "文件不存在")), status = 404)
    raw("files/*") { req ->
        store.blobs[req.path.substringAfterLast('/')]?.let { RawReply(it, "application/octet-stream") } ?: noFile
    }
    route("log-web/app/parsing") { req -> logUpload(req) }
    route("log-web/app/parsingForApp") { req -> logUpload(req) }
    // ServiceIPInfo: the server's clock and the caller's address, read by the trace manager
    route("sys/common/querySysInfo") {
        row("ip" to "127.0.0.1", "date" to LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")))
    }
    route("data/fillingPoint/send") { req -> store.insert("tracePoints", row("body" to req.text, "at" to now())); "" }

    // the page the hidden WebView loads for the signing key: none here, the app's default code stands
    val signPage = RawReply("<html><head><title>sign-web</title></head><body></body></html>".toByteArray(), "text/html; charset=utf-8")
    raw("sign-web") { signPage }
    raw("sign-web/*") { signPage }
}

private fun StandInServer.logUpload(req: StandInRequest): Any {
    store.insert("logUploads", row("path" to req.path, "size" to req.bytes.size, "at" to now()))
    return row()
}

/** The activated terminal the request's device JSON names (by terminalId or uuid). */
private fun StandInServer.terminalOf(req: StandInRequest): Row? {
    val id = req.str("terminalId")
    val uuid = req.str("uuid")
    return store.table("terminals").firstOrNull {
        (!id.isNullOrEmpty() && it["terminalId"] == id) || (!uuid.isNullOrEmpty() && it["uuid"] == uuid)
    }
}

private fun StandInServer.terminalInfo(t: Row): Row {
    val f = store.factory
    return row("id" to t["id"], "businessId" to f["businessId"], "tenantId" to f["tenantId"],
        "shopId" to f["shopId"], "shopName" to f["shopName"], "ownerId" to f["id"], "ownershipType" to "1",
        "uuid" to t["uuid"], "terminalId" to t["terminalId"], "discernCode" to t["terminalId"],
        "phoneInfo" to t["phoneInfo"], "phoneType" to t["phoneType"], "hasSim" to t["hasSim"],
        "terminalType" to (t["terminalType"] ?: "2"), "enableState" to t["enableState"], "currentState" to "1",
        "delFlag" to "0", "remark" to "", "enableNewUuid" to "0",
        "domain" to row("envName" to f["envName"], "domainUrl" to url, "oaDomainUrl" to url))
}

/** The login session of a request: by its X-PH-TOKEN, else the latest login. */
private fun StandInServer.session(req: StandInRequest): Row? {
    val token = req.header("X-PH-TOKEN")
    return store.table("logins").lastOrNull { it["token"] == token } ?: store.table("logins").lastOrNull()
}

private fun StandInServer.person(session: Row?): Row? = session?.let { store.find("persons", "id", it["personId"]) }

private fun dept(d: Row): Row = row("deptId" to d["deptId"], "deptCode" to d["deptCode"], "deptName" to d["deptName"])

private fun StandInServer.defaultDept(person: Row): Row? {
    @Suppress("UNCHECKED_CAST")
    val first = (person["deptIds"] as? List<String>)?.firstOrNull()
    return store.find("depts", "deptId", first)?.let { dept(it) }
}

/** A person as the User bean reads it. */
private fun StandInServer.user(p: Row): Row {
    val out = LinkedHashMap(p)
    out.remove("deptIds")
    val session = store.table("logins").lastOrNull { it["personId"] == p["id"] }
    val current = store.find("depts", "deptId", session?.get("deptId"))?.let { dept(it) } ?: defaultDept(p)
    out["currentDept"] = current
    out["deptName"] = current?.get("deptName")
    out["token"] = session?.get("token")
    return out
}

private fun qr(c: Row): Row = row("code" to c["code"], "uuid" to c["uuid"], "type" to c["type"])

/** Records a login (kept as the login history) and answers LoginInfo. */
private fun StandInServer.login(req: StandInRequest, person: Row, via: String): Row {
    val terminal = terminalOf(req) ?: throw ApiError(CODE_NOT_ACTIVATED, "终端未激活，请输入工厂账号和激活码激活")
    val f = store.factory
    val dept = defaultDept(person)
    val token = UUID.randomUUID().toString().replace("-", "")
    store.insert("logins", row("token" to token, "personId" to person["id"], "deptId" to dept?.get("deptId"),
        "terminalId" to terminal["terminalId"], "via" to via, "latitude" to req.str("latitude"),
        "longitude" to req.str("longitude"), "routeMacAddress" to req.str("routeMacAddress"), "at" to now()))
    return row("tokenId" to token, "accountNo" to person["phoneNo"], "personId" to person["id"],
        "personName" to person["personName"], "personCode" to person["personCode"],
        "superRole" to (person["superRole"] == true), "tenantId" to f["tenantId"], "tenantName" to f["tenantName"],
        "businessId" to f["businessId"], "businessName" to f["businessName"], "shopId" to f["shopId"],
        "shopName" to f["shopName"], "remortIp" to "127.0.0.1", "defaultDept" to dept)
}
