// Stand-in for the MES backend (it can't be had): what the flow-card inspection entry screens read
// in another shape than ExamEndpoints answers. Their scheme rows are InspectionSchemeBean, whose id
// is a number: the scheme search answers each seeded scheme under its number (its place in
// quaSchemes), and the project query takes that number as well as the scheme's own id.
// Routes carry the /api/mes prefix so they answer before ExamEndpoints' shorter ones.
package stubs.server

private fun StandInServer.schemeIdOf(key: String?): String? =
    key?.toIntOrNull()?.let { store.table("quaSchemes").getOrNull(it - 1)?.get("id")?.toString() } ?: key

fun StandInServer.installExamEntry() {
    route("mes/qua/solution/fuzzyQuaSolution") { req ->
        val key = req.str("fuzzyName")
        page(req, store.table("quaSchemes").mapIndexed { i, s -> LinkedHashMap(s).apply { put("id", i + 1) } }
            .filter { key.isNullOrEmpty() || "${it["inspectionSchemeCode"]}${it["inspectionSchemeName"]}".contains(key) })
    }
    route("mes/pp/inspection/queryProject") { req ->
        val id = schemeIdOf(req.str("inspectionSchemeId"))
        page(req, store.table("quaProjects").filter { id == null || it["schemeId"] == id })
    }
}
