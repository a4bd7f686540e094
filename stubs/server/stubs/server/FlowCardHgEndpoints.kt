// Stand-in for the MES backend (it can't be had): the HG material flow card (hg/pp/elmeTec/*) and weld
// flow card (hg/pp/mireNex/*) endpoints, answered from and stored into the in-memory Store (tables
// elmeTecCards, elmeTecExams, mireNexCards, mireNexRecords). Shopfloors, inspection and welder numbers
// are those of BizLibEndpoints.kt.
package stubs.server

import com.google.gson.JsonArray
import stubs.server.Store.Companion.row

private fun StandInRequest.ids(key: String): List<String> =
    (json.get(key) as? JsonArray)?.map { it.asString } ?: emptyList()

private fun Row.has(key: String, value: String?) = value.isNullOrEmpty() || this[key]?.toString()?.contains(value) == true

// ---------------------------------------------------------------- material flow card (ElmeTecBean)

private fun seedElmeTec(store: Store) {
    fun card(no: String, task: String, material: String, code: String, part: String, status: Int, route: List<String>) =
        store.insert("elmeTecCards", row("id" to "ET$no", "billNo" to "CLK-2024-$no", "taskNo" to task,
            "limitedMaterialNumber" to "XL-$no", "materialSubstitutionNumber" to "DY-$no", "originalTrackingNumber" to "GZ-$no",
            "materialQuantity" to "12", "productCode" to "CP-100", "productName" to "压力容器", "availabilityStatus" to "合格",
            "partNumber" to "2", "materialInspectionNumber" to "JY-$no", "materialCode" to code, "materialName" to material,
            "partName" to part, "ppShopfloorId" to "SF01", "ppShopfloorName" to "一号车间",
            "currentOperation" to route.first(), "currentName" to store.find("processes", "id", route.first())?.get("processName"), "status" to status, "processIds" to route))
    card("001", "RW-001", "Q345R钢板", "WL-2001", "筒体", 3, listOf("PR03", "PR15", "PR09"))
    card("002", "RW-001", "Q345R钢板", "WL-2001", "封头", 3, listOf("PR03", "PR15", "PR09"))
    card("003", "RW-002", "20#钢管", "WL-2002", "接管", 4, listOf("PR03", "PR09"))
    store.insert("elmeTecExams", row("workshopElmeTecId" to "ET003", "ppShopfloorId" to "SF01", "ppShopfloorName" to "一号车间",
        "currentOperation" to "PR03", "currentName" to "Cutting 下料", "transplanterId" to "P001", "transplanterName" to "张伟",
        "transplanterDate" to "2024-05-06 08:00:00"))
}

private fun StandInServer.elmeTec(id: String?): Row =
    store.find("elmeTecCards", "id", id) ?: throw ApiError("40060404", "材料流转卡不存在")

private fun StandInServer.processName(id: String?) = store.find("processes", "id", id)?.get("processName")

/** 领用: the card moves to the chosen shopfloor and process and waits for the material inspector. */
private fun StandInServer.collectElmeTec(req: StandInRequest, id: String?, processId: String?, shopfloorId: String?, date: String?) {
    val card = elmeTec(id)
    if (card["status"] != 3) throw ApiError("40060401", "流转卡${card["billNo"]}不是待领用状态，不能领用")
    if (processId.isNullOrEmpty()) throw ApiError("40060405", "请选择领用工序")
    val shopfloor = store.find("shopfloors", "id", shopfloorId)
    val person = loggedPerson(req)
    card["status"] = 4
    card["currentOperation"] = processId
    card["currentName"] = processName(processId)
    if (shopfloor != null) { card["ppShopfloorId"] = shopfloor["id"]; card["ppShopfloorName"] = shopfloor["shopfloorName"] }
    store.insert("elmeTecExams", row("workshopElmeTecId" to card["id"], "ppShopfloorId" to card["ppShopfloorId"],
        "ppShopfloorName" to card["ppShopfloorName"], "currentOperation" to processId, "currentName" to card["currentName"],
        "transplanterId" to person?.get("id"), "transplanterName" to person?.get("personName"), "transplanterDate" to date))
}

/** 检验: the last handover is signed off; the card is done once no process of its route is left. */
private fun StandInServer.inspectElmeTec(req: StandInRequest, id: String?, date: String?) {
    val card = elmeTec(id)
    if (card["status"] != 4) throw ApiError("40060402", "流转卡${card["billNo"]}不是待检验状态，不能检验")
    val person = loggedPerson(req)
    store.where("elmeTecExams", "workshopElmeTecId", card["id"]).lastOrNull()?.apply {
        put("inspectorId", person?.get("id")); put("inspectorName", person?.get("personName")); put("inspectorDate", date)
    }
    card["status"] = if (remaining(card).isEmpty()) 5 else 3
}

@Suppress("UNCHECKED_CAST")
private fun StandInServer.remaining(card: Row): List<Row> {
    val route = card["processIds"] as List<String>
    return route.drop(route.indexOf(card["currentOperation"]) + 1)
        .map { row("processId" to it, "processName" to processName(it)) }
}

fun StandInServer.installMaterialFlowCard() {
    seedElmeTec(store)
    route("hg/pp/elmeTec/queryPage") { req ->
        val statuses = req.str("status")?.let { listOf(it) } ?: req.ids("statusList")
        page(req, store.table("elmeTecCards").filter {
            it["status"].toString() in statuses && it.has("taskNo", req.str("taskNo")) && it.has("billNo", req.str("billNo")) &&
                it.has("materialName", req.str("materialName")) && it.has("partName", req.str("partName")) &&
                it.has("materialInspectionNumber", req.str("materialInspectionNumber")) &&
                (req.str("ppShopfloorId").isNullOrEmpty() || it["ppShopfloorId"] == req.str("ppShopfloorId"))
        })
    }
    route("hg/pp/elmeTec/query") { req ->
        row("details" to store.where("elmeTecExams", "workshopElmeTecId", elmeTec(req.str("id"))["id"]))
    }
    route("hg/pp/elmeTec/remainingProcesses") { req -> remaining(elmeTec(req.str("id"))) }
    route("hg/pp/elmeTec/collect") { req ->
        collectElmeTec(req, req.str("id"), req.str("processId"), req.str("shopfloorId"), req.str("collectDate")); ""
    }
    route("hg/pp/elmeTec/batchCollect") { req ->
        req.ids("idList").forEach { collectElmeTec(req, it, req.str("processId"), req.str("shopfloorId"), req.str("collectDate")) }; ""
    }
    route("hg/pp/elmeTec/inspect") { req -> inspectElmeTec(req, req.str("id"), req.str("inspectDate")); "" }
    route("hg/pp/elmeTec/batchInspect") { req -> req.ids("idList").forEach { inspectElmeTec(req, it, req.str("inspectDate")) }; "" }
    // 退回: node 1 back to the shopfloor (待领用), node 2 back to the material inspector (待下发)
    route("hg/pp/elmeTec/padReject") { req ->
        val card = elmeTec(req.str("id"))
        if (card["status"] != 4) throw ApiError("40060403", "流转卡${card["billNo"]}不是待检验状态，不能退回")
        card["status"] = if (req.str("node") == "2") 2 else 3
        card["rejectNode"] = req.str("node"); ""
    }
}

// ---------------------------------------------------------------- weld flow card (MireNexBean)

private fun seedMireNex(store: Store) {
    fun req(id: String, level: String, consumable: String, eMin: Int, eMax: Int, vMin: Int, vMax: Int, sMin: Int, sMax: Int) =
        row("id" to id, "level" to level, "weldingConsumableNo" to consumable, "specification" to "Φ3.2", "solderingFlux" to "SJ101",
            "electricityMin" to "$eMin", "electricityMax" to "$eMax", "electricityRange" to "$eMin-$eMax",
            "voltageMin" to "$vMin", "voltageMax" to "$vMax", "voltageRange" to "$vMin-$vMax",
            "minSpeed" to "$sMin", "maxSpeed" to "$sMax")
    fun card(no: String, project: String, part: String, status: Int, reqs: List<Row>) =
        store.insert("mireNexCards", row("id" to "MN$no", "billNo" to "HJK-2024-$no", "taskNo" to "RW-00$no", "projectNo" to project,
            "productName" to "压力容器", "productNumber" to "1", "productNo" to "CP-100", "partName" to part, "partNo" to "LJ-$no",
            "weldingNo" to "W-$no", "processNumber" to "WPS-01", "materialTrademark" to "Q345R", "materialPly" to "12",
            "preheatingTemperature" to "100", "interlayerTemperature" to "250", "rootPicking" to 1,
            "ppShopfloorId" to "SF01", "shopfloorName" to "一号车间", "recipientId" to "P003", "recipientName" to "王强",
            "mireNexStatus" to status, "checkState" to 1, "detailDTOList" to reqs.onEach { it["mireNexId"] = "MN$no" }))
    card("001", "XM-2024-01", "筒体", 3, listOf(req("RQ01", "打底", "ER50-6", 90, 130, 10, 14, 8, 12), req("RQ02", "填充", "J507", 140, 180, 22, 26, 10, 16)))
    card("002", "XM-2024-01", "封头", 2, listOf(req("RQ03", "打底", "ER50-6", 90, 130, 10, 14, 8, 12)))
        .putAll(row("recipientId" to "P002", "recipientName" to "李娜"))
}

private fun StandInServer.mireNex(id: String?): Row =
    store.find("mireNexCards", "id", id) ?: throw ApiError("40070404", "焊接流转卡不存在")

/** A record as the app reads it: its level by name and the process requirement it was welded to. */
@Suppress("UNCHECKED_CAST")
private fun StandInServer.recordOut(r: Row): Row {
    val reqs = store.find("mireNexCards", "id", r["mireNexId"])?.get("detailDTOList") as? List<Row> ?: emptyList()
    val detail = reqs.firstOrNull { it["id"] == r["mireNexDetailId"] }
    return LinkedHashMap(r).apply { put("level", detail?.get("level") ?: r["level"]); put("detailDTO", detail) }
}

fun StandInServer.installWeldFlowCard() {
    seedMireNex(store)
    route("hg/pp/mireNex/getPage") { req ->
        val statuses = req.ids("mireNexStatusList")
        page(req, store.table("mireNexCards").filter {
            it["mireNexStatus"].toString() in statuses && it.has("taskNo", req.str("taskNo")) &&
                it.has("projectNo", req.str("projectNo")) && it.has("billNo", req.str("billNo")) &&
                (req.str("checkState").isNullOrEmpty() || it["checkState"].toString() == req.str("checkState")) &&
                (req.str("recipientId").isNullOrEmpty() || it["recipientId"] == req.str("recipientId")) &&
                (req.str("ppShopfloorId").isNullOrEmpty() || it["ppShopfloorId"] == req.str("ppShopfloorId"))
        })
    }
    route("hg/pp/mireNex/getAllRecipient") {
        store.table("persons").map { row("recipientId" to it["id"], "recipientName" to it["personName"]) }
    }
    // the card's process requirements and its records not yet inspected
    route("hg/pp/mireNex/listRecord") { req ->
        val card = mireNex(req.str("id"))
        row("detailDTOList" to card["detailDTOList"],
            "recordDTOList" to store.where("mireNexRecords", "mireNexId", card["id"]).filter { it["checkState"] != "2" }.map { recordOut(it) })
    }
    route("hg/pp/mireNex/listCheckedRecord") { req ->
        store.where("mireNexRecords", "mireNexId", mireNex(req.str("id"))["id"]).filter { it["checkState"] == "2" }.map { recordOut(it) }
    }
    route("hg/pp/mireNex/addRecord") { req ->
        mireNex(req.str("mireNexId"))
        val r = req.body().apply { remove("id"); remove("detailDTO"); put("checkState", "1") }
        store.insert("mireNexRecords", r)["id"]
    }
    route("hg/pp/mireNex/modifyRecord") { req ->
        val r = store.find("mireNexRecords", "id", req.str("id")) ?: throw ApiError("40070405", "检验记录不存在")
        if (r["checkState"] == "2") throw ApiError("40070406", "检验记录已检验，不能修改")
        r.putAll(req.body().apply { remove("detailDTO"); remove("checkState") }); ""
    }
    route("hg/pp/mireNex/deleteRecord") { req ->
        val ids = req.ids("list")
        store.table("mireNexRecords").removeAll { it["id"] in ids && it["checkState"] != "2" }; ""
    }
    // 检验: the records are signed off; the card counts as inspected once none of its records waits
    route("hg/pp/mireNex/checkRecord") { req ->
        val person = loggedPerson(req)
        req.ids("list").forEach { id ->
            val r = store.find("mireNexRecords", "id", id) ?: throw ApiError("40070405", "检验记录不存在")
            r.putAll(row("checkState" to "2", "inspectorDate" to req.str("checkDate"),
                "inspectorId" to (person?.get("id") ?: r["inspectorId"]), "inspectorName" to (person?.get("personName") ?: r["inspectorName"])))
            val card = mireNex(r["mireNexId"] as String?)
            card["checkState"] = if (store.where("mireNexRecords", "mireNexId", card["id"]).all { it["checkState"] == "2" }) 2 else 1
        }; ""
    }
}
