/*
 * Adds to the list listener a callback for a date range that the list has already validated.
 */
package app.dorbelor;

import app.model.PersonRecord;

import app.grouplist.BaseListListener;

public interface AccInvoiceDetailsOperationListener extends BaseListListener
{
     void onSearchConfirmed(PersonRecord persianDatePickersData);
}
