/*
 * Builds, for one cell size in pixels, all the Paints BoardView needs for stones and labels: three
 * faint radial glows, gradient fills and highlights for black and white stones, and text paints
 * scaled to the cell. Gradients are laid out around (0,0), because BoardView translates the canvas
 * to each point's centre before drawing. BoardView.getStoneStyle keeps one instance per size.
 */
package thego.gtm.guessthemove;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

class StoneStyle {
    final Paint outerGlow;
    final Paint innerGlow;
    final Paint shine;

    final Paint blackStone;
    final Paint blackHighlight;
    final Paint whiteStone;
    final Paint whiteHighlight;

    final Paint whiteNumber;
    final Paint grayNumber;
    final Paint blackNumber;
    final Paint markText;

    private final int size;

    StoneStyle(int size) {
        this.size = size;

        // (1<<28)+(2<<24) is 0x12000000, which is black at alpha 0x12. Colour arrays with null
        // positions are spread evenly, so {0,0,h,0} peaks two thirds of the way out, and CLAMP
        // keeps the transparent end colour beyond the radius.
        int highlight = (1 << 28) + (2 << 24);
        RadialGradient gradient = new RadialGradient(size/11f, size/23f, size*.56f, new int[] { 0,0, highlight, 0 }, null, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(gradient);
        this.outerGlow = paint;

        highlight = (1 << 28) + (2 << 24);
        gradient = new RadialGradient(size/15f, size/39f, size*.54f, new int[] { 0,0,0, highlight, 0 }, null, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setShader(gradient);
        this.innerGlow = paint;

        highlight = (1 << 28) + (2 << 24);
        // The shine's centre lies size/18 to the left and size/9 down, since canvas y grows
        // downward.
        gradient = new RadialGradient(-size/18f, size/9f, size*.56f, new int[] { 0,0,highlight, 0 }, null, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setShader(gradient);
        this.shine = paint;

        int col0 = 0xFF404040;
        int col1 = 0xFF000000;
        // Runs from upper left to lower right across 0.8 of the cell: the first third shades from
        // dark grey to black, and the rest is black.
        LinearGradient blackGrad = new LinearGradient(-size*.4f, -size/2f*.4f, size*.4f, size/2f*.4f, new int[] {
                col0, col1, col1, col1
        }, null, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(blackGrad);
        this.blackStone = paint;

        highlight = 0xA0AAAAAA;
        // Runs from lower left to upper right; with five even stops, the translucent grey peaks at
        // the three-quarter stop, toward the upper right.
        LinearGradient linear = new LinearGradient(-size*1.3f, size/2f*1.3f, size*1.3f, -size/3f*1.3f, new int[] { 0,0,0, highlight, 0 }, null, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(linear);
        this.blackHighlight = paint;

        LinearGradient whiteGrad = new LinearGradient(-size*.4f, -size/2f*.4f, size*.4f, size/2f*.4f, new int[] {
                0xFFEEEEEE, 0xFFD8D8D8, 0xFFD0D0D0, 0xFFC0C0C0
        }, null, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(whiteGrad);
        this.whiteStone = paint;

        highlight = 0x00D0D0D0;
        // -1 is opaque white, so this gradient goes from transparent, through white at the
        // three-quarter stop, to opaque light grey at the upper-right end.
        linear = new LinearGradient(-size*1.4f, size/2f*1.4f, size*1.4f, -size/3f*1.4f, new int[] { 0,0,highlight, -1, 0xFFD0D0D0 }, null, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(linear);
        this.whiteHighlight = paint;

        this.whiteNumber = new Paint();
        this.whiteNumber.setAntiAlias(true);
        // Text sizes use integer division: size 40 gives 30 for the numbers and 50 for the choice
        // letters.
        this.whiteNumber.setTextSize(size * 3 / 4);
        this.whiteNumber.setColor(0xFFDDDDDD);

        this.grayNumber = new Paint();
        this.grayNumber.setAntiAlias(true);
        this.grayNumber.setTextSize(size * 3 / 4);
        this.grayNumber.setColor(0xFF333333);

        this.blackNumber = new Paint();
        this.blackNumber.setAntiAlias(true);
        this.blackNumber.setTextSize(size * 3 / 4);
        this.blackNumber.setColor(0xFF000000);

        this.markText = new Paint();
        this.markText.setAntiAlias(true);
        this.markText.setTextSize(size * 5 / 4);
        this.markText.setColor(0xFF000000);
    }
}
