/*
 * A searched place. Two records are equal when both name and district match, each compared
 * null-tolerantly, so duplicates can be found in lists or sets.
 */
package cn.talroro.jmbike.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能描述:搜索过的位置
 */
public class PositionRecord implements Serializable {

    private String name;
    private String district;

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    @Override public boolean equals(Object o) {
        return o instanceof PositionRecord && TextUtils.equals(name, ((PositionRecord) o).name)
                && TextUtils.equals(district, ((PositionRecord) o).district);
    }

    @Override public int hashCode() {
        // Hashes the name only, so records that are equal always share a hash; a null name hashes
        // to 0.
        return name == null ? 0 : name.hashCode();
    }
}
