/*
 * Holds the shared colours and paints for the board: a radial background gradient from topColor to
 * bottomColor centred at (70,120)*scale, and solid paints for flat stones, grid lines and the
 * bottom strip. Field initialisers run before the constructor, so the gradient uses
 * BoardView.scale as it is when the Theme is created.
 */
package thego.gtm.guessthemove;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

class Theme {
    int topColor = 0xFFCCAA60;
    int bottomColor = 0xFFB29048;

    RadialGradient gradient = new RadialGradient(70*BoardView.scale, 120*BoardView.scale, 500*BoardView.scale, topColor, bottomColor, Shader.TileMode.CLAMP);
    Paint background = new Paint();
    Paint gridPaint;
    Paint markPaint;
    Paint labelPaint;
    /**
     * letterPaint draws the grid lines and star points; drawGrid changes its stroke width, and
     * because BoardView keeps a single static Theme, every view sees that change.
     */
    Paint letterPaint;

    Theme() {
        this.background.setShader(gradient);
        this.gridPaint = new Paint();
        this.gridPaint.setColor(0xFF222222);

        this.labelPaint = new Paint();
        this.labelPaint.setColor(0xFFDDDDDD);

        this.letterPaint = new Paint();
        this.letterPaint.setAntiAlias(true);
        this.letterPaint.setColor(0xFF202020);

        this.markPaint = new Paint();
        this.markPaint.setColor(0xFF332822);
    }
}
