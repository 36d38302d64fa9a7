package app.cookie;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * تعریف کوکی‌ها برای نگهداری برای شماره سشن
 *
 */
public class SessionCookieJar
	implements CookieJar
{
	/**
	 * Stays null until a response carries a JSESSIONID cookie; holds that response's whole cookie
	 * list, not only the session cookie.
	 */
	private List<Cookie> sessionCookies; // کلکسیون برای نگهداری شماره سشن

	@Override
	public List<Cookie> loadForRequest(HttpUrl url)
	{
		// Before any session exists, requests go out with an empty list rather than null.
		if (sessionCookies != null)
		{
			// اگر در کوکی‌های ذخیره شده شماره سشن وجود دارد از همان‌ها در تراکنش با سرور استفاده میشود
			return sessionCookies;
		} else
		{
			// در صورتی که کوکی‌های سشن هنوز مشخص نشده اند پس سرور هنوز برای کاربر سشن جدیدی ایجاد نکرده است
			return new ArrayList<>();
		}
	}

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> cookies)
	{
		// Responses without a JSESSIONID cookie leave the stored list unchanged, so the last
		// session keeps being sent.
		for (Cookie cookie : cookies)
		{
			// اگر کوکی موجود در لیست، حاوی شماره سشن باشد آن را برای استفاده های آینده ذخیره میکند
			if (cookie.name().equalsIgnoreCase("JSESSIONID"))
			{
				// Replaces the stored list with the full list from this response, so cookies set
				// by earlier responses are dropped.
				this.sessionCookies = cookies;
				return;
			}
		}
	}
}
