/*
 * Lists a member's children and opens BabyAuthenticateActivity, either for a child the adapter
 * reports or, from the empty-list text, with only the customer id. initView builds the list, its
 * clickable empty view and a MemberBabyAdapter, and registers this layout as the adapter's upload
 * listener. upDataUI later records the customer id and hands the child list to the adapter. Both
 * launch paths send that stored id as CUSTID, so a tap before upDataUI sends a null id.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvovel.libwidgets.ListViewForScrollView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.member.adapter.MemberBabyAdapter;
import com.lanritia.android.hyt.activities.member.memberBaby.BabyAuthenticateActivity;
import com.lanritia.android.hyt.activities.member.memberBaby.UpLoadBabyAuthenticateListener;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;

import java.util.List;

public class MemberBabyDedailLayout extends RelativeLayout implements
		UpLoadBabyAuthenticateListener {

	private MemberBabyAdapter mBabyAdapter;
	private ListView mBabyLv;
	private Context mContext;
	/**
	 * Customer id from the last non-null MemberDataRes; both click paths read it.
	 */
	private String mMemberId;

	public MemberBabyDedailLayout(Context context) {
		super(context);
		mContext = context;
		initView();

	}

	public MemberBabyDedailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public void upDataUI(MemberDataRes memberDataRes) {
		if (memberDataRes != null) {
			mMemberId = memberDataRes.getCustomerId();
			List<MemberChildItems> kids = memberDataRes.getKidItems();
			// A null or empty list leaves the adapter's earlier children in place rather than
			// clearing them.
			if (kids != null && !kids.isEmpty()) {
				mBabyAdapter.setmChilds(kids);
			}
		}
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.member_baby_dedail_layout, this, true);
		// The found view is a ListViewForScrollView, held through its ListView type.
		mBabyLv = (ListViewForScrollView) view.findViewById(R.id.babyListView);

		// The empty view is built in code. Its HTML text has two spans in different colours, and
		// the whole TextView is a single click target.
		TextView emptyView = new TextView(mContext);
		StringBuffer msg = new StringBuffer();
		msg.append("<font color=#999999>\u8be5\u4f1a\u5458\u6ca1\u6709\u586b\u5199\u5b9d\u5b9d\u8d44\u6599\uff0c</font>");
		msg.append("<font color=#2882e6>\u7acb\u5373\u6dfb\u52a0></font>");
		emptyView.setText(Html.fromHtml(msg.toString()));
		emptyView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no child to pass, open the authenticate screen with only the customer id.
				Intent intent = new Intent(mContext, BabyAuthenticateActivity.class);
				intent.putExtra("CUSTID", mMemberId);
				mContext.startActivity(intent);
			}
		});
		emptyView
				.setTextSize(mContext.getResources().getDimension(
						R.dimen.common_v2_4_a6));
		mBabyLv.setEmptyView(emptyView);
		mBabyAdapter = new MemberBabyAdapter(mContext);
		// The adapter reports a child that needs authentication through onUpLoadBabyAuthenticate
		// below.
		mBabyAdapter.setmUpLoadBabyAuthenticateListener(this);
		mBabyLv.setAdapter(mBabyAdapter);
	}

	/**
	 * Sums the measured height of every item the adapter builds, adds one divider between each
	 * pair, and writes the total into the list's layout params. measure(0, 0) passes unspecified
	 * specs, so each item reports its natural height. Example: three items of 120 px with a 2 px
	 * divider give 360 + 2 × 2 = 364 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onUpLoadBabyAuthenticate(MemberChildItems childDetail) {
		// A null child is ignored. Otherwise the child goes under member_kit_detail, together with
		// the stored customer id.
		if (childDetail != null) {
			Intent intent = new Intent(this.getContext(),
					BabyAuthenticateActivity.class);
			intent.putExtra("member_kit_detail", childDetail);
			intent.putExtra("CUSTID", mMemberId);
			this.getContext().startActivity(intent);
		}
	}

}
