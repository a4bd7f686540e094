// Stand-in for the MES backend (it can't be had): the flow-card split endpoints (cards that can be
// split, a card's processes, the split itself), answered from and stored into the in-memory Store.
package stubs.server

import stubs.server.Store.Companion.row

const val CODE_SPLIT_QTY_INVALID = "40040001"
const val CODE_SPLIT_QTY_TOO_LARGE = "40040002"

fun StandInServer.installCardSplit() {
    // CardBean list
    route("pp/mobile/flowCard/queryFlowCardSplit") { req ->
        pageOf(req, store.table("flowCards").filter {
            !it.isFinished() && (it["qty"] as Number).toInt() > 0 &&
                req.matches("cardNo", it["cardNo"]) && req.matches("materialSpec", it["materialSpec"])
        }.map { splitCard(it) })
    }

    // the card's processes ([CardBean]), in route order
    route("pp/mobile/flowCard/queryFlowCardProgressSplit") { req ->
        val card = store.find("flowCards", "id", req.str("id")) ?: throw ApiError(CODE_CARD_UNKNOWN, "流转卡不存在")
        card.route().map { processId ->
            val progress = flowCardProgressRow(card, processId)
            splitCard(card).apply {
                put("id", progress["id"]); put("flowCardId", card["id"]); put("flowCardProgressId", progress["id"])
                put("processId", processId); put("processNo", progress["processNo"]); put("processCode", progress["processCode"])
                put("processName", progress["processName"]); put("finishQty", progress["finishQty"].toString())
                put("techrouteDetailId", "TD-$processId")
            }
        }
    }

    // splits qty off the source card into a new card; true when the source card is used up
    route("pp/mobile/flowCard/flowCardSplit") { req ->
        val source = store.find("flowCards", "id", req.str("sourceCardId") ?: req.str("flowCardId"))
            ?: throw ApiError(CODE_CARD_UNKNOWN, "流转卡不存在")
        val qty = req.str("qty")?.toBigDecimalOrNull()
        if (qty == null || qty.signum() <= 0 || qty.stripTrailingZeros().scale() > 0)
            throw ApiError(CODE_SPLIT_QTY_INVALID, "拆分数量必须是大于0的整数")
        val held = (source["qty"] as Number).toInt()
        if (qty.toInt() > held) throw ApiError(CODE_SPLIT_QTY_TOO_LARGE, "拆分数量不能大于流转卡数量$held")
        val n = store.table("flowCards").count { it["sourceCardNo"] == source["cardNo"] } + 1
        val copy = LinkedHashMap(source).apply {
            put("id", "${source["id"]}-$n"); put("cardNo", "${source["cardNo"]}-$n"); put("qty", qty.toInt())
            put("sourceCardNo", source["cardNo"])
        }
        store.insert("flowCards", copy)
        source["qty"] = held - qty.toInt()
        store.insert("cardSplits", row("sourceCardId" to source["id"], "newCardId" to copy["id"], "qty" to qty.toInt(),
            "processId" to req.str("processId"), "flowCardProgressId" to req.str("flowCardProgressId"), "channel" to req.str("channel")))
        source["qty"] == 0
    }
}

/** A flow card in the CardBean shape. */
private fun splitCard(card: Row): Row = row("id" to card["id"], "flowCardId" to card["id"], "cardNo" to card["cardNo"],
    "batchNo" to card["cardNo"], "cardDate" to card["cardDate"], "cardKind" to card["cardKind"],
    "customerName" to card["customerName"], "materialId" to card["materialId"], "materialCode" to card["materialCode"],
    "materialName" to card["materialName"], "materialSpec" to card["materialSpec"], "qty" to card["qty"].toString(),
    "finishQty" to "0", "planStartDate" to card["planStartDate"], "planEndDate" to card["planEndDate"],
    "workOrderBillNo" to card["workOrderNo"], "workOrderId" to "WO-${card["id"]}", "sourceCardNo" to card["sourceCardNo"],
    "pause" to if (card["pause"] == "1") 1 else 0, "orderState" to (card["orderState"] ?: "1"))
