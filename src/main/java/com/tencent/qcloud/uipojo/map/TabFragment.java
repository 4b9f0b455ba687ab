/*
 * Shows one tab page: a title on a background colour picked at random from a fixed palette.
 * newInstance stores the title in the fragment's arguments bundle under TITLE_TAG, and
 * onCreateView reads it back when the view is inflated.
 */
package com.tencent.qcloud.uipojo.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.uipojo.R;

import java.util.Random;

public class TabFragment extends Fragment {

    public static final String TITLE_TAG = "tabTitle";
    /**
     * Colours are ARGB ints with alpha 0xff, so each one is fully opaque.
     */
    private int[] colors = {0xff009999,0xffc6e2ff,0xff668b8b,0xff7a67ee,0xffcd853f,0xffeecfa1};
    public static  TabFragment newInstance(String tabTitle){
        Bundle args = new Bundle();
        TabFragment tabFragment = new TabFragment();
        args.putString(TITLE_TAG, tabTitle);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab,container,false);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        // A new colour is drawn on every onCreateView, so the same tab can change colour when its
        // view is rebuilt.
        tv.setBackgroundColor(colors[new Random().nextInt(colors.length)]);
        // Arguments are null when the fragment was made without newInstance, and then no text is
        // set here.
        if (getArguments()!=null){
            tv.setText(getArguments().getString(TITLE_TAG));
        }
        return v;
    }
}
