/*
 * A Runnable that shows a RatingDialog on its owner presenter's activity. Action 0 and every other
 * action value take the same path.
 */
package app.weather;

import app.rating.RatingDialog;

public final class DialogRunnable implements Runnable {
    public final MainPresenter owner;
    public final int action;

    @Override
    public void run() {
        switch (action) {
            default:

                    // Any exception from building or showing the dialog is printed and swallowed,
                    // so run does not throw from here.
                    try {
                        new RatingDialog(owner.activity).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            case 0:

                        try {
                            new RatingDialog(owner.activity).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    break;
                }
    }

    public DialogRunnable(MainPresenter owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
