/*
 * Shows the merchant's bank card page and lets the user add or change a card. onCreate starts a
 * server request through HttpReqTask, with this fragment as its listener. handleResponse stores
 * the reply's audit flags and calls showView, which shows or hides the card views for the state (1
 * passed, 2 failed, 3 in review, 4 not added). onClick uses that same state to open either a
 * bottom menu or the agreement page. executeBackPressed hands the state and the last successful
 * reply back to the calling activity. executeRestart reloads once after the static IS_FROM_UPLOAD
 * flag has been set.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MyBankCardProvider;
import com.lanritia.android.hyt.db.picture.PictureModel;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.mybancard.BankCardMainReq;
import com.lanritia.android.hyt.domain.mybancard.BankCardMainRes;
import com.lanritia.android.hyt.domain.mybancard.MerchantBankCardBean;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.lanritia.stat.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的银行卡主页面Fragment
 */
@SuppressLint("InflateParams")
public class MyBankCardMainFragment extends Fragment implements
		HttpReqTaskLister, OnClickListener {
	/**
	 * Static, so it is shared by every instance of this fragment; executeRestart reads it and
	 * clears it, so one setting causes at most one reload.
	 */
	public static boolean IS_FROM_UPLOAD = false;
	/**
	 * Bottom menu dialog, built lazily by showBottomOperationMenu and dropped after every
	 * successful load, so the next tap rebuilds it with the new flags.
	 */
	private AlertDialog call_menu;
	// 1: 审核通过, 2: 审核失败, 3: 审核中, 4: 未添加
	private int bankCardState = 4;
	/**
	 * Set true only by a reply with code 100 or 914, and false by any other reply;
	 * executeBackPressed returns result extras only while it is true.
	 */
	private boolean isRefesh = false;
	private DisplayImageOptions mImageOptions;
	/**
	 * Copied from the card bean on each successful load that has a bean; it decides whether the
	 * change-card menu item is shown and given a listener.
	 */
	private boolean isAuditFail = false;
	/**
	 * Last successful reply; executeBackPressed passes it back under RESULT_BEAN_DATA.
	 */
	private BankCardMainRes mBankCardMainRes;
	private LoginInfoUtil loginInfo;

	/**
	 * Views looked up once in onCreateView, so showView can update them on every load without more
	 * findViewById calls.
	 */
	class ViewHolder {
		ImageView banklogo;
		TextView bankname;
		View addbankcardtextlayout;
		TextView account_type;
		ImageView mybankcard;
		ImageView bankcard_pass;
		TextView audit_text;
		TextView bankcard_num;
		TextView bound_tips1;
		TextView bound_tips2;
		View tips_layout;
		LinearLayout reasonslayout;
		View cardlayout;
		TextView protocol;
		View protocollayout;
	}

	private ViewHolder mViewHolder;
	private HttpReqTask mTask;
	private Toast mToast;
	/**
	 * Kept from the bean's isPrivate; it stays true when no bean arrives, and it is passed as
	 * IS_PRIVATE when the user changes a card.
	 */
	private boolean isPrivateCard = true;//默认是对私银行
	/**
	 * True when the reply's getIsItself() equals 1; for a login that is not the head shop, it
	 * hides the change-card item.
	 */
	private boolean isHeadShopUpload;//是否是总店后台上传

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginInfo = LoginInfoUtil.getIntance(getActivity());
		// The request starts before the view exists; showView later writes into mViewHolder and
		// uses mImageOptions, which are both assigned after this call.
		loadDataFromServer();
		mImageOptions = ImageloaderUtil.createCacheOnDiskImageOptions();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(
				R.layout.mybankcardmain_fragment, container, false);
		mViewHolder = new ViewHolder();
		mViewHolder.cardlayout = mainView.findViewById(R.id.cardlayout);
		mViewHolder.protocollayout = mainView.findViewById(R.id.protocollayout);
		// The card area is forced visible here; showView only toggles the parts inside it.
		mViewHolder.cardlayout.setVisibility(View.VISIBLE);
		mViewHolder.banklogo = (ImageView) mainView
				.findViewById(R.id.banklogo);
		mViewHolder.bankname = (TextView) mainView
				.findViewById(R.id.bankname);
		mViewHolder.addbankcardtextlayout = mainView
				.findViewById(R.id.addbankcardtextlayout);
		mViewHolder.bankcard_pass = (ImageView) mainView
				.findViewById(R.id.bankcard_pass);
		mViewHolder.mybankcard = (ImageView) mainView
				.findViewById(R.id.mybankcard);
		// The card image and the protocol link both go to onClick, which switches on the view id.
		mViewHolder.mybankcard.setOnClickListener(this);
		mViewHolder.bankcard_num = (TextView) mainView
				.findViewById(R.id.bankcard_num);
		mViewHolder.account_type = (TextView) mainView
				.findViewById(R.id.account_type);
		mViewHolder.audit_text = (TextView) mainView
				.findViewById(R.id.audit_text);
		mViewHolder.bound_tips1 = (TextView) mainView
				.findViewById(R.id.bound_tips1);
		mViewHolder.bound_tips2 = (TextView) mainView
				.findViewById(R.id.bound_tips2);
		mViewHolder.tips_layout = mainView.findViewById(R.id.tips_layout);
		mViewHolder.reasonslayout = (LinearLayout) mainView
				.findViewById(R.id.reasonslayout);
		mViewHolder.protocol = (TextView) mainView.findViewById(R.id.protocol);
		mViewHolder.protocol.setOnClickListener(this);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 刷新银行卡资料
	 */
	public void executeRestart() {
		// The flag is cleared before the reload, so a second call does nothing until the flag is
		// set again.
		if (IS_FROM_UPLOAD) {
			IS_FROM_UPLOAD = false;
			loadDataFromServer();
		}
	}

	/**
	 * 按返回键
	 */
	public void executeBackPressed() {
		// Example: after a successful load with state 3, the caller gets RESULT_DATA=3 plus the
		// reply. After a failed load, or with no network, it gets only RESULT_OK with no extras.
		if (isRefesh) {
			Intent intent = new Intent();
			intent.putExtra("RESULT_DATA", bankCardState);
			intent.putExtra("RESULT_BEAN_DATA", mBankCardMainRes);
			getActivity().setResult(Activity.RESULT_OK, intent);
		} else {
			getActivity().setResult(Activity.RESULT_OK);
		}

		getActivity().finish();
	}

	/**
	 * 加载服务器数据
	 */
	private void loadDataFromServer() {
		// With no connection no task is created, mTask keeps any earlier task, and only a toast is
		// shown.
		if (ConnectionUtil.haveConnection(getActivity())) {
			mTask = new HttpReqTask(getActivity(), this);
            mTask.displayProgressDialog(R.string.doing_req_message, false);
			BankCardMainReq req = new BankCardMainReq();
			mTask.execute(req);
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		// Serves the BankCardMainReq built in loadDataFromServer. It uses the application context,
		// so the provider does not hold on to the activity.
		return MyBankCardProvider.getInstance(getActivity().getApplicationContext())
				.getMyBankCardData(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The progress dialog is closed first, so it also closes for error or null replies.
		if (mTask != null) {
			mTask.closeProgressDialog();
		}
		// A null reply changes nothing: no toast, and isRefesh and the views keep their old
		// values.
		if (response != null) {
			// Codes "100" and "914" are both handled as success; any other code shows the reply's
			// desc as a toast.
			if ("100".equals(response.getCode())
					|| "914".equals(response.getCode())) {
				isRefesh = true;
				mBankCardMainRes = (BankCardMainRes) response;
				// With no bean (no card yet), isAuditFail and isPrivateCard keep their earlier
				// values.
				if(mBankCardMainRes.getMerchantBankCardBean() != null){
					isAuditFail = mBankCardMainRes.getMerchantBankCardBean()
							.isAuditFail();
				}
				if (mBankCardMainRes != null) {
					showView(mBankCardMainRes);
				}
				if(mBankCardMainRes.getMerchantBankCardBean() != null){
					isPrivateCard = mBankCardMainRes.getMerchantBankCardBean().isPrivate();
				}
				isHeadShopUpload = mBankCardMainRes.getIsItself()==1? true:false;
				// The cached menu is dropped so that the next showBottomOperationMenu builds it
				// again with the flags just stored.
				if (call_menu != null) {
					call_menu.dismiss();
					call_menu = null;
				}
			} else {
				isRefesh = false;
				makeText(response.getDesc());
			}
		}
	}

	/**
	 * Turns one reply into view state. It fills the text, logo and reason rows, and then sets
	 * visibility and colors by bankCardState.
	 */
	private void showView(BankCardMainRes response) {
		String accountTypeName = null;
		String bankCardNumber = null;
		String bankLogoUrl = null;
		String bankName = null;
		MerchantBankCardBean banCard = null;
		int status;
		List<String> reasons = null;
		banCard = response.getMerchantBankCardBean();
		// A missing bean means no card, so the state is 4 and any reasons in the reply are
		// ignored.
		if (banCard == null) {
			status = 4;
		} else {
			accountTypeName = banCard.getAccountType();
			bankCardNumber = banCard.getBankCardNumber();
			bankLogoUrl = banCard.getBankLogo();
			bankName = banCard.getBankName();
			status = banCard.getStatus();
			reasons = response.getReasons();
		}
		// Only statuses 1 to 4 update bankCardState. For any other value the old state stays, and
		// the second switch repeats it; for example, status 5 after state 4 shows the add-card
		// layout again.
		switch (status) {
		case 1:
			bankCardState = 1;
			break;
		case 2:
			bankCardState = 2;
			break;
		case 3:
			bankCardState = 3;
			break;
		case 4:
			bankCardState = 4;
			break;
		}
		// Text is written only when it is non-empty, so an empty field on reload leaves the text
		// from the previous reply.
		if (accountTypeName != null && !TextUtils.isEmpty(accountTypeName)) {
			mViewHolder.account_type.setText(accountTypeName);
		}
		if (bankLogoUrl != null && !TextUtils.isEmpty(bankLogoUrl)) {
			// A local bank bitmap found by the logo URL is preferred; only if none is found is the
			// URL loaded through ImageLoader with disk caching.
			Bitmap bm = PictureModel.getmInstance(
					getActivity().getApplicationContext())
					.getBankPicLocalResBitmap(bankLogoUrl);
			if (bm == null) {
				ImageLoader.getInstance().displayImage(bankLogoUrl,
						mViewHolder.banklogo, mImageOptions);
			} else {
				mViewHolder.banklogo.setImageBitmap(bm);
			}
		}
		if (!TextUtils.isEmpty(bankCardNumber)) {
			mViewHolder.bankcard_num.setText(bankCardNumber);
		}
		if (!TextUtils.isEmpty(bankName)) {
			mViewHolder.bankname.setText(bankName);
		}
		if (reasons != null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity()
					.getApplicationContext());
			// Old rows are removed before adding, so a reload doesn't duplicate reasons; when
			// reasons is null, the earlier rows stay.
			mViewHolder.reasonslayout.removeAllViews();
			for (String reason : reasons) {
				// Inflated with no parent, so the item's root layout parameters are ignored; the
				// class-level InflateParams suppression covers this.
				TextView textview = (TextView) inflater.inflate(
						R.layout.bankcard_audit_fail_reason_item,
						null);
				textview.setText(reason);
				mViewHolder.reasonslayout.addView(textview);
			}
		}
		int textColor_silver = getResources().getColor(R.color.b3);
		int textColor_cafe = getResources().getColor(R.color.cafe_color);
		int textColor;
		// States 1, 2 and 3 show the same card details and differ in one view each: 1 shows
		// bankcard_pass, 2 shows audit_text and 3 shows tips_layout.
		switch (bankCardState) {
		case 4: // 未添加
			mViewHolder.banklogo.setVisibility(View.GONE);
			mViewHolder.bankname.setVisibility(View.GONE);
			mViewHolder.addbankcardtextlayout.setVisibility(View.VISIBLE);
			mViewHolder.bankname.setVisibility(View.GONE);
			mViewHolder.bankcard_num.setVisibility(View.GONE);
			mViewHolder.account_type.setVisibility(View.GONE);
			mViewHolder.bound_tips1.setVisibility(View.VISIBLE);
			// bound_tips2 is shown only for a head-shop login, and this branch never hides it.
			if(loginInfo.isLoginHeadShop()){
				mViewHolder.bound_tips2.setVisibility(View.VISIBLE);
			}
			mViewHolder.audit_text.setVisibility(View.GONE);
			mViewHolder.tips_layout.setVisibility(View.GONE);
			mViewHolder.bankcard_pass.setVisibility(View.GONE);
			mViewHolder.mybankcard
					.setBackgroundResource(R.drawable.mybankcardaddbg_white);
			mViewHolder.protocollayout.setVisibility(View.GONE);
			break;
		case 3: // 审核中
			mViewHolder.banklogo.setVisibility(View.VISIBLE);
			mViewHolder.bankname.setVisibility(View.VISIBLE);
			mViewHolder.addbankcardtextlayout.setVisibility(View.GONE);
			mViewHolder.bankname.setVisibility(View.VISIBLE);
			mViewHolder.bankcard_num.setVisibility(View.VISIBLE);
			mViewHolder.account_type.setVisibility(View.VISIBLE);
			mViewHolder.bound_tips1.setVisibility(View.GONE);
			mViewHolder.bound_tips2.setVisibility(View.GONE);
			mViewHolder.audit_text.setVisibility(View.GONE);
			mViewHolder.tips_layout.setVisibility(View.VISIBLE);
			mViewHolder.bankcard_pass.setVisibility(View.GONE);
			// The account type "个人账户" gets the gray card with silver text; any other type, or
			// null, gets the yellow card with cafe-colored text.
			if ("个人账户".equals(accountTypeName)) {
				mViewHolder.mybankcard
						.setBackgroundResource(R.drawable.mybankcardbg_gray);
				textColor = textColor_silver;
			} else {
				mViewHolder.mybankcard
						.setBackgroundResource(R.drawable.mybankcardbg_yellow);
				textColor = textColor_cafe;
			}
			mViewHolder.bankname.setTextColor(textColor);
			mViewHolder.account_type.setTextColor(textColor);
			mViewHolder.bankcard_num.setTextColor(textColor);
			mViewHolder.protocollayout.setVisibility(View.VISIBLE);
			break;
		case 1: // 审核通过
			mViewHolder.banklogo.setVisibility(View.VISIBLE);
			mViewHolder.bankname.setVisibility(View.VISIBLE);
			mViewHolder.addbankcardtextlayout.setVisibility(View.GONE);
			mViewHolder.bankname.setVisibility(View.VISIBLE);
			mViewHolder.bankcard_num.setVisibility(View.VISIBLE);
			mViewHolder.account_type.setVisibility(View.VISIBLE);
			mViewHolder.bound_tips1.setVisibility(View.GONE);
			mViewHolder.bound_tips2.setVisibility(View.GONE);
			mViewHolder.audit_text.setVisibility(View.GONE);
			mViewHolder.tips_layout.setVisibility(View.GONE);
			mViewHolder.bankcard_pass.setVisibility(View.VISIBLE);
			if ("个人账户".equals(accountTypeName)) {
				mViewHolder.mybankcard
						.setBackgroundResource(R.drawable.mybankcardbg_gray);
				textColor = textColor_silver;
			} else {
				mViewHolder.mybankcard
						.setBackgroundResource(R.drawable.mybankcardbg_yellow);
				textColor = textColor_cafe;
			}
			mViewHolder.bankname.setTextColor(textColor);
			mViewHolder.account_type.setTextColor(textColor);
			mViewHolder.bankcard_num.setTextColor(textColor);
			mViewHolder.protocollayout.setVisibility(View.VISIBLE);
			break;
		case 2: // 审核失败
			mViewHolder.banklogo.setVisibility(View.VISIBLE);
			mViewHolder.bankname.setVisibility(View.VISIBLE);
			mViewHolder.addbankcardtextlayout.setVisibility(View.GONE);
			mViewHolder.bankname.setVisibility(View.VISIBLE);
			mViewHolder.bankcard_num.setVisibility(View.VISIBLE);
			mViewHolder.account_type.setVisibility(View.VISIBLE);
			mViewHolder.bound_tips1.setVisibility(View.GONE);
			mViewHolder.bound_tips2.setVisibility(View.GONE);
			mViewHolder.audit_text.setVisibility(View.VISIBLE);
			mViewHolder.tips_layout.setVisibility(View.GONE);
			mViewHolder.bankcard_pass.setVisibility(View.GONE);
			if ("个人账户".equals(accountTypeName)) {
				mViewHolder.mybankcard
						.setBackgroundResource(R.drawable.mybankcardbg_gray);
				textColor = textColor_silver;
			} else {
				mViewHolder.mybankcard
						.setBackgroundResource(R.drawable.mybankcardbg_yellow);
				textColor = textColor_cafe;
			}
			mViewHolder.bankname.setTextColor(textColor);
			mViewHolder.account_type.setTextColor(textColor);
			mViewHolder.bankcard_num.setTextColor(textColor);
			mViewHolder.protocollayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybankcard:
			// State 2 (audit failed) does nothing on a card tap, states 1 and 3 open the menu, and
			// state 4 opens the agreement page.
			if (bankCardState == 3 || bankCardState == 1) {
				showBottomOperationMenu();
			} else if(bankCardState == 4){
				//进银行卡协议页面
				StatisticsUtil.addPV(getActivity(), "100500");
				Intent intent = new Intent(getActivity().getApplicationContext(),BankCardDealActivity.class);
				// isread is true when the page is reached by tapping the add-card area, and false
				// from the protocol link.
				intent.putExtra("isread", true);
				startActivity(intent);
			}
			break;
		case R.id.protocol:
			//进银行卡协议页面
			startActivity(new Intent(getActivity().getApplicationContext(),BankCardDealActivity.class).putExtra("isread", false));
			break;
		}
	}

	private void showBottomOperationMenu() {
		// The dialog and its listeners are built once per successful load and reused, so editView
		// visibility and the change-card listener follow the isAuditFail, isPrivateCard and
		// isHeadShopUpload values of the latest load.
		if (call_menu != null) {
			call_menu.show();
			LogUtil2.logInfo(getClass().toString(), "has created");
		} else {
			call_menu = new AlertDialog.Builder(getActivity()).create();
			// The dialog is shown before its window is set up; the animation, layout parameters
			// and content view are all applied to the window that is already showing.
			call_menu.show();
			call_menu.getWindow().setWindowAnimations(R.style.PopupAnimation);
			View view = View.inflate(getActivity().getApplicationContext(),
					R.layout.bank_change_card_show_menu, null);
			View editView = view.findViewById(R.id.change_bank_card);
			if(loginInfo.isLoginHeadShop()){
				// For a head-shop login, change-card is visible exactly when the audit failed;
				// otherwise it also requires that the card was not uploaded by the head shop.
				editView.setVisibility(isAuditFail?View.VISIBLE:View.GONE);
			}else{
				editView.setVisibility(isAuditFail && !isHeadShopUpload ?View.VISIBLE:View.GONE);
			}
			view.findViewById(R.id.add_bank_card).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							call_menu.dismiss();
							Intent intent = new Intent(getActivity(),AddMyBankCardActivity.class);
							intent.putExtra(AddMyBankCardActivity.IS_ALTER_CARD, false);
							startActivity(intent);
						}
					});
			view.findViewById(R.id.change_bank_card)
					.setOnClickListener(
							isAuditFail ? new OnClickListener() {
								@Override
								public void onClick(View v) {
									call_menu.dismiss();
									Intent intent = new Intent(getActivity(),AddMyBankCardActivity.class);
									intent.putExtra(AddMyBankCardActivity.IS_ALTER_CARD, true);
									intent.putExtra(AddMyBankCardActivity.IS_PRIVATE, isPrivateCard);
									startActivity(intent);
								}
							} : null);
			view.findViewById(R.id.cancel).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							call_menu.dismiss();
						}
					});
			Window window = call_menu.getWindow();
			WindowManager.LayoutParams layoutParams = window
					.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int widthPixels = dm.widthPixels;
			int heightPixels = dm.heightPixels;
			layoutParams.y = 0;
			// Example: with heightPixels 1920 this gives y = 960, because the freshly inflated
			// view has not been laid out yet and getHeight() returns 0.
			layoutParams.y += (heightPixels / 2 - view.getHeight() / 2);
			// The dialog window is stretched to the full screen width.
			layoutParams.width = widthPixels;
			window.setAttributes(layoutParams);
			window.setContentView(view);
		}
	}

	@Override
	public void onDestroy() {
		if (mTask != null) {
			// Cancels a request still in flight when the fragment is destroyed.
			mTask.cancel(true);
			mTask = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Reuses a single Toast, so a new message replaces the text of the one on screen instead of
	 * queuing; messages that StringUtils.isBlankNull rejects are dropped.
	 */
	public void makeText(String msg) {
        if (!StringUtils.isBlankNull(msg)) {
            if (mToast == null) {
                mToast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }
}
