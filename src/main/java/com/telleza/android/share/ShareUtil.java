/*
 * Static helpers that send a ShareBean to Weibo, WeChat, QQ Zone or an email app, each through its
 * SDK or an intent. Weibo and WeChat follow the same pattern: resolve the bean's image path to a
 * cached file, build a message whose kind depends on the bean's share type, send it, and show a
 * hint. The Weibo helper returns its API only after a successful send so the caller can handle the
 * reply. The QQ helper keeps one Tencent instance in a static field and sends from a background
 * task.
 */
package com.telleza.android.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telleza.android.AppActivity;
import com.telleza.android.ProgressHandler;
import com.telleza.android.util.ImageLoaderHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

import org.zw.android.framework.async.AsyncTaskExecutor;
import org.zw.android.framework.async.AsyncTaskRunnable;
import org.zw.android.framework.util.StringUtils;

public final class ShareUtil {

	/**
	 * Returns null without a hint when the environment check fails, and null with a failure hint
	 * when sendRequest is refused.
	 */
	public static IWeiboShareAPI shareSinaWeibo(AppActivity activity,
			ShareBean shareBean) {
		// 创建微博 SDK 接口实例
		IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity,
				"YOUR_SINA_APP_KEY");
		if (mWeiboShareAPI.checkEnvironment(true)) {
			mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
			StringBuilder contentBuilder = new StringBuilder();

			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			String path = null;
			// path stays null when the bean has no image path; otherwise it is the cached copy's
			// absolute path.
			if (!StringUtils.isEmpty(shareBean.getImgPath())) {
				File f = ImageLoaderHelper.getCachedImageFile(shareBean
						.getImgPath());
				path = f.getAbsolutePath();
			}
			// Share type 3 always builds a web-page card. Otherwise, an image path gives an image
			// with a caption, and no path gives plain text.
			if (shareBean.getShareType() == 3) {// 分享网页
				WebpageObject mediaObject = new WebpageObject();
				mediaObject.identify = Utility.generateGUID();
				mediaObject.title = "@ExampleTravel ";
				mediaObject.description = shareBean.getContent();
				mediaObject.setThumbImage(ImageLoaderHelper.loadBitmapOrDefault(path, 128, 128));
				mediaObject.actionUrl = shareBean.getUrl();
				mediaObject.defaultText = shareBean.getContent();
				weiboMessage.mediaObject = mediaObject;
			} else if (!StringUtils.isEmpty(path)) {
				ImageObject imageObj = new ImageObject();
				weiboMessage.imageObject = imageObj;
				imageObj.imagePath = path;

				// The mention prefix is 15 characters, so content is cut to 125 and the text stays
				// within 140: a 200-character body keeps 122 characters plus an ellipsis.
				contentBuilder.append("@ExampleTravel ");
				contentBuilder.append(strCut(shareBean.getContent(),
						140 - contentBuilder.length()));
				imageObj.description = contentBuilder.toString();
			} else {
				TextObject textObject = new TextObject();
				weiboMessage.textObject = textObject;
				contentBuilder.append("@ExampleTravel ");
				contentBuilder.append(strCut(shareBean.getContent(),
						140 - contentBuilder.length()));
				textObject.text = contentBuilder.toString();
			}

			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;

			if (!mWeiboShareAPI.sendRequest(request)) {
				activity.showHint("新浪微博分享失败");
				return null;
			}
			return mWeiboShareAPI;
		}

		return null;
	}

	/**
	 * When timeline is true, the WeChat Moments scene is used; when false, a one-to-one chat is
	 * used.
	 */
	public static void shareWeiXin(AppActivity activity, boolean timeline,
			ShareBean shareBean) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(activity,
				"YOUR_WEIXIN_APP_ID");
		if (!msgApi.isWXAppInstalled()) {
			activity.showHint("没有安装微信");
		} else {
			WXMediaMessage msg = new WXMediaMessage();
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			String path = null;
			if (!StringUtils.isEmpty(shareBean.getImgPath())) {
				File f = ImageLoaderHelper.getCachedImageFile(shareBean
						.getImgPath());
				path = f.getAbsolutePath();
			}
			if (shareBean.getShareType() == 1) {
				// An image share is abandoned with a hint when no share image can be built from
				// path. The web-page share below just omits the thumbnail in that case.
				ImageLoaderHelper.ShareImageData shareImage = ImageLoaderHelper.buildShareImage(path);
				if(null == shareImage){
					activity.showHint("生成分享内容失败");
					return;
				}
				
				WXImageObject imgObj = new WXImageObject();
				imgObj.imagePath = shareImage.path;
				msg.mediaObject = imgObj;
				msg.thumbData = shareImage.data;
				req.transaction = buildTransaction("img");
			} else if (shareBean.getShareType() == 2) {
				WXTextObject textObj = new WXTextObject();
				textObj.text = shareBean.getContent();
				msg.mediaObject = textObj;
				msg.description = shareBean.getContent();
				req.transaction = buildTransaction("txt");
			} else if (shareBean.getShareType() == 3) {// 分享网页
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = shareBean.getUrl();
				msg.mediaObject = webpage;
				msg.title = shareBean.getContent();
				msg.description = shareBean.getContent();
				ImageLoaderHelper.ShareImageData imageData = ImageLoaderHelper.buildShareImage(path);
				if (null != imageData) {
					msg.thumbData = imageData.data;
				}
				req.transaction = buildTransaction("txt");
			}

			req.message = msg;
			req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			// 调用api接口发送数据到微信
			boolean send = msgApi.sendReq(req);
			// The hint reflects only whether sendReq accepted the request, not whether the share
			// completed.
			if (!send) {
				activity.showHint("微信分享失败");
			} else {
				activity.showHint("正在分享...");
			}
		}
	}

	/**
	 * Never returns null: null becomes empty, and text longer than max is cut to max - 3
	 * characters plus "...", giving exactly max characters.
	 */
	private static String strCut(String input, int max) {
		if (input == null) {
			input = "";
		} else if (input.length() > max) {
			input = input.substring(0, max - 3) + "...";
		}
		return input;
	}

	private static String buildTransaction(final String type) {
		// Prefixes the current time with the type, such as "img" followed by the milliseconds; a
		// null type gives the time alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Created once from the first activity passed in and reused by later calls.
	 */
	static Tencent mTencent;

	public static void shareQQZone(final AppActivity activity,
			final ShareBean bean, final ProgressHandler handler) {

		if (null == mTencent) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		}

		// The request is built and sent on the executor's background task. Results come back only
		// as toasts through the handler, and a cancel is ignored.
		AsyncTaskExecutor.execute(new AsyncTaskRunnable() {

			@Override
			public Object onProcessing() {
				if (null != mTencent) {
					final Bundle params = new Bundle();
					// image and text share
					params.putInt("req_type", 1);
					// An empty title falls back to a fixed default title.
					params.putString("title",
							StringUtils.isEmpty(bean.getTitle()) ? "ExampleTravel"
									: bean.getTitle());
					params.putString("summary",
							bean.getContent());
					params.putString("targetUrl",
							bean.getUrl());
					ArrayList<String> imageUrls = new ArrayList<String>();
					// The bean's raw image path, not the cached file, is passed as the only image
					// URL.
					imageUrls.add(bean.getImgPath());
					params.putStringArrayList("imageUrl",
							imageUrls);
					mTencent.shareToQzone(activity, params, new IUiListener() {

						@Override
						public void onError(UiError error) {
							handler.showToast("QQ 空间分享失败");
						}

						@Override
						public void onComplete(Object response) {
							handler.showToast("QQ 空间分享成功");
						}

						@Override
						public void onCancel() {

						}
					});
				}

				return null;
			}
		});
	}

	public static void shareEmail(AppActivity activity, ShareBean bean) {
		// SENDTO with a bare mailto: URI targets email apps without a recipient. The bean's title
		// becomes the subject and its content the body.
		Intent data = new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:"));
		data.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
		data.putExtra(Intent.EXTRA_TEXT, bean.getContent());
		activity.startActivity(data);
	}
}
