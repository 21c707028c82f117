package com.lanritia.android.hyt.activities.productmanager.publishgoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.PublishGoodsProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.publishgoods.SubmitProductBrandReq;
import com.lanritia.android.hyt.util.ConnectionUtil;

/**
 * Opened from the empty goods list ("no brand or goods"): the shop submits a brand it cannot
 * find, with a goods name, a brand category chosen in ChooseBrandCategoryActivity and a contact
 * phone.
 */
public class SubmitProductBrandActivity extends BaseActivity implements HttpReqTaskLister {

	private static final int REQUEST_CODE_CATEGORY = 1;

	private EditText mBrandNameEt, mProductNameEt, mContactPhoneEt;
	private TextView mCategoryTv;
	private String mCategoryId;
	private int mCategoryIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_product_brand_activity);
		setTopLabel(getString(R.string.submit_goods_brand));
		setLeftButtonVisibility(View.VISIBLE);
		mBrandNameEt = (EditText) findViewById(R.id.brand_name_et);
		mProductNameEt = (EditText) findViewById(R.id.product_name_et);
		mContactPhoneEt = (EditText) findViewById(R.id.contact_phone_et);
		mCategoryTv = (TextView) findViewById(R.id.brand_category_tv);
		mCategoryTv.setOnClickListener(this);
		findViewById(R.id.submit_brand_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.brand_category_tv:
			Intent it = new Intent(this, ChooseBrandCategoryActivity.class);
			it.putExtra("memberOwnerIndex", mCategoryIndex);
			startActivityForResult(it, REQUEST_CODE_CATEGORY);
			break;
		case R.id.submit_brand_btn:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CATEGORY && resultCode == Activity.RESULT_OK && data != null) {
			mCategoryId = data.getStringExtra("brandCategoryId");
			mCategoryIndex = data.getIntExtra("brandCategoryIndex", -1);
			mCategoryTv.setText(data.getStringExtra("brandCategoryString"));
		}
	}

	private void submit() {
		String brandName = mBrandNameEt.getText().toString().trim();
		if (TextUtils.isEmpty(brandName)) {
			makeText("请输入品牌名称");
			return;
		}
		if (TextUtils.isEmpty(mCategoryId)) {
			makeText("请选择品牌类别");
			return;
		}
		if (!ConnectionUtil.haveConnection(this)) {
			makeText(getString(R.string.check_network));
			return;
		}
		SubmitProductBrandReq req = new SubmitProductBrandReq();
		req.setBrandName(brandName);
		req.setProductName(mProductNameEt.getText().toString().trim());
		req.setCategoryId(mCategoryId);
		req.setContactPhone(mContactPhoneEt.getText().toString().trim());
		HttpReqTask task = new HttpReqTask(this, this);
		task.execute(req);
		task.displayProgressDialog(R.string.doing_req_message, false);
	}

	@Override
	public BaseRes doRequest(BaseReq req) {
		return PublishGoodsProvider.getInstance(this).submitProductBrand((SubmitProductBrandReq) req);
	}

	@Override
	public void handleResponse(BaseRes res) {
		if (res == null) {
			return;
		}
		if (!"100".equals(res.getCode())) {
			makeText(res.getDesc());
		} else {
			makeText(TextUtils.isEmpty(res.getDesc()) ? "提交成功" : res.getDesc());
			finish();
		}
	}
}
