// Stand-in for the MES backend (it can't be had): the batch-report endpoints (cards to report, the
// processes of one card, persons of a process or by name, remarks, resuming processes), answered from
// the in-memory Store. Reporting one process, the records, their edit and pause / resume are the report
// part's endpoints (ReportEndpoints, ReworkEndpoints) on its tables "progress" and "pieceworks".
package stubs.server

import stubs.server.Store.Companion.row

/** A card in the fields the batch ReportBean reads. */
private fun StandInServer.batchCard(card: Row): Row = row("id" to card["id"], "cardNo" to card["cardNo"],
    "materialId" to card["materialId"], "materialCode" to card["materialCode"], "materialName" to card["materialName"],
    "materialSpec" to card["materialSpec"], "qty" to card["qty"].toString(),
    "finishQty" to progressOf(card, routeOf(card).last())["finishQty"], "workOrderId" to "WO${card["id"]}",
    "workOrderBillNo" to card["workOrderNo"], "planStartDate" to card["planStartDate"], "techrouteId" to "TR-${card["id"]}")

/** A process of a card in the fields FlowcardAllProcessBean reads. */
private fun StandInServer.batchProcess(card: Row, processId: String): Row {
    val p = progressOf(card, processId)
    val process = store.find("processes", "id", processId)
    val left = qtyText(available(card, processId))
    // canProductionQty: all that reached the process (the app checks entered + reported against it)
    val reached = available(card, processId) + num(p["finishQty"]) + num(p["scrapQty"]) + num(p["reworkReported"])
    return row("id" to p["id"], "processId" to processId, "processCode" to process?.get("processCode"),
        "processName" to process?.get("processName"), "processType" to "1", "processNo" to p["processNo"],
        "firstProcess" to if (routeOf(card).first() == processId) 1 else 0, "pause" to p["pause"],
        "processStatus" to 0, "qty" to card["qty"].toString(), "finishQty" to p["finishQty"],
        "scrapQty" to p["scrapQty"], "reworkQty" to p["reworkQty"], "productionQty" to left,
        "canProductionQty" to qtyText(reached), "canConfirmQty" to left, "changeDevice" to "1")
}

private fun batchPerson(p: Row): Row =
    row("id" to p["id"], "personId" to p["id"], "personCode" to p["personCode"], "personName" to p["personName"])

fun StandInServer.installBatchReport() {
    route("pp/mobile/flowCard/queryBatchConfirmFlowCard") { req ->
        page(req, store.table("flowCards").filter { card ->
            (req.str("cardNo").isNullOrEmpty() || card["cardNo"].toString().contains(req.str("cardNo")!!)) &&
                (req.str("materialSpec").isNullOrEmpty() || card["materialSpec"].toString().contains(req.str("materialSpec")!!))
        }.map { batchCard(it) })
    }
    route("pp/mobile/flowCard/queryBatchConfirmFlowCardDetail") { req ->
        val card = cardById(req.str("flowCardId"))
        routeOf(card).map { batchProcess(card, it) }
    }
    route("pp/process/queryPersonByProcess") { store.table("persons").filter { it["accountRole"] != "2" }.map { batchPerson(it) } }
    route("com/scmPerson/fuzzyQueryPersonList") { req ->
        val name = req.str("fuzzyName") ?: ""
        page(req, store.table("persons").filter { it["personName"].toString().contains(name) || it["personCode"].toString().contains(name) }
            .map { batchPerson(it) })
    }
    // report remarks configured for a use type (none are configured in the stand-in)
    route("reportRemark/queryMyDisplayRemark") { req -> store.where("reportRemarks", "useType", req.str("useType")) }
    // state 2 on a list of progress ids: those processes are resumed
    route("flowCard/flowCardFinishWork") { req ->
        val ids = req.json.getAsJsonArray("flowCardProgressIdList")?.map { it.asString } ?: emptyList()
        store.table("progress").filter { it["id"] in ids }.forEach { p ->
            p["pause"] = "0"
            store.table("pauses").filter { it["flowCardProgressId"] == p["id"] }.forEach { it["active"] = false }
        }
        "ok"
    }
}
