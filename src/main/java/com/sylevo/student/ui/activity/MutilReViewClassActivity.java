package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * 课后报告 of one lesson of a small-group class: the same report, looked up by the lesson's
 * comment id. The teacher's head and name come with the report.
 */
public class MutilReViewClassActivity extends ReviewClassActivity {

    private static final String COMMENT_ID = "commentId";

    public static Intent getInstance(Context context, String commentId) {
        Intent intent = new Intent(context, MutilReViewClassActivity.class);
        intent.putExtra(COMMENT_ID, commentId);
        return intent;
    }

    @Override
    protected HashMap<String, String> commentParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetCourseCommentNew");
        map.put("commentId", getIntent().getStringExtra(COMMENT_ID));
        return map;
    }
}
