// Stand-in for the MES backend (it can't be had): the flow-card split endpoints (cards that can be
// split, a card's processes, the split itself), answered from and stored into the in-memory Store
// (flow cards and the progress rows of ReportEndpoints.kt).
package stubs.server

import stubs.server.Store.Companion.row
import java.math.BigDecimal

const val CODE_SPLIT_QTY_INVALID = "40030201"
const val CODE_SPLIT_QTY_TOO_LARGE = "40030202"

fun StandInServer.installCardSplit() {
    // CardBean list: unfinished cards that still hold a quantity
    route("pp/mobile/flowCard/queryFlowCardSplit") { req ->
        page(req, store.table("flowCards").filter {
            !it.isFinishedCard() && num(it["qty"]) > BigDecimal.ZERO &&
                (req.str("cardNo").isNullOrEmpty() || it["cardNo"].toString().contains(req.str("cardNo")!!)) &&
                (req.str("materialSpec").isNullOrEmpty() || it["materialSpec"].toString().contains(req.str("materialSpec")!!))
        }.map { cardAt(it, routeOf(it).first()).apply { put("batchNo", it["cardNo"]); put("sourceCardNo", it["sourceCardNo"]) } })
    }

    // the card's processes ([CardBean]) in route order
    route("pp/mobile/flowCard/queryFlowCardProgressSplit") { req ->
        val card = cardById(req.str("id"))
        routeOf(card).map { cardAt(card, it).apply { put("id", get("flowCardProgressId")); put("batchNo", card["cardNo"]) } }
    }

    // splits qty off the source card into a new card; true when the source card is used up
    route("pp/mobile/flowCard/flowCardSplit") { req ->
        val source = cardById(req.str("sourceCardId") ?: req.str("flowCardId"))
        val qty = req.str("qty")?.toBigDecimalOrNull()
        if (qty == null || qty.signum() <= 0) throw ApiError(CODE_SPLIT_QTY_INVALID, "拆分数量必须大于0")
        val held = num(source["qty"])
        if (qty > held) throw ApiError(CODE_SPLIT_QTY_TOO_LARGE, "拆分数量不能大于流转卡数量${qtyText(held)}")
        val n = store.table("flowCards").count { it["sourceCardNo"] == source["cardNo"] } + 1
        val copy = LinkedHashMap(source).apply {
            put("id", "${source["id"]}-$n"); put("cardNo", "${source["cardNo"]}-$n"); put("qty", qty)
            put("sourceCardNo", source["cardNo"])
        }
        store.insert("flowCards", copy)
        source["qty"] = held - qty
        store.insert("cardSplits", row("sourceCardId" to source["id"], "newCardId" to copy["id"], "qty" to qtyText(qty),
            "processId" to req.str("processId"), "flowCardProgressId" to req.str("flowCardProgressId"), "channel" to req.str("channel")))
        num(source["qty"]).signum() == 0
    }
}
