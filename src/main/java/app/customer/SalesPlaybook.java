/*
 * Maps a sales-stage name to a Chinese instruction that steers the next reply. stages lists the
 * selectable names in order, starting with the no-goal option.
 */
package app.customer;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 把用户当前的销售阶段变成下一条回复的意图引导。
 */
public abstract class SalesPlaybook {
    public final static List stages = CollectionsKt.listOf(new String[]{"不设目标", "解答咨询", "介绍产品", "需求沟通", "报价说明", "处理异议", "推进预约", "售后跟进", "老客复购"});

    public static String guidanceFor(String stage) {
        // A null stage throws NullPointerException in a String switch. Any name without a case,
        // including "不设目标", gets the default text.
        switch (stage) {
            case "解答咨询":
            case "需求沟通":
            case "老客复购":
            case "介绍产品":
                // These four stages share one template with the stage name inserted.
                return "围绕" + stage + "协助表达，事实与承诺必须有依据。";
            case "报价说明":
                return "说明已核实的价格、计费范围与条件；缺少金额或有效期时先核实，不编造折扣。";
            case "处理异议":
                return "先确认客户顾虑，再基于资料回应；不贬低竞品，不承诺未证实能力。";
            case "推进预约":
                return "提出清晰且可拒绝的下一步预约，询问方便时间；不虚构已约定安排。";
            case "售后跟进":
                return "确认使用问题和已尝试操作，提供有依据的下一步；不虚构售后承诺。";
            default:
                return "按用户原意沟通，不额外施加销售目标。";
        }
    }
}
