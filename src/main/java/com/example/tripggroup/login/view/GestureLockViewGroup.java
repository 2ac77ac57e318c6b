/*
 * A RelativeLayout that draws a 3x3 grid of circles itself and turns one finger's path into an
 * ordered list of dot ids from 1 to 9. Each touch down clears the last gesture, each move adds any
 * newly hit dot once, and lifting the finger hands a copy of the list to onPatternDone. In set
 * mode the first gesture of at least four dots is kept, and the next one must equal it. Otherwise
 * gestures are compared with the answer and misses are counted. The result stays on screen for 800
 * ms before the grid clears.
 */
package com.example.tripggroup.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：手指依次连接的点（编号1-9）组成手势，抬起时交给监听器。
 * 设置模式先录入（至少4个点）再确认；校验模式与答案比对。
 */
public class GestureLockViewGroup extends RelativeLayout {

    private static final int COUNT = 3;
    private static final int MIN_POINTS = 4;
    private static final int COLOR_NORMAL = 0xffcccccc;
    private static final int COLOR_SELECTED = 0xff3d8af7;
    private static final int COLOR_WRONG = 0xffcb5738;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mChoose = new ArrayList<>();
    /**
     * Pattern checked in verify mode; equality needs the same ids in the same order.
     */
    private List<Integer> mAnswer = new ArrayList<>();
    /**
     * Null until a first entry in set mode is accepted; after that, it holds the pattern the
     * confirmation must equal.
     */
    private List<Integer> mFirstPattern;
    private boolean mFirstSet = true;
    private boolean mShowPath = true;
    private boolean mWrong;
    private boolean mTouching;
    /**
     * Lowered on each miss in verify mode and never raised, so after the fifth miss every further
     * miss calls onUnmatchedExceedBoundary again.
     */
    private int mTryTimes = 5;
    private float mCell, mLeft, mTop, mMoveX, mMoveY;
    private OnGestureLockViewListener mListener;

    private final Runnable mResetTask = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this flag is cleared, and the grid is drawn only there.
        setWillNotDraw(false);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureEvent(boolean matched, List<Integer> choose);

        void onUnmatchedExceedBoundary();

        void onFirstSetPattern(boolean success);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mListener = listener;
    }

    public void setAnswer(List<Integer> answer) {
        mAnswer = answer;
    }

    public void setShowPath(Boolean showPath) {
        mShowPath = showPath;
    }

    public boolean getShowPath() {
        return mShowPath;
    }

    /**
     * true：进入设置模式，下一次绘制为新手势的第一次录入
     */
    public void setFirstSet(boolean firstSet) {
        mFirstSet = firstSet;
        mFirstPattern = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is the largest centred square: for a 1080x1200 view, side is 1080, mCell 360,
        // mLeft 0 and mTop 60.
        float side = Math.min(w, h);
        mCell = side / COUNT;
        mLeft = (w - side) / 2;
        mTop = (h - side) / 2;
    }

    /**
     * Ids run row by row: id 5 gives column 4 % 3 = 1 and row 4 / 3 = 1, so with the sizes above
     * its centre is (540, 600).
     */
    private float centerX(int id) {
        return mLeft + ((id - 1) % COUNT + 0.5f) * mCell;
    }

    private float centerY(int id) {
        return mTop + ((id - 1) / COUNT + 0.5f) * mCell;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = mCell * 0.3f;
        int active = mWrong ? COLOR_WRONG : COLOR_SELECTED;
        mPaint.setStrokeWidth(mCell * 0.03f);
        for (int id = 1; id <= COUNT * COUNT; id++) {
            boolean selected = mChoose.contains(id);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(selected ? active : COLOR_NORMAL);
            canvas.drawCircle(centerX(id), centerY(id), radius, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(id), centerY(id), radius * 0.35f, mPaint);
            }
        }
        if (mShowPath && !mChoose.isEmpty()) {
            Path path = new Path();
            path.moveTo(centerX(mChoose.get(0)), centerY(mChoose.get(0)));
            for (int i = 1; i < mChoose.size(); i++) {
                path.lineTo(centerX(mChoose.get(i)), centerY(mChoose.get(i)));
            }
            if (mTouching) {
                path.lineTo(mMoveX, mMoveY);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(active);
            mPaint.setStrokeWidth(mCell * 0.05f);
            canvas.drawPath(path, mPaint);
        }
    }

    private int hitPoint(float x, float y) {
        // A dot counts as hit inside the same radius it is drawn with, compared by squared
        // distance; a result of 0 means no dot was hit.
        float radius = mCell * 0.3f;
        for (int id = 1; id <= COUNT * COUNT; id++) {
            float dx = x - centerX(id), dy = y - centerY(id);
            if (dx * dx + dy * dy <= radius * radius) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMoveX = event.getX();
        mMoveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Otherwise a pending clear left over from the last gesture would wipe this new
                // one.
                removeCallbacks(mResetTask);
                reset();
                mTouching = true;
                // fall through: the down point may already be on a dot
            case MotionEvent.ACTION_MOVE:
                int id = hitPoint(mMoveX, mMoveY);
                // Each dot is taken at most once, so passing back over a dot adds nothing.
                if (id != 0 && !mChoose.contains(id)) {
                    mChoose.add(id);
                    if (mListener != null) {
                        mListener.onBlockSelected(id);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (!mChoose.isEmpty()) {
                    // Passes a copy, because reset clears mChoose while this list may be kept as
                    // mFirstPattern or handed to the listener.
                    onPatternDone(new ArrayList<>(mChoose));
                    postDelayed(mResetTask, 800);
                }
                break;
        }
        invalidate();
        return true;
    }

    private void onPatternDone(List<Integer> choose) {
        if (mFirstSet && mFirstPattern == null) {
            boolean enough = choose.size() >= MIN_POINTS;
            if (enough) {
                mFirstPattern = choose;
            }
            // A too-short first entry is shown in red and leaves mFirstPattern null, so the next
            // gesture again counts as a first entry.
            mWrong = !enough;
            if (mListener != null) {
                mListener.onFirstSetPattern(enough);
            }
            return;
        }
        // In confirm mode a mismatch keeps mFirstPattern, so later gestures are compared with it
        // again.
        boolean matched = choose.equals(mFirstSet ? mFirstPattern : mAnswer);
        mWrong = !matched;
        if (mListener != null) {
            mListener.onGestureEvent(matched, choose);
        }
        // Only verify mode counts tries; short-circuiting leaves the counter unchanged on a match
        // or in set mode.
        if (!matched && !mFirstSet && --mTryTimes <= 0 && mListener != null) {
            mListener.onUnmatchedExceedBoundary();
        }
    }

    private void reset() {
        mChoose.clear();
        mWrong = false;
        invalidate();
    }
}
