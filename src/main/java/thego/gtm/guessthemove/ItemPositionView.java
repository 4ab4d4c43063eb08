/*
 * Draws a board preview of one position for a list row, with the renderer's stone shading off and
 * its players flag on. setPosition builds the GameState from the Position, then onMeasure sizes
 * the view from that state's region, and onDraw passes both to the BoardView renderer.
 */
package thego.gtm.guessthemove;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ItemPositionView extends View {

    Position position = null;
    GameState positionMap = null;

    /**
     * Field initializers run after the View constructor, so getResources() is already usable here.
     * The margin is 20 dp in pixels, for example 40 at density 2.
     */
    float density = getResources().getDisplayMetrics().density;
    int margin = (int) (20 * density);

    BoardView renderer = new BoardView();

    public ItemPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        renderer.shadeStones = false;
        renderer.showPlayers = true;
        BoardView.scale = density;
        renderer.setMargins(margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        renderer.draw(canvas, positionMap, position, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int myWidth = MeasureSpec.getSize(widthSpec);

        int myHeight = MeasureSpec.getSize(heightSpec);
        // positionMap must already be set by setPosition, because both this call and the next line
        // read it.
        int cellSize = renderer.computeCellSize(positionMap, myWidth, myHeight);
        BoardSize usedRegion = positionMap.board;
        double aspectRatio = (0.0 + (usedRegion.rowCount() + 1)) / (usedRegion.columnCount() + 1);
        if (aspectRatio < 0.5) {
            aspectRatio = 0.5;
        }
        if (aspectRatio > 1.1) {
            aspectRatio = 1.1;
        }
        // This is the number of rows in the region plus one, times the cell size, plus both
        // margins. A full 19-row region with cellSize 30 and margin 40 gives 20*30+80 = 680.
        int wantedHeight = (usedRegion.rowCount() + 1) * cellSize + margin * 2;
        // never take more than 80% of the parent's height
        int newHeight = Math.min(wantedHeight, (int) (0.80 * ((View) getParent()).getHeight()));

        setMeasuredDimension(myWidth, newHeight);
    }

    public void setPosition(Position position) {
        this.position = position;

        positionMap = GameState.fromPosition(position);
    }
}
