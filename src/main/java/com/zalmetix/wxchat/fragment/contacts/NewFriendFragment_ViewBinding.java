/*
 * Connects NewFriendFragment to its inflated layout. The constructor fills list_view and sends
 * clicks on R.id.tjhy to tjhy(), and unbind undoes both and then calls the parent's unbind.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class NewFriendFragment_ViewBinding extends BaseFragment_ViewBinding {

    private NewFriendFragment target;

    private View tjhyView;

    @UiThread
    public NewFriendFragment_ViewBinding(final NewFriendFragment target, View source) {
        super(target, source);

        this.target = target;

        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tjhy, "method 'tjhy'");
        tjhyView = view;
        // DebouncingOnClickListener drops a click that follows right after another, so a double
        // tap does not run tjhy twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tjhy();
            }
        });
    }



    @Override
    public void unbind() {
        NewFriendFragment target = this.target;
        // A second unbind fails here, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.list_view = null;

        tjhyView.setOnClickListener(null);
        
        tjhyView = null;
        
        super.unbind();
    }
}
