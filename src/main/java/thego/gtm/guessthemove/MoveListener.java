/*
 * onPick receives the zero-based choice-box index found by BoardView.onTouch; this base version
 * does nothing with it.
 */
package thego.gtm.guessthemove;

class MoveListener {
    void onPick(int i) {}
}
