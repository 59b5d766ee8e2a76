package app.ime.ui;

import android.view.View;

import app.api.AppUser;
import com.weike.ime.MainActivity;

/**
 * The profile card (ActionClickListener2 kind 2, without its marketing kinds): signed out it opens
 * the login dialog, signed in it asks to log out (DialogContentBuilder 2).
 */
public final class AccountClickListener implements View.OnClickListener {
    public final AppUser user;
    public final MainActivity activity;

    public AccountClickListener(AppUser user, MainActivity activity) {
        this.user = user;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (user == null) {
            activity.showLogin(null);
        } else {
            activity.buildConfirmDialog("退出登录？", "本机登录状态将被清除", new ConfirmActionListener(activity, 2)).show();
        }
    }
}
