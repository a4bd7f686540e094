// Stand-in for the MES backend (it can't be had): the process batch report endpoints (several flow
// cards reported together at one process, the result of such a batch, the edit of one of its
// records). The cards, their progress and the records are the report part's tables ("flowCards",
// "progress", "pieceworks" with aio 2); a batch's outcome is kept in "batchResults" by request id.
package stubs.server

import com.google.gson.JsonArray
import stubs.server.Store.Companion.row
import java.math.BigDecimal

private val SPLIT_SCRAP = listOf("scrapQtyWork", "scrapQtyMaterial", "scrapQtyOther")

private fun batchScrap(req: StandInRequest): BigDecimal =
    if (SPLIT_SCRAP.any { req.str(it) != null }) SPLIT_SCRAP.fold(BigDecimal.ZERO) { a, k -> a + num(req.str(k)) }
    else num(req.str("scrapQty"))

/** Books one entry of a batch like a single report: not paused, within what is left at the process. */
private fun StandInServer.bookBatchEntry(req: StandInRequest) {
    val card = cardById(req.str("flowCardId"))
    val processId = req.str("processId") ?: throw ApiError("40030400", "工序不能为空")
    val p = progressOf(card, processId)
    if (p["pause"] == "1") throw ApiError(CODE_CARD_PAUSED, "流转卡${card["cardNo"]}已暂停，不能报工")
    val finish = num(req.str("finishQty"))
    val scrap = batchScrap(req)
    val rework = num(req.str("reworkQty"))
    val left = available(card, processId)
    if (finish + scrap + rework > left) throw ApiError(CODE_QTY_OVER, "流转卡${card["cardNo"]}报工数量不能超过可报工数量${qtyText(left)}")
    val rec = recordBase(req, card, processId, "2")
    p["finishQty"] = qtyText(num(p["finishQty"]) + finish)
    p["scrapQty"] = qtyText(num(p["scrapQty"]) + scrap)
    p["reworkQty"] = qtyText(num(p["reworkQty"]) + rework)
    p["reworkReported"] = qtyText(num(p["reworkReported"]) + rework)
    rec.putAll(row("finishQty" to qtyText(finish), "qualifiedQty" to qtyText(finish), "scrapQty" to qtyText(scrap),
        "reworkQty" to qtyText(rework), "scrapQtyWork" to req.str("scrapQtyWork"),
        "scrapQtyMaterial" to req.str("scrapQtyMaterial"), "scrapQtyOther" to req.str("scrapQtyOther")))
    store.insert("pieceworks", rec)
}

fun StandInServer.installProcessBatchReport() {
    // the batch is accepted at once; each entry succeeds (status 0) or fails with the server's message
    route("PpProcessBatchFinish/confirmWork") { req ->
        val requestId = req.str("requestId") ?: throw ApiError("40030400", "requestId不能为空")
        val results = (req.json.getAsJsonArray("list") ?: JsonArray()).map { entry ->
            val item = StandInRequest(req.method, req.path, emptyMap(), req.headers, entry.toString().toByteArray())
            val failure = runCatching { bookBatchEntry(item) }.exceptionOrNull()
            row("flowCardProgressId" to item.str("flowCardProgressId"), "status" to if (failure == null) 0 else 1,
                "messages" to (failure?.message ?: ""))
        }
        store.insert("batchResults", row("id" to requestId, "allNum" to results.size, "finishNum" to results.size, "list" to results))
        null
    }
    route("PpProcessBatchFinish/getConfirmWorkResult") { req ->
        val result = store.find("batchResults", "id", req.str("requestId")) ?: throw ApiError("40030404", "没有该批次的报工结果")
        row("allNum" to result["allNum"], "finishNum" to result["finishNum"], "list" to result["list"])
    }
    // a record edit: the new quantities replace the old ones, within what the process can take
    route("PpProcessBatchFinish/updateHistory") { req ->
        val rec = store.find("pieceworks", "id", req.str("flowCardPieceworkId")) ?: throw ApiError("40030404", "报工记录不存在")
        val card = cardById(rec["flowCardId"].toString())
        val processId = rec["processId"].toString()
        val p = progressOf(card, processId)
        val old = listOf("finishQty", "scrapQty", "reworkQty").map { num(rec[it]) }
        val finish = req.str("finishQty")?.let { num(it) } ?: old[0]
        val scrap = if (SPLIT_SCRAP.any { req.str(it) != null } || req.str("scrapQty") != null) batchScrap(req) else old[1]
        val rework = req.str("reworkQty")?.let { num(it) } ?: old[2]
        val room = available(card, processId) + old[0] + old[1] + old[2]
        if (finish + scrap + rework > room) throw ApiError(CODE_QTY_OVER, "报工数量不能超过可报工数量${qtyText(room)}")
        p["finishQty"] = qtyText(num(p["finishQty"]) - old[0] + finish)
        p["scrapQty"] = qtyText(num(p["scrapQty"]) - old[1] + scrap)
        p["reworkQty"] = qtyText(num(p["reworkQty"]) - old[2] + rework)
        p["reworkReported"] = qtyText(num(p["reworkReported"]) - old[2] + rework)
        rec.putAll(row("finishQty" to qtyText(finish), "qualifiedQty" to qtyText(finish), "scrapQty" to qtyText(scrap),
            "reworkQty" to qtyText(rework)))
        for (k in SPLIT_SCRAP + listOf("deviceId", "remark")) req.str(k)?.let { rec[k] = it }
        rec
    }
}
