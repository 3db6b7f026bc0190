package com.sylevo.student.videochat.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sylevo.student.videochat.doodle.action.MyPath;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard over the courseware: it plays back the lines the teacher draws in its session
 * (steps handed over by TransactionCenter), in the colour, width and eraser mode the teacher
 * picks. A step's point is a fraction of the board's size.
 */
public class DoodleView extends View {

    public enum Mode {
        /** The board only shows the other side's lines. */
        PLAYBACK
    }

    /** No background colour: what lies under the board shows through. */
    private static final int NO_BACKGROUND = -1;

    private final List<MyPath> paths = new ArrayList<>();
    private MyPath currentPath;
    private String sessionId;
    private int bgColor = NO_BACKGROUND;
    private int boardWidth;
    private int boardHeight;
    private int paintSize = 2;
    private int paintType = ActionTypeEnum.Path.getValue();
    private int playbackColor = Color.RED;
    private boolean eraser;
    /** Where the board sits on the screen, in pixels (for boards that take touches). */
    private float paintOffsetX;
    private float paintOffsetY;

    public DoodleView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Shows the session of a one-to-one lesson; {@code account} is the other side. The board takes
     * its own size.
     */
    public void init(String sessionId, String account, Mode mode, int bgColor, Context context) {
        initMutil(sessionId, mode, bgColor, context, 0, 0);
    }

    /**
     * Shows the session of a class on a board of the given size (0: the board's own size).
     */
    public void initMutil(String sessionId, Mode mode, int bgColor, Context context, int width, int height) {
        end();
        this.sessionId = sessionId;
        this.bgColor = bgColor;
        this.boardWidth = width;
        this.boardHeight = height;
        TransactionCenter.getInstance().registerBoard(sessionId, this);
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public void setPaintType(int paintType) {
        this.paintType = paintType;
    }

    /**
     * The colour of the lines to come, as "#rrggbb"; an empty colour keeps the one before.
     */
    public void setPlaybackColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            playbackColor = Color.parseColor(color);
        }
    }

    public void setPaintOffset(float x, float y) {
        paintOffsetX = x;
        paintOffsetY = y;
    }

    /**
     * With {@code eraser} the lines to come rub out, {@code size} pixels wide; without, they draw
     * again.
     */
    public void setEraseType(int size, boolean eraser) {
        this.eraser = eraser;
        if (eraser) {
            paintSize = size;
        }
    }

    /**
     * Takes the session's data again and redraws, e.g. after the board came back on screen.
     */
    public void onResume() {
        if (sessionId != null) {
            TransactionCenter.getInstance().registerBoard(sessionId, this);
        }
        invalidate();
    }

    /**
     * Leaves the session and wipes the board.
     */
    public void end() {
        if (sessionId != null) {
            TransactionCenter.getInstance().unregisterBoard(sessionId, this);
            sessionId = null;
        }
        clear();
    }

    /**
     * Takes back the last line.
     */
    public void paintBack() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            currentPath = null;
            invalidate();
        }
    }

    public void clear() {
        paths.clear();
        currentPath = null;
        invalidate();
    }

    /**
     * One step of the teacher's drawing (see TransactionCenter).
     */
    void onStep(int type, float x, float y) {
        float px = x * (boardWidth > 0 ? boardWidth : getWidth());
        float py = y * (boardHeight > 0 ? boardHeight : getHeight());
        switch (type) {
            case TransactionCenter.STEP_START:
                currentPath = newPath(px, py);
                if (currentPath != null) {
                    paths.add(currentPath);
                }
                break;
            case TransactionCenter.STEP_MOVE:
            case TransactionCenter.STEP_END:
                if (currentPath != null) {
                    currentPath.onMove(px, py);
                }
                if (type == TransactionCenter.STEP_END) {
                    currentPath = null;
                }
                break;
            case TransactionCenter.STEP_REVOKE:
                paintBack();
                break;
            case TransactionCenter.STEP_CLEAR:
                clear();
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * A line of the current kind starting at the point, or null if the kind is not supported.
     */
    private MyPath newPath(float x, float y) {
        Class<? extends MyPath> type = SupportActionType.getInstance().getActionClass(paintType);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(float.class, float.class, int.class, int.class, boolean.class)
                    .newInstance(x, y, playbackColor, paintSize, eraser);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bgColor != NO_BACKGROUND) {
            canvas.drawColor(bgColor);
        }
        for (MyPath path : paths) {
            path.onDraw(canvas);
        }
    }
}
