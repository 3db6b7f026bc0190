package com.sylevo.student.videochat.doodle;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the whiteboard data of each session to the board that shows it. The data is a run of
 * steps "type:x,y;" where x and y are fractions of the board's width and height: type 1 starts a
 * line at the point, 2 draws it on to the point, 3 ends it there, 4 takes back the last line and 5
 * clears the board (both without a point, e.g. "4:;").
 */
public class TransactionCenter {
    public static final int STEP_START = 1;
    public static final int STEP_MOVE = 2;
    public static final int STEP_END = 3;
    public static final int STEP_REVOKE = 4;
    public static final int STEP_CLEAR = 5;

    private static TransactionCenter instance;

    private final Map<String, DoodleView> boards = new HashMap<>();

    public static synchronized TransactionCenter getInstance() {
        if (instance == null) {
            instance = new TransactionCenter();
        }
        return instance;
    }

    void registerBoard(String sessionId, DoodleView board) {
        boards.put(sessionId, board);
    }

    void unregisterBoard(String sessionId, DoodleView board) {
        if (boards.get(sessionId) == board) {
            boards.remove(sessionId);
        }
    }

    /**
     * Plays the session's data on its board; steps that cannot be read are skipped.
     */
    public void onReceive(String sessionId, String data) {
        DoodleView board = boards.get(sessionId);
        if (board == null) {
            return;
        }
        for (String step : data.split(";")) {
            String[] parts = step.trim().split(":", 2);
            try {
                int type = Integer.parseInt(parts[0]);
                float x = 0;
                float y = 0;
                if (parts.length > 1 && parts[1].contains(",")) {
                    String[] point = parts[1].split(",");
                    x = Float.parseFloat(point[0]);
                    y = Float.parseFloat(point[1]);
                }
                board.onStep(type, x, y);
            } catch (NumberFormatException e) {
                // not a step: skipped
            }
        }
    }
}
