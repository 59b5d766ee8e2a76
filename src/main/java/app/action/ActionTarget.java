package app.action;

/** Something a bound ServiceModeAction (modes other than 0) runs. */
public interface ActionTarget {
    void perform();
}
