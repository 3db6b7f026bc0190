package com.sylevo.student.mobileapi.indexentrys;

import com.sylevo.student.mobileapi.entry.BaseEntry;

/**
 * The "info" object of the index list data. Nothing reads its contents, so it has no fields.
 */
public class InfoEntity extends BaseEntry {
}
