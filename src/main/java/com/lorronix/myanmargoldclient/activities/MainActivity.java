/*
 * Hosts four tabs, dashboard, notification, profile and setting, numbered 1 to 4. Each tab is
 * shown by replacing one fragment container and adding that change to the fragment back stack. A
 * parallel Stack of tab numbers records the tab selected before each change, so Back and
 * backToPreviousFragment can pop both stacks together and restore the highlighted tab.
 * selectedIndex and that Stack are saved in onSaveInstanceState and read back in onCreate. The
 * activity also acts as ProfileFragment's listener, opening the password and profile editors and
 * handling logout.
 */
package com.lorronix.myanmargoldclient.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.lorronix.myanmargoldclient.MGApplication;
import com.lorronix.myanmargoldclient.R;
import com.lorronix.myanmargoldclient.fragments.BaseFragment;
import com.lorronix.myanmargoldclient.fragments.DashboardFragment;
import com.lorronix.myanmargoldclient.fragments.NotificationFragment;
import com.lorronix.myanmargoldclient.fragments.ProfileFragment;
import com.lorronix.myanmargoldclient.fragments.SettingFragment;

import java.util.ArrayList;
import java.util.Stack;

public class MainActivity extends BasedActivity implements ProfileFragment.OnFragmentInteractionListener {

    @BindViews({
            R.id.dashboardTab,
            R.id.notificationTab,
            R.id.profileTab,
            R.id.settingTab
    })
    public RelativeLayout[] tabs;

    @BindViews({
            R.id.vDashboard,
            R.id.vNotification,
            R.id.vProfile,
            R.id.vSetting
    })
    public View[] views;

    @BindViews({
            R.id.ivDashboard,
            R.id.ivNotification,
            R.id.ivProfile,
            R.id.ivSetting
    })
    public ImageView[] imageViews;

    @BindViews({
            R.id.tvDashboard,
            R.id.tvNotification,
            R.id.tvProfile,
            R.id.tvSetting
    })
    public TextView[] textViews;

    /**
     * The tab currently highlighted, from 1 to 4. updateTab reads it as the tab to un-highlight,
     * so it must be updated only after updateTab runs.
     */
    private int selectedIndex;
    /**
     * Holds one entry per fragment transaction made by selectTabAtIndex: the tab selected before
     * that transaction. The first launch pushes 1 while selectedIndex is already 1, so the entry
     * under the first dashboard is also the dashboard.
     */
    private Stack<Integer> backStacks = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Set before restoring so that updateTab below treats tab 1 as the previous tab; the saved
        // index then replaces it.
        selectedIndex = 1;
        if (savedInstanceState != null) {
            // The platform restores the fragment back stack, so the tab stack and the selected tab
            // come back with it.
            backStacks.addAll(savedInstanceState.getIntegerArrayList("backStacks"));
            updateTab(savedInstanceState.getInt("selectedIndex"));
            selectedIndex = savedInstanceState.getInt("selectedIndex");
            return;
        }
        selectTabAtIndex(1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Stack is copied into an ArrayList because Bundle stores Integer lists only as
        // ArrayList.
        outState.putIntegerArrayList("backStacks", new ArrayList<>(backStacks));
        outState.putInt("selectedIndex", selectedIndex);
    }

    /*============================
    //  Start Tab Change Action //
    =============================*/
    public void tabChanged(View view) {
        // The tapped view's tag must be a decimal string. Numbers outside 1 to 4 leave
        // selectTabAtIndex with no fragment, so nothing changes.
        selectTabAtIndex(Integer.parseInt(view.getTag().toString()));
    }

    private void selectTabAtIndex(int index) {
        BaseFragment f = null;
        switch (index) {
            case 1:
                f = DashboardFragment.newInstance();
                break;
            case 2:
                f = NotificationFragment.newInstance();
                break;
            case 3:
                f = ProfileFragment.newInstance();
                break;
            case 4:
                f = SettingFragment.newInstance();
                break;
        }
        if (f != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The tab number becomes the name of the back stack entry. Tapping the tab already
            // shown still adds a new fragment and a new entry.
            ft.replace(R.id.tabContent, f).addToBackStack("" + index);
            ft.commit();
            updateTab(index);
            // Order matters, because updateTab and the push both need the previous tab in
            // selectedIndex. For example, from tab 1, tapping tab 3 greys tab 1, reddens tab 3,
            // pushes 1 and sets selectedIndex to 3.
            backStacks.push(selectedIndex);
            selectedIndex = index;
        }
    }

    public void backToPreviousFragment() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStackImmediate runs the pop synchronously, and the tab stack is popped in
            // step with it.
            getFragmentManager().popBackStackImmediate();
            int index = backStacks.pop();
            updateTab(index);
            this.selectedIndex = index;
        }
    }

    protected void updateTab(int index) {
        // The old tab is greyed first and the new one reddened after, so when index equals
        // selectedIndex the new state wins and the tab stays highlighted. Both values are array
        // positions plus one, following the order of the @BindViews lists.
        if (selectedIndex == 1) {
            imageViews[selectedIndex - 1].setImageDrawable(getResources().getDrawable(R.drawable.home_grey));
        } else if (selectedIndex == 2) {
            imageViews[selectedIndex - 1].setImageDrawable(getResources().getDrawable(R.drawable.notification_grey));
        } else if (selectedIndex == 3) {
            imageViews[selectedIndex - 1].setImageDrawable(getResources().getDrawable(R.drawable.profile_grey));
        } else if (selectedIndex == 4) {
            imageViews[selectedIndex - 1].setImageDrawable(getResources().getDrawable(R.drawable.setting_grey));
        }
        if (index == 1) {
            imageViews[index - 1].setImageDrawable(getResources().getDrawable(R.drawable.home_red));
        } else if (index == 2) {
            imageViews[index - 1].setImageDrawable(getResources().getDrawable(R.drawable.notification_red));
        } else if (index == 3) {
            imageViews[index - 1].setImageDrawable(getResources().getDrawable(R.drawable.profile_red));
        } else if (index == 4) {
            imageViews[index - 1].setImageDrawable(getResources().getDrawable(R.drawable.setting_red));
        }
        views[selectedIndex - 1].setVisibility(View.INVISIBLE);
        textViews[selectedIndex - 1].setTextColor(getResources().getColor(R.color.dark));
        views[index - 1].setVisibility(View.VISIBLE);
        textViews[index - 1].setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    public void onBackPressed() {
        // With one entry left, the first dashboard, the task moves to the background instead of
        // popping to an empty container. Otherwise the tab stack is popped along with the fragment
        // entry: after the tab 3 example, Back pops 1, re-highlights the dashboard and removes the
        // tab 3 fragment.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            moveTaskToBack(true);
        } else {
            int index = backStacks.pop();
            updateTab(index);
            this.selectedIndex = index;
            super.onBackPressed();
        }
    }

    @Override
    public void onChangePassword() {
        Intent changePwdIntent = new Intent(MainActivity.this, ChangePasswordActivity.class);
        startActivity(changePwdIntent);
        overridePendingTransition(R.anim.slide_in, 0);
    }

    @Override
    public void onEditProfile() {
        Intent editProfileIntent = new Intent(MainActivity.this, EditProfileActivity.class);
        startActivity(editProfileIntent);
        overridePendingTransition(R.anim.slide_in, 0);
    }

    @Override
    public void onLogout() {
        // notifyLogout runs before LoginActivity starts, because LoginActivity's onCreate checks
        // MGApplication.isAuthenticated and reopens MainActivity when it is true.
        MGApplication.notifyLogout();
        finish();
        Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(loginIntent);
    }
}
