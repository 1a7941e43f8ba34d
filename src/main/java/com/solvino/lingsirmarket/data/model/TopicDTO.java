/*
 * Pairs a topic header, with its title, head image, size and shop, with a page of shared GoodsDO
 * items and a next-page flag.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.GoodsDO;

import java.util.ArrayList;

public class TopicDTO extends Entry {
    public TopicBean topic;
    public boolean hasNextPage;
    public ArrayList<GoodsDO> items;

    public static class TopicBean extends Entry {
        /**
         * Every numeric topic field is a double, including id and status.
         */
        public double id;
        public double gmtCreate;
        public double gmtModified;
        public String title;
        public String headUrl;
        public double height;
        public String code;
        public double status;
        public double width;
        public double shopId;
    }
}
