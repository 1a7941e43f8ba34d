/*
 * Carries a user id and a list of name/value pairs, so each emergency contact field travels as a
 * generic entry rather than as its own typed field.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

/**
 * @描述: 认证运营商紧急联系人
 */
public class EmergencyInitDO extends Entry {


    /**
     * rela : [{"name":"name_contact1","value":""},{"name":"mobile_contact1","value":""},{"name":"other1","value":"01"}]
     */

    public String userId;
    public ArrayList<RelaBean> rela;

    public static class RelaBean extends Entry{
        /**
         * name : name_contact1
         * value :
         */

        public String name;
        public String value;
    }
}
