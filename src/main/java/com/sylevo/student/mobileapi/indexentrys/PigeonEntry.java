/*
 * Gson-mapped holder for one string found under the JSON key "1354"; the field has the same name
 * as the class, and the accessors read and write it.
 */
package com.sylevo.student.mobileapi.indexentrys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylevo.student.mobileapi.entry.BaseEntry;

public class PigeonEntry extends BaseEntry {
    @Expose
    @SerializedName("1354")
    private String PigeonEntry;

    public String getPigeonEntry() {
        return PigeonEntry;
    }

    public void setPigeonEntry(String pigeonEntry) {
        PigeonEntry = pigeonEntry;
    }
}
