/*
 * A dialog with two wheels for choosing a province and then a city from ProvinceDataManager, which
 * reports the pair to an optional listener and writes their names into a given TextView. The
 * constructor shows the dialog at once through initDialog, which fills the province wheel, loads
 * the first province's cities and wires the scroll listeners. table1 and table2 hold the current
 * province and city. Scrolling the province wheel resets table2 and reloads the cities, scrolling
 * the city wheel clears table2, and the confirm button fills in a missing city from the wheel's
 * position.
 */
package com.lanritia.android.hyt.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.util.where.AbstractWheelTextAdapter;
import com.lanritia.android.hyt.util.where.OnWheelScrollListener;
import com.lanritia.android.hyt.util.where.WheelView;

import java.util.List;

public class BankcardLocateAialog extends Dialog implements View.OnClickListener {

	private CountryAdapter cityAdapter;
	private CountryAdapter priniceAdapter;
	private List<ProvinceTable> cityList;
	private ProvinceTable table1;
	private ProvinceTable table2;

	private ProvinceDataManager manager;
	private Button btFalse, btTrue;
	private WheelView wvProvince, wvCity;

	private TextView textView;

	public void setProvinceSelectListener(
			OnProvinceSelectListener provinceSelectListener) {
		this.provinceSelectListener = provinceSelectListener;
	}

	private OnProvinceSelectListener provinceSelectListener;

	public BankcardLocateAialog(Context context, TextView mTextView) {
		super(context, R.style.MyDialogStyle);
		this.textView = mTextView;
		manager = new ProvinceDataManager(context);
		initDialog(context);
	}

	private void initDialog(final Context context) {
		// The dialog is shown before its content and window attributes are set, so callers get a
		// visible dialog from the constructor alone.
		this.show();
		View viewBody = View.inflate(context, R.layout.bankcard_locat_dialog,
				null);
		btFalse = (Button) viewBody.findViewById(R.id.bt_locat_false);
		btTrue = (Button) viewBody.findViewById(R.id.bt_locat_true);
		wvProvince = (WheelView) viewBody.findViewById(R.id.wv_province);
		wvCity = (WheelView) viewBody.findViewById(R.id.wv_city);

		btFalse.setOnClickListener(this);
		btTrue.setOnClickListener(this);

		getWindow().setWindowAnimations(R.style.PopupAnimation);
		Window window = this.getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int ScreenHeight = dm.heightPixels;
		int ScreenWidth = dm.widthPixels;

		wl.y = 0;
		// viewBody has not been laid out yet, so getHeight() is 0 and y becomes half the screen
		// height, for example 960 on a 1920-pixel-tall screen.
		wl.y += ScreenHeight / 2 - viewBody.getHeight() / 2;
		wl.width = ScreenWidth;

		window.setAttributes(wl);

		window.setContentView(viewBody);

		// At least one province is needed, because pList.get(0) below would throw on an empty
		// list.
		final List<ProvinceTable> pList = manager.findProvince();
		priniceAdapter = new CountryAdapter(context, pList);
		cityAdapter = new CountryAdapter(context);

		wvProvince.setViewAdapter(priniceAdapter);
		wvCity.setViewAdapter(cityAdapter);

		// table1 is always null when the constructor runs this, so the else branch selects the
		// first province and loads its cities.
		if (table1 != null && !TextUtils.isEmpty(table1.getValue())) {
			cityList = manager.findCities(table1.getValue());
			wvProvince.setCurrentItem(getIndexByName(table1.getValue(), pList));
		} else {
			cityList = manager.findCities(pList.get(0).getValue());
			if (cityList.size() == 0) {
				cityList = manager.findCities(pList.get(0).getValue());
			}
			wvProvince.setCurrentItem(0);
			table1 = pList.get(wvProvince.getCurrentItem());

		}
		cityAdapter.setmList(cityList);

		// table2 is likewise null on first display, so the first city is selected.
		if (table2 != null && !TextUtils.isEmpty(table2.getValue())) {
			wvCity.setCurrentItem(getIndexByName(table2.getValue(), cityList));
		} else {
			cityAdapter.setmList(cityList);
			wvCity.setCurrentItem(0);
			// Left null if the first province has no cities.
			table2 = cityList.isEmpty() ? null : cityList.get(wvCity.getCurrentItem());
		}

		// Reload the city wheel whenever the selected province changes
		wvProvince.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted() {
			}

			@Override
			public void onScrollingFinished() {
				// When the new province has no cities, the old list's names are blanked rather
				// than replaced, so the wheel keeps its old row count but shows empty text.
				table1 = pList.get(wvProvince.getCurrentItem());
				table2 = null;
				cityList = manager.findCities(table1.getValue());

				if (cityList.size() > 0) {
					cityAdapter.setmList(cityList);
					wvCity.setCurrentItem(0);
					wvCity.setVisibility(View.VISIBLE);
				} else {
					wvCity.setCurrentItem(0);
					cityAdapter.setmListNull();
				}
			}
		});
		wvCity.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted() {
				// Any city scroll forgets table2, so confirm re-reads the city from the wheel's
				// current position.
				table2 = null;
			}

			@Override
			public void onScrollingFinished() {
			}
		});

	}

	/**
	 * Linear search by value that returns 0 for a null list, an empty name or no match, so an
	 * unknown value selects the first row.
	 */
	private int getIndexByName(String strName, List<ProvinceTable> list) {
		if (list == null || TextUtils.isEmpty(strName)) {
			return 0;
		}
		int listSize = list.size();

		for (int i = 0; i < listSize; i++) {
			ProvinceTable pt = list.get(i);
			if (strName.equals(pt.getValue())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Wheel adapter over ProvinceTable rows that shows each row's name in the province layout's
	 * flag TextView; a null list counts as zero items.
	 */
	public class CountryAdapter extends AbstractWheelTextAdapter {
		private List<ProvinceTable> mList;

		public CountryAdapter(Context context) {
			super(context, R.layout.province, 0);
		}

		public CountryAdapter(Context context, List<ProvinceTable> list) {
			super(context, R.layout.province, 0);
			this.mList = list;
			notifyDataChangedEvent();
		}

		public void setmList(List<ProvinceTable> mList) {
			this.mList = mList;
			notifyDataChangedEvent();

		}

		/**
		 * Names are blanked in place and the list is not cleared, so the item count stays the
		 * same, and the blanked ProvinceTable objects are the ones in the list passed in earlier.
		 */
		public void setmListNull() {

			int size = mList.size();
			for (int i = 0; i < size; i++) {
				ProvinceTable pt = mList.get(i);
				pt.setName("");
				mList.set(i, pt);
			}
			notifyDataChangedEvent();
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView tv = (TextView) view.findViewById(R.id.flag);
			tv.setText(mList.get(index).getName());
			return view;
		}

		@Override
		public int getItemsCount() {
			return (mList != null) ? mList.size() : 0;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mList.get(index).getName();
		}

		/**
		 * Returns null for a null list or an index out of range, for example index 3 on a
		 * three-item list.
		 */
		public ProvinceTable getSelectItem(int index) {
			return (mList != null && index > -1 && index < mList.size()) ? mList
					.get(index) : null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_locat_false:
			dismiss();
			break;
		case R.id.bt_locat_true:
			StringBuilder sb = new StringBuilder();

			// When table1 has no value, both rows are taken from the wheels and reported, and
			// break leaves before the TextView is written.
			if ((table1 == null || TextUtils.isEmpty(table1.getValue()))) {
				table1 = priniceAdapter.getSelectItem(wvProvince
						.getCurrentItem());
				table2 = cityAdapter.getSelectItem(wvCity.getCurrentItem());

				if (provinceSelectListener != null) {
					provinceSelectListener.onSelected(table1, table2);
				}

				dismiss();
				break;

			} else {
				sb.append(table1.getName());
				if ((table2 != null && !TextUtils.isEmpty(table2.getValue()))) {
					sb.append(table2.getName());
				} else {
					// After a city scroll table2 is null, so the city comes from the wheel
					// position if it lies within cityList; for a province with no cities only the
					// province name is written and the listener gets a null city.
					if (wvCity.getCurrentItem() < cityList.size()) {
						table2 = cityList.get(wvCity.getCurrentItem());
						sb.append(table2.getName());
					}
				}
			}

			if (provinceSelectListener != null) {
				provinceSelectListener.onSelected(table1, table2);
			}
			// Province and city names are joined with no separator.
			textView.setText(sb.toString());
			dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * The city argument may be null when the chosen province has no cities.
	 */
	public interface OnProvinceSelectListener {
		void onSelected(ProvinceTable province, ProvinceTable city);
	}
}
