// Stand-in for the MES backend (it can't be had): additions for incoming inspection in
// multiple-measurement mode (plain and HG screens), registered with one more leading segment ('*',
// the UrlDomain prefix) than ExamEndpoints' routes, so these answers are the ones taken.
// - The scheme of a material: InspectionSchemeBean reads `id` as a number, so the scheme is answered
//   with its number (its place in quaSchemes, from 1), and the projects of a scheme are found by that
//   number as well as by the scheme's own id.
// - The values already recorded for a project of a pending record (parentId = the record,
//   inspectionProjectId = the project), so that a project opened again shows them and the next
//   values add to them.
// - The history detail of a record: its lines grouped into projects (a list of groups for
//   inspectionKind "2"), without the record's text id, which the beans' recordId reads as a number.
package stubs.server

import stubs.server.Store.Companion.row
import java.math.BigDecimal

private fun StandInServer.schemeKey(id: String?): String? =
    id?.toIntOrNull()?.let { store.table("quaSchemes").getOrNull(it - 1)?.get("id")?.toString() } ?: id

fun StandInServer.installHgIqc() {
    route("*/qua/solution/queryForPurInspection") { req ->
        store.table("quaSchemes").withIndex().firstOrNull { (_, s) -> s["materialId"] == null || s["materialId"] == req.str("materialId") }
            ?.let { (i, s) -> LinkedHashMap(s).apply { put("id", i + 1) } }
    }
    route("*/pp/inspection/queryProject") { req ->
        val scheme = schemeKey(req.str("inspectionSchemeId"))
        page(req, store.table("quaProjects").filter { scheme == null || it["schemeId"] == scheme })
    }
    route("*/pur/purInspection/querySubmitRecord") { req ->
        val parent = req.str("parentId") ?: req.str("id") ?: req.str("recordId")
        val project = req.str("inspectionProjectId")
        store.table("iqcLines").filter { it["recordId"].toString() == parent &&
            (project == null || num(it["inspectionProjectId"]).compareTo(num(project)) == 0) }
    }
    route("*/pur/purInspection/queryHistoryDetail") { req ->
        val lines = store.where("iqcLines", "recordId", req.str("id") ?: req.str("parentId"))
        val projects = lines.groupBy { num(it["inspectionProjectId"]).stripTrailingZeros() }.map { (pid, ls) ->
            val p = store.table("quaProjects").firstOrNull { num(it["id"]).compareTo(pid) == 0 } ?: row("id" to pid, "inspectionProjectId" to pid)
            LinkedHashMap(p).apply {
                put("qualified", if (ls.any { num(it["qualified"]).compareTo(BigDecimal(2)) == 0 }) 2 else 1)
                put("list", ls.map { LinkedHashMap(it).apply { remove("recordId") } })
            }
        }
        if (req.str("inspectionKind") == "2") listOf(projects) else projects
    }
}
