/*
 * Binds brand merchandise rows (image, coloured HTML name, price, optional commission text and
 * action buttons) and runs the actions those buttons trigger. Each getView rebinds every view and
 * reattaches click listeners that capture that row's bean, since row views are recycled. The
 * promotion, content and detail buttons build token-carrying H5 URLs through H5UrlUtil and open
 * them in H5Activity or GoodDetailActivity. The share button goes through showShareDialog, whose
 * window either sends a link through the Weixin object or, via onShareMama100, opens the poster
 * page. The context must be an Activity, since the detail button and the share window cast it.
 */
package com.lanritia.android.hyt.activities.shopguide.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libshare.OnShareListener;
import com.dorvovel.libshare.Weixin;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.shopguide.controller.ShopGuideController;
import com.lanritia.android.hyt.domain.common.MobConfigInfoRes;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.shoppingGuide.BrandMerchandiseHolder;
import com.lanritia.android.hyt.shoppingGuide.activities.GoodDetailActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ScanBuyActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.shoppingGuide.ShareWindow;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandMerchandiseAdapter2 extends BaseAdapter {
	private String entrySource = "0";
	private Context context;

	private List<BrandMerchandiseBean> merchandise;

	private DisplayImageOptions imageOptions;

	private ShopGuideController selector;

	private View anchorView;
	private int itemMarginTop;
	private String emptyText = "";

	public BrandMerchandiseAdapter2(Context context, String entrySource, ShopGuideController selector, View anchorView) {
		this.context = context;
		this.entrySource = entrySource;
		this.selector = selector;
		// The same placeholder drawable is given for all three image-option slots, so every
		// placeholder state shows the same image.
		imageOptions = ImageLoaderHelper.customOptions(R.drawable.default_iv, R.drawable.default_iv, R.drawable.default_iv);
		this.anchorView = anchorView;
		// Pixel size of the extra top margin, which is applied only to the first row.
		itemMarginTop = context.getResources().getDimensionPixelSize(R.dimen.common_v2_4_d7);
	}

	public BrandMerchandiseAdapter2(Context context, String entrySource, ShopGuideController selector, List<BrandMerchandiseBean> merchandise, View anchorView) {
		this.context = context;
		this.entrySource = entrySource;
		this.selector = selector;
		this.merchandise = merchandise;
		imageOptions = ImageLoaderHelper.customOptions(R.drawable.default_iv, R.drawable.default_iv, R.drawable.default_iv);
		this.anchorView = anchorView;
		itemMarginTop = context.getResources().getDimensionPixelSize(R.dimen.common_v2_4_d7);
	}

	public void setMerchandise(List<BrandMerchandiseBean> merchandise) {
		this.merchandise = merchandise;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return merchandise != null ? merchandise.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return merchandise != null ? merchandise.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "InlinedApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		MerchandiseItemHolder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.new_branddetail_adapter_item_layout, null);

			holder = new MerchandiseItemHolder();

			holder.imageView = (ImageView) convertView.findViewById(R.id.good_imageView1);
			holder.orderTypeIcon = (ImageView) convertView.findViewById(R.id.orderType_imageView2);
			holder.nameView = (TextView) convertView.findViewById(R.id.goodName_textView1);
			holder.priceView = (TextView) convertView.findViewById(R.id.textView2);
			holder.labelView = (TextView) convertView.findViewById(R.id.textView3);
			holder.commissionView = (TextView) convertView.findViewById(R.id.textView4);
			holder.shareButton = (TextView) convertView.findViewById(R.id.textView5);
			holder.actView = (TextView) convertView.findViewById(R.id.textView6);
			holder.detailButton = (TextView) convertView.findViewById(R.id.textView7);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.menuLayout);
			holder.spuTypeView = (TextView) convertView.findViewById(R.id.spu_type_textView);
			holder.contentButton = (TextView)convertView.findViewById(R.id.contentBtn);
			holder.selectBox = (CheckBox)convertView.findViewById(R.id.selectableGoodsBtn);

			convertView.setTag(holder);

		} else {

			holder = (MerchandiseItemHolder) convertView.getTag();
		}

		// The margin set on the next line goes only to position 0 and is reset to 0 everywhere
		// else, because a recycled first-row view would otherwise keep it. The cast requires the
		// item layout's params to be RelativeLayout params.
		final BrandMerchandiseBean merch = (BrandMerchandiseBean) getItem(position);
		((RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams()).topMargin = position == 0 ? itemMarginTop : 0;
		ImageLoader.getInstance().displayImage(merch.getImageUrl(), holder.imageView, imageOptions);
		// 角标
		String nameLabelStart = "<font color=#5e29f6>";
		// The corner-mark label gets its own coloured font tag ahead of the name. A null or empty
		// label leaves an empty tag, so only the name shows: label "A" with name "B" renders as a
		// coloured "A" followed by a dark "B".
		String crossMarkName = TextUtils.isEmpty(merch.getCrossMarkName()) ? "" : merch.getCrossMarkName();
		String nameLabelEnd = "</font>";
		String nam = "<font color=#333333>" + merch.getName() + "</font>";
		String nameView = nameLabelStart + crossMarkName + nameLabelEnd + nam;
		holder.nameView.setText(Html.fromHtml(nameView));
		// An empty or null price renders as ￥0.
		holder.priceView.setText("￥" + (TextUtils.isEmpty(merch.getPrice()) ? "0" : merch.getPrice()));

		// INVISIBLE rather than GONE keeps the space of this view and of the content button below,
		// so rows with and without them keep the same layout.
		if (merch.getIsShowAct() == 1) {
			holder.actView.setVisibility(View.VISIBLE);
		} else {
			holder.actView.setVisibility(View.INVISIBLE);
		}
		
		if(merch.getIsShowMater()==1){
			holder.contentButton.setVisibility(View.VISIBLE);
		}else{
			holder.contentButton.setVisibility(View.INVISIBLE);
		}
		// Commission text is shown only when a controller is present and reports isRefreshNeeded.
		// The next check reads that visibility back to decide whether to fill the text.
		holder.commissionView.setVisibility((selector == null || !selector.isRefreshNeeded()) ? View.GONE : View.VISIBLE);
		if (holder.commissionView.getVisibility() == View.VISIBLE) {
			// Account managers see two labelled commission amounts, each defaulting to 0 when
			// empty. Other users see one labelled amount taken straight from getAccountCut.
			if (LoginInfoStore.getInstance(context).isAccountManager()) {

				String jtcLabedStart = "<font color=#7c90a6> 门店提成 </font>";
				String jtcLabelEnd = "<font color=#ff5252>￥" + ((TextUtils.isEmpty(merch.getTerminalCut()) ? "0" : merch.getTerminalCut())) + "</font>&nbsp;`";
				String jtView = jtcLabedStart + jtcLabelEnd;
				String dtLabedStart = "<font color=#7c90a6> 店员提成 </font>";
				String dtLabelEnd = "<font color=#ff5252>￥" + ((TextUtils.isEmpty(merch.getAccountCut()) ? "0" : merch.getAccountCut())) + "</font>";
				String dtView = dtLabedStart + dtLabelEnd;
				holder.commissionView.setText(Html.fromHtml(jtView + dtView));
			} else {
				String dtLabedStart = "<font color=#7c90a6> 导购提成 </font>";
				String dtLabelEnd = "<font color=#ff5252>￥" + merch.getAccountCut() + "</font>";
				String dtView = dtLabedStart + dtLabelEnd;
				holder.commissionView.setText(Html.fromHtml(dtView));
			}
		}

		// A static flag on ShopGuidePromotionActivity switches rows between the action menu and a
		// selection checkbox. A row picks up a change only when it is rebound.
		if(ShopGuidePromotionActivity.getShowing()){
			holder.menuLayout.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.VISIBLE);
		}else{
			holder.menuLayout.setVisibility(View.VISIBLE);
			holder.selectBox.setVisibility(View.GONE);
		}

		// Listeners are reattached on every bind so each one captures the bean for the current
		// position, not the one a recycled view last showed.
		holder.shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsUtil.trackEvent("tspljfx");
				String imageUrl = merch.getImageUrl();
				String link = merch.getWeixinmallsUrl();
				String title = merch.getName();
				String content1 = merch.getShareContents();
				String content2 = merch.getShareFriendsContents();

				// The friends text goes in as content2 and the item's share contents as content3.
				// An empty source code is passed, so the fallback icon for this caller is always
				// app_icon2.
				MobConfigInfoRes mobconfigInfoRes = new MobConfigInfoRes(link, imageUrl, title, content2);
				mobconfigInfoRes.setContent3(content1);
				showShareDialog(anchorView, merch, mobconfigInfoRes, "", R.layout.share_weixin_redpacket);
			}
		});
		
		holder.contentButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The page gets the spu and the terminal code under tmsCode. The empty-string
				// prefix turns spu into a string whatever its type.
				Map<String,String> param = new HashMap<String, String>();
				param.put("spu", "" + merch.getSpu());
				param.put("tmsCode", merch.getTerminalCode());
				String preUrl = H5UrlUtil.getH5UrlWithTokenAndParams( "/merchant_h5/sales_data/activity_promotion/contentGuide.html" , param);
				H5Activity.startFromContext(context, preUrl , "" , -1);

			}
		});
		
		holder.actView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String,String> param = new HashMap<String, String>();
				// Same values as the content page, but the terminal code goes under the key
				// prdOwnerCode.
				param.put("spu", "" + merch.getSpu());
				param.put("prdOwnerCode", merch.getTerminalCode());
				String preUrl = H5UrlUtil.getH5UrlWithTokenAndParams( H5UrlUtil.Activity_Promotion , param);
				H5Activity.startFromContext(context, preUrl , "" , -1);
			}
		});

		holder.detailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsUtil.trackEvent("tspdkxd");
				// The detail page also gets the item name. GoodDetailActivity.start2 takes an
				// Activity, hence the cast of context.
				Map<String,String> param = new HashMap<String, String>();
				param.put("name", merch.getName()); 
				param.put("spu", "" + merch.getSpu());
				param.put("tmsCode", merch.getTerminalCode());
				String preUrl = H5UrlUtil.getH5UrlWithTokenAndParams( "/merchant_h5/sales_data/valet_order/product_detailNew.html" , param);
				GoodDetailActivity.start2((Activity)context, preUrl , "" , -1);
			}
		});

		return convertView;
	}

	/**
	 * 打开商品海报页面
	 * 
	 * @param bean
	 */
	private void openPoster(BrandMerchandiseBean bean) {
		// The bean is handed over through the BrandMerchandiseHolder singleton, not through the
		// Intent. Only the tokenised poster URL travels, as the html_url extra. This is reached
		// only from the share window's onShareMama100 callback.
		BrandMerchandiseHolder.getInstance().setMerchandise(bean);
		AnalyticsUtil.trackEvent("tspsmgm");
		Intent intent = new Intent(context, ScanBuyActivity.class);
		intent.putExtra("html_url", H5UrlUtil.getH5UrlWithToken("/merchant_h5/sales_data/valet_order/poster.html"));
		context.startActivity(intent);

	}

	/**
	 * Returns early with a toast when there is no network, before any window is built. Otherwise
	 * the window's click listener copies the share URL to the clipboard when the copy button is
	 * pressed. The share listener picks the texts and icon only when the user chooses a target.
	 */
	public void showShareDialog(View view, final BrandMerchandiseBean merchandise, final MobConfigInfoRes shareInfo, final String sourceCode, int layoutId) {

		if (!ConnectionUtil.isNetworkAvailable(context)) {

			Toast.makeText(context, context.getString(R.string.checkNetwork), Toast.LENGTH_SHORT).show();

			return;
		}

		ShareWindow window = new ShareWindow((Activity) context, layoutId, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.copy_share_url) {

					TextHelper.copyToClipboard(context, shareInfo.getUrl());
				}
			}
		});

		window.setWeixinParam("YOUR_WEIXIN_APP_ID");
		window.show(view, new OnShareListener() {

			@Override
			public void shareSucc() {
				
			}

			@Override
			public void shareFail(String msg) {

				// Shows the failure message supplied by the share window in a long toast.
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onShare(Weixin weixin, boolean isSharePyq) {

				// The icon is loaded synchronously from the image URL with ImageLoader. A bundled
				// drawable is used when the URL is empty or loading returns null: source code 1401
				// or 1101 selects user_property_1, and any other code selects app_icon2.
				Bitmap icon = null;

				if (TextUtils.isEmpty(shareInfo.getImgUrl())) {

					if (!TextUtils.isEmpty(sourceCode) && (sourceCode.equals("1401") || sourceCode.equals("1101"))) {

						icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_property_1);

					} else {

						icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon2);
					}

				} else {

					icon = ImageLoader.getInstance().loadImageSync(shareInfo.getImgUrl());

					if (icon == null) {

						if (!TextUtils.isEmpty(sourceCode) && (sourceCode.equals("1401") || sourceCode.equals("1101"))) {

							icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_property_1);

						} else {

							icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon2);
						}
					}
				}

				// An empty URL only raises a toast; the send below still runs.
				if (TextUtils.isEmpty(shareInfo.getUrl())) {

					Toast.makeText(context, "分享链接为空", Toast.LENGTH_LONG).show();
				}

				// Sharing to moments passes content3 as the first text, and other sharing passes
				// content1. Both branches pass content2, the icon and the URL, and each records
				// its own analytics event.
				if (isSharePyq) {

					weixin.sendUrl(shareInfo.getContent3(), shareInfo.getContent2(), icon, shareInfo.getUrl(), isSharePyq);
					AnalyticsUtil.trackEvent("tspfxpyq");

				} else {

					weixin.sendUrl(shareInfo.getContent1(), shareInfo.getContent2(), icon, shareInfo.getUrl(), isSharePyq);
					AnalyticsUtil.trackEvent("tspfxhy");
				}
			}

			@Override
			public void onShareMama100() {

				openPoster(merchandise);
			}
		});
	}

	/**
	 * Holds the row's child views in the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	class MerchandiseItemHolder {

		LinearLayout itemLayout;
		LinearLayout menuLayout;
		View unusedView;
		ImageView imageView;
		ImageView orderTypeIcon;
		TextView nameView;
		TextView priceView;
		TextView labelView;
		TextView commissionView;
		TextView shareButton;
		TextView actView;
		TextView detailButton;
		TextView spuTypeView;
		TextView contentButton;
		CheckBox selectBox;
	}
}
