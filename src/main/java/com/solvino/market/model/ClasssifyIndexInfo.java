/*
 * Response wrapper that adds the classify index payload to the common response fields.
 */
package com.solvino.market.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class ClasssifyIndexInfo extends HttpResponseCommonData{

    public ClassifyIndexData data;

}
