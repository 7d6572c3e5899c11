/*
 * Shows a custom emoji panel in place of the soft keyboard, sized to the last known keyboard
 * height, and inserts the chosen emoji into an EditText. attachTo() inflates the grid and delete
 * button into a host view, and it must run before any show or hide call because those use
 * emojiPanel; inputEditText must also be assigned first. A KeyboardHeightHelper listener saves
 * each positive keyboard height to preferences and hides the panel when the keyboard reappears.
 * showEmojiPanel() hides the keyboard and shows the panel at that height, while hideEmojiPanel()
 * reverses this and can post a task to return focus to the input.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.graphics.PaintCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.SimpleRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义实现的键盘上的 emoji 面板
 */
public class EmojiPanel {

    public Activity activity;
    /**
     * Optional view above the panel; when set, its LayoutParams must be LinearLayout.LayoutParams
     * for resetTopViewWeight().
     */
    public View topView;
    public SharedPreferences preferences;

    public View emojiPanel;
    public EditText inputEditText;
    public SimpleRecyclerAdapter<String> emojiAdapter;

    public InputMethodManager inputMethodManager;

    public EmojiPanel(Activity activity) {
        this.activity = activity;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The saved height lets the panel match the keyboard even when the keyboard is not
        // currently shown.
        preferences = activity.getSharedPreferences("xlx_voice_share_preference_soft_input", Context.MODE_PRIVATE);

        // 监听软键盘高度变化，记录键盘高度数值
        KeyboardHeightHelper.addListener(activity, new KeyboardHeightHelper.OnKeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                if (height > 0) {
                    preferences.edit()
                            .putInt("soft_input_height", height)
                            .apply();

                    // A keyboard that opens while the panel is visible closes the panel without
                    // asking for input again.
                    if (emojiPanel.isShown()) {
                        hideEmojiPanel(false);
                    }
                }
            }
        });
    }

    public EmojiPanel attachTo(ViewGroup emojiPanel) {
        View contentView = LayoutInflater.from(activity)
                 .inflate(R.layout.xlx_voice_popup_emoji, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.xlx_voice_rv_emoji);
        // The adapter starts with the current emojiList, so setEmojis() called before attachTo()
        // decides the initial items.
        emojiAdapter = new SimpleRecyclerAdapter<String>(R.layout.xlx_voice_item_emoji, emojiList) {
            @Override
            public void bind(SimpleRecyclerAdapter.ViewHolder holder, String item) {
                holder.setText(R.id.xlx_voice_tv_emoji, item);
            }
        };
        emojiAdapter.clickIds.add(R.id.xlx_voice_tv_emoji);
        emojiAdapter.onItemClickListener = new SimpleRecyclerAdapter.OnItemClickListener() {
             @Override
             public void onItemClick(SimpleRecyclerAdapter<?> adapter, View itemView, int position) {
                int start = inputEditText.getSelectionStart();
                Editable editable = inputEditText.getText();
                // Inserts at the cursor and puts the cursor after the inserted text, clamped to
                // the text length; in "ab" with the cursor at 1, a two-char emoji gives "a" +
                // emoji + "b" with the cursor at 3.
                editable.insert(start, emojiAdapter.data.get(position));

                inputEditText.setText(editable);
                inputEditText.setSelection(Math.min(start + emojiAdapter.data.get(position).length(), inputEditText.getText().length()));
             }
         };
        recyclerView.setAdapter(emojiAdapter);

        View deleteImageView = contentView.findViewById(R.id.xlx_voice_iv_delete);
        deleteImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Forwards a DEL key down/up pair to the EditText, so deletion follows its
                    // normal key handling; returning true consumes every touch.
                    inputEditText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

                }

                return true;
            }
        });

        emojiPanel.addView(contentView);
        this.emojiPanel = emojiPanel;
        return this;
    }

    public void showEmojiPanel() {
        inputEditText.requestFocus();

        int keyboardHeight = KeyboardHeightHelper.getKeyboardHeight(activity, activity.getWindow());
        if (keyboardHeight > 0) {
            // 键盘已弹出：先固定顶部视图的高度，再显示面板，200 毫秒后执行后续任务
            resetTopViewWeight();
            showPanelAtKeyboardHeight();

            if (topView != null) {
                topView.postDelayed(new ShowPanelTask(this), 200L);
            }
        } else {
            showPanelAtKeyboardHeight();
        }
    }

    public final void resetTopViewWeight() {
        if (topView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)topView.getLayoutParams();
            lp.height = topView.getHeight();
            lp.weight = 0;
            topView.setLayoutParams(lp);
        }
    }

    public final void showPanelAtKeyboardHeight() {
        int keyboardHeight = KeyboardHeightHelper.getKeyboardHeight(activity, activity.getWindow());
        if (keyboardHeight <= 0) {
            // 取上一次有效的键盘高度，没有的话取默认值（全屏高度的三分之一）
            keyboardHeight = preferences.getInt("soft_input_height", ScreenUtil.getScreenHeight(activity) / 3);
        }

        // 隐藏掉键盘
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

        // 把键盘高度设置进去，显示出 emoji panel
        ViewGroup.LayoutParams lp = emojiPanel.getLayoutParams();
        lp.height = keyboardHeight;
        emojiPanel.setLayoutParams(lp);

        emojiPanel.setVisibility(View.VISIBLE);
    }

    public final void hideEmojiPanel(boolean showInput) {
        // Does nothing when the panel is not shown, so repeated calls are harmless.
        if(emojiPanel.isShown()) {
            emojiPanel.setVisibility(View.GONE);

            if(showInput) {
                inputEditText.requestFocus();
                inputEditText.post(new HidePanelTask(this));
            }
        }

    }

    /**
     * Arrays.asList gives a fixed-size list, and splitting on spaces yields one entry per emoji.
     */
    public List<String> emojiList = Arrays.asList("\ud83d\ude00 \ud83d\ude06 \ud83d\ude05 \ud83e\udd23 \ud83d\ude42 \ud83d\ude43 \ud83d\ude07 \ud83e\udd70 \ud83e\udd29 \ud83d\ude17 \ud83d\ude19 \ud83e\udd72 \ud83d\ude0b \ud83d\ude1b \ud83e\udd2a \ud83e\udd11 \ud83e\udd17 \ud83e\udd2d \ud83e\udd2b \ud83e\udd14 \ud83e\udd10 \ud83e\udd28 \ud83d\ude10 \ud83d\ude11 \ud83d\ude36 \ud83d\ude44 \ud83d\ude2c \ud83e\udd25 \ud83e\udd24 \ud83d\ude34 \ud83e\udd12 \ud83e\udd15 \ud83e\udd22 \ud83e\udd2e \ud83e\udd27 \ud83e\udd75 \ud83e\udd76 \ud83e\udd74 \ud83e\udd2f \ud83e\udd20 \ud83e\udd73 \ud83e\udd78 \ud83d\ude0e \ud83e\udd13 \ud83e\uddd0 \ud83d\ude15 \ud83d\ude1f \ud83d\ude41 \u2639 \ud83d\ude2e \ud83d\ude2f \ud83d\ude32 \ud83e\udd7a \ud83d\ude26 \ud83d\ude27 \ud83d\ude29 \ud83d\ude2b \ud83e\udd71 \ud83d\ude24 \ud83e\udd2c \ud83d\ude08 \u2620 * \ud83e\udd21 \ud83d\udc79 \ud83d\udc7a \ud83e\udd16 \ud83d\ude3a \ud83d\ude38 \ud83d\ude39 \ud83d\ude3b \ud83d\ude3c \ud83d\ude3d \ud83d\ude40 \ud83d\ude3f \ud83d\ude3e \ud83d\ude48 \ud83d\ude49 \ud83d\ude4a \ud83d\udc8c \ud83d\udc96 \ud83d\udc9e \ud83d\udc95 \u2763 \ud83e\udde1 \ud83e\udd0e \ud83d\udda4 \ud83e\udd0d \ud83d\udcaf \ud83d\udca5 \ud83d\udcab \ud83d\udd73 \ud83d\udcac \ud83d\udc41\u200d\ud83d\udde8 \ud83d\udde8 \ud83d\uddef \ud83d\udcad".split(" "));

    public void setEmojis(List<String> emojis) {
        // Copied when needed because iterator.remove() needs a modifiable list; an ArrayList
        // passed in is filtered in place.
        if (!(emojis instanceof ArrayList)) {
            emojis = new ArrayList<>(emojis);
        }

        // 过滤掉当前系统无法显示的 emoji
        Iterator<String> iterator = emojis.iterator();
        Paint paint = new Paint();
        while (iterator.hasNext()) {
            // Drops entries the default Paint has no glyph for.
            if (!PaintCompat.hasGlyph(paint, iterator.next())) {
                iterator.remove();
            }
        }

        emojiList = new ArrayList<>(emojis);
        if (emojiAdapter != null) {
            // The adapter receives the filtered list itself, while emojiList keeps a separate
            // copy.
            emojiAdapter.data = emojis;
            emojiAdapter.notifyDataSetChanged();
        }
    }
}
