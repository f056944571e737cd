/*
 * Turns the map returned by an authorization call into fields. The constructor first copies
 * resultStatus, result and memo by key. It then splits result on "&" into name=value pairs and
 * keeps result_code, auth_code and alipay_open_id. Each value is trimmed and, when asked, loses
 * one double quote at each end. Keys that are absent leave their field null, and the getters only
 * read what the constructor set.
 */
package cn.brilelix.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 授权结果: 解析 Map (resultStatus, result, memo), 再从 result 中以 "&" 分隔的
 * key="value" 对里取出 result_code、auth_code、alipay_open_id。
 * resultStatus 为 "9000" 且 resultCode 为 "200" 表示授权成功。
 */
public class AuthResult
{
	private String resultStatus;
	private String result;
	private String memo;
	private String resultCode;
	private String authCode;
	private String alipayOpenId;

	/**
	 * @param removeBrackets 为 true 时去掉值两端的引号, 如 auth_code="abc" 得到 abc
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets)
	{
		// A null map leaves every field null instead of throwing.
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
		// With no result text there is nothing to split, so resultCode, authCode and alipayOpenId
		// stay null.
		if (TextUtils.isEmpty(result))
		{
			return;
		}
		for (String pair : result.split("&"))
		{
			// Only the first '=' splits a pair, so a="b=c" yields b=c. A pair with no '=' or an
			// empty name, as in "=x", gives -1 or 0 and is skipped.
			int eq = pair.indexOf('=');
			if (eq <= 0)
			{
				continue;
			}
			String name = pair.substring(0, eq).trim();
			String value = pair.substring(eq + 1).trim();
			if (removeBrackets)
			{
				value = removeQuotes(value);
			}
			// If a name repeats, the later pair overwrites the earlier one.
			if ("result_code".equals(name))
			{
				resultCode = value;
			}
			else if ("auth_code".equals(name))
			{
				authCode = value;
			}
			else if ("alipay_open_id".equals(name))
			{
				alipayOpenId = value;
			}
		}
	}

	/**
	 * 去掉值开头和结尾的双引号
	 */
	private static String removeQuotes(String value)
	{
		// Each end is checked on its own, so "abc" and "abc both become abc.
		if (value.startsWith("\""))
		{
			value = value.substring(1);
		}
		if (value.endsWith("\""))
		{
			value = value.substring(0, value.length() - 1);
		}
		return value;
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

	public String getResultCode()
	{
		return resultCode;
	}

	public String getAuthCode()
	{
		return authCode;
	}

	public String getAlipayOpenId()
	{
		return alipayOpenId;
	}

	@Override
	public String toString()
	{
		return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
	}
}
