/*
 * Handles the side menu's clicks in one class, with an integer action code that SideMenu sets when
 * it wires each view. Some codes act on the menu itself by closing it or showing a section. Others
 * forward a separate code to the MainPresenter, and the share and clear codes do both.
 */
package app.menu;

import android.view.View;

import util.ErrorReporter;

public final class MenuClickListener implements View.OnClickListener {

    public final int                            action;
    public final SideMenu                       menu;


    public MenuClickListener(SideMenu sideMenu, int action) {
        this.action = action;
        this.menu = sideMenu;
    }


    /**
     * Codes as SideMenu wires them: 0 scrim, 1 header, 2 back button, 3/5/6 section buttons, 4
     * clear, 7 help, 8 share, 9 settings, 10 about. The code sent to the router can differ from
     * the action code; for example, share (8) sends 5.
     */
    @Override public final void onClick(View v) {
        switch(action) {
            case 0:
                menu.close(true);
                break;
            case 1:
                // close(false) hides only the open section and leaves the menu up; with no section
                // open it closes the whole menu.
                menu.close(false);
                break;
            case 2:
                menu.close(true);
                // open() installs a new back-button listener each time, so this one is removed
                // once the menu is closed.
                menu.backButton.setOnClickListener(null);
                break;
            case 3:
                menu.selectSection(1);
                break;
            case 4:
                //Hide everything at once, without animations
                menu.router.handleMenuAction(4);
                if (menu.selectedSection != 0) {
                    int section = menu.selectedSection - 1;
                    switch(section) {
                        case 0:
                            menu.firstSection.container.setVisibility(View.GONE);
                            break;
                        case 1:
                            menu.secondSection.container.setVisibility(View.GONE);
                            break;
                        case 2:
                            menu.thirdSection.container.setVisibility(View.GONE);
                    }
                    menu.selectedSection = 0;
                    menu.setTitle("");
                    menu.header.setVisibility(View.GONE);
                }
                menu.scrim.setVisibility(View.GONE);
                menu.root.setVisibility(View.GONE);
                menu.open = false;
                ErrorReporter.unregister(menu);
                // selectedSection is already 0 here, so close(true) skips its section branch but
                // still posts a HideMenuEvent.
                menu.close(true);
                break;
            case 5:
                menu.selectSection(2);
                break;
            case 6:
                menu.selectSection(3);
                break;
            case 7:
                menu.router.handleMenuAction(7);
                break;
            case 8:
                menu.router.handleMenuAction(5);
                menu.close(true);
                break;
            case 9:
                menu.router.handleMenuAction(6);
                break;
            default:
                menu.router.handleMenuAction(8);
        }
    }

}
