package markdown.table;

import org.commonmark.ext.gfm.tables.TableCell.Alignment;
import org.commonmark.ext.gfm.tables.TableCell;
import org.commonmark.ext.gfm.tables.TableHead;
import org.commonmark.ext.gfm.tables.TableRow;
import org.commonmark.ext.gfm.tables.TableBlock;
import org.commonmark.ext.gfm.tables.TableBody;

import org.commonmark.parser.block.ParserState;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.InlineParser;

import org.commonmark.node.Node;
import org.commonmark.node.Block;

import java.util.ArrayList;
import java.util.List;

/**
 * 将以 | 分列的表格块解析为表格节点。
 * 第一行之后加入的各行作为数据行，解析每格时套用对应列的对齐方式。
 */
public final class TableBlockParser extends AbstractBlockParser {
    public final TableBlock root = new TableBlock();
    // 第一行被跳过（skipHeader=true）后，新加入的行都是数据行。
    // 收齐后在 g() 中一次性建成表格体。
    public final ArrayList pendingLines;
    public boolean skipHeader = true;
    public final ArrayList columnAlignments;
    public final ArrayList headerCells;

    public TableBlockParser(ArrayList columnAlignments, ArrayList headerCells) {
        pendingLines = new ArrayList();
        this.columnAlignments = columnAlignments;
        this.headerCells = headerCells;
    }

    /**
     * Trims the line and drops one leading pipe, so "| a | b |" yields [" a ", " b "]. A trailing
     * pipe adds no empty cell because only a non-empty remainder is kept. Cells stay untrimmed
     * here; createCell trims them.
     */
    public static ArrayList splitRow(CharSequence line) {
        String s = line.toString().trim();
        if (s.startsWith("|")) {
            s = s.substring(1);
        }
        // 以非转义的 | 分割，保留 \| 为字面 |
        java.util.ArrayList out = new java.util.ArrayList();
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // An escaped pipe becomes a literal pipe and its backslash is dropped. A backslash
            // before any other character is kept as is.
            if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == '|') {
                cur.append('|');
                i++;
            } else if (c == '|') {
                out.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    @Override
    public final void addLine(CharSequence line) {
        // The first line handed in is discarded; the header cells come from the constructor
        // instead.
        if (skipHeader) {
            skipHeader = false;
            return; // 跳过第一行
        }
        pendingLines.add(line);
    }

    @Override
    public final Block getBlock() { return root; }

    /** 用收齐的表头与数据行建成表格节点，并解析每格的内联内容。 */
    @Override
    public final void parseInlines(InlineParser context) {
        ArrayList headers = headerCells;
        // The header fixes the column count. Extra cells in a data row are ignored, and short rows
        // are padded with empty cells.
        int colCount = headers.size();

        // 构建表格节点树。
        Node head = new TableHead();
        root.appendChild(head);

        // 表头行
        Node headRow = new TableRow();
        head.appendChild(headRow);
        for (int i = 0; i < colCount; i++) {
            TableCell cell = createCell((String) headers.get(i), i, context);
            cell.setHeader(true);
            headRow.appendChild(cell);
        }

        // 数据行
        Node body = null;
        for (CharSequence rowLine : (ArrayList<CharSequence>) pendingLines) {
            ArrayList rowCells = splitRow(rowLine);
            Node row = new TableRow();
            for (int i = 0; i < colCount; i++) {
                String cellText = i < rowCells.size() ? (String) rowCells.get(i) : "";
                row.appendChild(createCell(cellText, i, context));
            }
            // The body node is created only for the first data row, so a header-only table has no
            // body child.
            if (body == null) {
                body = new TableBody();
                root.appendChild(body);
            }
            body.appendChild(row);
        }
    }

    @Override
    public final BlockContinue tryContinue(ParserState state) {
        // Any line containing a pipe continues the block; a line without one ends it.
        if (state.getLine().toString().contains("|")) {
            return BlockContinue.atIndex(state.getIndex());
        }
        return BlockContinue.none();
    }

    public final TableCell createCell(String text, int column, InlineParser context) {
        TableCell cell = new TableCell();
        List alignments = columnAlignments;
        // Columns beyond the alignment list keep the cell's default alignment.
        if (column < alignments.size()) {
            cell.setAlignment((Alignment) alignments.get(column));
        }
        context.parse(text.trim(), cell);
        return cell;
    }
}
