/*
 * Shows a dialog with no title bar, whose content is the dialog_md_progress layout. setMessage
 * changes its one text line.
 */
package com.valrovo.corelib.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.valrovo.corelib.R;

/**
 * A small progress dialog: a spinner and one line of text.
 */
public class MDProgressDialog extends Dialog {
    private final TextView tvMessage;

    public MDProgressDialog(Context context) {
        super(context);
        // Android requires the title feature to be requested before setContentView; requesting it
        // later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_md_progress);
        tvMessage = findViewById(R.id.tv_progress_message);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
