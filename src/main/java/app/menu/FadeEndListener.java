/*
 * Fades a SideMenu view back in after the fade-out from SideMenu.fadeMenu ends: index 0 picks the
 * scrim, any other index picks the root panel.
 */
package app.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FadeEndListener extends AnimatorListenerAdapter {

    public final int                            index;
    public final SideMenu                       menu;


    public FadeEndListener(SideMenu menu, int codeId) {
        this.index = codeId;
        this.menu = menu;
    }


    @Override public final void onAnimationEnd(Animator animation) {
        switch(index) {
            case 0:
                // setListener(null) matters because a ViewPropertyAnimator keeps its listener, so
                // without it this fade-in would call back here again.
                menu.scrim.animate().setStartDelay(400).alphaBy(0f).alpha(1f).setDuration(300).setListener(null).start();
                break;
            default:
                menu.root.animate().setStartDelay(400).alphaBy(0f).alpha(1f).setDuration(300).setListener(null).start();
        }
    }

}
