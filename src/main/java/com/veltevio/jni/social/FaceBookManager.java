/*
 * Parses a delimited share message and routes it by action type to invitation, text or photo
 * handlers, each of which writes its fields to the debug log. Instances come from a lazily created
 * static singleton.
 */
package com.veltevio.jni.social;

import android.content.Context;
import android.util.Log;

public class FaceBookManager extends SociaManagerBase implements SociaConfig {
	
	private static final String SHARE_TYPE_TU = "tu";
	private static final String SHARE_TYPE_TEXT = "wen";
	private static final String ACTION_TYPE_SHARE = "fen";
	
	private static final String ACTION_TYPE_INVITATION = "yao";
	
	private static final String ACTION_SPLITE_SIGN = "&act";
	private static final String TITLE_CONTENT_SPLITE_SIGN = "&tit";
	

	
	private static FaceBookManager sManager = null;
	private static Context mContext = null;
	
	/**
	 * Creates the instance on the first call and stores that context; later calls return the same
	 * instance and keep the first context.
	 */
	public static FaceBookManager shareSinaWeiboManager(Context context) {
		if (sManager == null) {
			sManager = new FaceBookManager();
			mContext = context;
		}
		
		return sManager;
	}
	
	@Override
    public void send(String msg, String fullPicPath, SocialPlatform socialPlatform) {
		Log.d("TAG", msg);
		// split treats the separator as a regex, but it has no special characters here; trailing
		// empty parts are dropped, so "a&actb&act" gives two parts and is rejected.
		String[] text = msg.split(ACTION_SPLITE_SIGN);
		
		if(text.length != 3){
			Log.d("TAG", "exception1");
			return;
		}
		
		String actionType = text[0];
		String shareType = text[1];
		String content = text[2];
		
		// For example, "yao&actx&actL&titP" invites with link L and preview P; the middle part is
		// not checked on this path.
		if(ACTION_TYPE_INVITATION.equals(actionType)){
			Log.d("TAG", "11111");
			String[] shareContent = content.split(TITLE_CONTENT_SPLITE_SIGN);
			Log.d("TAG", "length:"+shareContent.length);
			if(shareContent.length != 2){
				Log.d("TAG", "exception2");
				return;
			}
			invitation(shareContent[0],shareContent[1]);
		}else if(ACTION_TYPE_SHARE.equals(actionType)){
			// A text share needs exactly four "&tit" parts: title, description, link and image
			// URL. Share types other than the two checked here do nothing.
			if(SHARE_TYPE_TEXT.equals(shareType)){
				String[] shareContent = content.split(TITLE_CONTENT_SPLITE_SIGN);
				if(shareContent.length != 4){
					return;
				}
				shareText(shareContent[0], shareContent[1], shareContent[2], shareContent[3]);
			}else if(SHARE_TYPE_TU.equals(shareType)){
				// The photo path comes from the fullPicPath argument, not from the message
				// content.
				sharePhoto(fullPicPath);
			}
		}
    }
	
	private void invitation(String appLinkUrl,String previewImageUrl){
		Log.d("TAG", "appLinkUrl:"+appLinkUrl);
		Log.d("TAG", "previewImageUrl:"+previewImageUrl);
	}
	
	private void sharePhoto(String picPath){
		Log.d("TAG", "picPath:"+picPath);
	}
	
	private void shareText(String title,String des,String link,String imageURl){
		Log.d("TAG", "title:"+title);
		Log.d("TAG", "des:"+des);
		Log.d("TAG", "link:"+link);
		Log.d("TAG", "imageURl:"+imageURl);
	}

	@Override
	public void deauthorize() {
		
	}

}
