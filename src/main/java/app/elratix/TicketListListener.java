package app.elratix;

import app.grouplist.BaseListListener;

public interface TicketListListener
	extends BaseListListener
{
	/**
	 * متدی که بعد از انتخاب عملیات ارسال مجدد بلیت اینترنتی فراخوانی میشود
	 *
	 * @param ticketId
	 */
	void onResendClicked(String ticketId);
}
