/*
 * Collects the lines of a pipe-separated table and builds a node tree under root when g runs.
 * Header cells and column alignments come in through the constructor. a stores lines in order, h
 * tests each line for a pipe, and g builds one header row plus one row per stored line. createCell
 * applies the column's alignment and passes the trimmed text to context.f.
 */
package markdown.table;

import Q3.c_2;
import Q3.d_2;
import Q3.e;
import Q3.f_2;

import S3.g_2;
import S3.l_2;

import V3.s_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 将以 | 分列的表格块解析为表格节点。
 * 第一行之后加入的各行作为数据行，解析每格时套用对应列的对齐方式。
 */
public final class TableBlockParser extends X3.a_2 {
    /**
     * The same instance is returned by e() and filled by g, so callers of e() see the finished
     * tree.
     */
    public final Q3.a_2 root = new Q3.a_2();
    // 第一行被跳过（skipHeader=true）后，新加入的行都是数据行。
    // 收齐后在 g() 中一次性建成表格体。
    public final ArrayList pendingLines;
    public boolean skipHeader = true;
    /**
     * Indexed by column. A column at or past its size leaves the cell's g field unset.
     */
    public final ArrayList columnAlignments;
    /**
     * Its size fixes the column count for every row built in g.
     */
    public final ArrayList headerCells;

    public TableBlockParser(ArrayList columnAlignments, ArrayList headerCells) {
        pendingLines = new ArrayList();
        this.columnAlignments = columnAlignments;
        this.headerCells = headerCells;
    }

    /**
     * Trims the line, drops one leading pipe and splits on each unescaped pipe. For example, "| a
     * | b\|c |" gives [" a ", " b|c "], with the trailing pipe adding no cell. "a||b" gives ["a",
     * "", "b"].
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
            // Only a backslash directly before a pipe is consumed; a lone backslash is kept. The
            // i++ skips the pipe so it does not split.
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
        // Text after the last pipe is added only if non-empty, which keeps a closing pipe from
        // producing an extra empty cell.
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    @Override
    public final void a(CharSequence line) {
        // skipHeader starts true, so exactly one line is dropped per parser instance.
        if (skipHeader) {
            skipHeader = false;
            return; // 跳过第一行
        }
        pendingLines.add(line);
    }

    @Override
    public final V3.a_2 e() { return root; }

    /** 用收齐的表头与数据行建成表格节点，并解析每格的内联内容。 */
    @Override
    public final void g(l_2 context) {
        ArrayList headers = headerCells;
        int colCount = headers.size();

        // 构建表格节点树。
        s_2 head = new e();
        root.b(head);

        // 表头行
        s_2 headRow = new f_2();
        head.b(headRow);
        // Header text comes from headerCells, not from a stored line, and field f is set to true
        // only on these cells.
        for (int i = 0; i < colCount; i++) {
            d_2 cell = createCell((String) headers.get(i), i, context);
            cell.f = true;
            headRow.b(cell);
        }

        // 数据行
        s_2 body = null;
        // Each stored line is split here. With no stored lines, the body node is never created and
        // root holds only the head.
        for (CharSequence rowLine : (ArrayList<CharSequence>) pendingLines) {
            ArrayList rowCells = splitRow(rowLine);
            s_2 row = new f_2();
            for (int i = 0; i < colCount; i++) {
                // Short rows are padded with empty cells and cells past colCount are dropped. For
                // example, 3 columns and cells [x] give x, "", "".
                String cellText = i < rowCells.size() ? (String) rowCells.get(i) : "";
                row.b(createCell(cellText, i, context));
            }
            if (body == null) {
                body = new Q3.b_2();
                root.b(body);
            }
            body.b(row);
        }
    }

    @Override
    public final S3.a_2 h(g_2 state) {
        // A '|' anywhere in state.a's text is enough for a non-null result; a line without one
        // returns null.
        if (state.a.toString().contains("|")) {
            return S3.a_2.a(state.b);
        }
        return null;
    }

    public final d_2 createCell(String text, int column, l_2 context) {
        d_2 cell = new d_2();
        List alignments = columnAlignments;
        if (column < alignments.size()) {
            cell.g = (c_2) alignments.get(column);
        }
        // Trimming here strips the spaces splitRow leaves around each cell before context.f sees
        // the text.
        context.f(text.trim(), cell);
        return cell;
    }
}
