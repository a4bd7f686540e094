// Stand-in for the MES backend (it can't be had): the inspection endpoints — first / process / patrol
// inspection of flow cards (pp/inspection/*, pp/team/originForInspection, qua/solution/fuzzyQuaSolution)
// and incoming inspection of purchase receipts (pur/purInspection/*, qua/solution/queryForPurInspection,
// sale/purRcvOrder/queryPadPurRcvBarcodeMerge), answered from and stored into the in-memory Store
// (tables examRecords, examLines, iqcRecords, iqcLines; receipt rows purRcv; schemes quaSchemes).
package stubs.server

import stubs.server.Store.Companion.row
import java.math.BigDecimal

private fun StandInServer.seedExam() {
    if (store.table("quaSchemes").isNotEmpty()) return
    store.insert("quaSchemes", row("id" to "QS1", "inspectionSchemeId" to "QS1", "inspectionSchemeCode" to "JYFA-01",
        "inspectionSchemeName" to "外径检验方案", "materialId" to null))
    // one measured project (limits 39.8..40.2) and one defect-select project
    store.insert("quaProjects", row("id" to 1, "schemeId" to "QS1", "rowNo" to 1, "inspectionProjectId" to 1,
        "inspectionProjectCode" to "XM-01", "inspectionProjectName" to "外径", "inspectionProjectType" to 2,
        "enableNeed" to 1, "qualified" to 0, "list" to listOf(row("id" to 11, "itemId" to "I1", "itemDesc" to "外径测量",
            "lowerLimitValue" to "39.8", "standardValue" to "40", "upperLimitValue" to "40.2"))))
    store.insert("quaProjects", row("id" to 2, "schemeId" to "QS1", "rowNo" to 2, "inspectionProjectId" to 2,
        "inspectionProjectCode" to "XM-02", "inspectionProjectName" to "外观", "inspectionProjectType" to 1,
        "enableNeed" to 0, "qualified" to 0, "list" to listOf(row("id" to 12, "defectId" to 101, "defectName" to "划伤"),
            row("id" to 13, "defectId" to 102, "defectName" to "毛刺"))))
    fun rcv(no: String, line: String, material: String, name: String, qty: Int) = store.insert("purRcv", row(
        "id" to "RB$no$line", "receiveNo" to "SHD-2024-$no", "receiveRowNo" to line, "sourceBillNo" to "CGD-2024-$no",
        "sourceRowNo" to line, "supplierName" to "示例供应商", "materialId" to "MAT$material", "materialCode" to material,
        "materialName" to name, "materialSpec" to "M8×30", "unitName" to "件", "qty" to qty.toString(),
        "receiveDate" to "2024-05-06", "qualifiedQty" to "0", "unqualifiedQty" to "0", "mergeFlag" to 0, "batchNo" to "B$no"))
    rcv("101", "1", "WL-2001", "螺栓", 50)
    rcv("101", "2", "WL-2002", "垫圈", 30)
}

private fun projectsOf(store: Store, schemeId: String?): List<Row> =
    store.table("quaProjects").filter { schemeId == null || it["schemeId"] == schemeId }

private fun lines(req: StandInRequest): List<Row> =
    (req.body()["list"] as? List<*>)?.filterIsInstance<Map<String, Any?>>()?.map { LinkedHashMap(it) } ?: emptyList()

/** Stored record lines grouped back into projects, the shape the history detail reads. */
private fun StandInServer.detailOf(table: String, recordId: String?): List<Row> =
    store.table(table).filter { it["recordId"]?.toString() == recordId }.groupBy { it["inspectionProjectId"] }.map { (pid, ls) ->
        val p = store.table("quaProjects").firstOrNull { num(it["id"]).compareTo(num(pid)) == 0 } ?: row("id" to pid, "inspectionProjectId" to pid)
        LinkedHashMap(p).apply { put("recordId", recordId); put("qualified", if (ls.any { num(it["qualified"]) == BigDecimal(2) }) 2 else 1); put("list", ls) }
    }

/** A submit's lines added to the record's earlier ones, marked with the submit they came from ("submit"); a line sent with its id replaces that line. */
private fun StandInServer.storeLines(table: String, recordId: Any?, req: StandInRequest) {
    val submit = store.where(table, "recordId", recordId).map { it["submit"] }.distinct().size + 1
    lines(req).forEach { l ->
        val line = l["id"]?.let { id -> store.where(table, "recordId", recordId).firstOrNull { num(it["id"]).compareTo(num(id)) == 0 } }
        if (line != null) line.putAll(l) else store.insert(table, l.apply { put("recordId", recordId); put("submit", submit); putIfAbsent("id", store.table(table).size + 1) })
    }
}

/** The process an inspection record was made at: its own process id, else its card row's process. */
internal fun StandInServer.processOf(record: Row): Row? = store.find("processes", "id",
    record["processId"]?.toString()?.takeIf { it.isNotEmpty() } ?: store.find("progress", "id", record["cardRowId"])?.get("processId"))

fun StandInServer.installExam() {
    seedExam()
    // ---- incoming inspection (IQC) ----
    route("sale/purRcvOrder/queryPadPurRcvBarcodeMerge") { req ->
        val key = req.str("receiveNo")
        page(req, store.table("purRcv").filter { key.isNullOrEmpty() || it["receiveNo"].toString().contains(key) }
            .map { r -> LinkedHashMap(r).apply {
                val recs = store.where("iqcRecords", "purRcvBarcodeGenerateId", r["id"])
                put("qualifiedQty", qtyText(recs.fold(BigDecimal.ZERO) { a, x -> a + num(x["qualifiedQty"]) }))
                put("unqualifiedQty", qtyText(recs.fold(BigDecimal.ZERO) { a, x -> a + num(x["unQualifiedQty"]) }))
            } })
    }
    route("qua/solution/queryForPurInspection") { req ->
        store.table("quaSchemes").firstOrNull { it["materialId"] == null || it["materialId"] == req.str("materialId") }
    }
    route("pp/inspection/queryProject") { req -> page(req, projectsOf(store, req.str("inspectionSchemeId"))) }
    // a simple-mode report or edit: quantities within the receipt quantity
    fun saveIqc(req: StandInRequest): String {
        val r = store.find("purRcv", "id", req.str("purRcvBarcodeGenerateId")) ?: throw ApiError("40040404", "送货单行不存在")
        val qualified = num(req.str("qualifiedQty")); val unqualified = num(req.str("unQualifiedQty"))
        val others = store.where("iqcRecords", "purRcvBarcodeGenerateId", r["id"]).filter { it["id"] != req.str("id") }
        val done = others.fold(BigDecimal.ZERO) { a, x -> a + num(x["qualifiedQty"]) + num(x["unQualifiedQty"]) }
        if (qualified + unqualified + done > num(r["qty"])) throw ApiError("40040011", "检验数量不能大于送货数量")
        val rec = req.str("id")?.let { store.find("iqcRecords", "id", it) } ?: store.insert("iqcRecords", row("id" to store.nextId("IQ")))
        rec.putAll(req.body()); rec["id"] = rec["id"]
        rec.putAll(row("billNo" to "JY-${rec["id"]}", "receiveNo" to r["receiveNo"], "receiveRowNo" to r["receiveRowNo"],
            "materialId" to r["materialId"], "materialCode" to r["materialCode"], "materialName" to r["materialName"],
            "materialSpec" to r["materialSpec"], "batchNo" to r["batchNo"], "inspectionDate" to nowText(),
            "inspectionPersonName" to loggedPerson(req)?.get("personName"), "qualifiedQty" to qtyText(qualified), "unQualifiedQty" to qtyText(unqualified)))
        if (lines(req).isNotEmpty()) storeLines("iqcLines", rec["id"], req)
        return rec["id"].toString()
    }
    // the report screen's save (it carries isAbandon) ends the record
    route("pur/purInspection/update") { req ->
        saveIqc(req).also { id -> if (req.body().containsKey("isAbandon")) store.find("iqcRecords", "id", id)?.put("confirmed", 1) }
    }
    route("pur/purInspection/insert") { req -> saveIqc(req) }
    // confirming: a record by id, or a receipt row's quantities reported and confirmed at once
    route("pur/purInspection/confirm") { req ->
        val id = if (req.str("purRcvBarcodeGenerateId") != null) saveIqc(req) else req.str("id") ?: ""
        store.find("iqcRecords", "id", id)?.put("confirmed", 1); id
    }
    route("pur/purInspection/queryHistory") { req ->
        val id = req.str("purRcvBarcodeGenerateId")
        page(req, store.table("iqcRecords").filter { id.isNullOrEmpty() || it["purRcvBarcodeGenerateId"] == id }.reversed())
    }
    route("pur/purInspection/cancelPurInspection") { req ->
        val ids = (req.body()["list"] as? List<*>)?.map { it.toString() } ?: emptyList()
        store.table("iqcRecords").removeIf { it["id"] in ids }
        "ok"
    }
    route("pur/purInspection/queryHistoryDetail") { req -> detailOf("iqcLines", req.str("id") ?: req.str("parentId")) }
    route("pur/purInspection/queryNotConfirm") { req ->
        store.table("iqcRecords").lastOrNull { it["purRcvBarcodeGenerateId"] == req.str("purRcvBarcodeGenerateId") && it["confirmed"] != 1 }
    }
    route("pur/purInspection/querySubmitRecord") { req -> store.where("iqcLines", "recordId", req.str("id") ?: req.str("recordId")) }
    // ---- first / process / patrol inspection of flow cards ----
    route("pp/inspection/queryFlowCard") { req ->
        page(req, cardsFor(req).map { c -> LinkedHashMap(c).apply {
            val recs = store.where("examRecords", "cardRowId", c["flowCardProgressId"])
            put("inspectionConfirmedCount", recs.count { it["confirmed"] == 1 }.toString())
            put("inspectionUnConfirmedCount", recs.count { it["confirmed"] != 1 }.toString())
            put("gmtCreate", "2024-05-06 08:00:00")
        } })
    }
    // the card's processes as ProcessBean reads them: its ids are numbers (the progress row's place
    // in progress, the process's place in processes, the step on the card's route, from 1)
    route("pp/inspection/queryFlowCardDetail") { req ->
        val card = cardById(req.str("cardId"))
        page(req, routeOf(card).mapIndexed { i, pid -> cardAt(card, pid).apply {
            put("id", store.table("progress").indexOfFirst { it["id"] == get("flowCardProgressId") } + 1)
            put("processId", store.table("processes").indexOfFirst { it["id"] == pid } + 1)
            put("techrouteDetailId", i + 1)
        } })
    }
    // the persons who may report (not the administrator), each with the team that counts them among its members
    route("pp/team/originForInspection") { _ ->
        store.table("persons").filter { it["accountRole"] != "2" }.map { p ->
            val team = store.table("teams").firstOrNull { p["personName"] in it["teamMembersName"].toString().split("、") }
            row("personId" to p["id"], "personCode" to p["personCode"], "personName" to p["personName"], "teamId" to team?.get("id"),
                "teamCode" to team?.get("teamCode"), "teamName" to team?.get("teamName"), "teamMembersName" to team?.get("teamMembersName"),
                "teamType" to team?.get("teamType"), "version" to team?.get("version"))
        }
    }
    route("qua/solution/fuzzyQuaSolution") { req ->
        val key = req.str("fuzzyName")
        page(req, store.table("quaSchemes").filter { key.isNullOrEmpty() || it["inspectionSchemeName"].toString().contains(key) })
    }
    // starting an inspection: the detection quantity may not pass the card quantity
    route("pp/inspection/checkBeforeInsert") { req ->
        val card = cardById(req.str("cardId"))
        if (num(req.str("detectionQty")) > num(card["qty"])) throw ApiError("40050011", "检验数量不能大于流转卡数量")
        "ok"
    }
    fun saveExam(req: StandInRequest): Long {
        val id = req.str("id")
        val rec = id?.let { store.find("examRecords", "id", it.toLongOrNull() ?: it) }
            ?: store.insert("examRecords", row("id" to (store.table("examRecords").size + 1L)))
        val keep = rec["id"]
        rec.putAll(req.body()); rec["id"] = keep
        rec.putIfAbsent("inspectionDate", nowText())
        // the inspector is the person logged in; the report's person and team are kept by name (team version as version)
        rec["inspectionPersonName"] = loggedPerson(req)?.get("personName")
        req.str("confirmPersonId")?.let { rec["confirmPersonName"] = store.find("persons", "id", it)?.get("personName") }
        req.str("teamId")?.let { rec["teamName"] = store.find("teams", "id", it)?.get("teamName"); rec["version"] = rec["teamVersion"] }
        if (lines(req).isNotEmpty()) storeLines("examLines", keep, req)
        return keep as Long
    }
    route("pp/inspection/insert") { req -> saveExam(req) }
    route("pp/inspection/updateDefect") { req -> saveExam(req) }
    route("pp/inspection/updateRecord") { req -> saveExam(req).toString() }
    route("pp/inspection/updateHistory") { req -> saveExam(req).toString() }
    // the inspection summary: the record is confirmed (or abandoned) with its quantities
    route("pp/inspection/confirm") { req ->
        val rec = saveExam(req)
        store.find("examRecords", "id", rec)?.put("confirmed", 1)
        rec.toString()
    }
    route("pp/inspection/queryNotConfirm") { req ->
        store.table("examRecords").lastOrNull { it["cardRowId"] == req.str("cardRowId") && it["confirmed"] != 1 }
    }
    // each record with the code and name of the process it was made at (the app sends only the process id)
    route("pp/inspection/queryHistory") { req ->
        page(req, store.table("examRecords").filter { it["confirmed"] == 1 && (req.str("cardId") == null || it["cardId"] == req.str("cardId")) }
            .reversed().map { r ->
                val process = processOf(r)
                LinkedHashMap(r).apply { putIfAbsent("processCode", process?.get("processCode")); putIfAbsent("processName", process?.get("processName")) }
            })
    }
    route("pp/inspection/queryHistoryDetail") { req -> detailOf("examLines", req.str("id")).let { if (req.str("inspectionKind") == "2") listOf(it) else it } }
    // the record's (parentId) lines of the project, and of its item when one is sent: the values entered so far
    route("pp/inspection/querySubmitRecord") { req ->
        store.table("examLines").filter { it["recordId"]?.toString() == req.str("parentId") &&
            num(it["inspectionProjectId"]).compareTo(num(req.str("inspectionProjectId"))) == 0 &&
            (req.str("itemId") == null || it["itemId"]?.toString() == req.str("itemId")) }
    }
}
