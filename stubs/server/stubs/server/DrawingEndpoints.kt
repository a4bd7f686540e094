// Stand-in for the MES backend (it can't be had): the process-drawing endpoints (drawings per material
// and process, the drawing folders and files, the file addresses of stored files, unknown files named
// in the messages) and the HG basic information service (obpm/runtime/*: token login, document
// addresses, special-requirement files), answered from and kept in the in-memory Store. The drawing
// files themselves are small generated PDF and PNG files kept as blobs and served under files/<key>.
// Tables: "drawings" (DrawingResponseBean rows, files in "list"), "drawingItems" (folders and files),
// "hgLogins" (basic-information logins).
package stubs.server

import stubs.server.Store.Companion.row
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

fun StandInServer.installDrawing() {
    seedDrawings()

    // the provider's lookup for a report/rework/start/inspection screen: DrawingBaseBean{list}
    route("pp/TecdrawingManagement/queryTecdrawingManagement") { req ->
        row("list" to drawingsFor(req).filter { req.str("type") == null || it["tecdrawingType"].toString() == req.str("type") })
    }
    // the drawing list screen: a page of DrawingResponseBean
    route("pp/TecdrawingManagement/queryTecdrawingManagementForPAD") { req ->
        page(req, drawingsFor(req).filter { d ->
            (req.str("tecdrawingType") == null || d["tecdrawingType"].toString() == req.str("tecdrawingType")) &&
                (req.str("productPublicFile") == null || d["productPublicFile"].toString() == req.str("productPublicFile"))
        })
    }
    route("pp/techroute/fuzzyTechrouteForWorkOrder") { req ->
        val word = req.str("fuzzyName").orEmpty()
        row("list" to store.table("flowCards").distinctBy { it["materialId"] }.map { card ->
            row("id" to "TR-${card["id"]}", "techrouteCode" to "GY-${card["materialCode"]}",
                "techrouteName" to "${card["materialName"]}工艺", "techrouteVersion" to "V1",
                "materialId" to card["materialId"], "materialCode" to card["materialCode"],
                "materialName" to card["materialName"], "materialSpec" to card["materialSpec"])
        }.filter { it["techrouteCode"].toString().contains(word, true) || it["techrouteName"].toString().contains(word, true) })
    }
    // folders: DETAIL lists one folder (root when parentId is empty), QUERY searches below parentId by name
    route("pp/tecDrawingManageItem/fileOrFolder/query") { req ->
        val parent = req.str("parentId").takeUnless { it.isNullOrEmpty() || it == "0" } ?: ROOT
        val word = req.str("fuzzyName").orEmpty()
        val items = if (req.str("queryScene") == "QUERY") descendants(parent).filter { it["name"].toString().contains(word, true) }
        else store.where("drawingItems", "parentId", parent)
        items.map { LinkedHashMap(it).apply { remove("parentId") } }
    }
    // the address of stored files, by file key: [OSSFileInfo]; keys not held are named in the messages
    route("excel/file/getXsFile") { req ->
        val keys = req.json.getAsJsonArray("fileKey")?.map { it.asString } ?: emptyList()
        val files = keys.filter { store.blobs.containsKey(it) }.map { key ->
            row("fileKey" to key, "ossKey" to key, "name" to key.substringAfterLast('/'), "url" to "${url}files/$key", "success" to true)
        }
        val missing = keys.filterNot { store.blobs.containsKey(it) }
        RawReply(StandInServer.json(StandInServer.ok(files).apply {
            this["messages"] = missing.map { row("code" to "404", "message" to "文件不存在：$it", "kind" to "ERROR") }
        }))
    }

    // HG basic information (reached through its own base-URL setting; answers carry no envelope)
    raw("obpm/runtime/login/loginWithCiphertext2") { req ->
        if (req.str("username").isNullOrEmpty()) row("resultCode" to "0", "msg" to "用户名不能为空")
        else {
            val token = store.nextId("HGT")
            store.insert("hgLogins", row("token" to token, "domainName" to req.str("domainName")))
            row("accessToken" to token, "resultCode" to "1", "returnUrl" to "", "msg" to "")
        }
    }
    raw("obpm/runtime/getSpecialFilesmes") { req ->
        val key = "hg/special-${req.query["partDrawing"] ?: "none"}.pdf"
        store.blobs.getOrPut(key) { pdfBytes("特殊要求", 1) }
        row("errcode" to "0", "errmsg" to "", "data" to listOf(row("path" to "${url}files/$key", "name" to "特殊要求说明.pdf",
            "size" to store.blobs[key]!!.size.toString(), "userName" to "工艺员", "time" to "2024-05-06 10:00:00")))
    }
    for ((path, title) in HG_DOCUMENTS) raw("obpm/runtime/$path") { req ->
        val number = req.query.values.firstOrNull { it.isNotEmpty() }
        if (number == null) row("errcode" to "1", "data" to "缺少编号", "errmsg" to "缺少编号")
        else row("errcode" to "0", "data" to "${url}hg/doc/$path?no=$number", "errmsg" to "")
    }
    // the stored drawing files, whose keys hold a folder (dwg/..., hg/...); an unknown file is answered 404
    raw("files/*/*") { req ->
        store.blobs[req.path.substringAfter("/files/")]?.let { RawReply(it, "application/octet-stream") }
            ?: RawReply(StandInServer.json(StandInServer.fail("404", "文件不存在")), status = 404)
    }
    raw("hg/doc/*") { req ->
        val title = HG_DOCUMENTS[req.path.substringAfterLast('/')] ?: "文件"
        RawReply("<html><head><title>$title</title></head><body><h1>$title</h1><p>${req.query["no"].orEmpty()}</p></body></html>"
            .toByteArray(), "text/html; charset=utf-8")
    }
}

private const val ROOT = "0"

private val HG_DOCUMENTS = linkedMapOf(
    "getPartFileId2mes" to "外购件文件", "getJSFileIdmes" to "图纸文件", "getGYFileIdmes" to "工艺文件",
    "getDesignDocumentmes" to "设计文件", "getProcedureDocumentmes" to "工序文件", "getMaterialSubstitutemes" to "替代料"
)

/** Drawings matching the material / process / route of the request (each when sent). */
private fun StandInServer.drawingsFor(req: StandInRequest): List<Row> = store.table("drawings").filter { d ->
    listOf("materialId", "processId", "techrouteId").all { k -> req.str(k).isNullOrEmpty() || d[k] == req.str(k) }
}

private fun StandInServer.descendants(parent: String): List<Row> =
    store.where("drawingItems", "parentId", parent).flatMap { listOf(it) + descendants(it["id"].toString()) }

private fun StandInServer.seedDrawings() {
    if (store.table("drawings").isNotEmpty()) return
    fun file(key: String, name: String, bytes: ByteArray): Row {
        store.blobs[key] = bytes
        return row("id" to "DF-$key", "fileName" to name, "ossFileName" to key, "fileAddr" to "", "success" to "true")
    }
    fun drawing(id: String, card: String, processId: String, type: Int, publicFile: Int, version: String, files: List<Row>) {
        val c = store.find("flowCards", "id", card)!!
        val process = store.find("processes", "id", processId)
        store.insert("drawings", row("id" to id, "tecdrawingId" to id, "materialId" to c["materialId"],
            "materialCode" to c["materialCode"], "materialName" to c["materialName"], "materialSpec" to c["materialSpec"],
            "processId" to processId, "processName" to process?.get("processName"), "processCode" to process?.get("processCode"),
            "techrouteId" to "TR-$card", "tecdrawingType" to type, "productPublicFile" to publicFile, "versionDesc" to version,
            "fileType" to files.firstOrNull()?.get("fileName")?.toString()?.substringAfterLast('.'),
            "enable" to "1", "list" to files))
    }
    drawing("TD001", "FC001", "PR03", 1, 0, "V1.0", listOf(file("dwg/WL-1001-cut.pdf", "传动轴下料图.pdf", pdfBytes("传动轴下料图", 2))))
    drawing("TD002", "FC001", "PR14", 1, 0, "V1.1", listOf(file("dwg/WL-1001-turn.png", "传动轴车削图.png", pngBytes())))
    drawing("TD003", "FC002", "PR02", 2, 1, "V2.0", listOf(file("dwg/WL-1002-check.pdf", "支架检验指导书.pdf", pdfBytes("支架检验指导书", 1))))
    // a drawing without files: left out of the lists
    drawing("TD004", "FC003", "PR06", 1, 0, "V0.1", emptyList())

    fun item(id: String, parent: String, name: String, type: String, key: String? = null) =
        store.insert("drawingItems", row("id" to id, "parentId" to parent, "name" to name, "manageItemType" to type,
            "fileType" to key?.substringAfterLast('.'), "ossFileName" to key, "modifyTime" to "2024-05-06 09:30:00",
            "size" to key?.let { "${(store.blobs[it]?.size ?: 0) / 1024 + 1}KB" }))
    item("F1", ROOT, "机加工图纸", "FOLDER")
    item("F11", "F1", "传动轴", "FOLDER")
    item("FI1", "F11", "传动轴下料图", "FILE", "dwg/WL-1001-cut.pdf")
    item("FI2", "F11", "传动轴车削图.png", "FILE", "dwg/WL-1001-turn.png")
    item("F2", ROOT, "检验指导书", "FOLDER")
    item("FI3", "F2", "支架检验指导书", "FILE", "dwg/WL-1002-check.pdf")
    item("FI4", ROOT, "图纸管理规范.pdf", "FILE", "dwg/WL-1002-check.pdf")
}

/** A small valid PDF of [pages] pages, each showing [title] (ASCII page label only: no font embedding). */
internal fun pdfBytes(title: String, pages: Int): ByteArray {
    val objects = ArrayList<String>()
    objects += "<< /Type /Catalog /Pages 2 0 R >>"
    val kids = (0 until pages).joinToString(" ") { "${4 + it * 2} 0 R" }
    objects += "<< /Type /Pages /Kids [$kids] /Count $pages >>"
    objects += "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    for (i in 0 until pages) {
        val text = "BT /F1 24 Tf 72 720 Td (Page ${i + 1} / $pages) Tj ET"
        objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + i * 2} 0 R >>"
        objects += "<< /Length ${text.length} >>\nstream\n$text\nendstream"
    }
    val out = StringBuilder("%PDF-1.4\n% $title\n".let { String(it.toByteArray(Charsets.UTF_8), Charsets.ISO_8859_1) })
    val offsets = objects.mapIndexed { i, body ->
        val at = out.length
        out.append("${i + 1} 0 obj\n$body\nendobj\n")
        at
    }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

internal fun pngBytes(): ByteArray {
    val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color(0xEEF2F5)
    g.fillRect(0, 0, 64, 48)
    g.color = Color(0x333333)
    g.drawRect(8, 8, 48, 32)
    g.dispose()
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
