/*
 * Holds sample word entries as comma-separated strings and converts them for loading.
 * toInsertStatements turns each entry into one SQL insert into the ci table. segmentEntries runs
 * each entry through a single WordLineParser. Both methods return one result per input, at the
 * same index.
 */
package com.ixtato.config;

import com.ixtato.cache.WordLineParser;

public final class PinyinData {

    /**
     * Each entry holds the word, sheng, yun, fre and an optional spe, in the order of the insert
     * columns used below.
     */
    public static final String[] primaryEntries = {
            "我会和你好好的,whhnhh,oVeiFF,100",
            "我们会好好的,wmhhhd,oIVFFe,100",
            "和你手舞足蹈聊梦想,hnAwzdlmx,ei4uuFRKS,100",
            "张三李四王五赵六,CBthlwryfCm,eGQGEHEiGiP,100",
            "心化成灰人落泪,xhBhrll,NUKVIXH,100"
    };

    public static final String[] secondaryEntries = {
            "成龙大哥好任性,d0,03,100,d003",
            "霸王洗发水,d0,03,100,d003",
            "求铃木俊隆禅师摄受我,qlmjlBAAAw,OPuY5Eie4o,100"
    };

    public static final String[] tertiaryEntries = {
            "加特效,d0,03,100,d003"
    };

    public static final String[] quaternaryEntries = {
            "对不起小明我果然很自私,dbqyhwgrhzs,VuiiKoXEIii,100"
    };

    public static final String[] shortEntries = {
            "小捞比,xlb,RFi,100",
            "大撒比,dsb,aai,100"
    };

    public static final String[] fixedEntries = {
            "心化成灰人落泪,xhBhrll,NUKVIXH,100"
    };

    public static final String[] greetingEntries = {
            "'zhu'xiao'hong'sheng'ri'kuai'le 祝小红生日快乐"
    };


    public static String[] toInsertStatements(String[] entries) {
        StringBuilder sb = new StringBuilder();
        String[] results = new String[entries.length];

        for (int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].split(",");

            int fields = parts.length;

            // An entry with four fields writes an empty spe. Five or more fields write the fifth
            // and ignore the rest, and fewer than four throw ArrayIndexOutOfBoundsException. For
            // example, "a,b,c,100" becomes insert into ci(str,sheng,yun,fre,spe)
            // values('a','b','c','100','');
            if (fields < 5) {
                sb.append("insert into ci(str,sheng,yun,fre,spe) values('")
                        .append(parts[0]).append("','")
                        .append(parts[1]).append("','")
                        .append(parts[2]).append("','")
                        .append(parts[3]).append("','');\n");
            } else {
                sb.append("insert into ci(str,sheng,yun,fre,spe) values('")
                        .append(parts[0]).append("','")
                        .append(parts[1]).append("','")
                        .append(parts[2]).append("','")
                        .append(parts[3]).append("','")
                        .append(parts[4]).append("');\n");
            }
            results[i] = sb.toString();
            // Resetting the shared builder keeps each result to one statement; without it, each
            // result would repeat all the earlier statements.
            sb.setLength(0);
        }
        return results;
    }

    public static String[] segmentEntries(String[] entries) {
        String[] results = new String[entries.length];

        // The parser is built once and reused for every entry, and each entry is parsed with the
        // same second argument, 0.
        WordLineParser wlp = new WordLineParser(" ", "'");

        int idx = 0;
        for (String entry : entries) {
            results[idx++] = wlp.parseLine(entry, 0);
        }

        return results;
    }
}
