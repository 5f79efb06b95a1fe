/*
 * A Runnable that hands its stored HomeFragment to the static HomeFragment.update whenever run is
 * called.
 */
package app.home.helper;

import com.nornenix.ebook.app.ui.fragment.HomeFragment;

public class HomeUpdateTask implements Runnable {
    public final HomeFragment fragment;

    public HomeUpdateTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeFragment.update(fragment);
    }
}
