package com.valrovo.corelib.util.callback;

/**
 * Reports which dialog button was pressed: 1 for confirm, 2 for cancel.
 */
public interface DialogCallBack {
    void callback(int which);
}
