// Stand-in for the MES backend (it can't be had): the report-work endpoints (flow cards to report at
// the current process, confirm work with its limits, the prep-batch split check, the report records
// and their edit, pause / resume with a reason), answered from and stored into the in-memory Store.
// Tables: "progress" (one row per flow card and process: finish / scrap / rework quantities, pause),
// "pieceworks" (report records aio 2, rework records aio 3), "pauseReasons", "pauses".
package stubs.server

import stubs.server.Store.Companion.row
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
internal fun nowText(): String = LocalDateTime.now().format(TIME)

const val CODE_QTY_OVER = "40030001"
const val CODE_CARD_PAUSED = "40030002"
const val CODE_PREP_BATCH = "40030003"

internal fun num(v: Any?): BigDecimal = when (v) {
    null -> BigDecimal.ZERO
    is Number -> BigDecimal(v.toString())
    else -> v.toString().trim().let { if (it.isEmpty()) BigDecimal.ZERO else runCatching { BigDecimal(it) }.getOrDefault(BigDecimal.ZERO) }
}

internal fun qtyText(v: BigDecimal): String = v.stripTrailingZeros().toPlainString()

/** The person logged in on this request (by X-PH-TOKEN, else the latest login). */
internal fun StandInServer.loggedPerson(req: StandInRequest): Row? {
    val token = req.header("X-PH-TOKEN")
    val login = store.table("logins").lastOrNull { it["token"] == token } ?: store.table("logins").lastOrNull()
    return login?.let { store.find("persons", "id", it["personId"]) }
}

@Suppress("UNCHECKED_CAST")
internal fun routeOf(card: Row): List<String> = card["processIds"] as List<String>

/** The progress row of a card at a process, made on first use. */
internal fun StandInServer.progressOf(card: Row, processId: String): Row {
    val id = "PG-${card["id"]}-$processId"
    return store.find("progress", "id", id) ?: store.insert("progress", row(
        "id" to id, "flowCardId" to card["id"], "processId" to processId,
        "processNo" to ((routeOf(card).indexOf(processId) + 1) * 10).toString(),
        "finishQty" to "0", "scrapQty" to "0", "reworkQty" to "0", "reworkReported" to "0",
        "reworkFinishQty" to "0", "reworkScrapQty" to "0", "pause" to "0"))
}

/** What can still be reported at the process: what reached it less what is already reported there. */
internal fun StandInServer.available(card: Row, processId: String): BigDecimal {
    val r = routeOf(card)
    val i = r.indexOf(processId)
    val reached = if (i <= 0) num(card["qty"]) else progressOf(card, r[i - 1]).let { num(it["finishQty"]) }
    val p = progressOf(card, processId)
    return reached - num(p["finishQty"]) - num(p["scrapQty"]) - num(p["reworkReported"])
}

/** A flow card at a process, in the fields ReportBean / ReworkBean read. */
internal fun StandInServer.cardAt(card: Row, processId: String): Row {
    val p = progressOf(card, processId)
    val process = store.find("processes", "id", processId)
    val left = qtyText(available(card, processId))
    return row("id" to card["id"], "flowCardId" to card["id"], "cardNo" to card["cardNo"], "cardDate" to card["cardDate"],
        "gmtCreate" to card["cardDate"], "cardKind" to card["cardKind"], "materialId" to card["materialId"], "materialCode" to card["materialCode"],
        "materialName" to card["materialName"], "materialSpec" to card["materialSpec"], "customerName" to card["customerName"],
        "qty" to card["qty"].toString(), "workOrderId" to "WO${card["id"]}", "workOrderBillNo" to card["workOrderNo"],
        "planStartDate" to card["planStartDate"], "planEndDate" to card["planEndDate"],
        "processId" to processId, "processName" to process?.get("processName"), "processCode" to process?.get("processCode"),
        "processNo" to p["processNo"], "flowCardProgressId" to p["id"], "techrouteDetailId" to "TD-${p["id"]}",
        "techrouteId" to "TR-${card["id"]}", "firstProcess" to if (routeOf(card).firstOrNull() == processId) 1 else 0,
        "finishQty" to p["finishQty"], "scrapQty" to p["scrapQty"], "reworkQty" to p["reworkQty"],
        "reworkFinishQty" to p["reworkFinishQty"], "reworkScrapQty" to p["reworkScrapQty"],
        "productionQty" to left, "canConfirmQty" to left, "canProductionQty" to left,
        "pause" to p["pause"], "urgent" to "0", "changeDevice" to "1")
}

internal fun StandInServer.cardById(id: String?): Row =
    store.find("flowCards", "id", id) ?: throw ApiError("40030404", "流转卡不存在")

/** One page of rows in the PHArrayListRespBean shape. */
internal fun page(req: StandInRequest, rows: List<Row>): Row {
    val size = req.str("pageSize")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
    val num = req.str("pageNum")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    val from = ((num - 1).toLong() * size).coerceAtMost(rows.size.toLong()).toInt()
    return row("list" to rows.subList(from, minOf(rows.size, from + size)), "dynamicTableColumnList" to emptyList<Any>())
}

/** Cards routed through the process of the request, filtered as the list screens filter them. */
internal fun StandInServer.cardsFor(req: StandInRequest): List<Row> {
    val processId = req.str("processId")
    return store.table("flowCards").filter { card ->
        (processId == null || routeOf(card).contains(processId)) &&
            (req.str("cardNo").isNullOrEmpty() || card["cardNo"].toString().contains(req.str("cardNo")!!)) &&
            (req.str("materialSpec").isNullOrEmpty() || card["materialSpec"].toString().contains(req.str("materialSpec")!!)) &&
            (req.str("materialId").isNullOrEmpty() || card["materialCode"].toString().contains(req.str("materialId")!!))
    }.map { cardAt(it, processId ?: routeOf(it).first()) }
}

/** Records (pieceworks) of one aio type, newest first, filtered like the history screens. */
internal fun StandInServer.records(req: StandInRequest, aio: String): List<Row> =
    store.where("pieceworks", "aio", aio).filter { r ->
        (req.str("processId").isNullOrEmpty() || r["processId"] == req.str("processId")) &&
            (req.str("cardNo").isNullOrEmpty() || r["cardNo"].toString().contains(req.str("cardNo")!!)) &&
            (req.str("materialSpec").isNullOrEmpty() || r["materialSpec"].toString().contains(req.str("materialSpec")!!)) &&
            (req.str("flowCardId").isNullOrEmpty() || r["flowCardId"] == req.str("flowCardId"))
    }.reversed()

/** Base of a stored record: the card at the process, who reported (the person sent, else the one logged in) and when. */
internal fun StandInServer.recordBase(req: StandInRequest, card: Row, processId: String, aio: String): Row {
    val person = req.str("personId")?.takeIf { it.isNotEmpty() }?.let { store.find("persons", "id", it) } ?: loggedPerson(req)
    val rec = LinkedHashMap(cardAt(card, processId))
    val id = store.nextId("PW")
    rec.putAll(row("id" to id, "flowCardPieceworkId" to id, "aio" to aio, "personId" to person?.get("id"),
        "personName" to person?.get("personName"), "personCode" to person?.get("personCode"),
        "endDate" to (req.str("endDateTime")?.takeIf { it.isNotEmpty() } ?: nowText()), "gmtCreate" to nowText(),
        "deviceId" to req.str("deviceId"), "teamId" to req.str("teamId"), "remark" to req.str("remark"),
        "reportRemarkList" to (req.json.get("reportRemarkList")?.let { StandInServer.gson.fromJson(it, List::class.java) } ?: emptyList<Any>())))
    return rec
}

private val SCRAP_PARTS = listOf("scrapQtyWork", "scrapQtyMaterial", "scrapQtyOther")

/** The scrap of a report body: the three parts when sent split, else scrapQty. */
private fun scrapOf(req: StandInRequest): BigDecimal =
    if (SCRAP_PARTS.any { req.str(it) != null }) SCRAP_PARTS.fold(BigDecimal.ZERO) { a, k -> a + num(req.str(k)) }
    else num(req.str("scrapQty"))

fun StandInServer.installReport() {
    seedPauseReasons()

    route("pp/mobile/flowCard/queryAIOFlowCardConfirmWork") { req ->
        page(req, cardsFor(req).filter { num(it["productionQty"]) > BigDecimal.ZERO || it["pause"] == "1" })
    }
    route("pp/mobile/flowCard/checkConfirmWorkStartWork") { req ->
        val card = cardById(req.str("flowCardId"))
        if (progressOf(card, req.str("processId") ?: routeOf(card).first())["pause"] == "1")
            throw ApiError(CODE_CARD_PAUSED, "流转卡已暂停，不能报工")
        null
    }
    // the prep batch check before a report with a prep batch number: the number must name a flow
    // card, and the quantities must fit what is left at the process
    route("pp/mobile/flowCard/checkPrepBatchNo") { req ->
        val card = cardById(req.str("flowCardId"))
        checkReport(req, card)
        val batch = req.str("prepBatchNo")
        if (!batch.isNullOrEmpty() && store.find("flowCards", "cardNo", batch) == null)
            throw ApiError(CODE_PREP_BATCH, "分批号${batch}不存在")
        cardAt(card, req.str("processId")!!)
    }
    route("pp/mobile/flowCard/confirmWork") { req ->
        val card = cardById(req.str("flowCardId"))
        val processId = checkReport(req, card)
        val p = progressOf(card, processId)
        val finish = num(req.str("finishQty"))
        val scrap = scrapOf(req)
        val rework = num(req.str("reworkQty"))
        val rec = recordBase(req, card, processId, "2")
        p["finishQty"] = qtyText(num(p["finishQty"]) + finish)
        p["scrapQty"] = qtyText(num(p["scrapQty"]) + scrap)
        p["reworkQty"] = qtyText(num(p["reworkQty"]) + rework)
        p["reworkReported"] = qtyText(num(p["reworkReported"]) + rework)
        rec.putAll(row("finishQty" to qtyText(finish), "qualifiedQty" to qtyText(finish), "scrapQty" to qtyText(scrap),
            "reworkQty" to qtyText(rework), "prepBatchNo" to req.str("prepBatchNo"),
            "scrapQtyWork" to req.str("scrapQtyWork"), "scrapQtyMaterial" to req.str("scrapQtyMaterial"),
            "scrapQtyOther" to req.str("scrapQtyOther")))
        store.insert("pieceworks", rec)
        cardAt(card, processId)
    }
    route("pp/mobile/flowCard/queryFlowCardPieceworkConfirmWork") { req -> page(req, records(req, "2")) }
    // a record edit: the new quantities replace the old ones, within what the process can take
    route("pp/mobile/flowCard/updateHistory") { req ->
        val id = req.str("flowCardPieceworkId") ?: req.str("id")
        val rec = store.find("pieceworks", "id", id) ?: throw ApiError("40030404", "报工记录不存在")
        val card = cardById(rec["flowCardId"].toString())
        val p = progressOf(card, rec["processId"].toString())
        val oldFinish = num(rec["finishQty"]); val oldScrap = num(rec["scrapQty"]); val oldRework = num(rec["reworkQty"])
        val finish = req.str("finishQty")?.let { num(it) } ?: oldFinish
        val scrap = if (SCRAP_PARTS.any { req.str(it) != null } || req.str("scrapQty") != null) scrapOf(req) else oldScrap
        val rework = req.str("reworkQty")?.let { num(it) } ?: oldRework
        val room = available(card, rec["processId"].toString()) + oldFinish + oldScrap + oldRework
        if (finish + scrap + rework > room) throw ApiError(CODE_QTY_OVER, "报工数量不能超过可报工数量${qtyText(room)}")
        p["finishQty"] = qtyText(num(p["finishQty"]) - oldFinish + finish)
        p["scrapQty"] = qtyText(num(p["scrapQty"]) - oldScrap + scrap)
        p["reworkQty"] = qtyText(num(p["reworkQty"]) - oldRework + rework)
        p["reworkReported"] = qtyText(num(p["reworkReported"]) - oldRework + rework)
        rec.putAll(row("finishQty" to qtyText(finish), "qualifiedQty" to qtyText(finish), "scrapQty" to qtyText(scrap),
            "reworkQty" to qtyText(rework), "version" to (num(rec["version"]).toInt() + 1)))
        for (k in SCRAP_PARTS + listOf("endDate", "deviceId", "teamId", "remark")) req.str(k)?.let { rec[k] = it }
        req.str("endDateTime")?.let { rec["endDate"] = it }
        rec
    }

    // pause: state "1" pauses the card at the process with a reason, "2" resumes it
    route("pp/flowCardPauseReason/fuzzyFlowCardPauseReason") { req -> page(req, store.table("pauseReasons")) }
    route("pp/mobile/flowCard/changePauseStatus") { req -> changePause(req) }
    route("pp/mobile/flowCard/updatePauseReason") { req ->
        val pause = store.find("pauses", "id", req.str("id")) ?: throw ApiError("40030404", "暂停记录不存在")
        setReason(pause, req.str("pauseReasonId"))
        pause
    }
    route("pp/mobile/flowCard/queryFlowCardPause") { req ->
        store.table("pauses").lastOrNull { it["flowCardProgressId"] == req.str("id") && it["active"] == true }
            ?: throw ApiError("40030404", "没有暂停记录")
    }
}

/** Checks a report body against the card at its process: not paused, quantities within what is left. */
private fun StandInServer.checkReport(req: StandInRequest, card: Row): String {
    val processId = req.str("processId") ?: throw ApiError("40030400", "工序不能为空")
    if (progressOf(card, processId)["pause"] == "1") throw ApiError(CODE_CARD_PAUSED, "流转卡已暂停，不能报工")
    val total = num(req.str("finishQty")) + scrapOf(req) + num(req.str("reworkQty"))
    val left = available(card, processId)
    if (total > left) throw ApiError(CODE_QTY_OVER, "报工数量不能超过可报工数量${qtyText(left)}")
    return processId
}

private fun StandInServer.changePause(req: StandInRequest): Row {
    val card = cardById(req.str("flowCardId"))
    val processId = req.str("processId") ?: routeOf(card).first()
    val p = progressOf(card, processId)
    val current = store.table("pauses").lastOrNull { it["flowCardProgressId"] == p["id"] && it["active"] == true }
    return if (req.str("state") == "1") {
        if (current != null) throw ApiError(CODE_CARD_PAUSED, "流转卡已暂停")
        p["pause"] = "1"
        val pause = store.insert("pauses", row("flowCardProgressId" to p["id"], "flowCardId" to card["id"],
            "processId" to processId, "processNo" to p["processNo"], "pauseTime" to nowText(), "active" to true, "shopId" to "S001"))
        store.find("processes", "id", processId)?.let { pause["processName"] = it["processName"]; pause["processCode"] = it["processCode"] }
        setReason(pause, req.str("pauseReasonId"))
        pause
    } else {
        if (current == null) throw ApiError("40030404", "流转卡未暂停")
        p["pause"] = "0"
        current["active"] = false
        current["resumeTime"] = nowText()
        current
    }
}

private fun StandInServer.setReason(pause: Row, reasonId: String?) {
    val reason = reasonId?.takeIf { it.isNotEmpty() }?.let { store.find("pauseReasons", "id", it) }
    pause["flowCardPauseReasonId"] = reason?.get("id") ?: ""
    pause["flowCardPauseReasonCode"] = reason?.get("ppFlowCardPauseReasonCode") ?: ""
    pause["flowCardPauseReasonName"] = reason?.get("ppFlowCardPauseReasonName") ?: ""
}

private fun StandInServer.seedPauseReasons() {
    if (store.table("pauseReasons").isNotEmpty()) return
    listOf("缺料" to "1", "设备故障" to "0", "等待检验" to "0").forEachIndexed { i, (name, def) ->
        store.insert("pauseReasons", row("id" to "PRS%02d".format(i + 1), "ppFlowCardPauseReasonCode" to "ZT%02d".format(i + 1),
            "ppFlowCardPauseReasonName" to name, "ppFlowCardPauseReasonDesc" to name, "defaultPauseReason" to def))
    }
}
