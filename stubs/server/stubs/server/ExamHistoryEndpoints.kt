// Stand-in for the MES backend (it can't be had): what the flow-card inspection history detail
// screens read or send in another shape than ExamEndpoints answers. The single detail asks for its
// projects in pages (inspectionKind "2": a list of project lists, a page a piece: the lines of one
// submit), the multiple detail for the flat list; an edit of a record's lines (updateRecord) changes
// the sent lines by their id and keeps the record's other lines. Routes carry the /api/mes prefix so
// they answer before ExamEndpoints'.
package stubs.server

import stubs.server.Store.Companion.row

private fun StandInServer.recordKey(id: String?): Any? = id?.toLongOrNull() ?: id

fun StandInServer.installExamHistory() {
    route("mes/pp/inspection/queryHistoryDetail") { req ->
        val recordId = recordKey(req.str("id"))
        fun projects(lines: List<Row>) = lines.groupBy { num(it["inspectionProjectId"]) }.map { (pid, ls) ->
            val p = store.table("quaProjects").firstOrNull { num(it["id"]).compareTo(pid) == 0 } ?: row("id" to pid, "inspectionProjectId" to pid)
            LinkedHashMap(p).apply { put("recordId", recordId); put("list", ls)
                put("qualified", if (ls.any { num(it["qualified"]).compareTo(num(2)) == 0 }) 2 else 1) }
        }
        val lines = store.where("examLines", "recordId", recordId)
        if (req.str("inspectionKind") == "2") lines.groupBy { it["submit"] }.values.map { projects(it) } else projects(lines)
    }
    route("mes/pp/inspection/updateRecord") { req ->
        val recordId = recordKey(req.str("id"))
        (req.body()["list"] as? List<*>)?.filterIsInstance<Map<String, Any?>>()?.forEach { l ->
            val line = store.where("examLines", "recordId", recordId).firstOrNull { num(it["id"]).compareTo(num(l["id"])) == 0 }
            if (line != null) line.putAll(l) else store.insert("examLines", LinkedHashMap(l).apply { put("recordId", recordId) })
        }
        recordId.toString()
    }
}
