// Stand-in for the MES backend (it can't be had): the flow-card completion endpoints (cards and
// processes to finish, finish / undo, pause) and the fuzzy card / material lookups of its filter screen,
// answered from and stored into the in-memory Store.
package stubs.server

const val CODE_NOTHING_SELECTED = "40050001"
const val CODE_FINISH_STATE_UNKNOWN = "40050002"

fun StandInServer.installCompletion() {
    // CompletionFlowCardBean list by card; state "1" = finished cards only, "0" = unfinished only
    route("pp/mobile/flowCard/queryFlowCardForFinish") { req ->
        pageOf(req, store.table("flowCards").filter { cardFilter(req, it) && stateFilter(req, it.isFinished()) }
            .map { finishCard(it) })
    }

    // the same by process: one row per card and process of its route
    route("pp/mobile/flowCard/queryFlowCardProgressForFinish") { req ->
        pageOf(req, store.table("flowCards").filter { cardFilter(req, it) }.flatMap { card ->
            card.route().filter { req.str("processId").isNullOrEmpty() || it == req.str("processId") }
                .map { flowCardProgressRow(card, it) }
                .filter { stateFilter(req, it["processStatus"] == "1") }
                .map { progress ->
                    finishCard(card).apply {
                        put("flowCardProgressId", progress["id"]); put("processId", progress["processId"])
                        put("processNo", progress["processNo"]); put("processCode", progress["processCode"])
                        put("processName", progress["processName"]); put("processStatus", progress["processStatus"])
                        put("finishQty", progress["finishQty"].toString())
                    }
                }
        })
    }

    // state 1 = finish, 2 = back to not finished; type 1 = flow-card ids, 2 = progress ids
    route("pp/mobile/flowCard/flowCardFinishWork") { req ->
        val state = req.str("state")
        if (state != "1" && state != "2") throw ApiError(CODE_FINISH_STATE_UNKNOWN, "未知的完工状态")
        val byCard = req.str("type") == "1"
        val ids = req.json.getAsJsonArray(if (byCard) "flowCardIdList" else "flowCardProgressIdList")?.map { it.asString }.orEmpty()
        if (ids.isEmpty()) throw ApiError(CODE_NOTHING_SELECTED, "请选择流转卡")
        val rows = ids.map { id ->
            store.find(if (byCard) "flowCards" else "flowCardProgress", "id", id) ?: throw ApiError(CODE_CARD_UNKNOWN, "流转卡不存在")
        }
        rows.forEach { if (byCard) it["orderState"] = if (state == "1") "5" else "1" else it["processStatus"] = if (state == "1") "1" else "0" }
        ""
    }

    // pauses the cards
    route("pp/mobile/flowCard/pauseFlowCard") { req ->
        val ids = req.json.getAsJsonArray("flowCardIdList")?.map { it.asString }.orEmpty()
        if (ids.isEmpty()) throw ApiError(CODE_NOTHING_SELECTED, "请选择流转卡")
        ids.map { store.find("flowCards", "id", it) ?: throw ApiError(CODE_CARD_UNKNOWN, "流转卡不存在") }
            .forEach { it["pause"] = "1" }
        ""
    }

    // filter screen lookups: card numbers and materials (CompletionFilterFlowCardBean / CompletionFilterMaterialBean)
    route("pp/flowCard/fuzzyFlowCard") { req ->
        val word = req.str("fuzzyName").orEmpty()
        pageOf(req, store.table("flowCards").filter { it["cardNo"].toString().contains(word, true) }
            .map { Store.row("id" to it["id"], "cardNo" to it["cardNo"]) })
    }
    route("primary/material/fuzzyMaterial") { req ->
        val word = req.str("fuzzyName").orEmpty()
        pageOf(req, store.table("flowCards").distinctBy { it["materialId"] }
            .filter { it["materialCode"].toString().contains(word, true) || it["materialName"].toString().contains(word, true) }
            .map { Store.row("id" to it["materialId"], "materialCode" to it["materialCode"], "materialName" to it["materialName"],
                "materialSpec" to it["materialSpec"]) })
    }
}

private fun cardFilter(req: StandInRequest, card: Row): Boolean =
    req.matches("cardNo", card["cardNo"]) && req.matches("materialSpec", card["materialSpec"]) &&
        (req.str("materialId").isNullOrEmpty() || req.str("materialId") == card["materialId"])

private fun stateFilter(req: StandInRequest, finished: Boolean): Boolean = when (req.str("state")) {
    "1" -> finished
    "0" -> !finished
    else -> true
}

/** A flow card in the CompletionFlowCardBean shape. */
private fun finishCard(card: Row): Row = Store.row("id" to card["id"], "cardNo" to card["cardNo"], "cardDate" to card["cardDate"],
    "cardKind" to card["cardKind"], "customerName" to card["customerName"], "materialId" to card["materialId"],
    "materialCode" to card["materialCode"], "materialName" to card["materialName"], "materialSpec" to card["materialSpec"],
    "qty" to card["qty"].toString(), "finishQty" to "0", "planStartDate" to card["planStartDate"],
    "planEndDate" to card["planEndDate"], "workOrderBillNo" to card["workOrderNo"], "saleOrderBillNo" to "",
    "orderState" to (card["orderState"] ?: "1"), "pause" to if (card["pause"] == "1") 1 else 0)
