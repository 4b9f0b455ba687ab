/*
 * Shows a list of contacts, one row per contact, with each contact's name and mobile number.
 * Tapping a row's jjlxr view opens the edit screen for that contact. The rows are built from the
 * list passed to the constructor, which is also kept in a field.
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
import com.melsania.model.ContactModel;

import java.util.List;

public class JinjilianxirenAdapter  extends ArrayAdapter {
	
	private final int resourceId;
	private List<ContactModel.ContactBean> data;
	private final Activity activity;

	public JinjilianxirenAdapter(Activity context, int textViewResourceId,
			List<ContactModel.ContactBean> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
		data = objects;
		activity = context;
		
	}

	@Override
	public View getView( final int position, View convertView,  ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so no view is reused.
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		TextView title = (TextView) view.findViewById(R.id.cfcs);
		TextView introduction = (TextView) view.findViewById(R.id.cyrq);
		title.setText(data.get(position).getLinkName());
		introduction.setText(data.get(position).getLinkMobile());
		
		view.findViewById(R.id.jjlxr).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the contact at this row's position to the edit screen; position is final
				// so the listener still holds it after getView returns.
				JumpManager.goToJinjilianxirenEditActivity(activity, data.get(position));
			
			}
		});
		
		return view;
	}
	@Override
	public int getCount() {
		// The row count comes from the list passed in, so changes made to that list show up on the
		// next redraw.
		return data.size();
	}
	
	
}
