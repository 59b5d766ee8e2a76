/*
 * Checks that CommandParser.parse turns a Chinese editing instruction into an action value. It
 * trims outer spaces and maps a phrase with no recognised action to Ambiguous.
 */
package app.action

import org.junit.Assert.assertEquals
import org.junit.Test

class CommandParserTest {
    @Test
    fun writingCommandBecomesItsAction() {
        assertEquals(Polish("帮我润色一下"), CommandParser.parse(" 帮我润色一下 "))
        // The quotation marks and the closing full stop are dropped, leaving only the two terms.
        assertEquals(ExactReplace("苹果", "香蕉"), CommandParser.parse("请把“苹果”改成香蕉。"))
        assertEquals(TargetedReplace(Target.PARENTHESES_CONTENT, "明天"), CommandParser.parse("把括号里的内容换成明天"))
    }

    @Test
    fun overlappingKeywordsSettleByOrder() {
        assertEquals(Extract("提炼关键词"), CommandParser.parse("提炼关键词"))
        assertEquals(Expand("扩写这段"), CommandParser.parse("扩写这段"))
        assertEquals(Ambiguous("处理一下"), CommandParser.parse("处理一下"))
    }
}
