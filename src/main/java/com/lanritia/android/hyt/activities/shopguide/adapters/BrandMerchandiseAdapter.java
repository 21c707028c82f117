/*
 * Shows a list of merchandise rows and handles each row's actions. getView reuses recycled rows
 * through a ViewHolder kept in the view tag and fills in the image, name, red price and commission
 * text. It then picks the action menu or a selection checkbox from ShopGuidePromotionActivity's
 * static showing flag, and binds share, content, activity and detail clicks. Share goes through
 * showShareDialog, which needs a network and opens a ShareWindow; its poster option stores the
 * item in BrandMerchandiseHolder before starting ScanBuyActivity. The context must be an Activity,
 * because the share and detail paths cast it.
 */
package com.lanritia.android.hyt.activities.shopguide.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.lanritia.android.hyt.domain.common.MobConfigInfoRes;
import com.lanritia.android.hyt.domain.guestororder.bean.BrandMerchandiseBean;
import com.lanritia.android.hyt.global.loginInfoUtil.competence.LoginInfoStore;
import com.lanritia.android.hyt.shoppingGuide.BrandMerchandiseHolder;
import com.lanritia.android.hyt.shoppingGuide.ShareWindow;
import com.lanritia.android.hyt.shoppingGuide.activities.GoodDetailActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.util.AnalyticsUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.TextHelper;
import com.lanritia.android.hyt.util.image.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandMerchandiseAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is stored in and read
	 * back from the row's tag.
	 */
	class ViewHolder {
		ImageView goodImage;
		ImageView orderTypeImage;
		TextView goodNameText;
		TextView priceText;
		TextView cutText;
		TextView commissionText;
		TextView shareButton;
		TextView activityButton;
		TextView detailButton;
		LinearLayout itemContainer;
		LinearLayout menuLayout;
		TextView spuTypeText;
		/**商品内容 Button*/
		TextView contentButton;
		/**选择 CheckBox*/
		CheckBox selectCheckBox;
	}

	/**
	 * Cast to Activity for the share window and the detail page, so passing any other kind of
	 * Context breaks those clicks.
	 */
	private Context context;
	private List<BrandMerchandiseBean> items;
	private DisplayImageOptions imageOptions;

	/**
	 * 是否显示提成信息
	 */
	private boolean showCommission;

	/**
	 * Anchor view that the share window is shown against.
	 */
	private View parentView;
	/**
	 * Pixel gap applied only to the first row's top margin.
	 */
	private int itemTopMargin;

	public BrandMerchandiseAdapter(Context context, View parentView) {
		this.context = context;
		this.items = new ArrayList<BrandMerchandiseBean>();
		imageOptions = ImageLoaderHelper.customOptions(
				R.drawable.default_iv, R.drawable.default_iv,
				R.drawable.default_iv);
		this.showCommission = true;
		this.parentView = parentView;
		itemTopMargin = context.getResources().getDimensionPixelSize(
				R.dimen.common_v2_4_d7);
	}

	/**
	 * Empties the list in place without notifying, so visible rows stay until notifyDataSetChanged
	 * runs.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
		}
	}

	public void setShowCommission(boolean showCommission) {
		this.showCommission = showCommission;
	}

	/**
	 * Clears the current list, then keeps a reference to the caller's list rather than a copy, so
	 * later edits to that list show on the next redraw.
	 */
	public void setItems(List<BrandMerchandiseBean> items) {
		if (this.items != null) {
			this.items.clear();
		}
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Adds to the current list but does not notify, so the caller must trigger the refresh; does
	 * nothing if setItems was given null.
	 */
	public void appendItems(List<BrandMerchandiseBean> items) {
		if (this.items != null) {
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is null; a position outside the list throws from
		// List.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "InlinedApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_branddetail_adapter_item_layout, null);

			holder = new ViewHolder();
			holder.goodImage = (ImageView) convertView
					.findViewById(R.id.good_imageView1);
			holder.orderTypeImage = (ImageView) convertView
					.findViewById(R.id.orderType_imageView2);
			holder.goodNameText = (TextView) convertView
					.findViewById(R.id.goodName_textView1);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.cutText = (TextView) convertView.findViewById(R.id.textView3);
			holder.commissionText = (TextView) convertView
					.findViewById(R.id.textView4);
			holder.shareButton = (TextView) convertView
					.findViewById(R.id.textView5);
			holder.activityButton = (TextView) convertView
					.findViewById(R.id.textView6);
			holder.detailButton = (TextView) convertView
					.findViewById(R.id.textView7);
			holder.itemContainer = (LinearLayout) convertView
					.findViewById(R.id.linearLayout1);
			holder.menuLayout = (LinearLayout) convertView
					.findViewById(R.id.menuLayout);

			holder.spuTypeText = (TextView) convertView.findViewById(R.id.spu_type_textView);
			holder.contentButton = (TextView) convertView.findViewById(R.id.contentBtn);
			holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectableGoodsBtn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BrandMerchandiseBean bean = (BrandMerchandiseBean) getItem(position);
		// The cast assumes the container sits in a RelativeLayout; non-first rows are reset to 0
		// because a recycled view may still carry the first row's margin.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemContainer
				.getLayoutParams();
		params.topMargin = position == 0 ? itemTopMargin : 0;

		ImageLoader.getInstance().displayImage(bean.getImageUrl(),
				holder.goodImage, imageOptions);

		// An empty mark becomes "", so only the name shows; mark "A" and name "B" render as purple
		// "A" followed by dark grey "B".
		String crossMarkName=TextUtils.isEmpty(bean.getCrossMarkName()) ? "" : bean.getCrossMarkName();
		String front = "<font color=#5e29f6>" + crossMarkName + "</font>";
		String back="<font color=#333333>"+bean.getName()+"</font>";
		holder.goodNameText.setText(Html.fromHtml(front + back));
		
		String price = bean.getPrice();
		// The whole string is red, with a leading space and a yen sign: price "12.5" shows as "
		// ￥12.5".
		SpannableString sp = new SpannableString(" ￥" + price);
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0,
				sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.priceText.setText(sp);

		// INVISIBLE rather than GONE keeps the button's space, so the other buttons don't shift
		// between rows.
		if (bean.getIsShowAct() == 1) {
			holder.activityButton.setVisibility(View.VISIBLE);
		} else {
			holder.activityButton.setVisibility(View.INVISIBLE);
		}

		if (bean.getIsShowMater() == 1) {
			holder.contentButton.setVisibility(View.VISIBLE);
		} else {
			holder.contentButton.setVisibility(View.INVISIBLE);
		}
		
		// Reading the visibility back means the commission text is built only when showCommission
		// is true.
		holder.commissionText.setVisibility(showCommission ? View.VISIBLE
				: View.GONE);
		if (holder.commissionText.getVisibility() == View.VISIBLE) {
			// 判断职务
			if (LoginInfoStore.getInstance(context).isAccountManager()) {
				String front3 = "<font color=#7c90a6>"+ " 门店提成 "+ "</font>";
				String terminaCut ="<font color=#ff5252>￥" + bean.getTerminalCut()  + "</font>";
				String back3 = "<font color=#7c90a6>"+ " 店员提成 "+ "</font>";
				String accountCut ="<font color=#ff7a46>￥" + bean.getAccountCut() + "</font>";
				String finalString =front3 + terminaCut + "&nbsp;" + back3 +accountCut ;
				holder.commissionText.setText(Html.fromHtml(finalString));
			} else {
				String front3 = "<font color=#cfa88c>" + " 导购提成 " + "</font>";
				String last = "<font color=#ff5252>￥" + bean.getAccountCut() + "</font>";
				String finalString = front3 + last;
				holder.commissionText.setText(Html.fromHtml(finalString));
			}
		}
		// The static flag is read on every bind, so a change takes effect only when rows are
		// redrawn: selection mode hides the menu and shows the checkbox.
		if (ShopGuidePromotionActivity.getShowing()) {
			holder.menuLayout.setVisibility(View.GONE);
			holder.selectCheckBox.setVisibility(View.VISIBLE);
		} else {
			holder.menuLayout.setVisibility(View.VISIBLE);
			holder.selectCheckBox.setVisibility(View.GONE);
		}
		

		// Listeners are set again on every bind so that they capture this position's bean, not the
		// bean a recycled view held before.
		holder.shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsUtil.trackEvent("tspljfx");
				String url = bean.getImageUrl();
				String content3 = bean.getWeixinmallsUrl();
				String content1 = bean.getShareTitle();
				String content2 = bean.getShareContents();
				String content4 = bean.getShareFriendsContents();

				// The share contents are set as content3, which onShare uses as the title for the
				// friends-circle share; the empty activity code makes the fallback image
				// app_icon2.
				final MobConfigInfoRes res = new MobConfigInfoRes(content3,
						url, content1, content4);
				res.setContent3(content2);
				showShareDialog(parentView, bean, res, "", R.layout.share_weixin_redpacket);
			}
		});
		
		holder.contentButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { // spu=002&&tmsCode=003
				// The content and detail pages send the terminal code as tmsCode, while the
				// activity page sends the same value as prdOwnerCode.
				Map<String, String> params = new HashMap<String,String>();
				params.put("spu", bean.getSpu() + "");
				params.put("tmsCode", bean.getTerminalCode());
				String url = H5UrlUtil.getH5UrlWithTokenAndParams("/merchant_h5/sales_data/activity_promotion/contentGuide.html", params);
				H5Activity.startFromContext(context, url, "", -1);
			}
		});
		
		holder.activityButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> params = new HashMap<String,String>();
				params.put("spu", bean.getSpu() + "");
				params.put("prdOwnerCode", bean.getTerminalCode());
				String url = H5UrlUtil.getH5UrlWithTokenAndParams(H5UrlUtil.Activity_Promotion, params);
				H5Activity.startFromContext(context, url, "", -1);
			}
		});
		
		holder.detailButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> params = new HashMap<String,String>();
				params.put("name", bean.getName());
				params.put("spu", bean.getSpu() + "");
				params.put("tmsCode", bean.getTerminalCode());
				
				String url = H5UrlUtil.getH5UrlWithTokenAndParams("/merchant_h5/sales_data/valet_order/product_detailNew.html", params);
				// The context is cast to Activity here as well.
				GoodDetailActivity.start2((Activity)context, url, "", -1);
			}
		});
		return convertView;
	}

	public void showShareDialog(View anchor, final BrandMerchandiseBean merchandise,
			final MobConfigInfoRes res, final String activityCode, int layoutId) {
		// When offline, only a toast is shown and no window opens.
		if (!ConnectionUtil.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getString(R.string.checkNetwork), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Only a click on copy_share_url is handled, and it copies res.getUrl() to the clipboard.
		ShareWindow shareWindow = new ShareWindow((Activity) context, layoutId,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 复制链接到剪贴板
						if (v.getId() == R.id.copy_share_url) {
							TextHelper.copyToClipboard(context, res.getUrl());
						}
					}
				});

		shareWindow.setWeixinParam("YOUR_WEIXIN_APP_ID");
		shareWindow.show(anchor, new OnShareListener() {
			@Override
			public void onShare(Weixin weixin, boolean toFriendsCircle) {
				// Picks the thumbnail. With no image URL, codes 1401 or 1101 use user_property_1
				// and any other code uses app_icon2. Otherwise loadImageSync loads the image
				// synchronously on the calling thread, and the same drawables are the fallback if
				// it returns null.
				Bitmap bitmap;

				if (TextUtils.isEmpty(res.getImgUrl())) {
					if (!TextUtils.isEmpty(activityCode)
							&& (activityCode.equals("1401") || activityCode
									.equals("1101"))) {
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.user_property_1);
					} else {
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.app_icon2);
					}
				} else {
					bitmap = ImageLoader.getInstance().loadImageSync(res.getImgUrl());
					if (bitmap == null) {
						if (!TextUtils.isEmpty(activityCode)
								&& (activityCode.equals("1401") || activityCode
										.equals("1101"))) {
							bitmap = BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.user_property_1);
						} else {
							bitmap = BitmapFactory.decodeResource(
									context.getResources(), R.drawable.app_icon2);
						}
					}
				}

				// An empty link only raises a toast; sendUrl is still called below.
				if (TextUtils.isEmpty(res.getUrl())) {
					Toast.makeText(context, "分享链接为空", Toast.LENGTH_LONG).show();
				}

				// The friends circle gets content3 as its first argument and a chat share gets
				// content1; both use content2, the bitmap and the URL.
				if (toFriendsCircle) {
					weixin.sendUrl(res.getContent3(), res.getContent2(), bitmap,
							res.getUrl(), toFriendsCircle);
				} else {
					weixin.sendUrl(res.getContent1(), res.getContent2(), bitmap,
							res.getUrl(), toFriendsCircle);
				}
				if (!TextUtils.isEmpty(activityCode)
						&& (activityCode.equals("1401"))) {
				}
			}

			@Override
			public void shareSucc() {

			}

			@Override
			public void shareFail(String message) {
				// Shows the failure message from the share library.
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onShareMama100() {
				// Opens the poster page for this merchandise.
				openPoster(merchandise);
			}
		});
	}
	
	/**打开生成海报页面*/
	private void openPoster(BrandMerchandiseBean merchandise) {
		// The merchandise is stored in the singleton holder before the activity starts, so the
		// poster screen can read it when it opens.
		BrandMerchandiseHolder.getInstance().setMerchandise(merchandise);
		AnalyticsUtil.trackEvent("tspsmgm");
		Intent intent = new Intent(context, 
				com.lanritia.android.hyt.shoppingGuide.activities.ScanBuyActivity.class);
		// The tokened poster URL is passed under the "html_url" extra.
		String url = H5UrlUtil.getH5UrlWithToken("/merchant_h5/sales_data/valet_order/poster.html");
		intent.putExtra("html_url", url);
		context.startActivity(intent);
	}
}
