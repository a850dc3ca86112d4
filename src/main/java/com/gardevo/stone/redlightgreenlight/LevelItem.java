/*
 * An immutable value built by DBLevel from one cursor row; callers can only read its four fields
 * through the getters.
 */
package com.gardevo.stone.redlightgreenlight;

/**
 * One row of the level table. The status is "lock", "unstar" or "star".
 */
public class LevelItem {
    private long m_uid;
    private long m_nlevel;
    private long m_count_target;
    private String m_str_status;

    /**
     * The argument order (uid, level, count target, status) matches the order in which DBLevel's
     * getRecord reads the columns.
     */
    public LevelItem(long uid, long nlevel, long count_target, String str_status) {
        this.m_uid = uid;
        this.m_nlevel = nlevel;
        this.m_count_target = count_target;
        this.m_str_status = str_status;
    }

    public long getM_uid() {
        return m_uid;
    }

    public long getM_nlevel() {
        return m_nlevel;
    }

    public long getM_count_target() {
        return m_count_target;
    }

    public String getM_str_status() {
        return m_str_status;
    }
}
