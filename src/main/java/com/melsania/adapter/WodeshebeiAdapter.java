/*
 * Shows the user's bound devices, one row per entry, with the name, binding time, device number
 * and a battery icon. The icon is one of three images, chosen from the stored charge level.
 */
package com.melsania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.R;
import com.melsania.common.Wodeshebei;

import java.util.List;

public class WodeshebeiAdapter extends ArrayAdapter{
	
	private final int resourceId;
	private List<Wodeshebei> data;
	
	
	public WodeshebeiAdapter(Context context, int textViewResourceId,
			 List<Wodeshebei> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
		data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem reads the list held by ArrayAdapter, which is the same list stored in data and
		// used by getCount.
		Wodeshebei model = (Wodeshebei) getItem(position);
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView shijian = (TextView) view.findViewById(R.id.shijian);
		TextView shebeihao = (TextView) view.findViewById(R.id.shebeihao);
		ImageView dian = (ImageView) view.findViewById(R.id.dian);
		name.setText(model.getXm());
		shijian.setText("绑定时间："+model.getBangdingshijian());
		shebeihao.setText("设备号    ："+model.getShebeihao());
		// The charge level is kept as a string, and parseInt throws NumberFormatException if it is
		// null or not a whole number.
		int dianliang=Integer.parseInt(model.getDianliang());
		// Above 80 gives the full icon and below 20 the low icon. Everything from 20 to 80, both
		// ends included, gives the half icon. For example, 85 is full, 80 and 20 are half, and 19
		// is low.
		if(dianliang > 80){
			dian.setImageDrawable(getContext().getResources().getDrawable(R.drawable.quanman));
		}
		if(dianliang < 20){
			dian.setImageDrawable(getContext().getResources().getDrawable(R.drawable.didian));
		}
		// The three ranges do not overlap, so exactly one image is set for any parsed value.
		if(dianliang>=20 &dianliang <=80){
			dian.setImageDrawable(getContext().getResources().getDrawable(R.drawable.banman));
		}
		return view;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	
	
}
