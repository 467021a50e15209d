package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for QMUI arch's QMUIFragmentActivity (com.qmuiteam:arch, not served): an AppCompatActivity
 * whose content is a FrameLayout with id getContextViewId(), holding a back stack of QMUIFragments.
 * Each fragment replaces the one below it; back pops one, and at the root finishes the activity.
 */
public abstract class QMUIFragmentActivity extends AppCompatActivity {
    private static final String TAG = "QMUIFragmentActivity";

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContextViewId());
        setContentView(container);
    }

    public void startFragment(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            Log.w(TAG, "state saved, not starting " + fragment.getClass().getSimpleName());
            return;
        }
        String name = fragment.getClass().getName();
        fm.beginTransaction()
                .replace(getContextViewId(), fragment, name)
                .addToBackStack(name)
                .commit();
        executePending(fm);
    }

    /**
     * Pops the current fragment and starts the given one in its place.
     */
    public void startFragmentAndDestroyCurrent(QMUIFragment fragment, boolean useNewTransitionConfigWhenPop) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
        startFragment(fragment);
    }

    /**
     * Pops the top fragment; at the root, finishes the activity.
     */
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else if (!fm.isStateSaved()) {
            fm.popBackStack();
            executePending(fm);
        }
    }

    /**
     * Pops down to the latest fragment of the given class, which stays on top. Nothing happens when
     * none is in the stack.
     */
    public void popBackStack(Class<? extends QMUIFragment> cls) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (cls.getName().equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(cls.getName(), 0);
                executePending(fm);
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        popBackStack();
    }

    private void executePending(FragmentManager fm) {
        try {
            // Runs the transaction now, so the new fragment is in place when the caller returns.
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called while the manager is already running transactions (from a fragment callback):
            // the committed transaction runs when that run ends.
        }
    }
}
