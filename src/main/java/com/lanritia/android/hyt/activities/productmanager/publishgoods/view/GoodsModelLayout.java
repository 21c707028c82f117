/*
 * Edits the model variants of one product, one variant at a time, on top of a ButtonGroupView that
 * holds the variant items and tracks which one is focused. Clicking an item runs
 * goodModeItemClick, which fills the form, reveals the hidden panels and sets the label of the
 * confirm button. The confirm button runs updateEditModeData: it validates the fields, builds a
 * ModelInfo, asks for confirmation in a dialog, and then onSure writes the data back into the
 * focused item. The three "1"/"0" flag strings and mIsModify are shared across these methods, and
 * the focused item's enabled flag decides whether the confirm button can be pressed.
 */
package com.lanritia.android.hyt.activities.productmanager.publishgoods.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsModeBtnState;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.bean.GoodsModeItem;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.listener.GoodsModeItemClickListenter;
import com.lanritia.android.hyt.activities.productmanager.publishgoods.listener.GoodsModelLayoutClickListenter;
import com.lanritia.android.hyt.domain.publishgoods.bean.ModelInfo;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.dialogs.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品型号编辑控件
 * 
 */
public class GoodsModelLayout extends LinearLayout implements View.OnClickListener,GoodsModeItemClickListenter{
	private Context mContext;
	private View mContentView;
	private View mShelvesView;
	private View mBottomView;
	private ButtonGroupView mButtonGroupView;
	private TextView mGoodsModeTv;
	private EditText mPriceEt;
	private EditText mPriceDiscountEt;
	private EditText mExchangePointEt;
	private EditText mStockEt;
	private Button mAllowSellBtn;
	private Button mNotAllowSellBtn;
	private Button mAllowExchangeBtn;
	private Button mNotAllowExchangeBtn;
	private Button mSureBtn;
	private Button mCancelBtn;
	private Button mShelvesBtn;
	private Button mOffShelvesBtn;
	private TextView googsCodeTv;
	/**
	 * Sell, exchange and shelf choices are kept as "1" or "0" strings, both defaulting to "1", and
	 * are copied into ModelInfo as they are.
	 */
	private String mIsAllowSell="1";
	private String mIsAllowExchange="1";
	/**
	 * Only read by onSure in modify mode; new variants always get status "1".
	 */
	private String mIsShelves="1";
	/**
	 * In modify mode the shelves row is shown and the cancel button stays hidden for checked
	 * items.
	 */
	private boolean mIsModify;
	/**
	 * Set to true after any confirmed submission; nothing in this class resets it.
	 */
	private boolean mIsSureModify;
	private GoodsModelLayoutClickListenter mClickListenter;
	/**
	 * Any edit in the four input fields re-enables the focused item and the confirm button, so
	 * changed data can be submitted again.
	 */
	private TextWatcher mTextWatcher=new TextWatcher() {	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			setBottomBtnState(true);
		}
	};
	/**
	 * Both constructors go through init, so every view field is bound before any public method
	 * runs.
	 */
	public GoodsModelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoodsModelLayout(Context context) {
		super(context);
		init(context);
	}
	
	public void setGoodsModelLayoutClickListenter(GoodsModelLayoutClickListenter listenter){
		this.mClickListenter = listenter;
	}
	
	public boolean isModify(){
		return mIsModify;
	}
	
	/**
	 * Needs init to have run first, because it toggles mShelvesView directly.
	 */
	public void setModify(boolean IsModify){
		this.mIsModify=IsModify;
		if(mIsModify){
			mShelvesView.setVisibility(VISIBLE);
		}else{
			mShelvesView.setVisibility(GONE);
		}
	}
	
	/**
	 * Inflates the layout into this LinearLayout and then binds the child views. The content and
	 * bottom panels start hidden until the first item click.
	 */
	public void init(Context context){
		mContext=context;
		View.inflate(context, R.layout.goods_model_layout, this);
		mShelvesView = findViewById(R.id.shelves_layout);
		mGoodsModeTv=(TextView) findViewById(R.id.goods_mode_tv);
		mButtonGroupView=(ButtonGroupView) findViewById(R.id.button_group_view);
		mPriceEt=(EditText) findViewById(R.id.goodprice_edittext);
		mPriceDiscountEt=(EditText) findViewById(R.id.youhui_edittext);
		googsCodeTv = (TextView) findViewById(R.id.googsCodeTv);
		mExchangePointEt = (EditText) findViewById(R.id.duihuanzhi_edittext);
		mStockEt=(EditText) findViewById(R.id.goodstorage_edittext);
		mAllowSellBtn=(Button) findViewById(R.id.allow_sell_btn);
		mNotAllowSellBtn=(Button) findViewById(R.id.not_allow_sell_btn);
		mAllowExchangeBtn=(Button) findViewById(R.id.allow_exchange_btn);
		mNotAllowExchangeBtn=(Button) findViewById(R.id.not_allow_exchange_btn);
		mSureBtn=(Button) findViewById(R.id.sure_btn);
		mCancelBtn=(Button) findViewById(R.id.del_btn);
		mShelvesBtn=(Button) findViewById(R.id.shelves_btn);
		mOffShelvesBtn=(Button) findViewById(R.id.off_shelves_btn);
		mButtonGroupView.setGoodModeItemClickListenter(this);
		mAllowSellBtn.setOnClickListener(this);
		mNotAllowSellBtn.setOnClickListener(this);
		mAllowExchangeBtn.setOnClickListener(this);
		mNotAllowExchangeBtn.setOnClickListener(this);
		mShelvesBtn.setOnClickListener(this);
		mOffShelvesBtn.setOnClickListener(this);
		mContentView=findViewById(R.id.content_layout);
		mBottomView=findViewById(R.id.bottom_layout);
		mContentView.setVisibility(View.GONE);
		mBottomView.setVisibility(View.GONE);
		findViewById(R.id.sure_btn).setOnClickListener(this);
		findViewById(R.id.del_btn).setOnClickListener(this);
		mPriceEt.addTextChangedListener(mTextWatcher);
		mPriceDiscountEt.addTextChangedListener(mTextWatcher);
		mExchangePointEt.addTextChangedListener(mTextWatcher);
		mStockEt.addTextChangedListener(mTextWatcher);
	}

	@Override
	public void onClick(View v) {
		// Each choice pair sets its flag, gives the chosen button the selection_single background
		// and the other one the plain background, and re-enables submission.
		switch (v.getId()) {
		case R.id.sure_btn:
			updateEditModeData();
			break;
		case R.id.shelves_btn:
			setBottomBtnState(true);
			mIsShelves="1";
			mShelvesBtn.setBackgroundResource(R.drawable.selection_single);
			mOffShelvesBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			break;
		case R.id.off_shelves_btn:
			setBottomBtnState(true);
			mIsShelves="0";
			mShelvesBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			mOffShelvesBtn.setBackgroundResource(R.drawable.selection_single);
			break;
		case R.id.allow_sell_btn:
			setBottomBtnState(true);
			mIsAllowSell="1";
			mAllowSellBtn.setBackgroundResource(R.drawable.selection_single);
			mNotAllowSellBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			break;
		case R.id.not_allow_sell_btn:
			setBottomBtnState(true);
			mIsAllowSell="0";
			mAllowSellBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			mNotAllowSellBtn.setBackgroundResource(R.drawable.selection_single);
			break;
		case R.id.allow_exchange_btn:
			setBottomBtnState(true);
			mIsAllowExchange="1";
			mAllowExchangeBtn.setBackgroundResource(R.drawable.selection_single);
			mNotAllowExchangeBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			break;
		case R.id.not_allow_exchange_btn:
			setBottomBtnState(true);
			mIsAllowExchange="0";
			mAllowExchangeBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			mNotAllowExchangeBtn.setBackgroundResource(R.drawable.selection_single);
			break;
		case R.id.del_btn:
			delCurItemData();
			break;
		default:
			break;
		}
	}
	
	private void makeText(String meg){
		Toast.makeText(mContext, meg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Asks for confirmation before the variant is dropped from the button group. Afterwards the
	 * button reads "提交" again, the cancel button is hidden and submission is allowed.
	 */
	private void delCurItemData() {
		String msg = "请确认是否取消此型号？";
		DialogUtils.showNormalDlg(mContext, R.string.tips, msg,R.string.cancel,R.string.confirm, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// The action runs only when the dialog reports BUTTON_NEGATIVE; any other result
				// leaves the item untouched.
				if(DialogInterface.BUTTON_NEGATIVE == which){
					mButtonGroupView.delCurItemData();
					mSureBtn.setText("提交");
					mCancelBtn.setVisibility(View.GONE);
					setBottomBtnState(true);
				}
				
				
			}
		});
		
		
	}

	/**
	 * 更新数据到ButtonGroupView 聚焦item数据中
	 */
	private void updateEditModeData() {
		// Price is required. The exact string "0" and anything starting with "." are rejected, and
		// numeric values must lie within 0 to 99999.99. For example, "12.5" passes and "100000" is
		// rejected.
		String price=mPriceEt.getText().toString();
		
		if(!TextUtils.isEmpty(price)){
			
			if("0".equals(price)){
				makeText("商品价格必须大于0");
				return;
			}else if(price.startsWith(".")){
				makeText("商品价格不能为空");
				return;
			}else if(Double.valueOf(price)<0 || Double.valueOf(price)>99999.99 ){
					makeText("商品价格范围:0-99999.99元");
					return;
			}
			
		}else{
			makeText("请填写商品价格");
			return;
		}
		
		// Discount is optional and is skipped when empty. When given, it must not exceed the
		// price: with a price of 100, "80" passes and "120" is rejected.
		String priceDiscount=mPriceDiscountEt.getText().toString();
		if(!TextUtils.isEmpty(priceDiscount)){
			
			if("0".equals(priceDiscount)){
				makeText("优惠价必须大于0");
				return;
			}else if(priceDiscount.startsWith(".")){
				makeText("请填写优惠价");
				return;
			}else {
				
				try {
					double youhuiNum=Double.parseDouble(priceDiscount);
					double priceNum=Double.parseDouble(price);
					
					if(youhuiNum>priceNum){
						makeText("商品优惠价不能大于商品原价格");
						return;
					}
					
				} catch (Exception e) {
                    LogUtil2.logError(getClass(), e);
				}
				
			}
			
		}		
		
		
		String exchangePoint = mExchangePointEt.getText().toString();
		String stock=mStockEt.getText().toString();
		String barCode=googsCodeTv.getText().toString();
		// Stock is required and must be within 3 to 1000 after StringUtils.str2Int. For example,
		// "2" is rejected and "3" is accepted.
		if(!TextUtils.isEmpty(stock)){
			int nStrock = StringUtils.str2Int(stock);
	        if (nStrock < 3 || nStrock > 1000) {
                makeText("库存必须大于2件小于1001件");
                return;
            }          
			
		}else{
			makeText("请填写商品库存");
			return;
		}
		
			
		// When exchange is disallowed, the exchange value must be left empty. When it is allowed,
		// the value must be non-empty and not "0".
		if("0".equals(mIsAllowExchange)){
			if(!TextUtils.isEmpty(exchangePoint)){
				makeText("该商品不能兑换，兑换值不需要填写");
				return;
			}
		} else {
			if(TextUtils.isEmpty(exchangePoint) || "0".equals(exchangePoint)){
				makeText("兑换值必须大于0");
				return;
			}
		}

		// Built before the dialog and captured as final, so the callback submits the values as
		// they stood at validation time, not any later edits.
		final ModelInfo itemData = new ModelInfo();
		if(!TextUtils.isEmpty(exchangePoint)){
			itemData.setExchangePoint(exchangePoint);
		}else{
			itemData.setExchangePoint("");
		}
		// Both prices go through StringUtils.formatRate before they are stored; an empty discount
		// is passed as is.
		itemData.setPrice(StringUtils.formatRate(price));
		itemData.setPriceDiscount(StringUtils.formatRate(priceDiscount));
		itemData.setStock(stock);
		itemData.setIsEnableSell(mIsAllowSell);
		itemData.setIsEnableExchange(mIsAllowExchange);
		// The bar code is copied only when the label shows one, so an empty label leaves the
		// ModelInfo bar code unset.
		if(!TextUtils.isEmpty(barCode)){
			itemData.setBarCode(barCode);
		}
		
		String msg;
		// Modify mode asks a short question; new variants show the selected model name so the user
		// can check which variant is being submitted.
		if (mIsModify) {
			msg = "请确认是否修改？";
		} else {
			msg = "您现在提交的型号是：" + mGoodsModeTv.getText().toString() + "，请确认所提交信息无误。";
		}

		DialogUtils.showNormalDlg(mContext, R.string.tips, msg, R.string.cancel, R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// As in delCurItemData, only the BUTTON_NEGATIVE result goes on to onSure.
				if (DialogInterface.BUTTON_NEGATIVE == which) {

					onSure(itemData);

				}

			}
		});

	}

	/**
	 * In modify mode the chosen shelf status is kept. For a new variant, status is forced to "1",
	 * and after the first submission the button switches to "确认修改" with cancel shown. In both
	 * cases the item is marked published, submission is disabled until the next edit, and the data
	 * is stored in the focused item.
	 */
	private void onSure(ModelInfo itemData) {
		if(mIsModify){
			itemData.setStatus(mIsShelves);
			itemData.setIsPublished("1");
		}else{
			itemData.setIsPublished("1");
			itemData.setStatus("1");
			if(mCancelBtn.getVisibility()!=View.VISIBLE){
				mSureBtn.setText("确认修改");
				mCancelBtn.setVisibility(View.VISIBLE);
			}	
		}
		mIsSureModify=true;
		setBottomBtnState(false);
		mButtonGroupView.updateCurItemData(itemData);
	}

	/**
	 * Stores the state on the focused item and mirrors it onto the confirm button's enabled and
	 * clickable flags. It assumes ButtonGroupView already has a focused item.
	 */
	private void setBottomBtnState(boolean bState) {
		mButtonGroupView.getFoucsedItem().setEnabled(bState);
		mSureBtn.setEnabled(mButtonGroupView.getFoucsedItem().isEnabled());
		mSureBtn.setClickable(mButtonGroupView.getFoucsedItem().isEnabled());
	}

	/**
	 * Fills the form from the clicked item. The first click reveals the panels and notifies the
	 * listener; later clicks skip both, because the content panel is already visible.
	 */
	@Override
	public void goodModeItemClick(GoodsModeItem goodModeItem) {
		mGoodsModeTv.setText(goodModeItem.getData().getGoodModeName());
		googsCodeTv.setText(goodModeItem.getData().getBarCode());
		if(mContentView.getVisibility()!=View.VISIBLE){
			mContentView.setVisibility(View.VISIBLE);
			mBottomView.setVisibility(View.VISIBLE);
            if(mClickListenter!=null){
                mClickListenter.goodsModelLayoutClick();
            }
		}
		
		// Checked items have been submitted before, so they offer "确认修改"; cancel is offered only
		// outside modify mode. All other items offer "提交".
		if(GoodsModeBtnState.CHECKED==goodModeItem.getBtnState() || GoodsModeBtnState.CHECKED_AND_FOCUSED==goodModeItem.getBtnState()){
			mSureBtn.setText("确认修改");
			if (mIsModify) {
				mCancelBtn.setVisibility(View.GONE);
			} else {
				mCancelBtn.setVisibility(View.VISIBLE);
			}
		}else{
			mSureBtn.setText("提交");
			mCancelBtn.setVisibility(View.GONE);
		}
		
		setBottomBtnState(goodModeItem.isEnabled());
		
		// Items without data leave the fields and flags as they were shown before.
		if(goodModeItem.isIsHaveData()){
			mPriceEt.setText(goodModeItem.getData().getPrice());
			mStockEt.setText(goodModeItem.getData().getStock());
			mPriceDiscountEt.setText(goodModeItem.getData().getPriceDiscount());
			mExchangePointEt.setText(goodModeItem.getData().getExchangePoint());
			// Any value other than "1" is treated as "0" for each of the three flags.
			if("1".equals(goodModeItem.getData().getIsEnableSell())){
				mIsAllowSell="1";
				mAllowSellBtn.setBackgroundResource(R.drawable.selection_single);
				mNotAllowSellBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			}else{
				mIsAllowSell="0";
				mAllowSellBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
				mNotAllowSellBtn.setBackgroundResource(R.drawable.selection_single);
			}
			
			if("1".equals(goodModeItem.getData().getIsEnableExchange())){
				mIsAllowExchange="1";
				mAllowExchangeBtn.setBackgroundResource(R.drawable.selection_single);
				mNotAllowExchangeBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			}else{
				mIsAllowExchange="0";
				mAllowExchangeBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
				mNotAllowExchangeBtn.setBackgroundResource(R.drawable.selection_single);
			}
			
			if("1".equals(goodModeItem.getData().getStatus())){
				mIsShelves="1";
				mShelvesBtn.setBackgroundResource(R.drawable.selection_single);
				mOffShelvesBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
			}else{
				mIsShelves="0";
				mShelvesBtn.setBackgroundResource(R.drawable.bg_with_white_strait);
				mOffShelvesBtn.setBackgroundResource(R.drawable.selection_single);
			}		
		}
		
	}
	
	public List<GoodsModeItem> getGoodModeList(){
		return mButtonGroupView.getGoodModeList();
	}
	
	public void setDatas(List<ModelInfo> datas) {
		mButtonGroupView.setDatas(datas);
	}
	
	/**
	 * Collects the data of items that have data and are marked published; items never submitted
	 * are left out, and an empty list is returned when none qualify.
	 */
	public List<ModelInfo> getPublishGoodModeList(){
		List<ModelInfo> list=new ArrayList<ModelInfo>();
		List<GoodsModeItem> itemList=getGoodModeList();
		for (GoodsModeItem itme : itemList) {
			if(itme.getData()!=null &&itme.getData().isPublished()){
				list.add(itme.getData());
			}
		}
		
		return list;
	}
	/**
	 * Lets the owner check whether at least one variant was confirmed through this layout.
	 */
	public boolean isSureModify(){
		return mIsSureModify;
	}
}
