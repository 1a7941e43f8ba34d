/*
 * Response type for adding an address; it adds no fields to the common response data.
 */
package com.solvino.market.user.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class AddAddressResponseInfo extends HttpResponseCommonData {
}
