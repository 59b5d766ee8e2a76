package app.keyboard;

/** A step the keyboard goes on with once the user has chosen (the mode chooser's two buttons). */
public interface AuthRequest {
    void proceed();
}
