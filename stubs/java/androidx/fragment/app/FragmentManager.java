// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment, an AAR): holds the fragments
// of an activity (or of a parent fragment) and moves them with its host's lifecycle.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final List<Fragment> mFragments = new ArrayList<>();
    private int mState;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
        mParent = null;
    }

    FragmentManager(Fragment parent) {
        mActivity = null;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mFragments);
    }

    ViewGroup findContainer(int containerId) {
        View view = mParent != null ? mParent.getView().findViewById(containerId) : mActivity.findViewById(containerId);
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId));
        }
        return (ViewGroup) view;
    }

    void add(Fragment f, ViewGroup container) {
        if (mFragments.contains(f)) {
            return;
        }
        f.mFragmentManager = this;
        f.mActivity = mParent != null ? mParent.mActivity : mActivity;
        f.mContainer = container;
        mFragments.add(f);
        // Fragments go at least to view-created even while the host is not yet created. AndroidX
        // moves them no further than the host's own state.
        f.moveTo(Math.max(Fragment.VIEW_CREATED, mState));
    }

    void remove(Fragment f) {
        if (mFragments.remove(f)) {
            f.moveTo(Fragment.INITIALIZING);
            f.mFragmentManager = null;
            f.mContainer = null;
        }
    }

    void removeIn(ViewGroup container) {
        for (Fragment f : getFragments()) {
            if (f.mContainer == container) {
                remove(f);
            }
        }
    }

    void moveTo(int state) {
        mState = state;
        for (Fragment f : getFragments()) {
            f.moveTo(Math.max(state, Fragment.VIEW_CREATED));
        }
        if (state == Fragment.INITIALIZING) {
            for (Fragment f : getFragments()) {
                f.moveTo(state);
            }
            mFragments.clear();
        }
    }
}
