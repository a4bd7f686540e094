// Stand-in for the MES backend (it can't be had): the HG flow-card inspection's sync to the quality
// system (pp/mobile/flowCard/querySyncDetailList, pp/mobile/flowCard/syncQms), answered from and
// stored into the in-memory Store: confirmed inspection records (examRecords) wait for the sync until
// syncQms marks them synced ("qmsSynced" = 1). The inspection history (pp/inspection/queryHistory,
// with the /api/mes prefix so it answers before ExamEndpoints' shorter route) gives each record the
// code and name of the process it was made at (the app sends only the process id). An HG terminal's
// person login (api/srm/purchase/scmLogin) is recorded and answered as login/scmLogin answers.
package stubs.server

import stubs.server.Store.Companion.row

fun StandInServer.installHgExam() {
    route("purchase/scmLogin") { req ->
        val terminal = store.table("terminals").firstOrNull { it["terminalId"] == req.str("terminalId") || it["uuid"] == req.str("uuid") }
            ?: throw ApiError(CODE_NOT_ACTIVATED, "终端未激活，请输入工厂账号和激活码激活")
        val person = store.find("persons", "id", req.str("personId")) ?: throw ApiError(CODE_LOGIN_REFUSED, "人员不存在")
        @Suppress("UNCHECKED_CAST")
        val dept = store.find("depts", "deptId", (person["deptIds"] as? List<String>)?.firstOrNull())
            ?.let { row("deptId" to it["deptId"], "deptCode" to it["deptCode"], "deptName" to it["deptName"]) }
        val token = java.util.UUID.randomUUID().toString().replace("-", "")
        store.insert("logins", row("token" to token, "personId" to person["id"], "deptId" to dept?.get("deptId"),
            "terminalId" to terminal["terminalId"], "via" to "purchaseScmLogin", "at" to nowText()))
        val f = store.factory
        row("tokenId" to token, "accountNo" to person["phoneNo"], "personId" to person["id"], "personName" to person["personName"],
            "personCode" to person["personCode"], "superRole" to (person["superRole"] == true), "tenantId" to f["tenantId"],
            "tenantName" to f["tenantName"], "businessId" to f["businessId"], "businessName" to f["businessName"],
            "shopId" to f["shopId"], "shopName" to f["shopName"], "remortIp" to "127.0.0.1", "defaultDept" to dept)
    }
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
                LinkedHashMap(r).apply { putIfAbsent("processCode", process?.get("processCode")); putIfAbsent("processName", process?.get("processName")) }
            })
    }
    route("pp/mobile/flowCard/syncQms") { _ ->
        store.table("examRecords").filter { it["confirmed"] == 1 }.forEach { it["qmsSynced"] = 1 }
        "ok"
    }
}
