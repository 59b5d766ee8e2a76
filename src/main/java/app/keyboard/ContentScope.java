/*
 * Three text scopes (whole text, selection, current paragraph), each carrying a display label.
 */
package app.keyboard;

public enum ContentScope {
   FULL("全文"),
   SELECTION("选中文本"),
   PARAGRAPH("当前段落");

   public final String label;

   ContentScope(final String label) {
      this.label = label;
   }
}
