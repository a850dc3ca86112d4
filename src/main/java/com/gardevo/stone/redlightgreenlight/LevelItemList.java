package com.gardevo.stone.redlightgreenlight;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored levels in uid order.
 */
public class LevelItemList {
    private List<LevelItem> m_list = new ArrayList<LevelItem>();

    public void add(LevelItem item) {
        m_list.add(item);
    }

    public int get_size() {
        return m_list.size();
    }

    // Returns null for an index outside the list.
    public LevelItem get_item(int index) {
        if (index < 0 || index >= m_list.size()) {
            return null;
        }
        return m_list.get(index);
    }

    /**
     * The uid of the first "lock" level that comes right after a "star" one, or -1 when there is
     * none.
     */
    public long unlock_level() {
        for (int i = 1; i < m_list.size(); i++) {
            if (m_list.get(i - 1).getM_str_status().compareTo("star") == 0
                    && m_list.get(i).getM_str_status().compareTo("lock") == 0) {
                return m_list.get(i).getM_uid();
            }
        }
        return -1;
    }
}
