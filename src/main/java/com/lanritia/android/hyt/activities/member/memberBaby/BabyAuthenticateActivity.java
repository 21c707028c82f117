/*
 * Collects a baby's gender, birthday, birth-certificate number and certificate photo, checks that
 * all four are present, and uploads them as an UploadBabyBrithDataReq through HttpReqTask. This
 * activity is the task's listener, supplying doRequest and handleResponse. onCreate binds views
 * first, then reads intent extras in initData, and only then restores saved state, so restored
 * values overwrite prefilled ones. Gender is kept in sexCode, the birthday in both the
 * babyBirthday Calendar and the label text, and whether a certificate photo exists in a Boolean
 * tag on the certificate ImageView. On response code "100", or on "620", it returns to
 * MemberDetailActivity.
 */
package com.lanritia.android.hyt.activities.member.memberBaby;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.member.MemberDetailActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDetailProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberChildItems;
import com.lanritia.android.hyt.domain.member.newmenberdata.UploadBabyBrithDataReq;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.TakePhotoAndCropUtil;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePicker;
import com.lanritia.android.hyt.widget.datepicker.BiosDatePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Suppresses the lint warning for a SimpleDateFormat built without an explicit Locale, as
 * dateForMat below is.
 */
@SuppressLint("SimpleDateFormat")
public class BabyAuthenticateActivity extends BaseActivity implements
		HttpReqTaskLister, BiosDatePickerDialog.OnDateSetListener {
	
	/**
	 * Intent extra key that initData reads for the customer ID, which is later sent as the request
	 * id.
	 */
	public static final String MEMBER_CUSTID = "CUSTID";
	private TextView  boyBtn,girlBtn;
	private TextView babyBrithdayTextView;//生日
	private EditText babyBrithCertificateTextView;//出生证编号
	private ImageView  babyBrithdaySetingBtn,setBabyBrithCertificateImage;//设置出生日期按钮
	private  ImageView babyBrithCertificateImage;//上传出生证图片
	private String custID;//用户ID客户编号
	private Button enterBtn;//确定按钮
	private ImageView guidenImageView;//引导图片
	private Calendar babyBirthday;//设置宝宝生日日历
	private BiosDatePickerDialog timeDialog;//选择生日对话框
	/**
	 * One pattern both parses saved or prefilled birthdays and formats picked ones, so the label
	 * text and the Calendar stay in step; for example, 3 March 2020 shows as 2020-03-03.
	 */
	private SimpleDateFormat dateForMat = new SimpleDateFormat("yyyy-MM-dd");//日期格式
	private  HttpReqTask task;
	private TakePhotoAndCropUtil takePhotoAndCropUtil;//照相机工具类
	/**
	 * Stays null until a gender is picked; "0" is boy and "1" is girl, and Enter refuses to submit
	 * while it is empty.
	 */
	private String sexCode ;//性别code 
	
	
	// 保存
	private static final String SAVE_BABY_BIRTHDAY = "SAVE BABYBIRTHDAY";
	private static final String SAVE_BABT_SEX = "SAVE_BABY_SEX";
	private static final String SAVE_BABY_CERT_SET = "SAVE_BABY_CERT_SET";
	
	/**
	 * Stays null when no MEMBER_KIT_DETAIL extra is given.
	 */
	private String kidId;//宝宝编号

	/**
	 * Intent extra key for a serializable MemberChildItems that prefills the gender, kid ID and
	 * birthday.
	 */
	public final static String MEMBER_KIT_DETAIL = "member_kit_detail";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTopLabel("宝宝认证");
		super.setLeftButtonVisibility(View.VISIBLE);
		super.setContentView(R.layout.baby_authenticate_activity);		
		// Views must be bound before initData, which sets the certificate tag and may call onClick
		// on the gender buttons.
		inintView();
		initData();
		try {
			//判断activity是否被系统杀死，然后读取数据给控件附值
			if (savedInstanceState != null) {
				// Created here so that onActivityResult, which runs after onCreate when a killed
				// activity is recreated, has a util to store the returned picture.
				if (takePhotoAndCropUtil == null) {
					takePhotoAndCropUtil = new TakePhotoAndCropUtil(this);
				}

				// An empty saved birthday makes parse throw, which skips the gender and
				// certificate restore below.
				Date data = dateForMat.parse(savedInstanceState.getString(SAVE_BABY_BIRTHDAY));
				babyBirthday.setTime(data);
				babyBrithdayTextView.setText(savedInstanceState.getString(SAVE_BABY_BIRTHDAY));
				// Reuses onClick to redraw the selection and reset sexCode; any saved value other
				// than "0", including none, selects girl.
				onClick("0".equals(savedInstanceState.getString(SAVE_BABT_SEX))?boyBtn:girlBtn);
				// Reloads the certificate image from its fixed storage path with no Intent data,
				// only when a picture was taken before the activity was killed.
				if (savedInstanceState.getBoolean(SAVE_BABY_CERT_SET)) {
					takePhotoAndCropUtil.storePicture(TakePhotoAndCropUtil.UPLOAD_BABY_AUTHENTICETE,babyBrithCertificateImage, null, setBabyBrithCertificateImage, SDCardUtil.getBabyBirthAuthenticaCertPath());
					// The tag is set to true only if a certificate was chosen before the restart.
					babyBrithCertificateImage.setTag(true);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
	}
	 //保存activity数据
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SAVE_BABY_BIRTHDAY, babyBrithdayTextView.getText().toString());
		outState.putString(SAVE_BABT_SEX, sexCode);
		// Boolean.TRUE.equals treats a missing tag as false.
		outState.putBoolean(SAVE_BABY_CERT_SET, Boolean.TRUE.equals(babyBrithCertificateImage.getTag()));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 判断是否需要添加图片
		if (resultCode == RESULT_OK) {
			// UPLOAD_BABY_AUTHENTICETE is the request code passed to showBottomOperationMenu for
			// the certificate picture.
			if (requestCode == TakePhotoAndCropUtil.UPLOAD_BABY_AUTHENTICETE) {
				// Hands the result data, the fixed certificate path and both certificate views to
				// storePicture; the tag then marks the photo as present for the Enter check.
				takePhotoAndCropUtil.storePicture(requestCode,babyBrithCertificateImage,data, setBabyBrithCertificateImage, SDCardUtil.getBabyBirthAuthenticaCertPath());
				babyBrithCertificateImage.setTag(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.boy_TextView:		
				boyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selection_single));
				girlBtn.setBackgroundDrawable(null);
				sexCode = "0";
				break;

			case R.id.girl_TextView:
				girlBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selection_single));
				boyBtn.setBackgroundDrawable(null);
				sexCode = "1";
				break;
			case R.id.babyBrithday_TextView:
			case R.id.babyBrithdaySeting_Btn:
				// Opens the picker at the current Calendar value, which is today unless a birthday
				// was prefilled, restored or picked; onDateSet receives the chosen date.
				timeDialog = new BiosDatePickerDialog(this,this,babyBirthday.get(Calendar.YEAR),babyBirthday.get(Calendar.MONTH),babyBirthday.get(Calendar.DAY_OF_MONTH),true);
				timeDialog.show();
				break;
			case R.id.babyBirthdayCertificate_ImageView:
			case R.id.setting_babyBirthdayCertificate_ImageView:
				// Created lazily on the first certificate tap unless onCreate already made it
				// during a restore.
				if(takePhotoAndCropUtil==null){
					takePhotoAndCropUtil = new TakePhotoAndCropUtil(this);
				}
				takePhotoAndCropUtil
						.showBottomOperationMenu(TakePhotoAndCropUtil.UPLOAD_BABY_AUTHENTICETE);
				break;
			case R.id.enter_Btn:
				if(TextUtils.isEmpty(sexCode)){
					makeText("请选择宝宝性别");
					return ;
				}else if(TextUtils.isEmpty(babyBrithdayTextView.getText())){
					makeText("请填写宝宝生日");
					return ;
				}else if(TextUtils.isEmpty(babyBrithCertificateTextView.getText())){
					makeText("请填写宝宝出生证编号");
					return ;
				}else if(!(Boolean)babyBrithCertificateImage.getTag()){
					makeText("请上传宝宝出生证");
					return ;
				}
				UploadBabyBrithDataReq req = new UploadBabyBrithDataReq();
				req.setId(custID);
				req.setKid(kidId);
				req.setBirthday(babyBrithdayTextView.getText().toString());
				req.setGender(sexCode);
				req.setCertificateNum(babyBrithCertificateTextView.getText().toString());
				// The upload uses the same fixed path that storePicture was given.
				File file = new File(SDCardUtil.getBabyBirthAuthenticaCertPath());
				req.setCertificateFileName(file.getName());
				req.setCertificateImgFile(file);
				// A new task is made for each submit; with this activity as listener, doRequest
				// and handleResponse deal with the request and its result while the progress
				// dialog shows.
				task = new HttpReqTask(this, this);
				task.displayProgressDialog(R.string.doing_getdata_message,false);
				task.execute(req);
				
				break;
			case R.id.guiden_ImageView:
					// Storing the flag makes initData hide the guide on later launches.
					StorageUtils.setBooleanShareValue(this,"KIT_UPLOAD",true);
					guidenImageView.setVisibility(View.GONE);
				break;
		}
	}
	
	@Override
	public BaseRes doRequest(BaseReq request) {
		// Forwards the request to MemberDetailProvider and returns its response to the task.
		return MemberDetailProvider.getInstance(this).upLoadBabyBrithDataAction(request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// Code "100" is the success path; any other code shows its description, and "620" also
		// returns to the member detail screen.
		if(!"100".equals(response.getCode())){
			makeText(response.getDesc());
				if("620".equals(response.getCode())){
					Intent intent =new Intent(this,MemberDetailActivity.class);
					// CLEAR_TOP with SINGLE_TOP brings an existing MemberDetailActivity to the
					// front and drops the activities above it, instead of stacking a new copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
		}else{
			AlertDialog.Builder dialog= new AlertDialog.Builder(this);
			dialog.setMessage("宝宝认证信息提交成功！");
			dialog.setNegativeButton("好的", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent =new Intent(BabyAuthenticateActivity.this,MemberDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
			});
			dialog.create().show();
		}
	}
	
	private void initData(){
		Intent intent = getIntent();
		custID = intent.getStringExtra(MEMBER_CUSTID);	
		babyBirthday = Calendar.getInstance();
		// The tag starts false; only a stored picture sets it to true.
		babyBrithCertificateImage.setTag(false);
		Boolean isFirst = StorageUtils.getBoolean("KIT_UPLOAD", this);
		// The guide stays visible until it is tapped once, which stores KIT_UPLOAD as true.
		guidenImageView.setVisibility(isFirst?View.GONE:View.VISIBLE);
		MemberChildItems data = (MemberChildItems) intent.getSerializableExtra(MEMBER_KIT_DETAIL);
		if(data != null){
			// Code "1" selects girl and anything else selects boy, through the same onClick path
			// as a tap.
			onClick("1".equals(data.getCode())?girlBtn:boyBtn);
			kidId = data.getKidId();
			if(!TextUtils.isEmpty(data.getKidBirth())){
				try {
					// A birth string that does not match yyyy-MM-dd leaves the Calendar at today
					// and the label empty, and shows an error toast.
					Date data_ = dateForMat.parse(data.getKidBirth());
					babyBirthday.setTime(data_);
					babyBrithdayTextView.setText(data.getKidBirth());
				} catch (ParseException e) {
					e.printStackTrace();
					makeText("日期控件出错，请返回再试");
				}
				
			}
		}
		
	}
	
	private void inintView(){
		boyBtn = (TextView)findViewById(R.id.boy_TextView);//男宝宝
		girlBtn = (TextView)findViewById(R.id.girl_TextView);//女宝宝
		babyBrithdayTextView = (TextView)findViewById(R.id.babyBrithday_TextView);//生日
		babyBrithdaySetingBtn = (ImageView)findViewById(R.id.babyBrithdaySeting_Btn);
		babyBrithCertificateTextView = (EditText)findViewById(R.id.babyBirthCertificate_TextView);//出生证编号
		setBabyBrithCertificateImage = (ImageView)findViewById(R.id.setting_babyBirthdayCertificate_ImageView);// 宝宝出生证设置图片
		babyBrithCertificateImage = (ImageView)findViewById(R.id.babyBirthdayCertificate_ImageView);//上传出生证图片
		guidenImageView = (ImageView)findViewById(R.id.guiden_ImageView);
		enterBtn = (Button)findViewById(R.id.enter_Btn);
		
		boyBtn.setOnClickListener(this);
		girlBtn.setOnClickListener(this);
		babyBrithdayTextView.setOnClickListener(this);
		babyBrithdaySetingBtn.setOnClickListener(this);
		babyBrithCertificateImage.setOnClickListener(this);
		setBabyBrithCertificateImage.setOnClickListener(this);
		guidenImageView.setOnClickListener(this);
		enterBtn.setOnClickListener(this);
	}

	@Override
	public void onDateSet(BiosDatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Skips the update if the Calendar or the label has not been set yet.
		if(babyBirthday!=null&&babyBrithdayTextView!=null){
			// The month from the dialog goes straight into Calendar.set, matching the Calendar
			// month that was passed when the dialog opened.
			babyBirthday.set(year, monthOfYear, dayOfMonth);
			babyBrithdayTextView.setText(dateForMat.format(babyBirthday.getTime()));
		}	
	}
}
