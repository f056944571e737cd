/*
 * Copies the resultStatus, result and memo entries of a payment result map into fields by key.
 * Other keys are ignored, and missing keys leave their field null; a null map leaves all three
 * null. The result text is stored as given and not parsed here.
 */
package cn.brilelix.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付结果: 解析 PayTask.payV2 返回的 Map (resultStatus, result, memo)。
 * resultStatus 为 "9000" 表示支付成功; result 为支付平台返回的 JSON 文本。
 */
public class PayResult
{
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(Map<String, String> rawResult)
	{
		if (rawResult == null)
		{
			return;
		}
		for (Map.Entry<String, String> entry : rawResult.entrySet())
		{
			String key = entry.getKey();
			if (TextUtils.equals(key, "resultStatus"))
			{
				resultStatus = entry.getValue();
			}
			else if (TextUtils.equals(key, "result"))
			{
				result = entry.getValue();
			}
			else if (TextUtils.equals(key, "memo"))
			{
				memo = entry.getValue();
			}
		}
	}

	public String getResultStatus()
	{
		return resultStatus;
	}

	public String getResult()
	{
		return result;
	}

	public String getMemo()
	{
		return memo;
	}

	@Override
	public String toString()
	{
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
