// Stand-in for the MES backend (it can't be had): the start-work endpoints (flow cards waiting at the
// current process, start work, start history) and the equipment / team lookups the start screen makes,
// answered from and stored into the in-memory Store. Also the per-process progress rows of a flow card
// (flowCardProgressRow), which the card-split and completion endpoints use too.
package stubs.server

import stubs.server.Store.Companion.row
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private fun now(): String = LocalDateTime.now().format(TIME)

const val CODE_CARD_UNKNOWN = "40030001"
const val CODE_PROCESS_NOT_ON_ROUTE = "40030002"
const val CODE_CARD_PAUSED = "40030003"
const val CODE_CARD_FINISHED = "40030004"
const val CODE_ALREADY_STARTED = "40030005"

/** The progress row of [card] at [processId] (created on first use): step number, finished qty, state. */
fun StandInServer.flowCardProgressRow(card: Row, processId: String): Row {
    val id = "FP-${card["id"]}-$processId"
    return store.find("flowCardProgress", "id", id) ?: run {
        @Suppress("UNCHECKED_CAST")
        val route = card["processIds"] as List<String>
        val process = store.find("processes", "id", processId)
        store.insert("flowCardProgress", row("id" to id, "flowCardId" to card["id"], "processId" to processId,
            "processCode" to process?.get("processCode"), "processName" to process?.get("processName"),
            "processNo" to ((route.indexOf(processId) + 1) * 10).toString(), "finishQty" to 0,
            "started" to false, "processStatus" to "0"))
    }
}

/** Rows [pageNum] (from 1) of [pageSize] of [rows], in the PHArrayListRespBean shape. */
fun pageOf(req: StandInRequest, rows: List<Row>): Row {
    val size = req.str("pageSize")?.toIntOrNull() ?: 20
    val num = req.str("pageNum")?.toIntOrNull() ?: 1
    return row("list" to rows.drop((num - 1) * size).take(size))
}

/** Whether [value] of [key] passes an optional "contains" filter of the request. */
fun StandInRequest.matches(key: String, value: Any?): Boolean =
    str(key).isNullOrEmpty() || value?.toString()?.contains(str(key)!!, true) == true

@Suppress("UNCHECKED_CAST")
fun Row.route(): List<String> = this["processIds"] as List<String>

fun Row.isFinished(): Boolean = this["orderState"] == "5" || this["orderState"] == "6"

fun StandInServer.installStartWork() {
    // equipment the cutting process can run on (EquipmentBean)
    if (store.table("equipments").isEmpty()) {
        store.insert("equipments", row("id" to "EQ01", "deviceId" to "EQ01", "deviceCode" to "SB-001", "deviceName" to "数控锯床1号", "processId" to "PR03", "isDefault" to "1"))
        store.insert("equipments", row("id" to "EQ02", "deviceId" to "EQ02", "deviceCode" to "SB-002", "deviceName" to "数控锯床2号", "processId" to "PR03", "isDefault" to "0"))
    }

    // flow cards waiting at the process (StartOperationBean); aio 1 = start work: cards already started there are left out
    route("pp/mobile/flowCard/queryAIOFlowCard") { req ->
        val processId = req.str("processId")
        val cards = store.table("flowCards").filter { card ->
            !card.isFinished() && (processId == null || processId in card.route()) &&
                req.matches("cardNo", card["cardNo"]) && req.matches("materialSpec", card["materialSpec"]) &&
                (req.str("materialId").isNullOrEmpty() || req.str("materialId") == card["materialId"]) &&
                !(req.str("aio") == "1" && processId != null && flowCardProgressRow(card, processId)["started"] == true)
        }
        pageOf(req, cards.map { card -> startCard(card, processId ?: card.route().first()) })
    }

    route("pp/mobile/flowCard/startWork") { req ->
        val card = store.find("flowCards", "id", req.str("flowCardId")) ?: store.find("flowCards", "cardNo", req.str("cardNo"))
            ?: throw ApiError(CODE_CARD_UNKNOWN, "流转卡不存在")
        val processId = req.str("processId").orEmpty()
        if (processId !in card.route()) throw ApiError(CODE_PROCESS_NOT_ON_ROUTE, "该流转卡的工艺路线中没有此工序，不能开工")
        if (card["pause"] == "1") throw ApiError(CODE_CARD_PAUSED, "流转卡已暂停，不能开工")
        if (card.isFinished()) throw ApiError(CODE_CARD_FINISHED, "流转卡已完工，不能开工")
        val progress = flowCardProgressRow(card, processId)
        if (progress["started"] == true) throw ApiError(CODE_ALREADY_STARTED, "该流转卡此工序已开工")
        progress["started"] = true
        val device = store.find("equipments", "deviceId", req.str("deviceId"))
        val team = store.find("teams", "id", req.str("teamId"))
        val person = store.table("logins").lastOrNull()?.let { store.find("persons", "id", it["personId"]) }
        store.insert("startWork", row("flowCardId" to card["id"], "cardNo" to card["cardNo"],
            "flowCardProgressId" to progress["id"], "processId" to processId, "processNo" to progress["processNo"],
            "processCode" to progress["processCode"], "processName" to progress["processName"],
            "materialId" to card["materialId"], "materialCode" to card["materialCode"], "materialName" to card["materialName"],
            "materialSpec" to card["materialSpec"], "qty" to card["qty"].toString(), "workOrderBillNo" to card["workOrderNo"],
            "deviceId" to device?.get("deviceId"), "deviceCode" to device?.get("deviceCode"), "deviceName" to device?.get("deviceName"),
            "teamName" to team?.get("teamName"), "teamCode" to team?.get("teamCode"), "teamMembersName" to team?.get("teamMembersName"),
            "personId" to person?.get("id"), "personName" to person?.get("personName"), "startDate" to now()))
        startCard(card, processId)
    }

    // StartHistoryBean, newest first
    route("pp/mobile/flowCard/startWorkHistory") { req ->
        pageOf(req, store.table("startWork").filter {
            req.matches("cardNo", it["cardNo"]) && req.matches("materialSpec", it["materialSpec"]) &&
                (req.str("processId").isNullOrEmpty() || req.str("processId") == it["processId"]) &&
                (req.str("materialId").isNullOrEmpty() || req.str("materialId") == it["materialId"])
        }.reversed())
    }

    // the equipment a progress may run on ([EquipmentBean]) and the person's team (TeamGroupsBean, null = works alone)
    route("pp/mobile/flowCard/queryDeviceForConfirm") { req ->
        val progress = store.find("flowCardProgress", "id", req.str("flowCardProgressId") ?: req.str("id"))
        store.table("equipments").filter { it["processId"] == progress?.get("processId") }
    }
    route("pp/team/originForConfirmWork") { req -> store.table("teams").firstOrNull { it["personId"] == req.str("personId") } }
}

/** A flow card at one process, in the StartOperationBean shape. */
private fun StandInServer.startCard(card: Row, processId: String): Row {
    val progress = flowCardProgressRow(card, processId)
    val qty = (card["qty"] as Number).toInt()
    val finished = (progress["finishQty"] as Number).toInt()
    return row("id" to card["id"], "cardNo" to card["cardNo"], "cardDate" to card["cardDate"], "cardKind" to card["cardKind"],
        "customerName" to card["customerName"], "materialId" to card["materialId"], "materialCode" to card["materialCode"],
        "materialName" to card["materialName"], "materialSpec" to card["materialSpec"], "qty" to qty.toString(),
        "finishQty" to finished.toString(), "productionQty" to (qty - finished).toString(),
        "canProductionQty" to (qty - finished).toString(), "flowCardProgressId" to progress["id"],
        "processId" to processId, "processNo" to progress["processNo"], "processCode" to progress["processCode"],
        "processName" to progress["processName"], "techrouteDetailId" to "TD-$processId", "techrouteId" to "TR-${card["id"]}",
        "workOrderId" to "WO-${card["id"]}", "workOrderBillNo" to card["workOrderNo"], "planStartDate" to card["planStartDate"],
        "planEndDate" to card["planEndDate"], "pause" to (card["pause"] ?: "0"), "urgent" to "0",
        "firstProcess" to if (card.route().first() == processId) "1" else "0")
}
