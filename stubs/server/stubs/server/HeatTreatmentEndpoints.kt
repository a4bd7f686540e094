// Stand-in for the MES backend (it can't be had): the HG heat-treatment task endpoints
// (hg/pp/ixreVikCard/*: task page, task detail, receive, submit for inspection, inspect), answered
// from and kept in the in-memory Store; the recipient list (hg/pp/mireNex/getAllRecipient) is the weld part's.
// Table "heatCards": one row a task, the IxreVikDetailBean fields plus cardId, partName, recipientName
// (the list row, IxreVikCardBean); status 4 待领用 -> collect 5 已领用 -> toInspect 6 待检验 -> inspect 7 已完成.
package stubs.server

import stubs.server.Store.Companion.row

const val CODE_HEAT_WRONG_STATUS = "40070001"

fun StandInServer.installHeatTreatment() {
    seedHeatCards()

    route("hg/pp/ixreVikCard/queryPage") { req ->
        @Suppress("UNCHECKED_CAST")
        val statuses = req.json.getAsJsonArray("ixreVikCardStatuses")?.map { it.asString }
        page(req, store.table("heatCards").filter { c ->
            (statuses == null || c["ixreVikCardStatus"].toString() in statuses) &&
                listOf("taskNo", "projectNo", "billNo", "ppShopfloorId", "recipientId").all { k ->
                    req.str(k).isNullOrEmpty() || c[k]?.toString()?.contains(req.str(k)!!) == true
                }
        }.map { card -> LinkedHashMap(card).apply { remove("list") } })
    }
    route("hg/pp/ixreVikCard/query") { req -> heatCard(req) }
    route("hg/pp/ixreVikCard/collect") { req ->
        val card = heatCard(req, 4)
        val person = loggedPerson(req)
        card["ixreVikCardStatus"] = 5
        card["recipientId"] = person?.get("id")
        card["recipientName"] = person?.get("personName")
        "OK"
    }
    route("hg/pp/ixreVikCard/toInspect") { req ->
        val card = heatCard(req, 5)
        val photos = req.json.getAsJsonArray("openingPhotographList")?.map { it.asString } ?: emptyList()
        if (photos.isEmpty()) throw ApiError(CODE_HEAT_WRONG_STATUS, "请上传开炉照片")
        card["openingPhotographList"] = photos
        card["ixreVikCardStatus"] = 6
        "OK"
    }
    route("hg/pp/ixreVikCard/inspect") { req ->
        val card = heatCard(req, 6)
        card["openingInspectorDate"] = req.str("inspectDate")
        card["openingInspectorName"] = loggedPerson(req)?.get("personName")
        card["ixreVikCardStatus"] = 7
        "OK"
    }
}

/** The task the request names by id; refused when it is not in [status] (when given). */
private fun StandInServer.heatCard(req: StandInRequest, status: Int? = null): Row {
    val card = store.find("heatCards", "id", req.str("id")) ?: throw ApiError("404", "热处理任务单不存在")
    if (status != null && card["ixreVikCardStatus"] != status) throw ApiError(CODE_HEAT_WRONG_STATUS, "任务单状态已变更，请刷新")
    return card
}

private fun StandInServer.seedHeatCards() {
    fun card(no: String, status: Int, project: String, part: String) = store.insert("heatCards", row(
        "id" to "HT$no", "cardId" to "HT$no", "billNo" to "RCL-2024-$no", "ixreVikCardStatus" to status,
        "ppShopfloorId" to "SF01", "ppShopfloorName" to "热处理车间", "projectNo" to project, "taskNo" to "RW-$no",
        "partName" to part, "isMakeup" to 0, "taskIssuerName" to "李娜", "taskIssuerDate" to "2024-05-06",
        "ixreVikEquipment" to "RCL-01", "sample" to "随炉试样", "ixreVikTime" to "2024-05-08", "ixreVikCraft" to "调质 860℃",
        "soakingTime" to "2h", "inletTemperature" to "300", "temperatureRise" to "150", "tappingTemperature" to "200",
        "temperatureFall" to "100", "remark" to "", "recipientId" to null, "recipientName" to null,
        "list" to mutableListOf(row("id" to "HTI$no", "ixreVikCardId" to "HT$no", "projectNo" to project,
            "productName" to "传动轴", "productNo" to "WL-1001", "taskNo" to "RW-$no", "partName" to part,
            "partNo" to "BJ-$no", "materialNo" to "42CrMo", "specificationQuantity" to "10件"))))
    card("001", 4, "XM-01", "轴套")
    card("002", 6, "XM-01", "齿轮")
    card("003", 7, "XM-02", "法兰")
    card("004", 1, "XM-02", "端盖")
}
