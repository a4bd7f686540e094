// Stand-in for the MES backend (it can't be had): the business library's endpoints — shop floors,
// product lines, materials, devices, team groups and operate habits, inspection and welder numbers,
// report remarks (display choice and options) and the list column schemes (customColumn/*), answered
// from and stored into the in-memory Store (tables shopfloors, prodLines, materials, devices, teams,
// operateHabits, inspectionNos, welders, remarks, remarkOptions, displayRemarks, schemes, schemeApplied).
package stubs.server

import com.google.gson.JsonArray
import stubs.server.Store.Companion.row

private fun fuzzy(rows: List<Row>, text: String?, vararg keys: String): List<Row> =
    if (text.isNullOrEmpty()) rows else rows.filter { r -> keys.any { r[it]?.toString()?.contains(text) == true } }

private fun seedBizLib(store: Store) {
    if (store.table("shopfloors").isNotEmpty()) return
    listOf("一号车间" to "CJ01", "二号车间" to "CJ02", "装配车间" to "CJ03").forEachIndexed { i, (n, c) ->
        store.insert("shopfloors", row("id" to "SF0${i + 1}", "shopfloorName" to n, "shopfloorCode" to c))
    }
    listOf("机加产线" to "CX01", "焊接产线" to "CX02", "装配产线" to "CX03").forEachIndexed { i, (n, c) ->
        store.insert("prodLines", row("id" to "PL0${i + 1}", "productLineName" to n, "productLineCode" to c))
    }
    listOf(Triple("数控车床", "SB-001", "PR14"), Triple("立式铣床", "SB-002", "PR10"), Triple("台式钻床", "SB-003", "PR04"))
        .forEachIndexed { i, (n, c, p) ->
            store.insert("devices", row("id" to "DV0${i + 1}", "deviceId" to "DV0${i + 1}", "deviceName" to n,
                "deviceCode" to c, "processId" to p, "isDefault" to 0))
        }
    store.insert("teams", row("id" to "TM01", "teamCode" to "BZ01", "teamName" to "甲班", "teamType" to 1,
        "teamMembersName" to "张伟、李娜", "version" to 1, "teamDetailList" to mutableListOf<Row>()))
    store.insert("inspectionNos", row("verifyNumber" to "JY-001", "material" to "传动轴", "materialSpec" to "Φ40×320"))
    store.insert("inspectionNos", row("verifyNumber" to "JY-002", "material" to "支架", "materialSpec" to "200×80×5"))
    store.insert("welders", row("personNo" to "HG-01", "personName" to "王强"))
    store.insert("welders", row("personNo" to "HG-02", "personName" to "赵敏"))
    // report remarks (RemarkBean): dataType 1 text, 3 options, 4 pictures; useType 1 = report work
    store.insert("remarks", row("id" to "RM01", "reportRemarkCode" to "1", "reportRemarkName" to "班次说明",
        "dataType" to 1, "required" to 0, "enableStatus" to 1, "useType" to 1, "display" to 1))
    store.insert("remarks", row("id" to "RM02", "reportRemarkCode" to "2", "reportRemarkName" to "异常原因",
        "dataType" to 3, "required" to 0, "enableStatus" to 1, "useType" to 1, "display" to 0))
    store.insert("remarks", row("id" to "RM03", "reportRemarkCode" to "3", "reportRemarkName" to "现场照片",
        "dataType" to 4, "required" to 0, "enableStatus" to 1, "useType" to 1, "display" to 0))
    listOf("设备故障", "来料不良", "工艺调整").forEachIndexed { i, v ->
        store.insert("remarkOptions", row("id" to "OP0${i + 1}", "remarkId" to "RM02", "optionValue" to v))
    }
}

/** A scheme row as DynamicColumnSchemeBean, with its applied state for this device (uuid). */
private fun StandInServer.schemeOut(s: Row, uuid: String?): Row = LinkedHashMap(s).apply {
    remove("detailList"); remove("uuid")
    put("applyFlag", if (appliedId(s["code"]?.toString(), uuid) == s["id"]) "YES" else "NO")
    put("mineFlag", if (s["uuid"] == uuid) "YES" else "NO")
}

private fun StandInServer.appliedId(code: String?, uuid: String?): Any? =
    store.table("schemeApplied").firstOrNull { it["code"] == code && it["uuid"] == uuid }?.get("schemeId")

private fun StandInServer.apply(code: String?, uuid: String?, schemeId: Any?) {
    store.table("schemeApplied").removeIf { it["code"] == code && it["uuid"] == uuid }
    if (schemeId != null) store.insert("schemeApplied", row("code" to code, "uuid" to uuid, "schemeId" to schemeId))
}

private fun StandInServer.scheme(req: StandInRequest): Row =
    store.find("schemes", "id", req.str("id")) ?: throw ApiError("40040404", "方案不存在")

@Suppress("UNCHECKED_CAST")
private fun columnsOf(s: Row): List<Row> = (s["detailList"] as? List<Row>) ?: emptyList()

private fun StandInServer.putColumns(s: Row, req: StandInRequest) {
    val list: JsonArray = req.json.getAsJsonArray("detailList") ?: JsonArray()
    s["detailList"] = list.map { StandInServer.gson.fromJson(it, HashMap::class.java) as Row }
}

fun StandInServer.installBizLib() {
    seedBizLib(store)
    route("pp/shopfloor/fuzzyShopfloor") { req -> page(req, fuzzy(store.table("shopfloors"), req.str("fuzzyName"), "shopfloorName", "shopfloorCode")) }
    route("pp/productLine/fuzzyQueryProductLine") { req -> page(req, fuzzy(store.table("prodLines"), req.str("fuzzyName"), "productLineName", "productLineCode")) }
    route("primary/material/fuzzyMaterial") { req ->
        page(req, fuzzy(store.table("flowCards"), req.str("fuzzyName"), "materialName", "materialCode")
            .map { row("id" to it["materialId"], "materialCode" to it["materialCode"], "materialName" to it["materialName"], "materialSpec" to it["materialSpec"]) })
    }
    route("primary/material/fuzzyMaterialSpec") { req ->
        val specs = store.table("flowCards").map { it["materialSpec"].toString() }.distinct()
            .filter { req.str("materialSpec").isNullOrEmpty() || it.contains(req.str("materialSpec")!!) }
        row("list" to specs, "dynamicTableColumnList" to emptyList<Any>())
    }
    // devices: of a card's process, of a process, or by name/code
    route("pp/mobile/flowCard/queryDeviceForConfirm") { req ->
        val progress = req.str("flowCardProgressId")
        store.table("devices").filter { progress.isNullOrEmpty() || progress.contains(it["processId"].toString()) }
    }
    route("pp/process/queryOneProcessDetail") { req ->
        val p = store.find("processes", "id", req.str("id")) ?: throw ApiError("40030404", "工序不存在")
        LinkedHashMap(p).apply { put("processDevicePoList", store.where("devices", "processId", p["id"])) }
    }
    route("api/iot/web/device/fuzzyDevice") { req -> row("list" to fuzzy(store.table("devices"), req.str("fuzzy"), "deviceName", "deviceCode")) }
    // team groups and the operator's remembered choices
    route("pp/team/originForConfirmWork") { store.table("teams").first() }
    route("api/excel/operateHabit/query") { req ->
        val codes = req.json.getAsJsonArray("operateCodes")?.map { it.asString } ?: emptyList()
        store.table("operateHabits").filter { codes.isEmpty() || it["operateCode"] in codes }
    }
    route("api/excel/operateHabit/save") { req ->
        store.table("operateHabits").removeIf { it["operateCode"] == req.str("operateCode") }
        store.insert("operateHabits", row("operateCode" to req.str("operateCode"), "operateValue" to req.str("operateValue"))); true
    }
    route("hg/pp/mireNex/queryInspectionNumber") { req -> fuzzy(store.table("inspectionNos"), req.str("fuzzyInspectionNumber"), "verifyNumber", "material") }
    route("hg/pp/mireNex/queryWelderNo") { req -> fuzzy(store.table("welders"), req.str("fuzzyInspectionNumber"), "personNo", "personName") }
    // report remarks: all remarks of a use type with their display choice, options, display choice
    route("pp/reportRemark/queryMyDisplayRemark") { req ->
        val useType = req.str("useType")?.toIntOrNull() ?: 1
        store.table("remarks").filter { (it["useType"] as Number).toInt() == useType }
    }
    route("pp/reportRemark/queryRemarkOptions") { req ->
        page(req, fuzzy(store.where("remarkOptions", "remarkId", req.str("id")), req.str("optionValue"), "optionValue"))
    }
    route("pp/reportRemark/updateMyDisplayRemark") { req ->
        val ids = req.json.getAsJsonArray("displayRemarkIds")?.map { it.asString } ?: emptyList()
        val useType = req.str("useType")?.toIntOrNull() ?: 1
        store.table("remarks").filter { (it["useType"] as Number).toInt() == useType }
            .forEach { it["display"] = if (it["id"] in ids) 1 else 0 }
        "OK"
    }
    // list column schemes: per page code; each device (uuid) applies one (none = the system scheme)
    val cc = "api/share/primary/share/mobile/customColumn/"
    route(cc + "list") { req ->
        val code = req.str("code"); val uuid = req.str("uuid")
        val list = fuzzy(store.where("schemes", "code", code).filter { it["publicFlag"] == "YES" || it["uuid"] == uuid },
            req.str("fuzzyName"), "name")
        row("applySystemFlag" to if (appliedId(code, uuid) == null) "YES" else "NO", "data" to list.map { schemeOut(it, uuid) })
    }
    route(cc + "add") { req ->
        val name = req.str("name") ?: throw ApiError("40040400", "方案名称不能为空")
        if (store.where("schemes", "code", req.str("code")).any { it["name"] == name }) throw ApiError("40040409", "方案名称已存在")
        val s = store.insert("schemes", row("id" to store.nextId("SCH"), "code" to req.str("code"), "name" to name,
            "publicFlag" to (req.str("publicFlag") ?: "NO"), "uuid" to req.str("uuid")))
        putColumns(s, req); s["id"]
    }
    route(cc + "copy") { req ->
        val src = scheme(req)
        val s = store.insert("schemes", row("id" to store.nextId("SCH"), "code" to src["code"], "name" to req.str("name"),
            "publicFlag" to "NO", "uuid" to req.str("uuid"), "detailList" to columnsOf(src).map { LinkedHashMap(it) }))
        s["id"]
    }
    route(cc + "remove") { req ->
        val s = scheme(req)
        store.table("schemes").remove(s)
        store.table("schemeApplied").removeIf { it["schemeId"] == s["id"] }; true
    }
    route(cc + "editName") { req -> scheme(req)["name"] = req.str("name"); true }
    route(cc + "editPublic") { req -> scheme(req)["publicFlag"] = "YES"; true }
    route(cc + "editPrivate") { req -> scheme(req)["publicFlag"] = "NO"; true }
    route(cc + "queryDetail") { req -> columnsOf(scheme(req)) }
    route(cc + "apply") { req -> val s = scheme(req); apply(s["code"]?.toString(), req.str("uuid"), s["id"]); columnsOf(s) }
    route(cc + "editDetail") { req -> putColumns(scheme(req), req); true }
    route(cc + "editAndApply") { req -> val s = scheme(req); putColumns(s, req); apply(s["code"]?.toString(), req.str("uuid"), s["id"]); true }
    route(cc + "editAndApplyForAll") { req ->
        val s = scheme(req); putColumns(s, req); s["publicFlag"] = "YES"
        apply(s["code"]?.toString(), req.str("uuid"), s["id"]); true
    }
    route(cc + "resetApply") { req -> apply(req.str("code"), req.str("uuid"), null); true }
    route(cc + "queryCurrentApply") { req ->
        store.find("schemes", "id", appliedId(req.str("code"), req.str("uuid")))?.let { columnsOf(it) } ?: emptyList<Row>()
    }
    // drag in the manager: the two schemes trade places in the list
    route(cc + "sort") { req ->
        val t = store.table("schemes")
        val a = t.indexOfFirst { it["id"] == req.str("sourceId") }; val b = t.indexOfFirst { it["id"] == req.str("targetId") }
        if (a >= 0 && b >= 0) t[a] = t[b].also { t[b] = t[a] }
        true
    }
}
