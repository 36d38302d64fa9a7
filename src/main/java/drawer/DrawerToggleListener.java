package drawer;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.base.DrawerActivity;

import menu.MenuItems;

import app.util.AndroidUtils;

public class DrawerToggleListener extends ActionBarDrawerToggle {

    private final DrawerActivity host;
    private float lastSlideOffset;
    private boolean opening;
    private boolean fullyOpened;

    public DrawerToggleListener(DrawerActivity host, Activity activity, DrawerLayout drawerLayout,
                                final Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.host = host;
        lastSlideOffset = 0f;
        opening = false;
        fullyOpened = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // the direction of the slide is taken from the previous offset
        if (slideOffset > lastSlideOffset) {
            // The 0.12 threshold, together with the opening flag, makes the open callbacks fire
            // once per gesture and not on every slide event.
            if (slideOffset > 0.12f && !opening) {
                if (MenuItems.isReady()) {
                    DrawerActivity.getDrawerFragment(host).onDrawerOpening();
                }
                host.onResumeNavigator();
                opening = true;
            }
            // An exact 1 usually arrives only at the end of the slide, so onDrawerOpened below
            // also sets fullyOpened as a backup.
            if (slideOffset == 1f && !fullyOpened) {
                DrawerActivity.getDrawerFragment(host).onFullyOpened();
                fullyOpened = true;
            }
        } else {
            if (slideOffset < 0.12f && opening) {
                host.onContentReady();
                opening = false;
            }
            // Closing fires as soon as the offset falls below 0.96 after the drawer was fully
            // open. This is a small margin so a slight drag back counts as closing.
            if (0.96f > slideOffset&&  fullyOpened) {
                DrawerActivity.getDrawerFragment(host).onDrawerClosing();
                fullyOpened = false;
            }
        }
        lastSlideOffset = slideOffset;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        host.updateDrawerState();
        // This skips onFullyOpened if onDrawerSlide has already reported it for this opening.
        if (!fullyOpened) {
            DrawerActivity.getDrawerFragment(host).onFullyOpened();
            fullyOpened = true;
        }
        AndroidUtils.hideKeyboard(host);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        host.invalidateOptionsMenu();
        DrawerActivity.getDrawerFragment(host).handleSessionStart();
    }

}
