/**
 * The dialog's tick thread, started by ScoreCanvas's constructor. While the dialog is active it
 * handles the pending key, updates and repaints about every 50 ms. When the dialog is left (state
 * 1) it hands the purchase result to the screen that opened the billing point, then shows the
 * previous screen again and resets the dialog.
 */
public final class UpdateThread extends Thread {
    private ScoreCanvas canvas;

    public UpdateThread(ScoreCanvas c) {
        canvas = c;
    }

    public final void run() {
        while (ScoreCanvas.isActive(canvas)) {
            try {
                if (ScoreCanvas.getState(canvas) == 1) {
                    int index = ScoreCanvas.getSelectedIndex(canvas);
                    GameScreen2 screen = ScoreCanvas.getDetail(canvas);
                    ScoreCanvas.getDisplay(canvas).setCurrent(ScoreCanvas.getPrevious(canvas));
                    ScoreCanvas.clearSelectedIndex(canvas, -1);
                    ScoreCanvas.resetState(canvas, (byte) 0);
                    // Flag 0 means the point's SMS went through, so it is granted.
                    if (index >= 0 && screen != null) {
                        screen.applyChoice(ScoreCanvas.getScoreClient(canvas).getFlag(index) == 0);
                    }
                } else {
                    ScoreCanvas.handleInput(canvas);
                    ScoreCanvas.update(canvas);
                    canvas.repaint();
                }
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
