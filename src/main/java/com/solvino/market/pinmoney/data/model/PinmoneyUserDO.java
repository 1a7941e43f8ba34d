/*
 * Identity fields of a user, all Strings with no defaults, so any unset field is null.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class PinmoneyUserDO extends Entry {

	public String recommand_id;		  //推荐人ID
	public String userId; 			  //用户ID
	public String idCardNo; 		  //身份证号
	public String phone;          //手机号
	public String realName;		  //姓名

}
