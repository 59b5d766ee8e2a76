/*
 * Imports a picked document as plain text. On the IO dispatcher it resolves a display name, checks
 * the extension and reads at most 10 MB. It then extracts text by type: DOCX paragraph runs from
 * word/document.xml, DOC through WordExtractor, PDF through PDFBox after encryption and page-count
 * checks, and TXT or MD by byte-order mark with a GB18030 fallback. Back in the lifecycle scope it
 * dismisses the dialog and opens the document or customer editor. Any failure dismisses the dialog
 * and shows the message in an alert, while cancellation is rethrown. DocumentImportTask wraps this
 * call as a two-argument function.
 */
package app.ime.ui

import android.app.AlertDialog
import android.net.Uri
import android.provider.OpenableColumns
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.cos.COSArray
import com.tom_roush.pdfbox.cos.COSDictionary
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.text.PDFTextStripper
import androidx.lifecycle.lifecycleScope
import app.customer.ImportedDocument
import com.weike.ime.MarketingActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.StringReader
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.concurrent.CancellationException
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.hwpf.extractor.WordExtractor
import org.w3c.dom.Element
import org.xml.sax.InputSource

fun MarketingActivity.importDocument(dialog: AlertDialog, customerId: String?, input: Uri) {
    lifecycleScope.launch {
        try {
            val imported = withContext(Dispatchers.IO) {
                // Uses the provider's display name first, then the URI's last path segment, then a
                // fixed default title.
                val name = contentResolver.query(input, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                    ?: input.lastPathSegment
                    ?: "导入文档"
                // Lowercasing makes "report.PDF" give "pdf". A name with no dot gives an empty
                // extension, which the check below rejects.
                val extension = name.substringAfterLast('.', "").lowercase()
                require(extension in setOf("txt", "md", "markdown", "docx", "doc", "pdf")) { "支持 TXT、MD、DOCX、DOC、PDF，请选择对应文档" }
                val document = contentResolver.openInputStream(input)?.use { stream ->
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    // The loop reads until the output holds 10 MB plus one byte. Each read is
                    // capped at the remaining room, so at exactly 10 MB only one more byte is
                    // asked for.
                    while (output.size() <= 10 * 1024 * 1024) {
                        val read = stream.read(buffer, 0, minOf(DEFAULT_BUFFER_SIZE, 10 * 1024 * 1024 + 1 - output.size()))
                        if (read < 0) break
                        if (read > 0) output.write(buffer, 0, read)
                    }
                    // Reaching the extra byte is what shows the file is over the limit.
                    if (output.size() > 10 * 1024 * 1024) throw IllegalArgumentException("文件超过 10 MB，请拆分后导入")
                    output.toByteArray()
                } ?: throw IllegalArgumentException("无法读取该文件")
                val text = if (extension == "docx") {
                    val xml = ZipInputStream(ByteArrayInputStream(document)).use { zip ->
                        var entries = 0
                        var entry = zip.nextEntry
                        while (entry != null) {
                            // Counting entries before inspecting them means a ZIP with more than
                            // 256 entries fails, even if document.xml is among them.
                            if (++entries > 256) throw IllegalArgumentException("文档结构过于复杂，请另存为 TXT")
                            if (entry.name == "word/document.xml") {
                                val output = ByteArrayOutputStream()
                                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                // This uses the same limit-plus-one-byte scheme as the file read,
                                // here capped at 4 MB for the main XML part.
                                while (output.size() <= 4 * 1024 * 1024) {
                                    val read = zip.read(buffer, 0, minOf(DEFAULT_BUFFER_SIZE, 4 * 1024 * 1024 + 1 - output.size()))
                                    if (read < 0) break
                                    if (read > 0) output.write(buffer, 0, read)
                                }
                                val bytes = output.toByteArray()
                                if (bytes.size > 4 * 1024 * 1024) {
                                    throw IllegalArgumentException("Word 正文结构过大")
                                }
                                // Returns the XML from use at once. If no entry matches, the block
                                // yields null and is reported as an invalid DOCX.
                                return@use String(bytes, Charsets.UTF_8)
                            }
                            entry = zip.nextEntry
                        }
                        null
                    } ?: throw IllegalArgumentException("不是有效的 DOCX 文档")
                    // Any DTD or entity declaration is refused before parsing
                    if (xml.contains("<!DOCTYPE", true) || xml.contains("<!ENTITY", true)) {
                        throw IllegalArgumentException("不支持含外部实体的文档")
                    }
                    val factory = DocumentBuilderFactory.newInstance()
                    // Namespace awareness lets the "*" namespace lookups match prefixed elements
                    // such as w:p and w:t.
                    factory.isNamespaceAware = true
                    factory.setExpandEntityReferences(false)
                    val builder = factory.newDocumentBuilder()
                    val paragraphs = builder.parse(
                        InputSource(StringReader(xml)),
                    ).getElementsByTagNameNS("*", "p")
                    // Each paragraph joins the text of all its t elements and ends with a newline,
                    // so paragraph breaks survive.
                    buildString {
                        for (paragraph in 0 until paragraphs.length) {
                            val runs = (paragraphs.item(paragraph) as Element).getElementsByTagNameNS("*", "t")
                            for (run in 0 until runs.length) append(runs.item(run).textContent)
                            append('\n')
                            // Checking inside the loop stops a huge document early instead of
                            // building the whole string.
                            if (length > 500_000) throw IllegalArgumentException("正文超过 50 万字符，请拆分后导入")
                        }
                    }
                } else if (extension == "doc") {
                    WordExtractor(ByteArrayInputStream(document)).use { it.text }
                } else if (extension == "pdf") {
                    // PDFBox's resource loader is initialised before any document is loaded.
                    PDFBoxResourceLoader.init(applicationContext.applicationContext)
                    val pdf = try {
                        PDDocument.load(document)
                    } catch (e: InvalidPasswordException) {
                        throw IllegalArgumentException("PDF 已加密，请解密后再导入")
                    }
                    pdf.use {
                        val trailer = pdf.document.trailer
                        // An Encrypt dictionary in the trailer is refused, even when no password
                        // was needed to open the file.
                        if (trailer != null && trailer.getDictionaryObject(COSName.ENCRYPT) is COSDictionary) {
                            throw IllegalArgumentException("不支持加密 PDF，请解密后导入")
                        }
                        var pageRoot = (pdf.documentCatalog.cosObject as COSDictionary).getDictionaryObject(COSName.PAGES) as COSDictionary?
                        if (pageRoot == null) throw IllegalArgumentException("page tree root cannot be null")
                        // A single page used as the root is wrapped so that it counts as one page
                        if (COSName.PAGE == pageRoot.getCOSName(COSName.TYPE)) {
                            val kids = COSArray()
                            kids.add(pageRoot)
                            pageRoot = COSDictionary()
                            pageRoot.setItem(COSName.KIDS, kids)
                            pageRoot.setInt(COSName.COUNT, 1)
                        }
                        // A missing Count defaults to 0 and passes. A wrapped single page counts
                        // as 1.
                        if (pageRoot.getInt(COSName.COUNT, 0) > 100) throw IllegalArgumentException("PDF 超过 100 页，请拆分后导入")
                        PDFTextStripper().getText(pdf)
                    }
                } else {
                    val bytes = document
                    if (bytes.size > 10 * 1024 * 1024) throw IllegalArgumentException("文件超过 10 MB")
                    val charset = when {
                        // FF FE selects UTF-16LE and FE FF selects UTF-16BE. Without either mark
                        // the bytes are tried as UTF-8.
                        bytes.take(2) == listOf(0xFF.toByte(), 0xFE.toByte()) -> Charsets.UTF_16LE
                        bytes.take(2) == listOf(0xFE.toByte(), 0xFF.toByte()) -> Charsets.UTF_16BE
                        else -> Charsets.UTF_8
                    }
                    // REPORT makes malformed bytes throw, which switches decoding to GB18030.
                    // removePrefix drops a leading byte-order mark left in the decoded text.
                    val decoded = runCatching {
                        charset.newDecoder()
                            .onMalformedInput(CodingErrorAction.REPORT)
                            .decode(ByteBuffer.wrap(bytes)).toString().removePrefix("\uFEFF")
                    }.getOrElse {
                        Charset.forName("GB18030").newDecoder()
                            .onMalformedInput(CodingErrorAction.REPORT)
                            .decode(ByteBuffer.wrap(bytes)).toString()
                    }
                    decoded
                }.replace('\u0000', ' ').trim()
                // These checks run after extraction for every format. Blank text, such as a
                // scanned PDF, and text over 500,000 characters are both rejected.
                require(text.isNotBlank()) { "没有提取到文字。扫描 PDF 或图片需要先进行 OCR，再导入文字。" }
                require(text.length <= 500_000) { "正文超过 50 万字符，请拆分文档后导入；本次没有保存。" }
                ImportedDocument(name, text)
            }
            dialog.dismiss()
            // With no customer id the document editor opens directly. Otherwise the stored
            // customers are reloaded to confirm the id still exists.
            if (customerId == null) showDocumentEditor(null, imported) else {
                val existing = store.loadCustomers().any { customer -> customer.id == customerId }
                if (existing) showCustomerEditor(customerId, null, imported) else showToast("客户已不存在，未保存资料")
            }
        } catch (error: CancellationException) {
            dialog.dismiss()
            throw error
        } catch (error: Exception) {
            dialog.dismiss()
            AlertDialog.Builder(this@importDocument)
                .setTitle("文档导入失败")
                .setMessage(error.message ?: "无法解析此文档，请尝试另存为 TXT 或 DOCX")
                .setPositiveButton("知道了", null)
                .show()
        }
    }
}

/** The coroutine form DocumentPickCallback launches: runs [importDocument] for the picked uri. */
class DocumentImportTask(
    private val dialog: AlertDialog,
    private val customerId: String?,
    private val activity: MarketingActivity,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : (Any?, Any?) -> Any? {
    /**
     * Both arguments are ignored and Unit is returned at once, because the import runs in its own
     * lifecycleScope coroutine.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        activity.importDocument(dialog, customerId, uri)
        return Unit
    }
}
