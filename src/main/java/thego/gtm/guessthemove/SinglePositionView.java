/*
 * Shows a position with its candidate moves and turns taps into graded picks. onTouch stores the
 * last touch point and returns false so the click still fires. onClick then hands that point to
 * the renderer with a SinglePositionTapHandler, which grades the pick and calls recordAttempt.
 * Listeners are registered only in setPosition, and setContext must come before the first tap.
 */
package thego.gtm.guessthemove;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Show the position and handle touch events.
 */
public class SinglePositionView extends View implements View.OnClickListener, View.OnTouchListener {

    GameState stoneMap;
    float density;
    Position position = null;
    BoardView renderer = new BoardView();
    float touchX;
    float touchY;
    /**
     * Counts graded picks on this view. The tap handler reads it before incrementing, so it is 0
     * for the first pick.
     */
    int tapCount;
    Context context;

    public SinglePositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;

        BoardView.scale = density;
       renderer.setMargins((int) (20 * density),
                           (int) (20 * density),
                           (int) (80 * density),
                           (int) (50 * density));
        renderer.setCentered(true);
        renderer.showInfo = true;
        renderer.showChoices = true;
        // -1 marks that no touch has been seen yet.
        touchX = -1;
        touchY = -1;
        tapCount = 0;
    }

    public void recordAttempt(boolean correct, int prevAttempts) {
        // remember the attempt, and a solve on the first try
        PackFormatter.markTried(context, position.id);
        // Every attempt marks the position tried, but it is marked solved only when the first pick
        // is correct. A later correct pick therefore never counts as solved.
        if (prevAttempts == 0 && correct) {
            PackFormatter.markSolved(context, position.id);
        }
    }

    /**
     * React to a tap on a choice.
     */
    @Override
    public void onClick(View view) {
        renderer.onTouch(touchX, touchY, new SinglePositionTapHandler(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        renderer.draw(canvas, stoneMap, position, getMeasuredWidth(), getMeasuredHeight());

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        touchX = motionEvent.getX();
        touchY = motionEvent.getY();

        return false;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPosition(Position position) {
        this.position = position;

        stoneMap = GameState.fromPosition(position);

        setOnTouchListener(this);
        setOnClickListener(this);
    }
}
