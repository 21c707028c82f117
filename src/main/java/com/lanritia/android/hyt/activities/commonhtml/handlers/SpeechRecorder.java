/*
 * Connects JavaScript commands from a web view to on-device speech recording, recognition, scoring
 * and audio upload. dispatch sends each action code to start, stop, playback or stop-playback.
 * startRecord begins recognition with a listener: when the final result arrives, it posts the
 * recognized text for a score, and if the server flags the score as the best result, it uploads
 * the recording. The one shared instance keeps mutable session state (finished, score, fileUrl,
 * bestResult, timestamps) that these callbacks write. stopRecord reads that state after stopping
 * the recognizer and answers the page with either a result object or an error. resetState clears
 * the state after each report or recognizer error, so a start is expected before each stop.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.lanritia.android.hyt.businesslayer.OrderBusiness;
import com.lanritia.android.hyt.businesslayer.RequestService;
import com.lanritia.android.hyt.businesslayer.ServerUrls;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.common.toast.ToastUtil;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.domain.base.UpyunResponse;
import com.lanritia.android.hyt.domain.h5.UpyunSignFileBean;
import com.lanritia.android.hyt.domain.h5.UpyunSignReqBean;
import com.lanritia.android.hyt.domain.h5.UpyunSignResBean;
import com.lanritia.android.hyt.domain.h5.UpyunUploadReqBean;
import com.lanritia.android.hyt.third.party.xunfei.SpeechController;
import com.lanritia.android.hyt.third.party.xunfei.XunfeiSpeechRecognizer;
import com.lanritia.android.hyt.third.party.xunfei.bean.TalkScoreRequestBean;
import com.lanritia.android.hyt.third.party.xunfei.bean.TalkScoreResponseBean;
import com.lanritia.android.hyt.util.AudioRecordConfig;
import com.lanritia.android.hyt.util.FileUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.widget.dialog.AlertDialogs;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class SpeechRecorder implements JsModuleHandler{

	/**
	 * Set from the activity on every dispatch; the upload and signing requests use it, so they
	 * need dispatch to have run at least once.
	 */
	private Context context;
	private static volatile SpeechRecorder instance = null;
	/**
	 * Remote address of the uploaded recording, reported to the page as VoiceAdd; stays empty when
	 * no upload happened or the upload failed.
	 */
	private String fileUrl = "";
	private String callbackName;
	/**
	 * Server description from a failed score request, sent through the error callback.
	 */
	private String errorMessage;
	/**
	 * Set true when a session's pipeline ends on any path: recognizer error, score failure, a
	 * score that is not the best, or an upload response. stopRecord reports success only when this
	 * is true and a score is present.
	 */
	private boolean finished = false;
	private boolean bestResult = false;
	private String recordPath;
	/**
	 * Together with endTime, gives the reported duration in whole seconds, e.g. 12,800 ms apart
	 * gives 12.
	 */
	private long startTime = 0;
	private long endTime = 0;


	private SpeechRecorder(){
	}
	
	/**
	 * Double-checked locking: volatile lets the unsynchronized first check see a fully built
	 * instance, and the lock keeps two threads from both creating one.
	 */
	public static SpeechRecorder getInstance() {
		if (instance == null) {
			synchronized (SpeechRecorder.class) {
				if (instance == null) {
					instance = new SpeechRecorder();
				}
			}
		}
		return instance;
	}
	

	@Override
	public void dispatch(int action, final Activity activity, YxtWebView webView, String args1, String args2, final String callback) {
		context = activity;
		callbackName = callback;
	    switch (action) {
		    case JsCommandCodes.VOICE_POSITION:{
		    	startRecord(activity , webView , args1 , args2);
		    }
		    break ;
		    case JsCommandCodes.VOICE_OUT_POSITION:{	
		    	stopRecord(activity , webView , args1 , args2 , callback);
		    }
		    break ;
		    case JsCommandCodes.VOICE_PLAY_POSITION:{
		    	playRecord();
		    }
			break ;
		    case JsCommandCodes.VOICE_STOP_POSITION:{
		    	stopPlayRecord();
		    }
			break ;
	    }
	    
	}
	
	/**
	 * Replaced by each startRecord; playback and stop act on the latest one and do nothing while
	 * it is still null.
	 */
	private SpeechController recognizer;
	/**
	 * String form of the server score; empty after a reset, and it must be non-empty for a success
	 * report.
	 */
	private String score;
	/**
	 * actId and lastDuration are copied from the start arguments and echoed back in the success
	 * payload.
	 */
	private String actId;
	private String lastDuration;

	/**
	 * jsonData must be a JSON object with id, timeLog, pion, module, actId and lastDuration.
	 * timeLog is unboxed into a long, so it must be present.
	 */
	public void startRecord(final Activity activity , final YxtWebView webView , final String jsonData, final String callback) {
		
		boolean isRecordingAvailable = AudioRecordConfig.isRecordingAvailable(activity);
		// Without recording permission, the page gets 'NoPermission', a dialog is shown, and the
		// method returns before any session state changes.
		if(!isRecordingAvailable){
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Uses callbackName (dispatch's callback argument), not the callback parameter
					// that the other notifications in this method use.
					webView.loadUrl("javascript:"+callbackName+"('NoPermission')");
				}
			});
			AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);
			String message = "检查方法如下：iPhone，在手机设置里面的下边找到营销通图标，点击进入检查权限；"
							+" 安卓，在手机设置 - 应用管理里，找到营销通图标，点击进入“应用信息”再检查权限（可能需点击“权限管理”）";
			builder.setMessage(message);
			builder.setTitle("请确保app已打开录音权限！");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialogs alertDialogs =  builder.create();
			alertDialogs.show();
			return;
		}
		
		startTime = System.currentTimeMillis();
		LogUtil2.logDebug("kaikoulian", "startRecord***************************************");
		final JSONObject json = JSON.parseObject(jsonData);
		final String id = json.getString("id");
		final long timeLog = json.getLong("timeLog");
		final String pion = json.getString("pion");
		final String module = json.getString("module");
		// Both a final local and a field are kept. The listener's score request reads the locals,
		// which resetState cannot clear; stopRecord echoes the fields.
		final String actIdJson = json.getString("actId");
		actId = json.getString("actId");	
		final String lastDur = json.getString("lastDuration");
		lastDuration = json.getString("lastDuration");	
		// Cleared so stopRecord waits on this session's pipeline and not a finished flag left from
		// an earlier one.
		finished = false;
		// Empty when there is no external storage.
		recordPath = createRecordPath();
		
		String path = recordPath;
		// timeLog is handed to the recognizer as a decimal string.
		String type = timeLog + "";
		RecognizerListener listener = new RecognizerListener() {
			// One builder per listener, so partial results from this session accumulate and never
			// mix with another session's.
			private StringBuilder builder = new StringBuilder();

			@Override
			public void onVolumeChanged(int arg0, byte[] arg1) {
			}
			
			@Override
			public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
			}
			
			@Override
			public void onBeginOfSpeech() {
			}
			
			@Override
			public void onError(SpeechError error) {
				// Resets the shared state and then marks finished, so a pending stopRecord sees
				// the session as over but with no score, and takes the error path.
				resetState();
				finished = true;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						webView.loadUrl("javascript:"+callback+"(stop)");
					}
				});
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				// Each partial result is turned into text and appended; the score request is built
				// only once isLast arrives.
				builder.append(parseRecognizedText(results.getResultString()));
				if (isLast) {
					LogUtil2.logDebug("kaikoulian", "endRecord***************************************");
					// Recognition is complete: send the recognized text to the server for scoring
					BaseRequest<TalkScoreRequestBean> request = new BaseRequest<TalkScoreRequestBean>();
					TalkScoreRequestBean request1 = new TalkScoreRequestBean();
                    request1.setMatchText(builder.toString());
                    // id must be numeric; Long.parseLong throws on null or non-numeric text.
                    request1.setCourseId(Long.parseLong(id));
                    request1.setSource(pion);   
                    // Empty lastDuration becomes 0; "30" becomes 30. The same rule gives actId 0
                    // when it is empty.
                    int lastDurInt = TextUtils.isEmpty(lastDur)?0:Integer.valueOf(lastDur);
                    request1.setLastDuration(lastDurInt);
                    long actIdLong = TextUtils.isEmpty(actIdJson)?0:Long.valueOf(actIdJson);
                    request1.setActId(actIdLong);
                    // Relies on endTime having been stamped by stopRecord before this final
                    // result; otherwise endTime holds the value from the last reset. Start at
                    // 1,000 ms and stop at 9,500 ms give 8.
                    request1.setDuration((int)((endTime - startTime)/1000));
                    String url = ServerUrls.getInstance().buildFullUrl(ServerUrls.talkScoreUrl);
                    request.setUrl(url);
                    request.setRequest(request1);
                    LogUtil2.logDebug("kaikoulian", "startGetScore***************************************" +  JSON.toJSONString(request1).toString());
                    RequestTask posttask = new RequestTask(activity, new RequestHandler() {

						@Override
						public BaseResponse doRequest(BaseRequest request) {
							return RequestService.getInstance(context).postRequest(request, TalkScoreResponseBean.class);
						}

						@Override
						public void handleResponse(BaseResponse response) {
							 if (response == null) {
				                    return;
				             }
				             // Appending "" turns the code into text whatever its type, so it
				             // compares with "100"; any other code ends the session with the
				             // server's description as the error.
				             if (!"100".equals(response.getCode()+"")) {
				            	 finished = true;
				            	 errorMessage = response.getDesc();
				             } else {
				            	TalkScoreResponseBean result = (TalkScoreResponseBean)response.getResponse();
				 				if(result != null){
				 					// Concatenation stores the score as text, e.g. 85 becomes
				 					// "85".
				 					score = result.getScore() +"";
				 					bestResult= result.isBestResultFlag();
				 					LogUtil2.logDebug("kaikoulian", "endGetScore***************************************" +  JSON.toJSONString(result).toString());
				 					// Only a best-result score triggers the upload, and finished
				 					// then stays false until the upload's response sets it.
				 					if(result.isBestResultFlag()){
				 						LogUtil2.logDebug("kaikoulian", "startUploadScore***************************************");
				 						uploadFile(module , recordPath);
				 					}else {
				 						LogUtil2.logDebug("kaikoulian", "needlessUploadScore***************************************");
				 						finished = true;
									}
				 				}
				             }
							
						}
                	 });
                    posttask.execute(request);										
				}
			}
		};
			recognizer = new XunfeiSpeechRecognizer(activity, path,
					type, listener);
			recognizer.startListening();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					webView.loadUrl("javascript:"+callback+"()");
				}
			});
	}
	
	/**
	 * Posts the recording as a multipart file with the module as the request body. A success code
	 * stores the returned value as fileUrl; any other code shows the description as a toast.
	 * Either way, the session is then marked finished.
	 */
	private void uploadFile(String module , String recordPath){	
		// Field names and files are matched by index, so the single file is sent under the field
		// "file".
		final String[] fieldNames = { "file" };
    	final File[] files = { new File(recordPath)};
    	RequestTask posttask = new RequestTask(context, new RequestHandler() {
  		  @Override
  		  public BaseResponse doRequest(BaseRequest request) {
  			return RequestService.getInstance(context).postFileRequest(request, fieldNames, files,
  					String.class);
  		  }
  		
    		  @Override
    		  public void handleResponse(BaseResponse response) {
    			if ("100".equals(response.getCode())) {
    				JsonObject jsonObj = new JsonObject();
    				jsonObj.addProperty("code", response.getCode());
    				jsonObj.addProperty("message", response.getDesc());
    				jsonObj.addProperty("url", String.valueOf(response.getResponse()));
    				fileUrl = String.valueOf(response.getResponse());
    			} else {
    				ToastUtil.showToast(context,response.getDesc());
    			}
    			finished = true;
    			}
    		});
    		BaseRequest request = new BaseRequest();
    		String serverUrl = "/merchant-system/api/mkt/system/oss/upload";
    		String url = ServerUrls.getInstance().buildFullUrl(serverUrl);
    		request.setUrl(url);
    		request.setRequest(module);
    		// Runs without a progress dialog.
    		posttask.disableProgressDialog();
    		posttask.execute(request);
	}
	
	/**
	 * Works in two steps: it asks the server to sign one file name, then uploads the recording
	 * with the first signature's authorization and policy. fileUrl is taken from that signature
	 * before the upload. finished is set only when the upload returns code "200".
	 */
	public void requestUpyunSign(final String businessModule, final String recordPath) {
	    BaseRequest reqBean =  new BaseRequest();
	    reqBean.setUrl(ServerUrls.getInstance().buildFullUrl(ServerUrls.upyunSignatureUrl));

	    UpyunSignReqBean uppyunSignReqBean = new UpyunSignReqBean();
			uppyunSignReqBean.setBusinessModule(businessModule);
		uppyunSignReqBean.setSourceSystem("merchant");
		UpyunSignFileBean upyunFileBean = new UpyunSignFileBean();
		upyunFileBean.setId("1");
		// The signed name is built from the current time and is separate from the local
		// recording's file name.
		upyunFileBean.setName(System.currentTimeMillis()+".wav");
		List<UpyunSignFileBean> UpyunSignFileBeans = new ArrayList<UpyunSignFileBean>();
		UpyunSignFileBeans.add(upyunFileBean);
		uppyunSignReqBean.setFileNames(UpyunSignFileBeans);
	    reqBean.setRequest(uppyunSignReqBean);
	    
		RequestTask task = new RequestTask(context, new RequestHandler() {
			@Override
			public BaseResponse doRequest(BaseRequest request) {
				return RequestService.getInstance(context).postRequestWithClass(request, UpyunSignResBean.class);
			}

			@Override
			public void handleResponse(BaseResponse response) {
				if (response == null) {
					return;
				}
				if (!"100".equals(response.getCode()+"")) {
					Toast.makeText(context, response.getDesc(), Toast.LENGTH_SHORT).show();
				} else {
					UpyunSignResBean upyunSignResBean = (UpyunSignResBean) response.getResponse();
					if (upyunSignResBean == null) {
						return;
					}
					UpyunUploadReqBean upyunUploadRequest = new UpyunUploadReqBean();
					upyunUploadRequest.setFile(new File(recordPath));
					// With an empty signature list, the upload request is still sent without
					// authorization or policy, and fileUrl keeps its earlier value.
					if (upyunSignResBean.getSigns().size() > 0) {
						upyunUploadRequest.setAuthorization(upyunSignResBean.getSigns().get(0).getAuthorization());
						upyunUploadRequest.setPolicy(upyunSignResBean.getSigns().get(0).getPolicy());
						fileUrl = upyunSignResBean.getSigns().get(0).getUrl();
					}
					RequestAsyncTask asyncTask = new RequestAsyncTask(context, new SimpleRequestHandler() {
						@Override
						public BaseRes doRequest(BaseReq request) {
							UpyunUploadReqBean bean = (UpyunUploadReqBean)request;
							return OrderBusiness.getInstance(context).uploadFileToUpyun(bean , bean.getFile());
						}
						
						public void handleResponse(BaseRes response) {
							if (response == null) {
								return;
							}
							if ("200".equals(response.getCode())) {
								LogUtil2.logDebug("kaikoulian", "upload score Successful***************************************");
								UpyunResponse bean = (UpyunResponse) response;
								JsonObject jsonObj = new JsonObject();
								jsonObj.addProperty("code",bean.getCode());
								jsonObj.addProperty("message",bean.getMessage());
								jsonObj.addProperty("url", fileUrl);
								finished = true;
								LogUtil2.logDebug("hyt", response.toString());
							}
						}
					});
					asyncTask.execute(upyunUploadRequest);
				}
			}
		});
		task.execute(reqBean);
	}
	
	/**
	 * Stamps endTime and stops the recognizer, then checks finished to choose between the success
	 * callback with a result object and the error callback with errorMessage.
	 */
	public void stopRecord(final Activity activity , final YxtWebView webView , final String jsonData, 
			final String callback , final String callbackError) {
		endTime = System.currentTimeMillis();
		LogUtil2.logDebug("kaikoulian", "stopRecord***************************************");
		if (recognizer != null) {
			recognizer.stopListening();
		}
		// Wait up to one minute for scoring and upload to finish
		long beginTime = System.currentTimeMillis();
		while(!finished) {
			try {
				Thread.sleep(1000);
				long currentTime = System.currentTimeMillis();
				if(currentTime - beginTime < 60*1000) {
					continue;
				}else {
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		}
		// Success needs both a finished pipeline and a non-empty score. For example, a score of
		// "85" that is not the best result reports saveVoice 0 with an empty VoiceAdd.
		if (finished && !TextUtils.isEmpty(score)) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					JsonObject jsonObj = new JsonObject();
					jsonObj.addProperty("SpeechMatching", score);
					jsonObj.addProperty("VoiceAdd", fileUrl);
					int best = bestResult?1:0;
					jsonObj.addProperty("saveVoice", best);
					jsonObj.addProperty("actId", actId);
					jsonObj.addProperty("lastDuration", lastDuration);
					// Duration is sent as text holding whole seconds.
					jsonObj.addProperty("duration", (endTime - startTime)/1000 + "");
					webView.loadUrl("javascript:"+callback+"("+jsonObj.toString()+")");
					LogUtil2.logDebug("kaikoulian", "successful !!! call H5 ("+ jsonObj.toString() +")***************************************");
					// The reset runs inside the UI task, after the payload has been built from the
					// fields it clears.
					resetState();
				}
			});
		}else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// String.valueOf turns a null message into "null", and toJSONString then
					// quotes and escapes it so the page receives a string literal.
					webView.loadUrl("javascript:"+callbackError+"("+JSON.toJSONString(String.valueOf(errorMessage))+")");
					LogUtil2.logDebug("kaikoulian", "failed !!! call H5 ***************************************" + errorMessage);
					resetState();
				}
			});
		}

	}
	
	/**
	 * Toggles playback on the latest recognizer; before the first start this does nothing.
	 */
	private void playRecord() {		
		LogUtil2.logDebug("kaikoulian", "playRecord***************************************");
		if (recognizer != null) {
			recognizer.togglePlayback();
		}
	}
	public void stopPlayRecord() {
		LogUtil2.logDebug("kaikoulian", "stopPlayRecord***************************************");
		if (recognizer != null) {
			recognizer.stopPlayback();
		}
	}
	/**
	 * Expects an object whose "ws" array holds entries with a "cw" array, and takes the "w" of the
	 * first candidate of each entry. For example, two entries with "he" and "llo" give "hello". On
	 * malformed input it prints the trace and returns the text gathered so far, possibly empty.
	 */
	public static String parseRecognizedText(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			org.json.JSONObject result = new org.json.JSONObject(tokener);
			JSONArray words = result.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray chinese = words.getJSONObject(i).getJSONArray("cw");
				org.json.JSONObject wordObj = chinese.getJSONObject(0);
				ret.append(wordObj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	
	/**
	 * Files go under a voice folder in external storage, named by the current milliseconds with a
	 * .wav suffix; without external storage the result is an empty string.
	 */
	private String createRecordPath(){
		String valueString = "";
		if(FileUtil.hasExternalStorage()){
			String filePath = FileUtil.getExternalStoragePath()+"/voice";
			FileUtil.makeDirs(filePath);
			valueString = filePath+"/"+System.currentTimeMillis()+".wav";
		}
		return valueString;
	}
	
	/**
	 * lastDuration returns to "0" rather than empty, and both timestamps are set to now, so a
	 * stale duration works out to 0.
	 */
	private void resetState(){
		fileUrl = "";
		recordPath = "";
		score = "";
		finished = false;
		bestResult = false;
		startTime = System.currentTimeMillis();
		endTime = System.currentTimeMillis();
		errorMessage = "";
		actId = "";
		lastDuration = "0";
	}
}
