/*
 * Holds a fixed lookup table from Chinese country and region names to telephone country calling
 * codes, stored as digit strings without a leading plus sign. The table is built once, in a static
 * initializer that runs when the class is first loaded, and is then read through the public static
 * map. Nothing in this class removes or changes entries afterwards. Lookups go by exact name: "中国"
 * gives "86", while a name not in the table, such as "法国", gets null from HashMap.get.
 */
package com.nd.social.lbs.region;

import java.util.HashMap;

/**
 * Has no instance members, so callers reach the table through the class itself rather than through
 * an object.
 */
public class CountryCodes {

    /**
     * Keys are display names and values are codes. Several names share one code, for example "61"
     * for three entries and "1" for two, so the map reads reliably only from name to code;
     * reversing it cannot single out one name. Iteration follows HashMap order, not the order of
     * the puts below.
     */
    public static final HashMap<String, String> countryCodes = new HashMap<>();

    static {
        // put replaces any earlier value under the same key, so adding a name that is already
        // present changes its code rather than creating a second entry.
        countryCodes.put("委内瑞拉", "58");
        countryCodes.put("圭亚那", "592");
        countryCodes.put("厄瓜多尔", "593");
        countryCodes.put("玻利维亚", "591");
        countryCodes.put("秘鲁", "51");
        countryCodes.put("巴拉圭", "595");
        countryCodes.put("阿根廷", "54");
        // Keys must match character for character, including the full-width parentheses and the
        // notes inside them, so a shorter form of this name finds nothing.
        countryCodes.put("马尔维纳斯群岛（阿根、英争议）（英称福克兰群岛）", "500");
        countryCodes.put("巴西", "55");
        countryCodes.put("智利", "56");
        countryCodes.put("马绍尔群岛", "692");
        countryCodes.put("美国", "1");
        countryCodes.put("瑙鲁", "674");
        countryCodes.put("所罗门群岛", "677");
        countryCodes.put("库克群岛", "682");
        // Values run from one to four digits. Four-digit ones such as "1684" begin with the same
        // "1" that 美国 and 加拿大 map to, so any caller that splits or validates codes by length must
        // allow every length from one to four.
        countryCodes.put("美属萨摩亚", "1684");
        countryCodes.put("瓦努阿图", "678");
        countryCodes.put("斐济", "679");
        countryCodes.put("汤加", "676");
        countryCodes.put("纽埃", "683");
        countryCodes.put("皮特凯恩", "872");
        countryCodes.put("北马里亚纳", "1670");
        countryCodes.put("图瓦卢", "688");
        countryCodes.put("托克劳", "690");
        countryCodes.put("萨摩亚", "685");
        countryCodes.put("密克罗尼西亚联邦", "691");
        countryCodes.put("瓦利斯和富图纳", "681");
        // This entry, 澳大利亚 and 圣诞岛（澳） all map to "61", so a code alone cannot tell these three
        // apart.
        countryCodes.put("科科斯群岛（澳）", "61");
        countryCodes.put("巴布亚新几内亚", "675");
        countryCodes.put("南极洲", "672");
        countryCodes.put("法属玻利尼西亚", "689");
        countryCodes.put("新西兰", "64");
        countryCodes.put("澳大利亚", "61");
        countryCodes.put("新喀里多尼亚", "687");
        countryCodes.put("基里巴斯", "686");
        countryCodes.put("帕劳", "680");
        countryCodes.put("格陵兰（丹）", "299");
        countryCodes.put("圣皮埃尔和密克隆", "508");
        countryCodes.put("百慕大", "1441");
        countryCodes.put("巴哈马", "1242");
        countryCodes.put("特克斯和凯科斯群岛", "1649");
        countryCodes.put("开曼群岛", "1345");
        countryCodes.put("海地", "509");
        countryCodes.put("多米尼加", "1809");
        countryCodes.put("安圭拉", "1264");
        countryCodes.put("牙买加", "1876");
        countryCodes.put("圣基茨和尼维斯", "1869");
        countryCodes.put("安提瓜和巴布达", "1268");
        countryCodes.put("蒙特塞拉特", "1664");
        countryCodes.put("伯利兹", "501");
        countryCodes.put("危地马拉", "502");
        countryCodes.put("多米尼克", "1767");
        countryCodes.put("马提尼克", "596");
        countryCodes.put("圣卢西亚", "1758");
        countryCodes.put("萨尔瓦多", "503");
        countryCodes.put("洪都拉斯", "504");
        countryCodes.put("巴巴多斯", "1246");
        countryCodes.put("圣文森特和格林纳丁斯", "1784");
        countryCodes.put("阿鲁巴", "297");
        countryCodes.put("哥伦比亚", "57");
        countryCodes.put("格林纳达", "1473");
        countryCodes.put("特立尼达和多巴哥", "1868");
        countryCodes.put("哥斯达黎加", "506");
        // The value here is "33", which appears under no other key in this table.
        countryCodes.put("克利珀顿岛（法）", "33");
        countryCodes.put("英属维尔京群岛", "1284");
        countryCodes.put("美属维尔京群岛", "1340");
        countryCodes.put("波多黎各", "1787");
        countryCodes.put("尼加拉瓜", "505");
        countryCodes.put("墨西哥", "52");
        countryCodes.put("古巴", "53");
        // Repeats the "1" given to 美国 above. Both keys stay in the map, since a HashMap allows
        // duplicate values under different keys.
        countryCodes.put("加拿大", "1");
        // Shares "47" with 挪威 three lines below, another case where one code maps back to more
        // than one name.
        countryCodes.put("斯瓦尔巴岛和扬马延岛", "47");
        countryCodes.put("瑞典", "46");
        countryCodes.put("冰岛", "354");
        countryCodes.put("挪威", "47");
        countryCodes.put("法罗群岛", "298");
        countryCodes.put("芬兰", "358");
        countryCodes.put("英国", "44");
        countryCodes.put("爱沙尼亚", "372");
        countryCodes.put("拉脱维亚", "371");
        countryCodes.put("立陶宛", "370");
        countryCodes.put("丹麦", "45");
        countryCodes.put("白俄罗斯", "375");
        countryCodes.put("德国", "49");
        countryCodes.put("荷兰", "31");
        countryCodes.put("波兰", "48");
        countryCodes.put("爱尔兰", "353");
        countryCodes.put("比利时", "32");
        countryCodes.put("卢森堡", "352");
        countryCodes.put("捷克", "420");
        countryCodes.put("斯洛伐克", "421");
        countryCodes.put("摩尔多瓦", "373");
        countryCodes.put("奥地利", "43");
        countryCodes.put("匈牙利", "36");
        countryCodes.put("瑞士", "41");
        countryCodes.put("列支敦士登", "423");
        countryCodes.put("斯洛文尼亚", "386");
        countryCodes.put("罗马尼亚", "40");
        countryCodes.put("塞尔维亚", "381");
        countryCodes.put("波黑", "387");
        countryCodes.put("克罗地亚", "385");
        countryCodes.put("圣马力诺", "378");
        countryCodes.put("摩纳哥", "377");
        countryCodes.put("意大利", "39");
        countryCodes.put("保加利亚", "359");
        countryCodes.put("安道尔", "376");
        countryCodes.put("前南马其顿", "389");
        countryCodes.put("黑山共和国", "382");
        countryCodes.put("梵蒂冈", "379");
        countryCodes.put("阿尔巴尼亚", "355");
        countryCodes.put("希腊", "30");
        countryCodes.put("直布罗陀", "350");
        countryCodes.put("马耳他", "356");
        countryCodes.put("西班牙", "34");
        countryCodes.put("葡萄牙", "351");
        countryCodes.put("亚美尼亚", "374");
        countryCodes.put("叙利亚", "963");
        countryCodes.put("黎巴嫩", "961");
        countryCodes.put("伊拉克", "964");
        countryCodes.put("科威特", "965");
        countryCodes.put("马尔代夫", "960");
        countryCodes.put("文莱", "673");
        countryCodes.put("圣诞岛（澳）", "61");
        countryCodes.put("约旦", "962");
        countryCodes.put("巴林", "973");
        countryCodes.put("卡塔尔", "974");
        countryCodes.put("格鲁吉亚", "995");
        countryCodes.put("以色列", "972");
        countryCodes.put("塞浦路斯", "357");
        countryCodes.put("伊朗", "98");
        countryCodes.put("孟加拉国", "880");
        countryCodes.put("新加坡", "65");
        countryCodes.put("乌兹别克斯坦", "998");
        countryCodes.put("英属印度洋领地", "246");
        countryCodes.put("柬埔寨", "855");
        countryCodes.put("泰国", "66");
        countryCodes.put("土耳其", "90");
        countryCodes.put("阿曼", "968");
        countryCodes.put("斯里兰卡", "94");
        countryCodes.put("印度尼西亚", "62");
        countryCodes.put("马来西亚", "60");
        countryCodes.put("土库曼斯坦", "993");
        countryCodes.put("韩国", "82");
        countryCodes.put("日本", "81");
        countryCodes.put("阿塞拜疆", "994");
        countryCodes.put("菲律宾", "63");
        countryCodes.put("阿尔及利亚", "213");
        countryCodes.put("突尼斯", "216");
        countryCodes.put("利比亚", "218");
        countryCodes.put("摩洛哥", "212");
        countryCodes.put("埃及", "20");
        countryCodes.put("马里", "223");
        countryCodes.put("毛里塔尼亚", "222");
        countryCodes.put("尼日尔", "227");
        countryCodes.put("塞内加尔", "221");
        countryCodes.put("佛得角", "238");
        countryCodes.put("埃塞俄比亚", "251");
        countryCodes.put("冈比亚", "220");
        countryCodes.put("布基纳法索", "226");
        countryCodes.put("厄立特里亚", "291");
        countryCodes.put("几内亚比绍", "245");
        countryCodes.put("吉布提", "253");
        countryCodes.put("几内亚", "224");
        countryCodes.put("乍得", "235");
        countryCodes.put("尼日利亚", "234");
        countryCodes.put("科特迪瓦", "225");
        countryCodes.put("中非", "236");
        countryCodes.put("加纳", "233");
        countryCodes.put("塞拉利昂", "232");
        countryCodes.put("贝宁", "229");
        countryCodes.put("多哥", "228");
        countryCodes.put("利比里亚", "231");
        countryCodes.put("乌干达", "256");
        countryCodes.put("赤道几内亚", "240");
        countryCodes.put("刚果", "242");
        countryCodes.put("圣多美和普林西比", "239");
        countryCodes.put("加蓬", "241");
        countryCodes.put("索马里", "252");
        countryCodes.put("卢旺达", "250");
        countryCodes.put("肯尼亚", "254");
        countryCodes.put("刚果民主共和国", "243");
        countryCodes.put("布隆迪", "257");
        countryCodes.put("坦桑尼亚", "255");
        countryCodes.put("安哥拉", "244");
        countryCodes.put("塞舌尔", "248");
        // 马约特 and 留尼汪 further down both hold "262", so the same caution about reverse lookups
        // applies to them.
        countryCodes.put("马约特", "262");
        countryCodes.put("赞比亚", "260");
        countryCodes.put("马达加斯加", "261");
        countryCodes.put("毛里求斯", "230");
        countryCodes.put("津巴布韦", "263");
        countryCodes.put("留尼汪", "262");
        countryCodes.put("纳米比亚", "264");
        countryCodes.put("博茨瓦纳", "267");
        countryCodes.put("斯威士兰", "268");
        countryCodes.put("莱索托", "266");
        countryCodes.put("南非", "27");
        countryCodes.put("圣赫勒拿", "290");
        countryCodes.put("科摩罗", "269");
        countryCodes.put("哈萨克斯坦", "77");
        countryCodes.put("不丹", "975");
        countryCodes.put("阿联酋", "971");
        countryCodes.put("乌克兰", "380");
        countryCodes.put("巴基斯坦", "92");
        countryCodes.put("阿富汗", "93");
        countryCodes.put("塔吉克斯坦", "992");
        countryCodes.put("吉尔吉斯斯坦", "996");
        countryCodes.put("蒙古", "976");
        countryCodes.put("越南", "84");
        countryCodes.put("老挝", "856");
        countryCodes.put("印度", "91");
        countryCodes.put("尼泊尔", "977");
        // One of only two single-digit values in the table, alongside the "1" entries; a lookup of
        // this key yields "7".
        countryCodes.put("俄罗斯联邦", "7");
        countryCodes.put("缅甸", "95");
        countryCodes.put("朝鲜", "850");
        countryCodes.put("苏丹", "249");
        countryCodes.put("南苏丹", "211");
        countryCodes.put("莫桑比克", "258");
        countryCodes.put("马拉维", "265");
        countryCodes.put("苏里南", "597");
        countryCodes.put("巴拿马", "507");
        countryCodes.put("喀麦隆", "237");
        countryCodes.put("乌拉圭", "598");
        countryCodes.put("也门", "967");
        countryCodes.put("沙特阿拉伯", "966");
        countryCodes.put("库拉索（荷）", "599");
        countryCodes.put("西撒哈拉", "210");
        // The 中国 key and the three keys after it each carry a separate code, "86", "853", "852"
        // and "886". A lookup of any of the last three therefore does not return "86".
        countryCodes.put("中国", "86");
        countryCodes.put("澳门特别行政区", "853");
        countryCodes.put("香港特别行政区", "852");
        // Last entry. The table is complete once the static block ends, and class initialization
        // finishes before code in other classes can read the map.
        countryCodes.put("台湾省", "886");
    }

}
