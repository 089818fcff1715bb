package ui;

/** The screen that MainPresenter drives. */
public interface Host {
}
