package com.sylevo.student.NimChat;

import android.os.Bundle;

import com.sylevo.student.ui.activity.BaseActivity;

/**
 * Base of the chat screens: shows the subclass layout, reads the peer account ("account") and the
 * admin flag ("isAdmin") from the Intent, then puts the subclass's message fragment into its
 * container.
 */
public abstract class NewBaseMessageActivity extends BaseActivity {
    protected String sessionId;
    protected boolean isAdmin;

    /**
     * The message fragment, with its container id set.
     */
    protected abstract NewMessageFragment fragment();

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        sessionId = getIntent().getStringExtra("account");
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        NewMessageFragment messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }
}
