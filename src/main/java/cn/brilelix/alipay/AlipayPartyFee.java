/*
 * Runs an Alipay payment for an order string and reports the result on the thread that built this
 * object. pay saves the callback, calls PayTask.payV2 on a new thread and posts the result map to
 * mHandler. handleMessage wraps the map in PayResult, shows a success or failure toast and passes
 * the result to the callback.
 */
package cn.brilelix.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayPartyFee
{
	/**
	 * Each pay call overwrites this field, so if two payments are in flight, both results reach
	 * the most recent callback.
	 */
	private PayCallBack payCallBack;
	private String orderInfo;

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;

	/**
	 * Created with the no-argument constructor during field initialisation, so it delivers
	 * messages to the Looper of the thread constructing this object, and that thread must have a
	 * Looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Both branches invoke the callback, and the 9000 check only chooses the toast
				// text, so callers must read the status from the PayResult themselves.
				case SDK_PAY_FLAG:
				{
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000"))
					{
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						payCallBack.callback(payResult);
					}
					else
					{
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
						payCallBack.callback(payResult);
					}
					break;
				}
				// Authorisation results only produce a toast; unlike payments, no callback is
				// invoked.
				case SDK_AUTH_FLAG:
				{
					@SuppressWarnings("unchecked")
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					String resultStatus = authResult.getResultStatus();

					// 判断resultStatus 为“9000”且result_code
					// 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200"))
					{
						Toast.makeText(activity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
					}
					else
					{
						// 其他状态值则为授权失败
						Toast.makeText(activity, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
					}
					break;
				}
				default:
					break;
			}
		}
	};

	private Activity activity;

	public AlipayPartyFee(Activity activity)
	{
		this.activity = activity;
	}

	public void pay(final String orderInfo, PayCallBack payCallBack)
	{
		this.orderInfo = orderInfo;
		this.payCallBack = payCallBack;
		// 在子线程中调用支付，结果通过 mHandler 回到主线程
		Runnable payRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// payV2 blocks until the payment flow returns, so it has to run on this worker
				// thread; every pay call starts a fresh thread.
				PayTask alipay = new PayTask(activity);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", result.toString());

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public interface PayCallBack
	{
		void callback(PayResult payResult);
	}
}
