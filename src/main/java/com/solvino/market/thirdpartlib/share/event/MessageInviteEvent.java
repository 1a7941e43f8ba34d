/*
 * Event type with no members of its own; everything comes from Entry.
 */
package com.solvino.market.thirdpartlib.share.event;

import com.lanmevio.entry.data.Entry;

public class MessageInviteEvent extends Entry {
}
