/*
 * Lazily inflates a prompt stub inside a root view and fills its image, main text and optional
 * subtext; hidePrompt only hides a prompt that has already been inflated.
 */
package com.common.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.uipojo.R;

/**
 * Empty-state prompt: the view_prompt stub under root, inflated on first use.
 */
public class PromptHelper {
    private ViewStub mStub;
    private View mPrompt;

    public PromptHelper(View root) {
        mStub = root.findViewById(R.id.view_prompt);
    }

    public void showPrompt(int imageRes, String text) {
        showPrompt(imageRes, text, null);
    }

    public void showPrompt(int imageRes, String text, String subText) {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (mPrompt == null) {
            mPrompt = mStub.inflate();
        }
        ((ImageView) mPrompt.findViewById(R.id.prompt_image)).setImageResource(imageRes);
        ((TextView) mPrompt.findViewById(R.id.prompt_text)).setText(text);
        TextView sub = mPrompt.findViewById(R.id.prompt_subtext);
        sub.setText(subText);
        // A null subText hides the subtext row entirely instead of leaving an empty line.
        sub.setVisibility(subText == null ? View.GONE : View.VISIBLE);
        mPrompt.setVisibility(View.VISIBLE);
    }

    public void hidePrompt() {
        if (mPrompt != null) {
            mPrompt.setVisibility(View.GONE);
        }
    }
}
