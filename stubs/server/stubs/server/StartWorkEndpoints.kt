// Stand-in for the MES backend (it can't be had): the start-work endpoints (start work, start history)
// and the equipment / team lookups the start screens make, answered from and stored into the in-memory
// Store. The flow-card list (queryAIOFlowCard) and the per-process progress rows are those of
// ReportEndpoints.kt / ReworkEndpoints.kt.
package stubs.server

import stubs.server.Store.Companion.row

const val CODE_START_NOT_ON_ROUTE = "40030101"
const val CODE_START_PAUSED = "40030102"
const val CODE_START_FINISHED = "40030103"

/** A card finished through the completion screen (orderState 5 or 6). */
internal fun Row.isFinishedCard(): Boolean = this["orderState"] == "5" || this["orderState"] == "6"

fun StandInServer.installStartWork() {
    // equipment the cutting process runs on (EquipmentBean)
    store.insert("equipments", row("id" to "EQ01", "deviceId" to "EQ01", "deviceCode" to "SB-001", "deviceName" to "数控锯床1号", "processId" to "PR03", "isDefault" to "1"))
    store.insert("equipments", row("id" to "EQ02", "deviceId" to "EQ02", "deviceCode" to "SB-002", "deviceName" to "数控锯床2号", "processId" to "PR03", "isDefault" to "0"))

    // a card may start at a process of its route while neither paused there nor finished
    route("pp/mobile/flowCard/startWork") { req ->
        val card = store.find("flowCards", "id", req.str("flowCardId")) ?: store.find("flowCards", "cardNo", req.str("cardNo"))
            ?: throw ApiError("40030404", "流转卡不存在")
        val processId = req.str("processId").orEmpty()
        if (processId !in routeOf(card)) throw ApiError(CODE_START_NOT_ON_ROUTE, "该流转卡的工艺路线中没有此工序，不能开工")
        if (progressOf(card, processId)["pause"] == "1") throw ApiError(CODE_START_PAUSED, "流转卡已暂停，不能开工")
        if (card.isFinishedCard()) throw ApiError(CODE_START_FINISHED, "流转卡已完工，不能开工")
        val device = store.find("equipments", "deviceId", req.str("deviceId"))
        val team = store.find("teams", "id", req.str("teamId"))
        val person = loggedPerson(req)
        val started = LinkedHashMap(cardAt(card, processId))
        started.putAll(row("deviceId" to device?.get("deviceId"), "deviceCode" to device?.get("deviceCode"),
            "deviceName" to device?.get("deviceName"), "teamName" to team?.get("teamName"), "teamCode" to team?.get("teamCode"),
            "teamMembersName" to team?.get("teamMembersName"), "personId" to person?.get("id"),
            "personName" to person?.get("personName"), "startDate" to nowText()))
        store.insert("startWork", started)
        cardAt(card, processId)
    }

    // StartHistoryBean, newest first
    route("pp/mobile/flowCard/startWorkHistory") { req ->
        page(req, store.table("startWork").filter {
            (req.str("cardNo").isNullOrEmpty() || it["cardNo"].toString().contains(req.str("cardNo")!!)) &&
                (req.str("materialSpec").isNullOrEmpty() || it["materialSpec"].toString().contains(req.str("materialSpec")!!)) &&
                (req.str("processId").isNullOrEmpty() || req.str("processId") == it["processId"]) &&
                (req.str("materialId").isNullOrEmpty() || req.str("materialId") == it["materialId"])
        }.reversed())
    }

    // the equipment a progress may run on ([EquipmentBean]) and the person's team (TeamGroupsBean, none = works alone)
    route("pp/mobile/flowCard/queryDeviceForConfirm") { req ->
        val progress = store.find("progress", "id", req.str("flowCardProgressId"))
        store.table("equipments").filter { it["processId"] == progress?.get("processId") }
    }
    route("pp/team/originForConfirmWork") { req -> store.table("teams").firstOrNull { it["personId"] == req.str("personId") } }
}
