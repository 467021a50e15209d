/*
 * Connects a YinShiFragment to the views of its inflated layout. The constructor looks up a title
 * label, four switches and one row, stores them in the fragment's fields, and sends each switch's
 * checked changes and the row's clicks to fragment methods of the same name. Each switch and the
 * row is also kept in a field of this binding so that unbind can detach their listeners. unbind
 * clears the fragment's fields, removes the listeners and then lets the base binding clear its
 * own; a second call throws IllegalStateException.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment_ViewBinding;

public class YinShiFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment that receives the views; it is null once unbind has run, which is how a repeated
   * unbind is caught.
   */
  private YinShiFragment target;

  /**
   * Kept only so unbind can remove this switch's checked-change listener; the next three fields
   * serve the same purpose for the other switches.
   */
  private View friendVerificationView;

  private View phoneSearchView;

  private View friendRecommendView;

  private View chatIdSearchView;

  /**
   * Holds the row so unbind can remove its click listener.
   */
  private View blackFriendView;

  @UiThread
  public YinShiFragment_ViewBinding(final YinShiFragment target, View source) {
    // The base binding binds its own views from the same source before this class adds the ones
    // below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description names both the field and the method because this one view feeds both, so
    // either failure points at it.
    view = Utils.findRequiredView(source, R.id.friend_verification, "field 'friend_verification' and method 'friend_verification'");
    target.friend_verification = Utils.castView(view, R.id.friend_verification, "field 'friend_verification'", Switch.class);
    friendVerificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes the switch and its new state to the fragment; the same pattern repeats for the
        // next three switches.
        target.friend_verification(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_search, "field 'phone_search' and method 'phone_search'");
    target.phone_search = Utils.castView(view, R.id.phone_search, "field 'phone_search'", Switch.class);
    phoneSearchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.phone_search(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_recommend, "field 'friend_recommend' and method 'friend_recommend'");
    target.friend_recommend = Utils.castView(view, R.id.friend_recommend, "field 'friend_recommend'", Switch.class);
    friendRecommendView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.friend_recommend(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_id_search, "field 'chat_id_search' and method 'chat_id_search'");
    target.chat_id_search = Utils.castView(view, R.id.chat_id_search, "field 'chat_id_search'", Switch.class);
    chatIdSearchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.chat_id_search(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_black_friend, "field 'ly_black_friend' and method 'ly_black_friend'");
    target.ly_black_friend = Utils.castView(view, R.id.ly_black_friend, "field 'ly_black_friend'", RelativeLayout.class);
    blackFriendView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, so a quick double tap reaches ly_black_friend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ly_black_friend();
      }
    });
  }

  @Override
  public void unbind() {
    YinShiFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above catches any later call.
    this.target = null;

    // Nulling the fragment's fields lets its views be freed while the fragment object itself lives
    // on.
    target.title = null;
    target.friend_verification = null;
    target.phone_search = null;
    target.friend_recommend = null;
    target.chat_id_search = null;
    target.ly_black_friend = null;

    ((CompoundButton) friendVerificationView).setOnCheckedChangeListener(null);
    // The listener was removed on the line before, and dropping this reference then lets the
    // switch be freed; the same two steps follow for each kept view.
    friendVerificationView = null;
    ((CompoundButton) phoneSearchView).setOnCheckedChangeListener(null);
    phoneSearchView = null;
    ((CompoundButton) friendRecommendView).setOnCheckedChangeListener(null);
    friendRecommendView = null;
    ((CompoundButton) chatIdSearchView).setOnCheckedChangeListener(null);
    chatIdSearchView = null;
    blackFriendView.setOnClickListener(null);
    blackFriendView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
