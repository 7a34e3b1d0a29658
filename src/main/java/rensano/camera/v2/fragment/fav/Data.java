/*
 * Supplies the two fixed lists of titled photo sizes for the size screens. genSigns pairs each
 * SIGN_TITLE entry with the SIGN_SIZE entry at the same index, and genIDs does the same for
 * ID_TITLE and ID_SIZE. Each call builds a fresh mutable list of new SizeItem objects, so callers
 * can change it without touching the shared constants.
 */
package rensano.camera.v2.fragment.fav;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Data {
    /**
     * Titles and sizes are matched only by position, so an entry added to or removed from one list
     * must be mirrored at the same index in its partner; both sign lists hold 30 entries and both
     * ID lists hold 18.
     */
    private static final List<String> SIGN_TITLE = Arrays.asList("美国签证", "菲律宾签证", "马来西亚签证", "泰国签证", "俄罗斯签证", "冰岛签证",
            "入台证", "澳大利亚签证", "捷克签证", "新加坡签证", "韩国签证", "日本签证", "印度签证", "新西兰签证", "芬兰签证", "比利时签证", "奥地利签证",
            "法国签证", "越南签证", "缅甸签证", "老挝签证", "尼泊尔签证", "文莱签证", "阿联首签证", "伊朗签证", "肯尼亚签证", "孟加拉签证",
            "哈萨克斯坦签证", "巴基斯坦签证", "加拿大签证");

    private static final List<String> SIGN_SIZE = Arrays.asList("35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm",
            "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm",
            "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm",
            "35*45mm", "35*45mm", "35*45mm", "35*45mm", "35*45mm", "50*70mm");

    private static final List<String> ID_TITLE = Arrays.asList("二代身份证", "英语四六级考试", "公务员国考", "护照", "社保卡", "医保证",
            "会计职称考试", "计算机等级考试", "二级建造师", "一级建造师", "普通话水平测试", "导游证", "司法考试", "教师资格证", "研究生考试",
            "港澳通行证", "驾驶证", "健康证");

    private static final List<String> ID_SIZE = Arrays.asList("26*32mm", "35*48mm", "35*45mm", "33*48mm", "26*32mm", "30*40mm",
            "10*13mm", "33*48mm", "11*14mm", "40*53mm", "33*48mm", "23*33mm", "35*53mm", "30*40mm",
            "33*48mm", "33*48mm", "22*32mm", "25*35mm");

    public static List<SizeItem> genSigns() {
        List<SizeItem> list = new ArrayList<>();
        // The loop runs over the title count, so a size list shorter than its title list throws
        // IndexOutOfBoundsException, while extra sizes are ignored.
        for (int i = 0; i < SIGN_TITLE.size(); i++) {
            list.add(new SizeItem(SIGN_TITLE.get(i), SIGN_SIZE.get(i)));
        }
        return list;
    }

    public static List<SizeItem> genIDs() {
        List<SizeItem> list = new ArrayList<>();
        for (int i = 0; i < ID_TITLE.size(); i++) {
            list.add(new SizeItem(ID_TITLE.get(i), ID_SIZE.get(i)));
        }
        return list;
    }
}
