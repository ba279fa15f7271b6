// Stand-in for PatternLockView 1.0.0 (com.andrognito.patternlockview.PatternLockView), which no
// registry here serves. A small working view without animations: it draws a dotCount x dotCount
// grid and the path between the selected dots, and turns a drag into the list of dots passed
// over, reported to the listeners.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    /**
     * One cell of the grid; its id is row * dotCount + column.
     */
    public static final class Dot {
        private final int row;
        private final int column;
        private final int id;

        private Dot(int row, int column, int dotCount) {
            this.row = row;
            this.column = column;
            this.id = row * dotCount + column;
        }

        public int getId() {
            return id;
        }
    }

    public static final class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int AUTO_DRAW = 1;
        public static final int WRONG = 2;

        private PatternViewMode() {
        }
    }

    // A touch selects a dot when it is within this fraction of the cell size of the dot's centre.
    private static final float HIT_RADIUS_FACTOR = 0.4f;
    private static final int WRONG_STATE_COLOR = Color.RED;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Dot[][] dots;
    private int dotCount;
    private int dotNormalSize;
    private int viewMode = PatternViewMode.CORRECT;
    private int normalStateColor = Color.WHITE;
    private int correctStateColor = Color.WHITE;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotNormalSize = Math.round(10 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(3 * density);
        setDotCount(3);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /**
     * Drops the drawn pattern, returns to the CORRECT mode and tells the listeners.
     */
    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    public void setDotCount(int count) {
        dotCount = count;
        dots = new Dot[count][count];
        for (int row = 0; row < count; row++) {
            for (int column = 0; column < count; column++) {
                dots[row][column] = new Dot(row, column, count);
            }
        }
        pattern.clear();
        invalidate();
    }

    public void setDotNormalSize(int size) {
        dotNormalSize = size;
        invalidate();
    }

    public void setPathWidth(int width) {
        pathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    /**
     * This stand-in does not animate, so the duration is not used.
     */
    public void setDotAnimationDuration(int duration) {
    }

    /**
     * This stand-in does not animate, so the duration is not used.
     */
    public void setPathEndAnimationDuration(int duration) {
    }

    /**
     * In stealth mode the selected dots and the path are not drawn.
     */
    public void setInStealthMode(boolean stealthMode) {
        inStealthMode = stealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) dotCount;
        float cellHeight = getHeight() / (float) dotCount;
        int stateColor = viewMode == PatternViewMode.WRONG ? WRONG_STATE_COLOR : correctStateColor;
        boolean showPattern = !inStealthMode;
        if (showPattern && !pattern.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                float x = (dot.column + 0.5f) * cellWidth;
                float y = (dot.row + 0.5f) * cellHeight;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (drawing) {
                path.lineTo(fingerX, fingerY);
            }
            pathPaint.setColor(stateColor);
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                boolean selected = showPattern && pattern.contains(dots[row][column]);
                dotPaint.setColor(selected ? stateColor : normalStateColor);
                // Every dot is drawn at dotNormalSize, whereas the library draws selected dots at
                // their own selected size and animates the change.
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight,
                        dotNormalSize / 2f, dotPaint);
            }
        }
    }

    /**
     * Down starts a new pattern (onStarted), each dot passed over is added once (onProgress),
     * and up ends it (onComplete, when at least one dot was selected).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                drawing = true;
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return false;
                }
                addDotAt(event.getX(), event.getY());
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(complete);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    clearPattern();
                }
                break;
            default:
                return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        invalidate();
        return true;
    }

    /**
     * Only dots under sampled touch points are added, whereas the library also fills in a skipped
     * middle dot. A drag sampled only at dots 0 and 2 gives [0, 2] here but [0, 1, 2] there.
     */
    private void addDotAt(float x, float y) {
        Dot dot = dotAt(x, y);
        if (dot == null || pattern.contains(dot)) {
            return;
        }
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    private Dot dotAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        float cellWidth = getWidth() / (float) dotCount;
        float cellHeight = getHeight() / (float) dotCount;
        int column = (int) Math.floor(x / cellWidth);
        int row = (int) Math.floor(y / cellHeight);
        if (row < 0 || row >= dotCount || column < 0 || column >= dotCount) {
            return null;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float hitRadius = Math.min(cellWidth, cellHeight) * HIT_RADIUS_FACTOR;
        if (dx * dx + dy * dy > hitRadius * hitRadius) {
            return null;
        }
        return dots[row][column];
    }
}
