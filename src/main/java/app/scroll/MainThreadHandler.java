/*
 * Wraps an Android Handler so that each posted Runnable is tracked in a lock-guarded doubly linked
 * list and can later be cancelled by identity. post and postDelayed build a RunnableNode for the
 * task and link it right after the head node runnableList. They then queue that node's
 * ScheduledRunnable, not the task itself. When the handler runs a wrapper, the wrapper unlinks its
 * node and then runs the task. removeCallbacks instead finds the node, unlinks it and cancels that
 * same wrapper. Wrappers hold node and task only weakly, so the list's strong links keep them
 * alive while they are queued.
 */
package app.scroll;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainThreadHandler {
    public final CallbackHandler handler;
    @VisibleForTesting
    public final RunnableNode runnableList;
    /**
     * One lock shared by the head and every node created from it, so list changes from any thread
     * happen one at a time.
     */
    public Lock lock;

    public final boolean post(@NonNull Runnable runnable) {
        return handler.post(wrapRunnable(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    public final void removeCallbacks(Runnable runnable) {
        ScheduledRunnable scheduled = runnableList.findAndRemove(runnable);
        if (scheduled != null) {
            // The handler only ever saw the wrapper, so the wrapper is what must be removed;
            // passing the caller's Runnable would match nothing.
            handler.removeCallbacks(scheduled);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public final ScheduledRunnable wrapRunnable(@NonNull Runnable runnable) {
        // Checked before any node is created, so a null never gets linked into the list.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        RunnableNode runnableNode = new RunnableNode(lock, runnable);
        runnableList.insertAfter(runnableNode);
        return runnableNode.wrapper;
    }

    public MainThreadHandler() {
        // Must be reentrant: findAndRemove holds it while calling remove, which locks it again.
        lock = new ReentrantLock();
        // Head node with no task; nodes are inserted directly after it, so the newest post sits
        // first.
        runnableList = new RunnableNode(lock, null);
        handler = new CallbackHandler();
    }

    public static class CallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef = null;

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    // Doubly linked list of wrapped runnables guarded by a shared lock
    public static class RunnableNode {
        @NonNull
        public Lock lock;
        @Nullable
        public RunnableNode next;
        @Nullable
        public RunnableNode prev;
        @NonNull
        public final ScheduledRunnable wrapper;
        @NonNull
        public final Runnable runnable;

        /**
         * The node keeps a strong reference to the task while it is linked, which is what keeps
         * the task alive for the weakly holding wrapper.
         */
        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper holds both the task and this node weakly, so the queued message alone
            // keeps neither reachable.
            wrapper = new ScheduledRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Splices the node between this one and its old successor: head→A becomes head→B→A after
         * inserting B.
         */
        public void insertAfter(@NonNull RunnableNode runnableNode) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = runnableNode;
                }
                runnableNode.next = next;
                next = runnableNode;
                runnableNode.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Joins the two neighbours and then clears its own links, so a repeated call leaves the
         * list unchanged; the returned wrapper is the object to cancel.
         */
        public ScheduledRunnable remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }
            return wrapper;
        }

        @Nullable
        public ScheduledRunnable findAndRemove(Runnable runnable) {
            lock.lock();
            try {
                // The search starts at next, so the head is never matched, and it runs newest to
                // oldest.
                for (RunnableNode runnableNode = next; runnableNode != null; runnableNode = runnableNode.next) {
                    // Matching is by reference; if the same Runnable was posted twice, only the
                    // newer post is unlinked and cancelled.
                    if (runnableNode.runnable == runnable) {
                        return runnableNode.remove();
                    }
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * The Runnable the handler actually queues and runs.
     */
    public static class ScheduledRunnable implements Runnable {
        public final WeakReference<RunnableNode> nodeRef;
        public final WeakReference<Runnable> runnableRef;

        public ScheduledRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            RunnableNode runnableNode = nodeRef.get();
            // The node is unlinked before the task runs, so a removeCallbacks call made from
            // inside the task cannot find this post.
            if (runnableNode != null) {
                runnableNode.remove();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
