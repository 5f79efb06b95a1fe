/*
 * A Runnable that passes its stored HomeFragment to the static HomeFragment.refresh each time run
 * is called.
 */
package app.home.helper;

import com.nornenix.ebook.app.ui.fragment.HomeFragment;

public class HomeRefreshTask implements Runnable {
    public final HomeFragment fragment;

    public HomeRefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeFragment.refresh(fragment);
    }
}
