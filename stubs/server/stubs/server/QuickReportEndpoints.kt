// Stand-in for the MES backend (it can't be had): the scan quick-report endpoints (a scanned card at the
// current process, reported at once for all that is left there when the scan asks for it; the records of
// those reports), answered from and stored into the report part's tables "progress" and "pieceworks".
// The report body, its check and the record edit are the report part's endpoints (ReportEndpoints).
package stubs.server

import stubs.server.Store.Companion.row
import java.math.BigDecimal

fun StandInServer.installQuickReport() {
    // autoConfirmWorkFlag 1: what is left at the process is reported as finished (one record);
    // responseList holds the card at the process, empty when nothing is left to report there
    route("pp/mobile/flowCard/queryAIOFlowCardForScanConfirmWork") { req ->
        val card = store.find("flowCards", "cardNo", req.str("cardNo")) ?: throw ApiError("40030404", "流转卡不存在")
        val processId = req.str("processId") ?: throw ApiError("40030400", "工序不能为空")
        if (!routeOf(card).contains(processId)) throw ApiError("40030405", "流转卡不经过当前工序")
        val p = progressOf(card, processId)
        if (p["pause"] == "1") throw ApiError(CODE_CARD_PAUSED, "流转卡已暂停，不能报工")
        val left = available(card, processId)
        val at = cardAt(card, processId)
        if (left > BigDecimal.ZERO && req.str("autoConfirmWorkFlag") == "1") {
            val rec = recordBase(req, card, processId, "2")
            p["finishQty"] = qtyText(num(p["finishQty"]) + left)
            rec.putAll(row("finishQty" to qtyText(left), "qualifiedQty" to qtyText(left), "scrapQty" to "0", "reworkQty" to "0"))
            store.insert("pieceworks", rec)
        }
        row("confirmWorkProgressId" to p["id"], "responseList" to if (left > BigDecimal.ZERO) listOf(at) else emptyList())
    }
    route("pp/mobile/flowCard/queryFlowCardPieceworkForScanConfirmWork") { req -> page(req, records(req, "2")) }
}
