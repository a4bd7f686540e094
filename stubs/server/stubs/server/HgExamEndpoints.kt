// Stand-in for the MES backend (it can't be had): the HG flow-card inspection's sync to the quality
// system (pp/mobile/flowCard/querySyncDetailList, pp/mobile/flowCard/syncQms), answered from and
// stored into the in-memory Store: confirmed inspection records (examRecords) wait for the sync until
// syncQms marks them synced ("qmsSynced" = 1). The inspection history (pp/inspection/queryHistory,
// with the /api/mes prefix so it answers before ExamEndpoints' shorter route) gives each record the
// code and name of the process it was made at (the app sends only the process id).
package stubs.server

import stubs.server.Store.Companion.row

fun StandInServer.installHgExam() {
    // the confirmed records not yet synced, in the shape QmsSynchronizationBean reads
    route("pp/mobile/flowCard/querySyncDetailList") { req ->
        page(req, store.table("examRecords").filter { it["confirmed"] == 1 && it["qmsSynced"] != 1 }.map { r ->
            row("id" to r["id"].toString(), "inspectionId" to r["id"].toString(), "cardNo" to r["cardNo"],
                "inspectionType" to r["inspectionType"], "qualifiedQty" to r["qualifiedQty"], "reworkQty" to r["reworkQty"],
                "scrapQty" to r["scrapQty"], "inspectionDate" to r["inspectionDate"], "flowCardProgressId" to r["cardRowId"],
                "remark" to r["remark"])
        })
    }
    route("mes/pp/inspection/queryHistory") { req ->
        page(req, store.table("examRecords").filter { it["confirmed"] == 1 && (req.str("cardId") == null || it["cardId"] == req.str("cardId")) }
            .reversed().map { r ->
                val pid = r["processId"]?.toString()?.takeIf { it.isNotEmpty() } ?: store.find("progress", "id", r["cardRowId"])?.get("processId")
                val process = store.find("processes", "id", pid)
                LinkedHashMap(r).apply { put("processCode", process?.get("processCode")); put("processName", process?.get("processName")) }
            })
    }
    route("pp/mobile/flowCard/syncQms") { _ ->
        store.table("examRecords").filter { it["confirmed"] == 1 }.forEach { it["qmsSynced"] = 1 }
        "ok"
    }
}
