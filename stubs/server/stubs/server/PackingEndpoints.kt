// Stand-in for the MES backend (it can't be had): the packing and pack-and-report endpoints
// (pp/box/*, the asynchronous pack-and-report answer, the box limit, the fuzzy batch, work-order and box
// searches), answered
// from and stored into the in-memory Store: "packCards" holds each flow card's quantities for
// packing, "boxes" and "boxDetails" the boxes made, "asyncJobs" the pending pack-and-report answers.
package stubs.server

import stubs.server.Store.Companion.row
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.util.UUID

/** Server code answered when a card is packed beyond what it has left to pack. */
const val CODE_PACK_TOO_MANY = "40030101"

private fun dec(v: Any?): BigDecimal = v?.toString()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
private fun txt(v: BigDecimal): String = v.stripTrailingZeros().toPlainString()

/** One page of rows as PHArrayListRespBean {list}; pageSize/pageNum from the body (page 1 when absent). */
private fun page(req: StandInRequest, rows: List<Any?>): Row {
    val size = req.str("pageSize")?.toLongOrNull()?.coerceAtLeast(1) ?: rows.size.toLong().coerceAtLeast(1)
    val num = req.str("pageNum")?.toLongOrNull()?.coerceAtLeast(1) ?: 1
    val from = ((num - 1) * size).coerceAtMost(rows.size.toLong()).toInt()
    val to = (from + size).coerceAtMost(rows.size.toLong()).toInt()
    return row("list" to rows.subList(from, to))
}

private fun matches(value: Any?, key: String?): Boolean =
    key.isNullOrEmpty() || (value?.toString() ?: "").contains(key, ignoreCase = true)

fun StandInServer.installPacking() {
    // Seed: each shared flow card stands at its last process with half its quantity finished
    // (finishQty), the rest still in production (productionQty), nothing boxed yet.
    if (store.table("packCards").isEmpty()) {
        store.table("flowCards").forEachIndexed { i, c ->
            val qty = dec(c["qty"])
            val finish = qty.divide(BigDecimal(2), 0, RoundingMode.DOWN)
            store.insert("packCards", row(
                "id" to c["id"], "flowCardId" to c["id"], "cardNo" to c["cardNo"],
                "batchNo" to "PH-2024-0${i + 1}", "prepBatchNo" to "BP-0${i + 1}",
                "finishQty" to txt(finish), "productionQty" to txt(qty - finish), "canConfirmQty" to txt(qty - finish),
                "boxQty" to "0", "materialCode" to c["materialCode"], "materialName" to c["materialName"],
                "materialSpec" to c["materialSpec"], "mto" to "", "unitName" to "件",
                "cardDate" to c["cardDate"], "gmtCreate" to "2024-05-06 08:00:00",
                "workOrderBillNo" to c["workOrderNo"], "saleOrderBillNo" to "SO-2024-0${i + 1}",
                "customerName" to c["customerName"], "orderState" to "3", "lastProcessStatus" to "0",
                "lastProcessPause" to "0", "lastProcessFirstProcess" to 1,
                "lastProcessId" to "PR09", "lastProcessName" to "Inspecting 检验", "lastProcessCode" to "GX009"
            ))
        }
        store.insert("settings", row("id" to "packing/switch", "createFlowCard" to 0, "orderToFlowCard" to 0, "boxQty" to 100))
    }

    fun card(id: String?): Row = store.find("packCards", "flowCardId", id)
        ?: throw ApiError("40030100", "流转卡不存在")

    /** Packs the listed cards into boxes of boxQty each (the last may hold less); answers the box ids. */
    fun packBoxes(req: StandInRequest): List<String> {
        val perBox = dec(req.str("boxQty"))
        if (perBox.signum() <= 0) throw ApiError("40030102", "每箱数量必须大于0")
        val lines = req.json.getAsJsonArray("list")?.map { it.asJsonObject } ?: emptyList()
        if (lines.isEmpty()) throw ApiError("40030103", "请选择需要装箱的流转卡")
        val parts = lines.map { l ->
            val c = card(l.get("flowCardId")?.asString)
            val qty = dec(l.get("flowCardQty")?.asString)
            val left = dec(c["finishQty"]) - dec(c["boxQty"])
            if (qty.signum() <= 0 || qty > left) throw ApiError(CODE_PACK_TOO_MANY, "流转卡${c["cardNo"]}本次装箱数量超过可装箱数量${txt(left)}")
            c to qty
        }
        val limit = (store.setting("packing/switch")?.get("boxQty") as? Number)?.toInt() ?: 100
        val total = parts.fold(BigDecimal.ZERO) { s, p -> s + p.second }
        val count = total.divide(perBox, 0, RoundingMode.UP).toInt()
        if (count > limit) throw ApiError("40030104", "一次性最多装${limit}箱")
        parts.forEach { (c, qty) -> c["boxQty"] = txt(dec(c["boxQty"]) + qty) }
        // fill boxes in card order; a box spanning cards is a merged card box
        val queue = parts.map { it.first to it.second }.toMutableList()
        val ids = mutableListOf<String>()
        repeat(count) {
            var room = perBox
            val inBox = mutableListOf<Pair<Row, BigDecimal>>()
            while (room.signum() > 0 && queue.isNotEmpty()) {
                val (c, q) = queue[0]
                val take = q.min(room)
                inBox.add(c to take)
                room -= take
                if (take == q) queue.removeAt(0) else queue[0] = c to (q - take)
            }
            val first = inBox.first().first
            val box = store.insert("boxes", row(
                "boxNo" to "XH" + LocalDate.now().toString().replace("-", "") + store.nextId("").padStart(6, '0'),
                "boxQty" to txt(inBox.fold(BigDecimal.ZERO) { s, p -> s + p.second }),
                "flowCardId" to first["flowCardId"], "cardNo" to inBox.joinToString(",") { it.first["cardNo"].toString() },
                "batchNo" to inBox.map { it.first["batchNo"] }.distinct().joinToString(","),
                "mergerCard" to (if (inBox.size > 1) 1 else 0),
                "mergerBatch" to (if (inBox.map { it.first["batchNo"] }.distinct().size > 1) 1 else 0),
                "isStock" to 0, "printFlag" to 1
            ).apply {
                listOf("prepBatchNo", "materialCode", "materialName", "materialSpec", "mto", "unitName", "cardDate",
                    "saleOrderBillNo", "workOrderBillNo", "customerName", "gmtCreate").forEach { k -> put(k, first[k]) }
            })
            inBox.forEach { (c, q) ->
                store.insert("boxDetails", row("id" to store.table("boxDetails").size + 1L, "boxId" to box["id"],
                    "flowCardId" to c["flowCardId"], "cardNo" to c["cardNo"], "batchNo" to c["batchNo"],
                    "prepBatchNo" to c["prepBatchNo"], "cardQty" to txt(q)))
            }
            ids.add(box["id"].toString())
        }
        return ids
    }

    fun withDefaults(c: Row): Row = c.apply {
        this["defaultBoxConfirmQty"] = txt(dec(c["finishQty"]) - dec(c["boxQty"]) + dec(c["productionQty"]))
        this["maxQty"] = this["defaultBoxConfirmQty"]
    }

    // box limit (BoxLimitCountBean)
    route("pp/switch/config") { store.setting("packing/switch") }

    // cards to pack (PackingBoxBean rows): isBox 0 = not fully packed, 1 = fully packed; the pack-and-report
    // default (defaultBoxConfirmQty, maxQty) is all that is left of the card: finished and not boxed, plus in production
    route("pp/box/queryForBox") { req ->
        val isBox = req.str("isBox")?.toIntOrNull()
        store.table("packCards").forEach { withDefaults(it) }
        page(req, store.table("packCards").filter { c ->
            val packed = dec(c["boxQty"]) >= dec(c["finishQty"])
            matches(c["cardNo"], req.str("cardNo")) && matches(c["workOrderBillNo"], req.str("workOrderBillNo")) &&
                matches(c["materialCode"], req.str("materialCode")) && matches(c["materialSpec"], req.str("materialSpec")) &&
                matches(c["batchNo"], req.str("batchNo")) && (req.str("processId").isNullOrEmpty() || c["lastProcessId"] == req.str("processId")) &&
                (isBox == null || isBox < 0 || (isBox == 1) == packed)
        })
    }
    // boxes (PackingBoxBean rows), by ids or by the history filter
    route("pp/box/queryBox") { req ->
        val ids = req.json.getAsJsonArray("boxIds")?.map { it.asString }
        page(req, store.table("boxes").filter { b ->
            (ids == null || b["id"] in ids) && matches(b["boxNo"], req.str("boxNo")) && matches(b["cardNo"], req.str("cardNo")) &&
                matches(b["materialCode"], req.str("materialCode")) && matches(b["materialSpec"], req.str("materialSpec")) &&
                matches(b["batchNo"], req.str("batchNo")) &&
                (req.str("isStock")?.toIntOrNull()?.let { it < 0 || b["isStock"] == it } ?: true) &&
                (req.str("printFlag")?.toIntOrNull()?.let { it < 0 || b["printFlag"] == it } ?: true)
        }.reversed())
    }
    route("pp/box/queryBoxDetails") { req -> page(req, store.where("boxDetails", "boxId", req.str("id"))) }
    route("pp/box/insertBox") { req -> packBoxes(req) }
    // pack and report: the last process of each card reports what is packed beyond its finished
    // quantity; the answer comes later through asyncRequest/queryAsyncResponse
    route("pp/box/confirmWorkAndBox") { req ->
        val lines = req.json.getAsJsonArray("list")?.map { it.asJsonObject } ?: emptyList()
        val results = mutableListOf<Row>()
        lines.forEach { l ->
            val c = card(l.get("flowCardId")?.asString)
            val want = dec(l.get("flowCardQty")?.asString)
            val missing = (want - (dec(c["finishQty"]) - dec(c["boxQty"]))).max(BigDecimal.ZERO)
            if (c["lastProcessPause"] == "1" || missing > dec(c["productionQty"])) {
                results.add(row("code" to 1, "cardId" to c["flowCardId"], "confirmWorkState" to 0, "finishQty" to "0",
                    "msg" to if (c["lastProcessPause"] == "1") "工序已暂停，不能报工" else "报工数量超过在制数量"))
                l.addProperty("flowCardQty", "0")
            } else {
                c["productionQty"] = txt(dec(c["productionQty"]) - missing)
                c["canConfirmQty"] = c["productionQty"]
                c["finishQty"] = txt(dec(c["finishQty"]) + missing)
                results.add(row("code" to 0, "cardId" to c["flowCardId"], "confirmWorkState" to 1, "finishQty" to txt(missing), "msg" to ""))
            }
        }
        val okLines = com.google.gson.JsonArray().apply { lines.filter { dec(it.get("flowCardQty")?.asString).signum() > 0 }.forEach { add(it) } }
        req.json.add("list", okLines)
        val boxIds = if (okLines.size() > 0) packBoxes(req) else emptyList()
        val uuid = UUID.randomUUID().toString()
        store.insert("asyncJobs", row("id" to uuid, "polls" to 0, "result" to row(
            "state" to if (results.all { it["confirmWorkState"] == 1 }) 1 else 0, "msg" to "",
            "list" to results, "boxIds" to boxIds)))
        row("syncRequest" to true, "uuid" to uuid, "methodName" to "confirmWorkAndBox")
    }
    // the first poll of a job finds it still running (data null), later polls get its result
    route("asyncRequest/queryAsyncResponse") { req ->
        val job = store.find("asyncJobs", "id", req.str("uuid")) ?: throw ApiError("40030105", "异步请求不存在")
        val polls = (job["polls"] as Int) + 1
        job["polls"] = polls
        if (polls < 2) null else job["result"]
    }
    route("pp/box/revocationBox") { req ->
        val c = card(req.str("flowCardId"))
        val boxIds = store.where("boxDetails", "flowCardId", c["flowCardId"]).map { it["boxId"] }.toSet()
        if (store.table("boxes").any { it["id"] in boxIds && it["isStock"] == 1 }) throw ApiError("40030106", "箱子已入库，不能撤销")
        store.table("boxes").removeAll { it["id"] in boxIds }
        store.table("boxDetails").removeAll { it["boxId"] in boxIds }
        c["boxQty"] = "0"
        ""
    }
    route("pp/box/scanForBox") { req ->
        withDefaults(store.find("packCards", "cardNo", req.str("scanCardNo")) ?: throw ApiError("40030100", "流转卡不存在"))
    }
    route("pp/box/boxPrint") { req ->
        val ids = req.json.getAsJsonArray("list")?.map { it.asString } ?: emptyList()
        store.table("boxes").filter { it["id"] in ids }.forEach { it["printFlag"] = 2 }
        ""
    }
    // fuzzy searches (one field a row); the card and material lookups are the flow-card ones of
    // CompletionEndpoints.kt, over the flow cards every packing card stands for
    route("pp/flowCard/fuzzyBatchNo") { req ->
        page(req, store.table("packCards").filter { matches(it["batchNo"], req.str("fuzzyName")) }.map { row("batchNo" to it["batchNo"]) })
    }
    route("pp/workOrder/fuzzyWorkOrder") { req ->
        page(req, store.table("packCards").filter { matches(it["workOrderBillNo"], req.str("fuzzyName")) }.map { row("billNo" to it["workOrderBillNo"]) })
    }
    route("pp/box/fuzzyScreenBoxNo") { req ->
        page(req, store.table("boxes").filter { matches(it["boxNo"], req.str("fuzzyName")) }.map { row("boxNo" to it["boxNo"]) })
    }
}
