// Stand-in for the MES backend (it can't be had): the rework endpoints (cards with rework waiting at
// the current process, their rework sources, confirm rework within the rework quantity, the rework
// records and their edit), answered from and stored into the in-memory Store (tables of
// ReportEndpoints.kt: a report's reworkQty is what rework then works off).
package stubs.server

import stubs.server.Store.Companion.row
import java.math.BigDecimal

const val CODE_REWORK_OVER = "40030011"

private val REWORK_SCRAP_PARTS = listOf("reworkScrapQtyWork", "reworkScrapQtyMaterial", "reworkScrapQtyOther")

private fun reworkScrapOf(req: StandInRequest): BigDecimal =
    if (REWORK_SCRAP_PARTS.any { req.str(it) != null }) REWORK_SCRAP_PARTS.fold(BigDecimal.ZERO) { a, k -> a + num(req.str(k)) }
    else num(req.str("reworkScrapQty"))

/** A card row for rework: what can be confirmed is the rework waiting, not what is left to report. */
private fun Row.forRework(): Row = apply { put("canConfirmQty", get("reworkQty")) }

fun StandInServer.installRework() {
    // flow-card lists by aio: 3 (rework) = cards with rework waiting at the process; other aio
    // values list every card routed through the process
    route("pp/mobile/flowCard/queryAIOFlowCard") { req ->
        val cards = cardsFor(req)
        page(req, if (req.str("aio") == "3") cards.filter { num(it["reworkQty"]) > BigDecimal.ZERO }.map { it.forRework() } else cards)
    }
    // the rework sources of a card: its processes with rework waiting
    route("pp/mobile/flowCard/queryReworkProgress") { req ->
        val card = cardById(req.str("flowCardId"))
        page(req, routeOf(card).map { cardAt(card, it).forRework() }.filter { num(it["reworkQty"]) > BigDecimal.ZERO })
    }
    route("pp/mobile/flowCard/confirmRework") { req ->
        val card = cardById(req.str("flowCardId"))
        val processId = req.str("processId") ?: throw ApiError("40030400", "工序不能为空")
        val p = progressOf(card, processId)
        val finish = num(req.str("reworkFinishQty"))
        val scrap = reworkScrapOf(req)
        if (finish + scrap > num(p["reworkQty"]))
            throw ApiError(CODE_REWORK_OVER, "合格数量加报废数量不能超过返工数量${qtyText(num(p["reworkQty"]))}")
        val rec = recordBase(req, card, processId, "3")
        applyRework(p, finish, scrap)
        rec.putAll(row("reworkFinishQty" to qtyText(finish), "reworkScrapQty" to qtyText(scrap),
            "reworkScrapQtyWork" to req.str("reworkScrapQtyWork"), "reworkScrapQtyMaterial" to req.str("reworkScrapQtyMaterial"),
            "reworkScrapQtyOther" to req.str("reworkScrapQtyOther"), "reworkQty" to qtyText(finish + scrap)))
        store.insert("pieceworks", rec)
        cardAt(card, processId).forRework()
    }
    route("pp/mobile/flowCard/queryFlowCardPiecework") { req -> page(req, records(req, req.str("aio") ?: "3")) }
    // a rework record edit: the new quantities replace the old ones, within the rework still waiting
    route("pp/mobile/flowCard/updateReworkHistory") { req ->
        val rec = store.find("pieceworks", "id", req.str("flowCardPieceworkId") ?: req.str("id"))
            ?: throw ApiError("40030404", "返工记录不存在")
        val card = cardById(rec["flowCardId"].toString())
        val p = progressOf(card, rec["processId"].toString())
        val oldFinish = num(rec["reworkFinishQty"]); val oldScrap = num(rec["reworkScrapQty"])
        val finish = req.str("reworkFinishQty")?.let { num(it) } ?: oldFinish
        val scrap = if (REWORK_SCRAP_PARTS.any { req.str(it) != null } || req.str("reworkScrapQty") != null) reworkScrapOf(req) else oldScrap
        val room = num(p["reworkQty"]) + oldFinish + oldScrap
        if (finish + scrap > room) throw ApiError(CODE_REWORK_OVER, "合格数量加报废数量不能超过返工数量${qtyText(room)}")
        applyRework(p, -oldFinish, -oldScrap)
        applyRework(p, finish, scrap)
        rec.putAll(row("reworkFinishQty" to qtyText(finish), "reworkScrapQty" to qtyText(scrap), "reworkQty" to qtyText(finish + scrap),
            "version" to (num(rec["version"]).toInt() + 1)))
        for (k in REWORK_SCRAP_PARTS + listOf("deviceId", "teamId")) req.str(k)?.let { rec[k] = it }
        req.str("endDateTime")?.let { rec["endDate"] = it }
        rec
    }
}

/** Rework done at a progress: it leaves the waiting rework, the good part joins the finished quantity. */
private fun applyRework(p: Row, finish: BigDecimal, scrap: BigDecimal) {
    p["reworkQty"] = qtyText(num(p["reworkQty"]) - finish - scrap)
    p["reworkFinishQty"] = qtyText(num(p["reworkFinishQty"]) + finish)
    p["reworkScrapQty"] = qtyText(num(p["reworkScrapQty"]) + scrap)
    p["finishQty"] = qtyText(num(p["finishQty"]) + finish)
    p["scrapQty"] = qtyText(num(p["scrapQty"]) + scrap)
    p["reworkReported"] = qtyText(num(p["reworkReported"]) - finish - scrap)
}
