/*
 * Lists overseas destinations with an alphabetic side index. On the first resume, while the
 * adapter is empty, it loads hot destinations labelled "#" and then the full list, each labelled
 * by the first character of its label. It then passes the distinct uppercase initials, in list
 * order, to the index view. Touching a letter jumps to the first row with that initial. Tapping a
 * row or the current-location text hands that destination to the callback set through
 * setOnDestinationSelector. The current location comes from the static myLocation in
 * InlandRegionFragement.
 */
package com.telleza.android.view;

import app.storage.DataRepository;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.Destination;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

public class OverseasRegionFragement extends BaseFragment {
	TextView locTxt;
	/**
	 * When this is null, onSelector drops every selection.
	 */
	InlandRegionFragement.OnDestinationSelector mSelector;
	// 挂件
	IndexLetterLocationView locationView;


	// 显示位置
	TextView letterTxt;

	ListView listView;
	OversearsAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fg_overseas_region_layout, null);
		letterTxt = (TextView) mView.findViewById(R.id.letter_tv);
		locationView = (IndexLetterLocationView) mView
				.findViewById(R.id.letter_view);
		listView = (ListView) mView.findViewById(R.id.list_view);
		locationView.setTextView(letterTxt);
		mAdapter = new OversearsAdapter(mActivity);

		listView.setAdapter(mAdapter);

		locTxt = (TextView) mView.findViewById(R.id.fg_my_location);
		locTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared location may still be null, and then the tap does nothing.
				if (InlandRegionFragement.myLocation != null) {
					onSelector(InlandRegionFragement.myLocation);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onSelector(mAdapter.getItem(position));
			}
		});
		locationView
				.setOnTouchingLetterChangedListener(new IndexLetterLocationView.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// Only the first character of the touched letter is used. A result of -1
						// means no row has that initial, so the list stays where it is.
						int position = mAdapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							listView.setSelection(position);
						}
					}
				});
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (locTxt != null && InlandRegionFragement.myLocation != null) {
			locTxt.setText(InlandRegionFragement.myLocation.getName());
		}

		if (mAdapter != null) {
			if (mAdapter.isEmpty()) {
				List<Destination> hots = DataRepository.getInstance()
						.getOverseasHotDestinations();
				setIndexLabel(hots, "#");
				mAdapter.loadData(hots);
				List<Destination> regions = DataRepository.getInstance()
						.getOverseasDestinations();
				setIndexLabel(regions, null);
				mAdapter.loadData(regions);
				List<String> labels = new ArrayList<String>();
				// Initials are collected from the adapter's data after both loads and kept in
				// order of first appearance. For example, index labels "#", "B", "b" give ["#",
				// "B"].
				for (Destination d : mAdapter.mData) {
					String label = d.getIndexLabel().toUpperCase()
							.substring(0, 1);
					if (!labels.contains(label)) {
						labels.add(label);
					}
				}
				String[] labs = new String[labels.size()];
				labels.toArray(labs);
				locationView.setTextView(labs, letterTxt);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A non-null label overwrites every entry's index label. A null label derives it from the
	 * first character of getLabel, so "Bangkok" gives "B". Entries with an empty label keep their
	 * current index label, and a null list is ignored.
	 */
	private void setIndexLabel(List<Destination> list, String label) {
		if (list != null) {
			for (Destination destination : list) {
				if (label != null) {
					destination.setIndexLabel(label);
				} else if (!StringUtils.isEmpty(destination.getLabel())) {
					destination
							.setIndexLabel(String.valueOf(destination
									.getLabel().charAt(0)));
				}
			}
		}
	}

	final void onSelector(Destination destination) {
		if (mSelector != null) {
			mSelector.onSelector(destination);
		}
	}

	public void setOnDestinationSelector(InlandRegionFragement.OnDestinationSelector callback) {
		mSelector = callback;
	}

	
	class OversearsAdapter extends ObjectAdapter<Destination> {

		public OversearsAdapter(Context context) {
			super(context);
		}

		/**
		 * Each row shows "name (label)", or just the name when the label is empty. A group header
		 * appears on the first row of each index group. The separator line is visible only when
		 * the next row is in the same group, so the last row of a group has none.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = InjectCore.injectOriginalObject(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Destination destination = getItem(position);
			if (!StringUtils.isEmpty(destination.getLabel())) {
				holder.name.setText(destination.getName() + " " + "("
						+ destination.getLabel() + ")");
			} else {
				holder.name.setText(destination.getName());
			}
			// The first row has no previous row to compare with. Its header is hidden for the "#"
			// group and shown for any other label.
			if (position == 0) {
				holder.line.setVisibility(getCount() > 1 && destination.getIndexLabel().equals(getItem(1).getIndexLabel()) ? View.VISIBLE : View.INVISIBLE);
				if ( !destination.getIndexLabel().equals("#")) {
					holder.label.setVisibility(View.VISIBLE);
					holder.label.setText(destination.getIndexLabel());
				} else {
					holder.label.setVisibility(View.GONE);
					holder.label.setText(destination.getIndexLabel());
				}
			} else {
				String curLabel = destination.getIndexLabel();
				String preLabel = getItem(position - 1).getIndexLabel();
				// The last row has no next row, so nextLabel is null and the line is hidden.
				String nextLabel = (position + 1 < getCount()) ? getItem(position +1).getIndexLabel(): null;
				if (curLabel != null && curLabel.equals(preLabel)) {
					holder.label.setVisibility(View.GONE);
					holder.line.setVisibility((nextLabel == null || !nextLabel.equals(curLabel)) ? View.INVISIBLE : View.VISIBLE);
				} else {
					holder.line.setVisibility(nextLabel != null && nextLabel.equals(curLabel) ? View.VISIBLE : View.INVISIBLE);
					holder.label.setVisibility(View.VISIBLE);
					holder.label.setText(destination.getIndexLabel().toUpperCase());
				}
			}
			return convertView;
		}

		/**
		 * Scans the rows in order and returns the first one whose uppercased index initial equals
		 * the section character. Section 'B' therefore matches a label starting with "b", and '#'
		 * matches the hot entries. It returns -1 when no row matches.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String label = getItem(i).getIndexLabel();
				char firstChar = label.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
		
		
	}
	/**
	 * Its fields are filled by injection from the item layout when getView creates a new row.
	 */
	@InjectLayout(layout = R.layout.item_overseas_index_layout)
	private class ViewHolder{
		@InjectView(id = R.id.item_index_name)
		TextView name;
		@InjectView(id = R.id.item_label)
		TextView label;
		@InjectView(id = R.id.item_index_line)
		View line;
		
	}
}
