// Stand-in for the MES backend (it can't be had): the flow-card completion endpoints (cards and
// processes to finish, finish / undo, pause) and the fuzzy card / material lookups of its filter screen,
// answered from and stored into the in-memory Store (flow cards and the progress rows of ReportEndpoints.kt).
package stubs.server

import stubs.server.Store.Companion.row

const val CODE_NOTHING_SELECTED = "40030301"
const val CODE_FINISH_STATE_UNKNOWN = "40030302"

fun StandInServer.installCompletion() {
    // CompletionFlowCardBean list by card; state "1" = finished cards only, "0" = unfinished only
    route("pp/mobile/flowCard/queryFlowCardForFinish") { req ->
        page(req, store.table("flowCards").filter { cardFilter(req, it) && stateFilter(req, it.isFinishedCard()) }
            .map { card -> cardAt(card, routeOf(card).first()).apply { put("orderState", card["orderState"] ?: "1"); put("pause", paused(card)) } })
    }

    // the same by process: one row per card and process of its route
    route("pp/mobile/flowCard/queryFlowCardProgressForFinish") { req ->
        page(req, store.table("flowCards").filter { cardFilter(req, it) }.flatMap { card ->
            routeOf(card).filter { req.str("processId").isNullOrEmpty() || it == req.str("processId") }
                .filter { stateFilter(req, progressOf(card, it)["processStatus"] == "1") }
                .map { cardAt(card, it).apply { put("processStatus", progressOf(card, it)["processStatus"] ?: "0"); put("pause", if (get("pause") == "1") 1 else 0) } }
        })
    }

    // state 1 = finish, 2 = back to not finished; type 1 = flow-card ids, 2 = progress ids
    route("pp/mobile/flowCard/flowCardFinishWork") { req ->
        val state = req.str("state")
        if (state != "1" && state != "2") throw ApiError(CODE_FINISH_STATE_UNKNOWN, "未知的完工状态")
        val byCard = req.str("type") == "1"
        val ids = req.json.getAsJsonArray(if (byCard) "flowCardIdList" else "flowCardProgressIdList")?.map { it.asString }.orEmpty()
        if (ids.isEmpty()) throw ApiError(CODE_NOTHING_SELECTED, "请选择流转卡")
        val rows = ids.map { store.find(if (byCard) "flowCards" else "progress", "id", it) ?: throw ApiError("40030404", "流转卡不存在") }
        rows.forEach { if (byCard) it["orderState"] = if (state == "1") "5" else "1" else it["processStatus"] = if (state == "1") "1" else "0" }
        ""
    }

    // pauses the cards at every process of their route
    route("pp/mobile/flowCard/pauseFlowCard") { req ->
        val ids = req.json.getAsJsonArray("flowCardIdList")?.map { it.asString }.orEmpty()
        if (ids.isEmpty()) throw ApiError(CODE_NOTHING_SELECTED, "请选择流转卡")
        ids.map { cardById(it) }.forEach { card -> routeOf(card).forEach { progressOf(card, it)["pause"] = "1" } }
        ""
    }

    // filter screen lookups: card numbers and materials (CompletionFilterFlowCardBean / CompletionFilterMaterialBean);
    // the packing filters send the same fuzzyName and read the same fields
    route("pp/flowCard/fuzzyFlowCard") { req ->
        val word = req.str("fuzzyName").orEmpty()
        page(req, store.table("flowCards").filter { it["cardNo"].toString().contains(word, true) }
            .map { row("id" to it["id"], "cardNo" to it["cardNo"]) })
    }
    route("primary/material/fuzzyMaterial") { req ->
        val word = req.str("fuzzyName").orEmpty()
        page(req, store.table("flowCards").distinctBy { it["materialId"] }
            .filter { it["materialCode"].toString().contains(word, true) || it["materialName"].toString().contains(word, true) }
            .map { row("id" to it["materialId"], "materialCode" to it["materialCode"], "materialName" to it["materialName"],
                "materialSpec" to it["materialSpec"]) })
    }
}

private fun StandInServer.paused(card: Row): Int = if (routeOf(card).any { progressOf(card, it)["pause"] == "1" }) 1 else 0

private fun cardFilter(req: StandInRequest, card: Row): Boolean =
    (req.str("cardNo").isNullOrEmpty() || card["cardNo"].toString().contains(req.str("cardNo")!!)) &&
        (req.str("materialSpec").isNullOrEmpty() || card["materialSpec"].toString().contains(req.str("materialSpec")!!)) &&
        (req.str("materialId").isNullOrEmpty() || req.str("materialId") == card["materialId"])

private fun stateFilter(req: StandInRequest, finished: Boolean): Boolean = when (req.str("state")) {
    "1" -> finished
    "0" -> !finished
    else -> true
}
