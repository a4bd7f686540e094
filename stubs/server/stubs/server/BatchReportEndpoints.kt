// Stand-in for the MES backend (it can't be had): the batch-report endpoints (cards to report, the
// processes of one card, persons of a process, report / record edit / pause and resume of a process),
// answered from and stored into the in-memory Store.
// Tables shared with the report part: "progress" (one row per card and process, id PG-<card>-<process>),
// "pieceworks" (report records, aio "2"), "pauses". Endpoints the report and completion parts also
// answer are routed here by a shorter path suffix, so their (longer) routes win once both are in.
package stubs.server

import stubs.server.Store.Companion.row
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private fun brNow(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

private fun brNum(v: Any?): BigDecimal =
    v?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { runCatching { BigDecimal(it) }.getOrNull() } ?: BigDecimal.ZERO

private fun brText(v: BigDecimal): String = v.stripTrailingZeros().toPlainString()

@Suppress("UNCHECKED_CAST")
private fun brRoute(card: Row): List<String> = card["processIds"] as List<String>

private fun StandInServer.brCard(id: String?): Row =
    store.find("flowCards", "id", id) ?: throw ApiError("40030404", "流转卡不存在")

private fun StandInServer.brProgress(card: Row, processId: String): Row {
    val id = "PG-${card["id"]}-$processId"
    return store.find("progress", "id", id) ?: store.insert("progress", row(
        "id" to id, "flowCardId" to card["id"], "processId" to processId,
        "processNo" to ((brRoute(card).indexOf(processId) + 1) * 10).toString(),
        "finishQty" to "0", "scrapQty" to "0", "reworkQty" to "0", "reworkReported" to "0",
        "reworkFinishQty" to "0", "reworkScrapQty" to "0", "pause" to "0"))
}

/** What can still be reported at a process: what reached it less what is reported there. */
private fun StandInServer.brLeft(card: Row, processId: String): BigDecimal {
    val r = brRoute(card)
    val i = r.indexOf(processId)
    val reached = if (i <= 0) brNum(card["qty"]) else brNum(brProgress(card, r[i - 1])["finishQty"])
    val p = brProgress(card, processId)
    return reached - brNum(p["finishQty"]) - brNum(p["scrapQty"]) - brNum(p["reworkReported"])
}

/** A card in the fields the batch ReportBean reads. */
private fun StandInServer.brCardBean(card: Row): Row {
    val last = brRoute(card).last()
    return row("id" to card["id"], "cardNo" to card["cardNo"], "materialId" to card["materialId"],
        "materialCode" to card["materialCode"], "materialName" to card["materialName"],
        "materialSpec" to card["materialSpec"], "qty" to card["qty"].toString(),
        "finishQty" to brProgress(card, last)["finishQty"], "workOrderId" to "WO${card["id"]}",
        "workOrderBillNo" to card["workOrderNo"], "planStartDate" to card["planStartDate"],
        "techrouteId" to "TR-${card["id"]}", "batchNo" to "", "prepBatchNo" to "")
}

/** A process of a card in the fields FlowcardAllProcessBean reads. */
private fun StandInServer.brProcessBean(card: Row, processId: String): Row {
    val p = brProgress(card, processId)
    val process = store.find("processes", "id", processId)
    val left = brText(brLeft(card, processId))
    val route = brRoute(card)
    return row("id" to p["id"], "processId" to processId, "processCode" to process?.get("processCode"),
        "processName" to process?.get("processName"), "processType" to "1", "processNo" to p["processNo"],
        "firstProcess" to if (route.first() == processId) 1 else 0, "lastProcess" to if (route.last() == processId) 1 else 0,
        "pause" to p["pause"], "processStatus" to (p["processStatus"] ?: 0), "qty" to card["qty"].toString(),
        "finishQty" to p["finishQty"], "scrapQty" to p["scrapQty"], "reworkQty" to p["reworkQty"],
        "productionQty" to left, "canProductionQty" to left, "canConfirmQty" to left, "changeDevice" to "1")
}

private fun brPage(req: StandInRequest, rows: List<Row>): Row {
    val size = req.str("pageSize")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
    val num = req.str("pageNum")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    val from = ((num - 1) * size).coerceAtMost(rows.size)
    return row("list" to rows.subList(from, minOf(rows.size, from + size)), "dynamicTableColumnList" to emptyList<Any>())
}

private fun brScrap(req: StandInRequest): BigDecimal {
    val parts = listOf("scrapQtyWork", "scrapQtyMaterial", "scrapQtyOther")
    return if (parts.any { req.str(it) != null }) parts.fold(BigDecimal.ZERO) { a, k -> a + brNum(req.str(k)) }
    else brNum(req.str("scrapQty"))
}

private fun brPerson(p: Row): Row =
    row("id" to p["id"], "personId" to p["id"], "personCode" to p["personCode"], "personName" to p["personName"])

fun StandInServer.installBatchReport() {
    // cards with something left to report at one of their processes
    route("pp/mobile/flowCard/queryBatchConfirmFlowCard") { req ->
        val cards = store.table("flowCards").filter { card ->
            (req.str("cardNo").isNullOrEmpty() || card["cardNo"].toString().contains(req.str("cardNo")!!)) &&
                (req.str("materialSpec").isNullOrEmpty() || card["materialSpec"].toString().contains(req.str("materialSpec")!!))
        }
        brPage(req, cards.map { brCardBean(it) })
    }
    route("pp/mobile/flowCard/queryBatchConfirmFlowCardDetail") { req ->
        val card = brCard(req.str("flowCardId"))
        brRoute(card).map { brProcessBean(card, it) }
    }
    route("pp/process/queryPersonByProcess") { store.table("persons").filter { it["accountRole"] != "2" }.map { brPerson(it) } }
    route("com/scmPerson/fuzzyQueryPersonList") { req ->
        val name = req.str("fuzzyName") ?: ""
        brPage(req, store.table("persons").filter { it["personName"].toString().contains(name) || it["personCode"].toString().contains(name) }
            .map { brPerson(it) })
    }
    route("reportRemark/queryMyDisplayRemark") { store.table("reportRemarks") }

    // report of one process of a card: quantities within what is left, stored as a record (aio 2)
    route("flowCard/confirmWork") { req ->
        val card = brCard(req.str("flowCardId"))
        val processId = req.str("processId") ?: throw ApiError("40030400", "工序不能为空")
        val p = brProgress(card, processId)
        if (p["pause"].toString() == "1") throw ApiError("40030002", "流转卡已暂停，不能报工")
        val finish = brNum(req.str("finishQty")); val scrap = brScrap(req); val rework = brNum(req.str("reworkQty"))
        val left = brLeft(card, processId)
        if (finish + scrap + rework > left) throw ApiError("40030001", "报工数量不能超过可报工数量${brText(left)}")
        p["finishQty"] = brText(brNum(p["finishQty"]) + finish)
        p["scrapQty"] = brText(brNum(p["scrapQty"]) + scrap)
        p["reworkQty"] = brText(brNum(p["reworkQty"]) + rework)
        p["reworkReported"] = brText(brNum(p["reworkReported"]) + rework)
        val person = store.find("persons", "id", req.str("personId"))
        val process = store.find("processes", "id", processId)
        val id = store.nextId("PW")
        store.insert("pieceworks", row("id" to id, "flowCardPieceworkId" to id, "aio" to "2",
            "isBatch" to req.str("isBatch"), "flowCardId" to card["id"], "cardNo" to card["cardNo"],
            "flowCardProgressId" to p["id"], "processId" to processId, "processNo" to p["processNo"],
            "processName" to process?.get("processName"), "materialCode" to card["materialCode"],
            "materialName" to card["materialName"], "materialSpec" to card["materialSpec"],
            "personId" to req.str("personId"), "personName" to person?.get("personName"),
            "finishQty" to brText(finish), "scrapQty" to brText(scrap), "reworkQty" to brText(rework),
            "scrapQtyWork" to req.str("scrapQtyWork"), "scrapQtyMaterial" to req.str("scrapQtyMaterial"),
            "scrapQtyOther" to req.str("scrapQtyOther"), "deviceId" to req.str("deviceId"), "teamId" to req.str("teamId"),
            "remark" to req.str("remark"), "endDate" to (req.str("endDateTime")?.takeIf { it.isNotEmpty() } ?: brNow()),
            "gmtCreate" to brNow()))
        brCardBean(card)
    }
    // the records of the batch screens (aio 2), newest first
    route("flowCard/queryFlowCardPiecework") { req ->
        brPage(req, store.where("pieceworks", "aio", req.str("aio") ?: "2").filter { r ->
            (req.str("flowCardId").isNullOrEmpty() || r["flowCardId"] == req.str("flowCardId")) &&
                (req.str("cardNo").isNullOrEmpty() || r["cardNo"].toString().contains(req.str("cardNo")!!))
        }.reversed())
    }
    // a record edit: the new quantities replace the old ones, within what the process can take
    route("flowCard/updateHistory") { req ->
        val rec = store.find("pieceworks", "id", req.str("flowCardPieceworkId") ?: req.str("id"))
            ?: throw ApiError("40030404", "报工记录不存在")
        val card = brCard(rec["flowCardId"].toString())
        val processId = rec["processId"].toString()
        val p = brProgress(card, processId)
        val oldFinish = brNum(rec["finishQty"]); val oldScrap = brNum(rec["scrapQty"]); val oldRework = brNum(rec["reworkQty"])
        val finish = req.str("finishQty")?.let { brNum(it) } ?: oldFinish
        val scrap = if (listOf("scrapQty", "scrapQtyWork", "scrapQtyMaterial", "scrapQtyOther").any { req.str(it) != null }) brScrap(req) else oldScrap
        val rework = req.str("reworkQty")?.let { brNum(it) } ?: oldRework
        val room = brLeft(card, processId) + oldFinish + oldScrap + oldRework
        if (finish + scrap + rework > room) throw ApiError("40030001", "报工数量不能超过可报工数量${brText(room)}")
        p["finishQty"] = brText(brNum(p["finishQty"]) - oldFinish + finish)
        p["scrapQty"] = brText(brNum(p["scrapQty"]) - oldScrap + scrap)
        p["reworkQty"] = brText(brNum(p["reworkQty"]) - oldRework + rework)
        p["reworkReported"] = brText(brNum(p["reworkReported"]) - oldRework + rework)
        rec.putAll(row("finishQty" to brText(finish), "scrapQty" to brText(scrap), "reworkQty" to brText(rework)))
        for (k in listOf("remark", "deviceId", "teamId")) req.str(k)?.let { rec[k] = it }
        req.str("endDateTime")?.let { rec["endDate"] = it }
        rec
    }
    // pause records of a process (by its progress id) and pause / resume
    route("flowCard/queryFlowCardPause") { req ->
        store.table("pauses").lastOrNull { it["flowCardProgressId"] == req.str("id") && it["active"] == true }
            ?: throw ApiError("40030404", "没有暂停记录")
    }
    route("flowCard/changePauseStatus") { req ->
        val card = brCard(req.str("flowCardId"))
        val p = brProgress(card, req.str("processId") ?: brRoute(card).first())
        val paused = req.str("state") == "1"
        p["pause"] = if (paused) "1" else "0"
        store.table("pauses").filter { it["flowCardProgressId"] == p["id"] }.forEach { it["active"] = false }
        if (paused) store.insert("pauses", row("flowCardProgressId" to p["id"], "processId" to p["processId"],
            "flowCardPauseReasonId" to req.str("pauseReasonId"), "pauseTime" to brNow(), "active" to true))
        else row("flowCardProgressId" to p["id"])
    }
    // state 2 on a list of progress ids: the processes are resumed
    route("flowCard/flowCardFinishWork") { req ->
        val ids = req.json.getAsJsonArray("flowCardProgressIdList")?.map { it.asString } ?: emptyList()
        store.table("progress").filter { it["id"] in ids }.forEach { p ->
            p["pause"] = "0"
            store.table("pauses").filter { it["flowCardProgressId"] == p["id"] }.forEach { it["active"] = false }
        }
        "ok"
    }
}
