// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment, an AAR): records
// operations and runs them in order on commit.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mOps.add(() -> mManager.add(fragment, mManager.findContainer(containerViewId)));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mOps.add(() -> {
            ViewGroup container = mManager.findContainer(containerViewId);
            mManager.removeIn(container);
            mManager.add(fragment, container);
        });
        return this;
    }

    /**
     * Runs the operations at once. AndroidX schedules them for the main thread and applies them
     * later.
     */
    public int commit() {
        for (Runnable op : mOps) {
            op.run();
        }
        mOps.clear();
        return 0;
    }
}
