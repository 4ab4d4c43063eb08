/*
 * Grades a pick made on the single-position board. An index outside the candidate list is ignored,
 * a candidate equal to the position's next move is highlighted, and any other candidate is
 * selected. Each graded pick is recorded with the tap count before it is incremented, and the view
 * is then redrawn.
 */
package thego.gtm.guessthemove;

class SinglePositionTapHandler extends  MoveListener{

    final SinglePositionView view;

    SinglePositionTapHandler(SinglePositionView view) {
        super();
        this.view = view;
    }

    @Override
    void onPick(int choice) {
        if (
                choice >= 0
                && choice < view.position.candidates.size()) {
            Point candidate = (Point) view.position.candidates.get(choice);
            boolean correct = candidate.equals(view.position.nextMove.point);
            if (correct) {
                view.renderer.highlight(candidate);
            } else {
                view.renderer.select(candidate);
            }

            view.recordAttempt(correct, view.tapCount);

            view.tapCount++;
            view.invalidate();
        }
    }
}
