// Stand-in for the MES backend (it can't be had): the HG flow-card inspection's sync to the quality
// system (pp/mobile/flowCard/querySyncDetailList, pp/mobile/flowCard/syncQms), answered from and
// stored into the in-memory Store: confirmed inspection records (examRecords) wait for the sync until
// syncQms marks them synced ("qmsSynced" = 1); the app sends syncQms an empty body, so it syncs them all.
package stubs.server

import stubs.server.Store.Companion.row

fun StandInServer.installHgExam() {
    // the confirmed records not yet synced, in the shape QmsSynchronizationBean reads: the app's type
    // (1 首检, 2 工序检) as the QMS code (2 首检, 1 工序检; 巡检 has none), the record's process
    // (processOf), qualified 0 when nothing was scrapped or reworked
    route("pp/mobile/flowCard/querySyncDetailList") { req ->
        page(req, store.table("examRecords").filter { it["confirmed"] == 1 && it["qmsSynced"] != 1 }.map { r ->
            val process = processOf(r)
            row("id" to r["id"].toString(), "inspectionId" to r["id"].toString(), "cardNo" to r["cardNo"],
                "inspectionType" to mapOf(1 to 2, 2 to 1)[num(r["inspectionType"]).toInt()], "qualifiedQty" to r["qualifiedQty"], "reworkQty" to r["reworkQty"],
                "scrapQty" to r["scrapQty"], "inspectionDate" to r["inspectionDate"], "flowCardProgressId" to r["cardRowId"],
                "remark" to r["remark"], "processCode" to process?.get("processCode"), "processName" to process?.get("processName"),
                "qualified" to (num(r["scrapQty"]) + num(r["reworkQty"])).signum())
        })
    }
    route("pp/mobile/flowCard/syncQms") { _ ->
        store.table("examRecords").filter { it["confirmed"] == 1 }.forEach { it["qmsSynced"] = 1 }
        "ok"
    }
}
