/*
 * Drives a slide-in side menu made of a panel (root) over a tappable scrim, a header with a title,
 * and three sections, of which selectSection lets only one show at a time. The constructor looks
 * up the views and gives each clickable one a MenuClickListener with its action code. Those
 * listeners call back into open, close, selectSection and setTitle, or into the MainPresenter
 * router. selectedSection and open are the shared state: selectSection sets the first, and close
 * resets both. close posts a HideMenuEvent and unregisters from ErrorReporter, while open posts a
 * ShowMenuEvent. fadeMenu, an event-bus subscriber, briefly fades the whole menu out and back in
 * through FadeEndListener.
 */
package app.menu;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.therm.App;
import com.dornetec.therm.R;
import com.dornetec.therm.MainActivity;

import org.greenrobot.eventbus.Subscribe;

import events.FadeMenuEvent;
import events.HideMenuEvent;
import events.ShowMenuEvent;

import app.core.MultiHolder;

import app.weather.MainPresenter;

import util.ErrorReporter;

import sectionthree.SectionThreeHolder;

import sectiontwo.SectionTwoHolder;

public final class SideMenu {

    public final ViewGroup root;
    /**
     * Found in root's parent rather than in root, so it lies outside the sliding panel; a tap on
     * it closes the menu along with any open section.
     */
    public View scrim;

    public View backButton;

    public View header;
    public TextView titleText;

    public View optionOne;
    public ImageView optionIcon;
    public View clearButton;
    public View sectionTwoButton;
    public View sectionThreeButton;
    public View helpButton;
    public View shareButton;
    public View settingsButton;
    public View aboutButton;

    public MultiHolder firstSection;
    public SectionTwoHolder secondSection;
    public SectionThreeHolder thirdSection;

    /**
     * Receives codes for the actions the menu does not carry out itself, such as help, share,
     * settings and about.
     */
    public final MainPresenter router;

    /**
     * Set true by open() and false whenever the menu is hidden by close() or by the clear action.
     */
    public boolean open;

    // 0 = no section shown, 1..3 = shown section
    public int selectedSection;


    /**
     * parent becomes root and must sit inside a ViewGroup, because the scrim is looked up in its
     * parent. The header and title start GONE and appear only once a section is selected. The back
     * button gets no listener until open() runs.
     */
    public SideMenu(MainActivity context, MainPresenter router, ViewGroup parent) {
        this.router = router;
        this.root = parent;
        scrim = ((ViewGroup) root.getParent()).findViewById(R.id.menu_clickable_zone);
        scrim.setOnClickListener(new MenuClickListener(this, 0));

        backButton = parent.findViewById(R.id.menu_back_button);

        header = parent.findViewById(R.id.menu_title);
        header.setOnClickListener(new MenuClickListener(this, 1));
        header.setVisibility(View.GONE);

        titleText = parent.findViewById(R.id.menu_title_text);
        titleText.setVisibility(View.GONE);
        ((TextView) parent.findViewById(R.id.menu_version)).setText("2.0.22");

        thirdSection = new SectionThreeHolder(parent.findViewById(R.id.menu_third_container));
        firstSection = new MultiHolder(context, parent.findViewById(R.id.menu_first_container));
        secondSection = new SectionTwoHolder(parent.findViewById(R.id.menu_second_container));

        optionOne = parent.findViewById(R.id.menu_section_one_button);
        optionIcon = parent.findViewById(R.id.menu_section_one_icon);
        optionOne.setOnClickListener(new MenuClickListener(this, 3));
        clearButton = parent.findViewById(R.id.menu_clear_button);
        clearButton.setOnClickListener(new MenuClickListener(this, 4));
        sectionTwoButton = parent.findViewById(R.id.menu_section_two_button);
        sectionTwoButton.setOnClickListener(new MenuClickListener(this, 5));
        sectionThreeButton = parent.findViewById(R.id.menu_section_three_button);
        sectionThreeButton.setOnClickListener(new MenuClickListener(this, 6));
        helpButton = parent.findViewById(R.id.menu_help_button);
        helpButton.setOnClickListener(new MenuClickListener(this, 7));
        shareButton = parent.findViewById(R.id.menu_share_button);
        shareButton.setOnClickListener(new MenuClickListener(this, 8));
        settingsButton = parent.findViewById(R.id.menu_settings_button);
        settingsButton.setOnClickListener(new MenuClickListener(this, 9));
        aboutButton = parent.findViewById(R.id.menu_about_button);
        aboutButton.setOnClickListener(new MenuClickListener(this, 10));
    }


    /**
     * With resetSection false and a section shown, only that section slides out and the header
     * fades, leaving the menu open. Otherwise any shown section is hidden as well, the scrim and
     * panel animate out, open becomes false, a HideMenuEvent is posted and the menu unregisters
     * from ErrorReporter. Example: selectedSection 2 with close(false) gives section index 1,
     * which hides secondSection only.
     */
    public final void close(boolean resetSection) {
        if (selectedSection != 0 && !resetSection) {
            //Hide section, but keep menu open
            int section = selectedSection - 1;
            // section is selectedSection minus 1, so case 0 is the first section; it comes last
            // and therefore needs no break.
            switch(section) {
                case 2: {
                    Animation sectionOut = AnimationUtils.loadAnimation(App.context, R.anim.slide_out_left);
                    thirdSection.container.startAnimation(sectionOut);
                    // The slide-out starts before GONE is set, so the container animates away as
                    // it disappears instead of vanishing at once.
                    thirdSection.container.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    Animation sectionOut = AnimationUtils.loadAnimation(App.context, R.anim.slide_out_left);
                    secondSection.container.startAnimation(sectionOut);
                    secondSection.container.setVisibility(View.GONE);
                    break;
                }
                case 0: {
                    Animation sectionOut = AnimationUtils.loadAnimation(App.context, R.anim.slide_out_left);
                    firstSection.container.startAnimation(sectionOut);
                    firstSection.container.setVisibility(View.GONE);
                }
            }
            // Resetting to 0 lets selectSection show a section again, since it ignores calls while
            // one is shown.
            selectedSection = 0;
            setTitle("");
            Animation fade = AnimationUtils.loadAnimation(App.context, R.anim.fade_out_short);
            header.startAnimation(fade);
            header.setVisibility(View.GONE);
        } else {
            //Hide menu
            if (resetSection && selectedSection != 0) {
                int section = selectedSection - 1;
                switch(section) {
                    case 2: {
                        Animation sectionOut = AnimationUtils.loadAnimation(App.context, R.anim.slide_out_left);
                        thirdSection.container.startAnimation(sectionOut);
                        thirdSection.container.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        Animation sectionOut = AnimationUtils.loadAnimation(App.context, R.anim.slide_out_left);
                        secondSection.container.startAnimation(sectionOut);
                        secondSection.container.setVisibility(View.GONE);
                        break;
                    }
                    case 0: {
                        Animation sectionOut = AnimationUtils.loadAnimation(App.context, R.anim.slide_out_left);
                        firstSection.container.startAnimation(sectionOut);
                        firstSection.container.setVisibility(View.GONE);
                    }
                }
                selectedSection = 0;
                setTitle("");
                Animation fade = AnimationUtils.loadAnimation(App.context, R.anim.fade_out_short);
                header.startAnimation(fade);
                header.setVisibility(View.GONE);
            }
            Animation scrimFadeScheme = AnimationUtils.loadAnimation(App.context, R.anim.fade_out);
            Animation slideScheme = AnimationUtils.loadAnimation(App.context, R.anim.slide_out_left);
            scrim.startAnimation(scrimFadeScheme);
            scrim.setVisibility(View.GONE);
            root.startAnimation(slideScheme);
            root.setVisibility(View.GONE);
            open = false;
            ErrorReporter.post(new HideMenuEvent());
            ErrorReporter.unregister(this);
        }
    }


    /**
     * Slides the panel in and fades the scrim in, then marks the menu open. It also gives the back
     * button a listener with code 2, which closes the menu and removes that listener again.
     */
    public final void open() {
        Animation scrimFadeScheme = AnimationUtils.loadAnimation(App.context, R.anim.fade_in);
        Animation slideScheme = AnimationUtils.loadAnimation(App.context, R.anim.slide_in_left);
        scrim.startAnimation(scrimFadeScheme);
        scrim.setVisibility(View.VISIBLE);
        root.startAnimation(slideScheme);
        root.setVisibility(View.VISIBLE);
        ErrorReporter.post(new ShowMenuEvent());
        open = true;
        backButton.setOnClickListener(new MenuClickListener(this, 2));
    }


    /**
     * An empty title fades the title text out and hides it, while any other title sets the text
     * and fades it in. title must not be null, because isEmpty is called on it.
     */
    public final void setTitle(String title) {
        if (!title.isEmpty()) {
            titleText.setText(title);
            Animation fadeScheme = AnimationUtils.loadAnimation(App.context, R.anim.fade_in_short);
            titleText.startAnimation(fadeScheme);
            titleText.setVisibility(View.VISIBLE);
        } else {
            Animation fadeScheme = AnimationUtils.loadAnimation(App.context, R.anim.fade_out_short);
            titleText.startAnimation(fadeScheme);
            titleText.setVisibility(View.GONE);
        }
    }


    /**
     * section is expected to be 1, 2 or 3; any other value still shows the header and stores
     * selectedSection, but shows no container or title. Calls made while a section is shown are
     * ignored, so switching sections needs close(false) first.
     */
    public final void selectSection(int section) {
        if (selectedSection != 0) return;
        selectedSection = section;
        Animation fade = AnimationUtils.loadAnimation(App.context, R.anim.fade_in_short);
        header.startAnimation(fade);
        header.setVisibility(View.VISIBLE);
        switch (section) {
            case 1: {
                Animation sectionIn = AnimationUtils.loadAnimation(App.context, R.anim.slide_in_left);
                firstSection.container.startAnimation(sectionIn);
                firstSection.container.setVisibility(View.VISIBLE);
                setTitle(App.context.getString(R.string.menu_cities));
                break;
            }
            case 2: {
                Animation sectionIn = AnimationUtils.loadAnimation(App.context, R.anim.slide_in_left);
                secondSection.container.startAnimation(sectionIn);
                secondSection.container.setVisibility(View.VISIBLE);
                setTitle(App.context.getString(R.string.section_two_title));
                break;
            }
            case 3: {
                Animation sectionIn = AnimationUtils.loadAnimation(App.context, R.anim.slide_in_left);
                thirdSection.container.startAnimation(sectionIn);
                thirdSection.container.setVisibility(View.VISIBLE);
                setTitle(App.context.getString(R.string.info_title));
            }
        }
    }


    /**
     * Fades the scrim and panel from full opacity to 0 over 300 ms, then each FadeEndListener
     * waits 400 ms and fades its view back in over 300 ms, about one second in all. The start
     * delay is reset to 0 because the fade-in leaves 400 on the same ViewPropertyAnimator. Alpha
     * is set to 1 first so each fade starts from fully visible.
     */
    @Subscribe
    public void fadeMenu(FadeMenuEvent e) {
        scrim.setAlpha(1f);
        scrim.animate().setStartDelay(0).alpha(0f).setDuration(300).setListener(new FadeEndListener(this, 0)).start();
        root.setAlpha(1f);
        root.animate().setStartDelay(0).alpha(0f).setDuration(300).setListener(new FadeEndListener(this, 1)).start();
    }

}
