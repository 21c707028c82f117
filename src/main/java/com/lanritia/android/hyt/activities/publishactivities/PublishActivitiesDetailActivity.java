/*
 * Displays one published limited-time offer, passed as the "data" extra: its status label, id,
 * price, sales figures, limit, start and end times, and one row per product. When the "type" extra
 * is "0", it also shows the bean's memo in the reason area and a modify button that reopens
 * PublishGroupPurchaseActivitiesActivity in mode true with the same bean. All the work happens
 * once in initView, called from onCreate; with no bean, the layout is left as inflated.
 */
package com.lanritia.android.hyt.activities.publishactivities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.domain.publishactivities.GroupPurchaseProductBean;
import com.lanritia.android.hyt.domain.publishactivities.PublishActivitiesListItemBean;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PublishActivitiesDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_activities_detail_activity) ;
		setTopLabel("限时特惠详情");
		setLeftButtonVisibility(View.VISIBLE);
		// Must run after setContentView, because every view is looked up in that layout.
		initView();
	}

	
	private void initView() {
		//获取不同状态的item
		final PublishActivitiesListItemBean data = (PublishActivitiesListItemBean)getIntent().getSerializableExtra("data");
		final String approveType =	getIntent().getStringExtra("type");
		// With no bean, no field is filled and no button is wired.
		if (data != null) {
			final TextView assignmentInfoTv = (TextView) findViewById(R.id.tv_activity_id);
			final TextView tuangouprice = (TextView) findViewById(R.id.tuangouprice);
			final TextView tvActivityIdValue = (TextView) findViewById(R.id.tv_activity_id_value);
			final TextView notpassbar = (TextView) findViewById(R.id.notpassbar);
			final TextView startbar = (TextView) findViewById(R.id.startbar);
			final TextView audtingbar = (TextView) findViewById(R.id.audtingbar);
			final TextView goingbar = (TextView) findViewById(R.id.goingbar);
			final TextView soldoutbar = (TextView) findViewById(R.id.soldoutbar);
			
			final TextView tuangoushuliang = (TextView) findViewById(R.id.tuangoushuliang);
			final TextView finishedbar = (TextView) findViewById(R.id.finishedbar);
			final TextView tuangounum = (TextView) findViewById(R.id.tuangounum);
			final TextView yishoushuliang = (TextView) findViewById(R.id.yishoushuliang);
			final TextView soldnum = (TextView) findViewById(R.id.soldnum);
			final TextView goumairenshu = (TextView) findViewById(R.id.goumairenshu);
			final TextView buynum = (TextView) findViewById(R.id.buynum);
			final TextView chengjiaojine = (TextView) findViewById(R.id.chengjiaojine);
			final TextView buymoney = (TextView) findViewById(R.id.buymoney);
			final TextView tuikuanjine = (TextView) findViewById(R.id.tuikuanjine);
			final TextView backmoney = (TextView) findViewById(R.id.backmoney);
			
			final TextView limitnum = (TextView) findViewById(R.id.limitnum);
			final TextView starttime = (TextView) findViewById(R.id.starttime);
			final TextView endtime = (TextView) findViewById(R.id.endtime);
			
			final TextView reasontext = (TextView) findViewById(R.id.reasontext);
			final Button modifybtn = (Button) findViewById(R.id.modifybtn);
			final LinearLayout imgLayout = (LinearLayout) findViewById(R.id.imgLayout);
			final RelativeLayout reasonlayout = (RelativeLayout) findViewById(R.id.reasonlayout);
			// 根据状态显示对应的状态标签
			if("0".equals(data.getStatus())){
				// Each status string makes exactly one bar visible; "1" and "2" both show
				// goingbar, and other values show none.
				notpassbar.setVisibility(View.VISIBLE);
			}else if("1".equals(data.getStatus())){
				goingbar.setVisibility(View.VISIBLE);
			}else if("2".equals(data.getStatus())){
				goingbar.setVisibility(View.VISIBLE);
			}else if("3".equals(data.getStatus())){
				audtingbar.setVisibility(View.VISIBLE);
			}else if("4".equals(data.getStatus())){
			    finishedbar.setVisibility(View.VISIBLE);
			}else if("5".equals(data.getStatus())){
				startbar.setVisibility(View.VISIBLE);
			}else if("6".equals(data.getStatus())){
				soldoutbar.setVisibility(View.VISIBLE);
			}
			//名称和价格
			tvActivityIdValue.setText(data.getActivityId());
			// The price string is prefixed with the currency sign as it is.
			tuangouprice.setText("￥"+data.getBaoyouPrice());
			// Only type "0" shows the reason area and wires the modify button; all other types
			// hide that area.
			if("0".equals(approveType)){
				reasonlayout.setVisibility(View.VISIBLE);
				reasontext.setText(data.getMemo());
					//修改按钮点击事件
				modifybtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(PublishActivitiesDetailActivity.this ,PublishGroupPurchaseActivitiesActivity.class);
								intent.putExtra("mode", true);
								// Reopens the publish screen with mode true and the full bean,
								// whereas ChooseGoodsActivity sends mode false.
								intent.putExtra("data", data);
								startActivity(intent);
							}
				});
			}else{
				reasonlayout.setVisibility(View.GONE);
			}
			
//			a 团购数量
			tuangoushuliang.setVisibility(View.VISIBLE);
			tuangounum.setVisibility(View.VISIBLE);
			// An empty or null count shows nothing, not a bare unit; for example, "5" becomes
			// "5件". The same pattern holds for the next three figures.
			tuangounum.setText(TextUtils.isEmpty(data.getGroupNum()) ? "" : data.getGroupNum()+"件");
//			b 已售数量
			yishoushuliang.setVisibility(View.VISIBLE);
			soldnum.setVisibility(View.VISIBLE);
			soldnum.setText(TextUtils.isEmpty(data.getSaleNum()) ? "" : data.getSaleNum()+"件");
//			c 购买人数
			goumairenshu.setVisibility(View.VISIBLE);
			buynum.setVisibility(View.VISIBLE);
			buynum.setText(TextUtils.isEmpty(data.getBuyPerson()) ? "" : data.getBuyPerson()+"人");
//			d 成交金额
			chengjiaojine.setVisibility(View.VISIBLE);
			buymoney.setVisibility(View.VISIBLE);
			// Amounts get the currency prefix only when present; for example, "12.5" becomes
			// "￥12.5".
			buymoney.setText(TextUtils.isEmpty(data.getCountPrice()) ? "" : "￥" +data.getCountPrice());
//			e 退款金额
			tuikuanjine.setVisibility(View.VISIBLE);
			backmoney.setVisibility(View.VISIBLE);
			backmoney.setText(TextUtils.isEmpty(data.getReturnPrice()) ? "" : "￥"+data.getReturnPrice());
			
			//f 限采数量
			limitnum.setText(data.getLimitNum());
			//g 开始时间
			starttime.setText(data.getStartTime());
		
			//h 结束时间
			endtime.setText(data.getEndTime());
			
			
			
			//i 活动商品
			if("1".equals(data.getScope())){
				
			}
			

			// Inflates one row per product and appends it to imgLayout in list order; the product
			// list must not be null.
			for(GroupPurchaseProductBean item : data.getProductList()){
				//inflate出新的View 
				View v = LayoutInflater.from(this).inflate(R.layout.group_purchase_detail_goods_layout, null);
		          //获取view的组件	  
		        ImageView ivGoodsImg = (ImageView) v.findViewById(R.id.goods_img);  
		        TextView tvGoodsName = (TextView) v.findViewById(R.id.productname);  

		        tvGoodsName.setText(item.getProductName());  
			    // An empty image URL is passed to the loader as null.
			    ImageLoader.getInstance().displayImage(!TextUtils.isEmpty(item.getSmallImageUrl()) ? item.getSmallImageUrl():null , ivGoodsImg , ImageloaderUtil.createTuangouClassfyOptions());

			    imgLayout.addView(v);	
			}
		}
}
}
