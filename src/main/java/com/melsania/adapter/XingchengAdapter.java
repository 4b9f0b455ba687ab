/*
 * Lists the trips whose status equals a state given when the adapter is created. Each row shows
 * the team name, the departure place and the start and finish times. Tapping a row opens the
 * detail screen with that trip's PDF URL. Filtering is done once, in the constructor, into a
 * private list that both getView and getCount use.
 */
package com.melsania.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsania.R;
import com.melsania.common.JumpManager;
import com.melsania.model.XingchengListModel;

import java.util.ArrayList;
import java.util.List;

public class XingchengAdapter extends ArrayAdapter {
	
	private final int resourceId;
	private List<XingchengListModel.XingchengBean> data;
	private final Activity activity;
	/**
	 * Status value a trip must have to be listed; it is fixed for the life of the adapter.
	 */
	private final int state;

	public XingchengAdapter(Activity context, int textViewResourceId,
			List<XingchengListModel.XingchengBean> objects,int state) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
		int size = objects.size();
		this.state = state;
		// Copies the matching trips into a new list, so later changes to the caller's list do not
		// affect this one. For example, statuses [0, 1, 0] with state 0 keep the first and third
		// trips, at positions 0 and 1.
		data = new ArrayList<XingchengListModel.XingchengBean>();
		for (int i = 0; i < size; i++) {
			if (objects.get(i).getStatus() == this.state) {
				data.add(objects.get(i));
			}
		}
		activity = context;
		
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView introduction = (TextView) view.findViewById(R.id.cfcs);
		TextView time = (TextView) view.findViewById(R.id.cyrq);
		title.setText(data.get(position).getTeamName());
		introduction.setText(data.get(position).getFromAddrStr());
		// Joins the two times with fixed text, so the row reads as the start time, then "departs",
		// then the return time, and "null" is shown for a missing time.
		time.setText(data.get(position).getStartTime()+"出发 -- "+data.get(position).getFinishTime()+"返回");
		
		view.findViewById(R.id.jjlxr).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the filtered position, so the PDF URL belongs to the trip shown in this
				// row.
				JumpManager.gotoActivityXingchengxiangqing(getContext(), data.get(position).getPdfUrl());
			}
		});
		
		return view;
	}
	@Override
	public int getCount() {
		// Counts only the filtered trips, so the list shows none of the trips whose status differs
		// from state.
		return data.size();
	}
	
	
}
