/*
 * Shows one grid of emoji strings, fixed at 250 dp, with no category pages, recent emoji or
 * backspace key, and unlike the library's popup, does not size itself to the soft keyboard.
 */
package com.vanniktech.emoji;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

/**
 * Stand-in for the emoji library's EmojiPopup (com.vanniktech:emoji, which cannot link here): a
 * PopupWindow at the bottom of the root view with a grid of the installed provider's emoji; the one
 * tapped replaces the EditText's selection.
 */
public final class EmojiPopup {
    private final View rootView;
    private final EditText editText;
    private final PopupWindow popupWindow;

    private EmojiPopup(View rootView, EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
        String[] emojis = EmojiManager.getProvider().getEmojis();
        GridView grid = new GridView(rootView.getContext());
        grid.setNumColumns(8);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_list_item_1, emojis));
        grid.setOnItemClickListener((parent, view, position, id) -> input(emojis[position]));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                rootView.getResources().getDisplayMetrics());
        popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private void input(String emoji) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            editText.requestFocus();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static final class Builder {
        private final View rootView;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public EmojiPopup build(EditText editText) {
            return new EmojiPopup(rootView, editText);
        }
    }
}
