/*
 * Names the database files: the file name is always name plus .db, and the archive name is name
 * plus a suffix that defaults to .db. For example, dictionarySpec gives ciku.db for both, while
 * themeSpec gives theme.db and the archive theme.th. The suffix constructor fixes resId to
 * R.raw.theme.
 */
package com.ixtato.storage;

import com.renvirio.version3dto.R;

/**
 * 用以区分较复杂的数据库
 *
 */
public final class DatabaseSpec {

    /** 数据库资源的ID */
    public int resId;

    /** 备份文件名的后缀 */
    private String suffix = ".db";

    private String name;

    public final String getFileName() {
        return name + ".db";
    }

    public final String getArchiveName() {
        return name + suffix;
    }

    private DatabaseSpec(String name, int res) {
        this.name = name;
        this.resId = res;
    }

    private DatabaseSpec(String name, String suffix) {
        this.name = name;
        this.suffix = suffix;
        this.resId = R.raw.theme;
    }

    /** 词库 */
    public static final DatabaseSpec dictionarySpec = new DatabaseSpec("ciku", R.raw.ciku);

    /** 统计信息 */
    public static final DatabaseSpec statisticianSpec = new DatabaseSpec("statistician", 0);

    /** 皮肤 */
    public static final DatabaseSpec themeSpec = new DatabaseSpec("theme", ".th");

}
