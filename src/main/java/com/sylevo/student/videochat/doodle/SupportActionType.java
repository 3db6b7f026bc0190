package com.sylevo.student.videochat.doodle;

import com.sylevo.student.videochat.doodle.action.MyPath;

import java.util.HashMap;
import java.util.Map;

/**
 * The strokes the whiteboards can draw: for each kind (ActionTypeEnum value) the class that draws
 * it.
 */
public class SupportActionType {
    private static SupportActionType instance;

    private final Map<Integer, Class<? extends MyPath>> actionTypes = new HashMap<>();

    public static synchronized SupportActionType getInstance() {
        if (instance == null) {
            instance = new SupportActionType();
        }
        return instance;
    }

    public void addSupportActionType(int type, Class<? extends MyPath> actionClass) {
        actionTypes.put(type, actionClass);
    }

    /**
     * The class that draws this kind of stroke, or null if the kind is not supported.
     */
    public Class<? extends MyPath> getActionClass(int type) {
        return actionTypes.get(type);
    }
}
